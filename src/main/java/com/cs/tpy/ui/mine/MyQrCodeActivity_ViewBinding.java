/*
 * Connects MyQrCodeActivity's fields to its layout and routes taps on the back icon and the save
 * text to onViewClicked. The required lookups make construction fail when an id is missing or has
 * the wrong class. The two clickable views are also kept here, so unbind can remove their
 * listeners after nulling the activity's fields. A second unbind throws.
 */
package com.cs.tpy.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.CircleImageView;
import com.cs.tpy.R;

public class MyQrCodeActivity_ViewBinding implements Unbinder {
  private MyQrCodeActivity target;

  private View backIvClick;
  private View saveTvClick;

  public MyQrCodeActivity_ViewBinding(MyQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyQrCodeActivity_ViewBinding(final MyQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing-view error points at both
    // bindings.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvClick = view;
    // The debouncing listener ignores a tap that arrives before the previous tap's reset has run
    // on the main thread. A quick double tap on save therefore starts only one permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    saveTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'userHeadIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.xiaoshoujingliTv = Utils.findRequiredViewAsType(source, R.id.xiaoshoujingli_tv, "field 'xiaoshoujingliTv'", TextView.class);
    target.qaIv = Utils.findRequiredViewAsType(source, R.id.qa_iv, "field 'qaIv'", ImageView.class);
    target.downloadLi = Utils.findRequiredViewAsType(source, R.id.download_li, "field 'downloadLi'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.saveTv = null;
    target.userHeadIv = null;
    target.nameTv = null;
    target.xiaoshoujingliTv = null;
    target.qaIv = null;
    target.downloadLi = null;

    // Removing the listeners drops their references to the activity.
    backIvClick.setOnClickListener(null);
    backIvClick = null;
    saveTvClick.setOnClickListener(null);
    saveTvClick = null;
  }
}
