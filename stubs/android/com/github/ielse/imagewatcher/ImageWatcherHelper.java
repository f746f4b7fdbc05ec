/*
 * Stand-in for ImageWatcherHelper of com.github.ielse:imageWatcher, which no registry serves: puts
 * one ImageWatcher over the activity's own window and shows pictures in it.
 */
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;

import java.util.List;

public class ImageWatcherHelper {
    /** A screen that has a viewer to show pictures in. */
    public interface Provider {
        ImageWatcherHelper iwHelper();
    }

    private final Activity activity;
    private final ImageWatcher.Loader loader;
    private ImageWatcher watcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    /** Opens the viewer full screen on the picture at position. */
    public void show(List<Uri> urlList, int position) {
        if (watcher == null) {
            watcher = new ImageWatcher(activity, loader);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(watcher,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        watcher.show(urlList, position);
    }
}
