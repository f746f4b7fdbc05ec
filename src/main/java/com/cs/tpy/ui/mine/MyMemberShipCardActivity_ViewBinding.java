/*
 * Connects MyMemberShipCardActivity's annotated fields to its layout. The constructor looks up
 * each required view by id, casts it and assigns it onto the activity, and gives ok_tv a
 * debouncing listener that calls onViewClicked. unbind then reverses this once: it nulls those
 * fields and removes the click listener.
 */
package com.cs.tpy.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.CircleImageView;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class MyMemberShipCardActivity_ViewBinding implements Unbinder {
  private MyMemberShipCardActivity target;

  private View okTvView;

  public MyMemberShipCardActivity_ViewBinding(MyMemberShipCardActivity target) {
    // Binds against the window's decor view, so views are searched across the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public MyMemberShipCardActivity_ViewBinding(final MyMemberShipCardActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'userHeadIv'", CircleImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.cardRc = Utils.findRequiredViewAsType(source, R.id.card_rc, "field 'cardRc'", RecyclerView.class);
    target.cardRechargeRc = Utils.findRequiredViewAsType(source, R.id.card_recharge_rc, "field 'cardRechargeRc'", RecyclerView.class);
    target.numberEd = Utils.findRequiredViewAsType(source, R.id.number_ed, "field 'numberEd'", EditText.class);
    target.pwdEd = Utils.findRequiredViewAsType(source, R.id.pwd_ed, "field 'pwdEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'okTv' and method 'onViewClicked'");
    target.okTv = Utils.castView(view, R.id.ok_tv, "field 'okTv'", TextView.class);
    // Keeps the confirm view separately so that unbind can remove its listener after the target's
    // okTv field has been set to null.
    okTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mainLi = Utils.findRequiredViewAsType(source, R.id.main_li, "field 'mainLi'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyMemberShipCardActivity target = this.target;
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.userHeadIv = null;
    target.userNameTv = null;
    target.cardRc = null;
    target.cardRechargeRc = null;
    target.numberEd = null;
    target.pwdEd = null;
    target.okTv = null;
    target.mainLi = null;

    okTvView.setOnClickListener(null);
    okTvView = null;
  }
}
