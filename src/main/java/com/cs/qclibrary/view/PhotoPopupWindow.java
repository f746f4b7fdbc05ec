package com.cs.qclibrary.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cs.qclibrary.R;

/**
 * A bottom sheet asking where a new picture comes from: 相册 (album) or 拍照 (camera), or 取消.
 * The two listeners are the caller's; cancel and an outside touch just close it.
 */
public class PhotoPopupWindow extends PopupWindow {

    public PhotoPopupWindow(Activity activity, View.OnClickListener album, View.OnClickListener camera) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View content = LayoutInflater.from(activity).inflate(R.layout.photo_window_view, null);
        content.findViewById(R.id.album_li).setOnClickListener(album);
        content.findViewById(R.id.camera_li).setOnClickListener(camera);
        content.findViewById(R.id.cancel_li).setOnClickListener(v -> dismiss());
        setContentView(content);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
