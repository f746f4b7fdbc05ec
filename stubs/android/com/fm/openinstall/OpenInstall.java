/*
 * Stand-in for the OpenInstall SDK (com.fm.openinstall: install attribution), which can't be had.
 * No link brought this install, so the callback gets empty attribution data.
 */
package com.fm.openinstall;

import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {

    /** Answers on the main thread, as the SDK does: no channel, no data. */
    public static void getInstall(AppInstallAdapter adapter) {
        new Handler(Looper.getMainLooper()).post(() -> adapter.onInstall(new AppData("", "")));
    }
}
