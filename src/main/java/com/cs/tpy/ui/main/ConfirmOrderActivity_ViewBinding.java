/*
 * Connects ConfirmOrderActivity's fields to the views of its layout and routes clicks on three of
 * those views to its onViewClicked method. The constructor looks up each view by id under a root
 * view. For the address selector, the address row and the send-order button, it also keeps the
 * view in a field of its own and installs a debouncing listener. unbind may run only once: it
 * nulls every bound field, then removes the three listeners and drops the kept views.
 */
package com.cs.tpy.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  private ConfirmOrderActivity target;

  /**
   * Kept apart from the target's fields because unbind nulls those fields first and still needs
   * these views to detach their listeners.
   */
  private View selecetAddressRlView;
  private View orderAddressRlView;
  private View sendOrderTvView;

  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listeners below can capture it.
   */
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    // Views that get a listener use findRequiredView and then castView, so the untyped view can be
    // stored for unbind while the field gets the typed view. The description string names both the
    // field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.selecet_address_rl, "field 'selecet_address_rl' and method 'onViewClicked'");
    target.selecet_address_rl = Utils.castView(view, R.id.selecet_address_rl, "field 'selecet_address_rl'", RelativeLayout.class);
    selecetAddressRlView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. The clicked view is passed on so
    // onViewClicked can tell the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Plain views without listeners are looked up and cast in one step.
    target.addressIv = Utils.findRequiredViewAsType(source, R.id.address_iv, "field 'addressIv'", ImageView.class);
    target.orderNameTv = Utils.findRequiredViewAsType(source, R.id.order_name_tv, "field 'orderNameTv'", TextView.class);
    target.orderPhoneTv = Utils.findRequiredViewAsType(source, R.id.order_phone_tv, "field 'orderPhoneTv'", TextView.class);
    target.orderAddressTv = Utils.findRequiredViewAsType(source, R.id.order_address_tv, "field 'orderAddressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_address_rl, "field 'orderAddressRl' and method 'onViewClicked'");
    target.orderAddressRl = Utils.castView(view, R.id.order_address_rl, "field 'orderAddressRl'", RelativeLayout.class);
    orderAddressRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.addressRl = Utils.findRequiredViewAsType(source, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
    target.goodRc = Utils.findRequiredViewAsType(source, R.id.good_rc, "field 'goodRc'", RecyclerView.class);
    target.remarkEd = Utils.findRequiredViewAsType(source, R.id.remark_ed, "field 'remarkEd'", EditText.class);
    target.heji = Utils.findRequiredViewAsType(source, R.id.heji, "field 'heji'", TextView.class);
    target.totolPriceTv = Utils.findRequiredViewAsType(source, R.id.totol_price_tv, "field 'totolPriceTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_order_tv, "field 'sendOrderTv' and method 'onViewClicked'");
    target.sendOrderTv = Utils.castView(view, R.id.send_order_tv, "field 'sendOrderTv'", TextView.class);
    sendOrderTvView = view;
    // Same listener pattern as the two address rows; all three clicks end in the one onViewClicked
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mainRl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'mainRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // The target is nulled on the first call, so calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.selecet_address_rl = null;
    target.addressIv = null;
    target.orderNameTv = null;
    target.orderPhoneTv = null;
    target.orderAddressTv = null;
    target.orderAddressRl = null;
    target.addressRl = null;
    target.goodRc = null;
    target.remarkEd = null;
    target.heji = null;
    target.totolPriceTv = null;
    target.numTv = null;
    target.sendOrderTv = null;
    target.mainRl = null;

    // Listeners are removed through the kept views, since the target's fields were nulled above;
    // this stops the views from holding the activity through the listeners.
    selecetAddressRlView.setOnClickListener(null);
    selecetAddressRlView = null;
    orderAddressRlView.setOnClickListener(null);
    orderAddressRlView = null;
    sendOrderTvView.setOnClickListener(null);
    sendOrderTvView = null;
  }
}
