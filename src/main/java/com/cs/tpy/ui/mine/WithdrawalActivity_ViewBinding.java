/*
 * Binds WithdrawalActivity's views. It looks up each required view by id and assigns it to the
 * matching field on the activity, and routes taps on the four clickable views to onViewClicked
 * through debouncing listeners. It keeps those four views so that unbind can detach their
 * listeners; unbind also nulls every bound field and throws if called a second time.
 */
package com.cs.tpy.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  private WithdrawalActivity target;

  private View wecharRlClick;
  private View alipayRlClick;
  private View closeIvClick;
  private View cashTvClick;

  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    // Uses the window's decor view as the search root, so every id must be present in the
    // activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has a different type; the quoted description only
    // feeds that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.wechatIv = Utils.findRequiredViewAsType(source, R.id.wechat_iv, "field 'wechatIv'", ImageView.class);
    // A single lookup serves both the field and the click handler, and the cast to RelativeLayout
    // follows separately.
    view = Utils.findRequiredView(source, R.id.wechar_rl, "field 'wecharRl' and method 'onViewClicked'");
    target.wecharRl = Utils.castView(view, R.id.wechar_rl, "field 'wecharRl'", RelativeLayout.class);
    // Kept so that unbind can still remove the listener after the target field has been nulled.
    wecharRlClick = view;
    // The debouncing base class suppresses taps that arrive in quick succession, so rapid double
    // taps do not fire duplicate requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // line2 has no click handler and is kept as a plain View, so no cast is needed.
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.aliIv = Utils.findRequiredViewAsType(source, R.id.ali_iv, "field 'aliIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.alipay_rl, "field 'alipayRl' and method 'onViewClicked'");
    target.alipayRl = Utils.castView(view, R.id.alipay_rl, "field 'alipayRl'", RelativeLayout.class);
    alipayRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.moneyEd = Utils.findRequiredViewAsType(source, R.id.money_ed, "field 'moneyEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClicked'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.shouxufeiTv = Utils.findRequiredViewAsType(source, R.id.shouxufei_tv, "field 'shouxufeiTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cash_tv, "field 'cashTv' and method 'onViewClicked'");
    target.cashTv = Utils.castView(view, R.id.cash_tv, "field 'cashTv'", TextView.class);
    cashTvClick = view;
    // A tap here starts the submission checks in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawalActivity target = this.target;
    // Clearing target first makes any second unbind fail here instead of writing nulls into the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.wechatIv = null;
    target.wecharRl = null;
    target.line2 = null;
    target.aliIv = null;
    target.alipayRl = null;
    target.moneyEd = null;
    target.closeIv = null;
    target.shouxufeiTv = null;
    target.cashTv = null;

    // Listeners are removed through the saved references, because the activity's fields were just
    // set to null.
    wecharRlClick.setOnClickListener(null);
    wecharRlClick = null;
    alipayRlClick.setOnClickListener(null);
    alipayRlClick = null;
    closeIvClick.setOnClickListener(null);
    closeIvClick = null;
    cashTvClick.setOnClickListener(null);
    cashTvClick = null;
  }
}
