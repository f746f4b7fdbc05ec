/*
 * Binds the refund screen's view fields by id under a given root view and sets a click listener on
 * selece_rl that calls the activity's onViewClicked. unbind undoes both. The one-argument
 * constructor uses the window's decor view as the root.
 */
package com.cs.tpy.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class OrderRefundActivity_ViewBinding implements Unbinder {
    private OrderRefundActivity target;

    /**
     * Kept so that unbind can detach the click listener from the same view after the target's
     * fields are cleared.
     */
    private View seleceRlClickView;

    public OrderRefundActivity_ViewBinding(OrderRefundActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderRefundActivity_ViewBinding(final OrderRefundActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
        // The view is looked up as a plain View first because it serves both the seleceRl field
        // and the click listener; the cast then checks that it is a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.selece_rl, "field 'seleceRl' and method 'onViewClicked'");
        target.seleceRl = Utils.castView(view, R.id.selece_rl, "field 'seleceRl'", RelativeLayout.class);
        seleceRlClickView = view;
        // DebouncingOnClickListener drops further clicks that arrive before the current one has
        // been handled, so a double tap opens the reason popup once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.contentEd = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'contentEd'", EditText.class);
        target.imgRc = Utils.findRequiredViewAsType(source, R.id.img_rc, "field 'imgRc'", RecyclerView.class);
        target.mainLi = Utils.findRequiredViewAsType(source, R.id.main_li, "field 'mainLi'", LinearLayout.class);
        target.resonTv = Utils.findRequiredViewAsType(source, R.id.reson_tv, "field 'resonTv'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderRefundActivity target = this.target;
        // A second unbind throws, since target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.seleceRl = null;
        target.contentEd = null;
        target.imgRc = null;
        target.mainLi = null;
        target.resonTv = null;

        seleceRlClickView.setOnClickListener(null);
        seleceRlClickView = null;
    }
}
