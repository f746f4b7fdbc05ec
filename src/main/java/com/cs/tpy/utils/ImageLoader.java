package com.cs.tpy.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cs.tpy.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/** Loads pictures into views with Picasso: server URLs and files on the device alike. */
public class ImageLoader {

    /** A URL or a file path; nothing (null or "") leaves the placeholder. */
    public static void defaultWith(Context context, String pathOrUrl, ImageView view) {
        load(context, pathOrUrl).placeholder(R.drawable.img_placeholder).into(view);
    }

    private static RequestCreator load(Context context, String pathOrUrl) {
        Picasso picasso = Picasso.with(context);
        if (TextUtils.isEmpty(pathOrUrl)) return picasso.load((String) null);
        return pathOrUrl.startsWith("/") ? picasso.load(new File(pathOrUrl)) : picasso.load(pathOrUrl);
    }

    /** The image picker's thumbnails. */
    public static class GlideImageLoader implements com.lzy.imagepicker.loader.ImageLoader {
        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
            load(activity, path).resize(width, height).centerCrop().into(imageView);
        }
    }
}
