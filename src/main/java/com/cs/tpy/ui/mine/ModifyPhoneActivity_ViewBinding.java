/*
 * Connects ModifyPhoneActivity to its layout. Each annotated view is found by id and stored in the
 * activity's field, and taps on the get-code, countdown and confirm labels are sent to
 * onViewClicked. The three clickable views are kept here so that unbind can remove their
 * listeners.
 */
package com.cs.tpy.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
    private ModifyPhoneActivity target;

    private View getcodeTvView;
    private View countTvView;
    private View okTvView;

    public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
        // Uses the window's decor view as the place to search, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of the wrong type, throws an exception naming the field, so a
        // layout mismatch fails at bind time instead of leaving a null.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
        target.phoneEd = Utils.findRequiredViewAsType(source, R.id.phone_ed, "field 'phoneEd'", EditText.class);
        target.codeEd = Utils.findRequiredViewAsType(source, R.id.code_ed, "field 'codeEd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.getcode_tv, "field 'getcodeTv' and method 'onViewClicked'");
        target.getcodeTv = Utils.castView(view, R.id.getcode_tv, "field 'getcodeTv'", TextView.class);
        getcodeTvView = view;
        // The debouncing listener ignores a tap that arrives while the previous one is still being
        // dispatched, which guards against rapid double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.count_tv, "field 'countTv' and method 'onViewClicked'");
        target.countTv = Utils.castView(view, R.id.count_tv, "field 'countTv'", TextView.class);
        countTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ok_tv, "field 'okTv' and method 'onViewClicked'");
        target.okTv = Utils.castView(view, R.id.ok_tv, "field 'okTv'", TextView.class);
        okTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPhoneActivity target = this.target;
        // A second unbind is rejected. target is cleared before the fields so that this check
        // catches any repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null means the activity no longer holds its views once unbound.
        target.titleBar = null;
        target.phoneEd = null;
        target.codeEd = null;
        target.getcodeTv = null;
        target.countTv = null;
        target.okTv = null;

        // Removing the listeners drops the views' references back to the activity.
        getcodeTvView.setOnClickListener(null);
        getcodeTvView = null;
        countTvView.setOnClickListener(null);
        countTvView = null;
        okTvView.setOnClickListener(null);
        okTvView = null;
    }
}
