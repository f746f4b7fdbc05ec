package com.cs.qclibrary.view;

import android.content.Context;

public class TypefaceUtil {

    /** dp to pixels on this screen, rounded. */
    public static int dip2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
