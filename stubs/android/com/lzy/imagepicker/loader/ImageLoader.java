/* Stand-in for the image picker's loader hook (see com.lzy.imagepicker.ImagePicker). */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/** The app's own picture loader, used for the grid's thumbnails. */
public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
