/*
 * Binds ShopFragment's view fields by looking each id up in the source view and casting it to the
 * field's type, failing if a required view is absent. The delete and checkout views also forward
 * clicks to onViewClicked through a debouncing listener. unbind clears every field and both click
 * listeners, and may run only once per binding.
 */
package com.cs.tpy.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field has been nulled.
   */
  private View deleteTvView;

  private View goPayTvView;

  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.infoRc = Utils.findRequiredViewAsType(source, R.id.info_rc, "field 'infoRc'", RecyclerView.class);
    target.goShopTv = Utils.findRequiredViewAsType(source, R.id.go_shop_tv, "field 'goShopTv'", TextView.class);
    target.noDataLi = Utils.findRequiredViewAsType(source, R.id.noData_li, "field 'noDataLi'", LinearLayout.class);
    target.shopCb = Utils.findRequiredViewAsType(source, R.id.shop_cb, "field 'shopCb'", CheckBox.class);
    // Looked up once as a plain View so the same reference is cast into the field, stored for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'onViewClicked'");
    target.deleteTv = Utils.castView(view, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    deleteTvView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it after
    // this one, so a double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goPay_tv, "field 'goPayTv' and method 'onViewClicked'");
    target.goPayTv = Utils.castView(view, R.id.goPay_tv, "field 'goPayTv'", TextView.class);
    goPayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.allLi = Utils.findRequiredViewAsType(source, R.id.all_li, "field 'allLi'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopFragment target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.infoRc = null;
    target.goShopTv = null;
    target.noDataLi = null;
    target.shopCb = null;
    target.deleteTv = null;
    target.moneyTv = null;
    target.goPayTv = null;
    target.allLi = null;

    // Detaching the listeners drops their reference to the fragment held through the views.
    deleteTvView.setOnClickListener(null);
    deleteTvView = null;
    goPayTvView.setOnClickListener(null);
    goPayTvView = null;
  }
}
