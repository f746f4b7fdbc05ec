/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.media), which can't be had: a picture of a
 * share, by URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
