package com.cs.qclibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

public class AppUtils {

    /** Dims (0.5f) or restores (1.0f) the screen behind a popup. */
    public static void backgroundAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /** Hides the soft keyboard. */
    public static void closeInputDecorView(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /** The folder where compressed pictures are written (made if missing), ending in "/". */
    public static String getPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Luban/image");
        dir.mkdirs();
        return dir.getPath() + "/";
    }
}
