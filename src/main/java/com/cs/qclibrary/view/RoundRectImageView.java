/*
 * Clips every draw to a rounded rectangle the size of the view. When the scale type is MATRIX and
 * the image has a known size, it first sets a centre-crop matrix so the image covers the view
 * before the clip.
 */
package com.cs.qclibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with rounded corners. With scale type MATRIX it fills the view, cropping the centre.
 */
public class RoundRectImageView extends ImageView {
    private final Path path = new Path();
    private final float radius;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp converted to pixels once; density 3 gives a corner radius of 24 px.
        radius = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth(), height = getHeight();
        // Drawables with no intrinsic size report -1 or 0, and these are left untouched so the
        // scale below never divides by a non-positive size.
        if (drawable != null && getScaleType() == ScaleType.MATRIX
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // The larger ratio makes the image cover both sides: a 100x100 image in a 300x200 view
            // scales by 3 to 300x300, then shifts by (0, -50), which cuts 50 px off the top and
            // the bottom.
            float scale = Math.max((float) width / drawable.getIntrinsicWidth(),
                    (float) height / drawable.getIntrinsicHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - drawable.getIntrinsicWidth() * scale) / 2,
                    (height - drawable.getIntrinsicHeight() * scale) / 2);
            setImageMatrix(matrix);
        }
        path.reset();
        path.addRoundRect(new RectF(0, 0, width, height), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
