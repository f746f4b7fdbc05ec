/* Stand-in for the image picker's picture entry (see com.lzy.imagepicker.ImagePicker). */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** The picture's file on the device. */
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
