/*
 * Passes debug messages to Android's Log.d with the caller's tag unchanged.
 */
package com.cs.qclibrary.utils;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
