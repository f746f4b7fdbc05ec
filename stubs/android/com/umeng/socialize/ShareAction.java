/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.ShareAction), which can't be had. There is no
 * WeChat app to hand the card to, so a share sends nothing and answers as the platform does once the
 * user has sent it: onStart, then onResult, on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onResult(platform);
        });
    }
}
