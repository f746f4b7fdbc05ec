/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.UMShareAPI), which can't be had. There is no
 * WeChat app to ask, so a third-party sign-in answers as the platform does once the user agrees: the
 * user info of this device's account on that platform.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** Answers on the main thread: onStart, then onComplete with "uid" and "name" (action 2: user info). */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("umeng_socialize", Activity.MODE_PRIVATE);
        String uid = prefs.getString(platform.name(), null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(platform.name(), uid).commit();
        }
        Map<String, String> info = new HashMap<>();
        info.put("uid", uid);
        info.put("name", "用户" + uid.substring(0, 4));
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, 2, info);
        });
    }

    /** No platform app is opened, so no result comes back to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
