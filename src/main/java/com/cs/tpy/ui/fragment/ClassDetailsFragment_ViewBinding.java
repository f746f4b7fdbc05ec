/*
 * Binds the fragment's infoRc field to the view with id info_rc, and fails if that view is missing
 * or has the wrong type. unbind clears the field again. A second unbind throws, because the first
 * one sets the target reference to null.
 */
package com.cs.tpy.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.tpy.R;

public class ClassDetailsFragment_ViewBinding implements Unbinder {

    private ClassDetailsFragment target;

    @UiThread
    public ClassDetailsFragment_ViewBinding(ClassDetailsFragment target, View source) {
        this.target = target;

        target.infoRc = Utils.findRequiredViewAsType(source, R.id.info_rc, "field 'infoRc'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ClassDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.infoRc = null;
    }

}
