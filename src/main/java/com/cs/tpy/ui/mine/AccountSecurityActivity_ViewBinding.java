/*
 * Connects AccountSecurityActivity to its layout. The constructor finds five views by id, stores
 * them in the activity's fields and gives the four menu entries click listeners that forward to
 * onViewClicked. It also keeps the four entry views itself so that unbind can remove those
 * listeners; unbind nulls every reference and may run only once.
 */
package com.cs.tpy.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  /**
   * Own references to the clickable views, needed because unbind nulls the activity's fields
   * before it detaches the listeners.
   */
  private View pwdTvView;

  private View phoneTvView;

  private View setVipTvView;

  private View modifyVipTvView;

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    // Lookup and cast are split so that one view can be stored in the field, kept here and given a
    // listener. The string names both uses in the error thrown when the id is absent or the view
    // has another type.
    view = Utils.findRequiredView(source, R.id.pwd_tv, "field 'pwdTv' and method 'onViewClicked'");
    target.pwdTv = Utils.castView(view, R.id.pwd_tv, "field 'pwdTv'", TextView.class);
    pwdTvView = view;
    // The debouncing listener drops a click that comes in immediately after another one, which
    // filters out near-simultaneous taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_tv, "field 'phoneTv' and method 'onViewClicked'");
    target.phoneTv = Utils.castView(view, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    phoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_vip_tv, "field 'setVipTv' and method 'onViewClicked'");
    target.setVipTv = Utils.castView(view, R.id.set_vip_tv, "field 'setVipTv'", TextView.class);
    setVipTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_vip_tv, "field 'modifyVipTv' and method 'onViewClicked'");
    target.modifyVipTv = Utils.castView(view, R.id.modify_vip_tv, "field 'modifyVipTv'", TextView.class);
    modifyVipTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // A second call finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.pwdTv = null;
    target.phoneTv = null;
    target.setVipTv = null;
    target.modifyVipTv = null;

    pwdTvView.setOnClickListener(null);
    pwdTvView = null;
    phoneTvView.setOnClickListener(null);
    phoneTvView = null;
    setVipTvView.setOnClickListener(null);
    setVipTvView = null;
    modifyVipTvView.setOnClickListener(null);
    modifyVipTvView = null;
  }
}
