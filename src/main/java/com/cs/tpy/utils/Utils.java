package com.cs.tpy.utils;

import android.content.Context;
import android.content.Intent;

import com.cs.tpy.config.SharedPreferencesManager;

public class Utils {
    /**
     * Forgets the sign-in token and opens the login screen on a task of its own.
     */
    public static void logout(Context context) {
        SharedPreferencesManager.setValue("tepinyuantoken", "");
        context.startActivity(new Intent().setClassName(context, "com.cs.tpy.ui.login.LoginActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
