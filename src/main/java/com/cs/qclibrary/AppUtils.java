package com.cs.qclibrary;

import android.app.Activity;
import android.os.Environment;
import android.view.WindowManager;

import java.io.File;

public class AppUtils {

    /** Dims (0.5f) or restores (1.0f) the screen behind a popup. */
    public static void backgroundAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /** The folder where compressed pictures are written (made if missing), ending in "/". */
    public static String getPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Luban/image");
        dir.mkdirs();
        return dir.getPath() + "/";
    }
}
