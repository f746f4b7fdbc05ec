/*
 * Every entry builds its request through the private load helper, which chooses a file or a URL
 * request by the string's first character, and then adds a placeholder, a resize or a corner
 * transform. The full-screen viewer instead hands Picasso its own targets and keeps them in a
 * static set until each one reports.
 */
package com.cs.tpy.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cs.tpy.R;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Loads pictures into views with Picasso: server URLs and files on the device alike. */
public class ImageLoader {

    /** A URL or a file path; nothing (null or "") leaves the placeholder. */
    public static void defaultWith(Context context, String pathOrUrl, ImageView view) {
        load(context, pathOrUrl).placeholder(R.drawable.img_placeholder).into(view);
    }

    /** As defaultWith, with the picture's corners rounded (6dp). */
    public static void cornerWith(Context context, String pathOrUrl, ImageView view) {
        // Converts 6dp to pixels by the screen density: on a density-3.0 screen 6 x 3.0 gives 18;
        // the cast drops any fraction.
        cornerWith(context, pathOrUrl, view, (int) (6 * context.getResources().getDisplayMetrics().density));
    }

    /** As defaultWith, with the picture's corners rounded by radius pixels. */
    public static void cornerWith(Context context, String pathOrUrl, ImageView view, int radius) {
        load(context, pathOrUrl).placeholder(R.drawable.img_placeholder).transform(new Corners(radius)).into(view);
    }

    private static RequestCreator load(Context context, String pathOrUrl) {
        Picasso picasso = Picasso.with(context);
        // Null and "" both become load((String) null), which shows only the placeholder; Picasso
        // throws on an empty string.
        if (TextUtils.isEmpty(pathOrUrl)) return picasso.load((String) null);
        // A leading slash marks an absolute device path, loaded as a File; anything else is handed
        // to Picasso as a URI string.
        return pathOrUrl.startsWith("/") ? picasso.load(new File(pathOrUrl)) : picasso.load(pathOrUrl);
    }

    /** The image picker's thumbnails. */
    public static class GlideImageLoader implements com.lzy.imagepicker.loader.ImageLoader {
        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
            // Picasso needs resize before centerCrop; the crop fills the cell without stretching.
            load(activity, path).resize(width, height).centerCrop().into(imageView);
        }
    }

    /** Rounds a bitmap's corners. */
    private static class Corners implements Transformation {
        private final float radius;

        Corners(float radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // ARGB_8888 keeps the cut-away corners transparent.
            Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            // Picasso throws if a transformation returns a new bitmap without recycling the
            // source.
            source.recycle();
            return out;
        }

        @Override
        public String key() {
            // Picasso caches under this key, so the radius is part of it: radius 18 gives
            // "corners18.0", and different radii never share a cached picture.
            return "corners" + radius;
        }
    }

    /** The full-screen viewer's pictures. */
    public static class GlideSimpleLoader implements ImageWatcher.Loader {
        /** Picasso keeps targets weakly: these are held until their picture arrives. */
        private static final Set<Target> loading = new HashSet<>();

        @Override
        public void load(Context context, Uri uri, ImageWatcher.LoadCallback lc) {
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Dropping the target once it has passed on its picture lets it be collected.
                    loading.remove(this);
                    lc.onResourceReady(new BitmapDrawable(context.getResources(), bitmap));
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    loading.remove(this);
                    lc.onLoadFailed(errorDrawable);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            // Held before the request starts, because a picture already in memory can reach the
            // target during the into call itself.
            loading.add(target);
            Picasso.with(context).load(uri).into(target);
        }
    }
}
