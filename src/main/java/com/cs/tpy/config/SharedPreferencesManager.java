package com.cs.tpy.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.cs.tpy.base.TpyApplication;

/**
 * The app's settings file: the sign-in token ("tepinyuantoken") and the first-launch flag.
 */
public class SharedPreferencesManager {
    public static SharedPreferences getInstance() {
        return TpyApplication.getInstance().getSharedPreferences("tepinyuan", Context.MODE_PRIVATE);
    }

    /** The sign-in token, "" when signed out. */
    public static String getToken() {
        return getInstance().getString("tepinyuantoken", "");
    }

    public static void setValue(String key, String value) {
        getInstance().edit().putString(key, value).apply();
    }
}
