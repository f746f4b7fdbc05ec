/*
 * Looks up the title bar, tab RecyclerView and ViewPager of ClassDetailsActivity by id under a
 * root view and assigns them to its fields; unbind clears those three fields and the stored
 * target. A missing or wrongly typed view makes findRequiredViewAsType throw, naming the field in
 * its message.
 */
package com.cs.tpy.ui.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class ClassDetailsActivity_ViewBinding implements Unbinder {
    private ClassDetailsActivity target;

    public ClassDetailsActivity_ViewBinding(ClassDetailsActivity target) {
        // Without an explicit root, the activity window's decor view is searched, so the layout
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ClassDetailsActivity_ViewBinding(ClassDetailsActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
        target.titleRc = Utils.findRequiredViewAsType(source, R.id.title_rc, "field 'titleRc'", RecyclerView.class);
        target.classPager = Utils.findRequiredViewAsType(source, R.id.class_pager, "field 'classPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ClassDetailsActivity target = this.target;
        // Because the target is nulled on the first unbind, a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.titleRc = null;
        target.classPager = null;
    }
}
