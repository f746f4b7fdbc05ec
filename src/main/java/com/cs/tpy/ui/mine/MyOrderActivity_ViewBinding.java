/*
 * Binds the order screen's title bar, five radio buttons, their radio group and a pager into
 * fields of a MyOrderActivity, and clears them again later. Each lookup is required and typed, so
 * a missing id or a view of another class makes the constructor throw with a message naming the
 * field. No click listeners are attached here, so unbind only has fields to null.
 */
package com.cs.tpy.ui.mine;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.NoScrollViewPager;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // Uses the activity's decor view as the root, so the activity's content must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.allRb = Utils.findRequiredViewAsType(source, R.id.all_rb, "field 'allRb'", RadioButton.class);
    target.daifukuanRb = Utils.findRequiredViewAsType(source, R.id.daifukuan_rb, "field 'daifukuanRb'", RadioButton.class);
    target.daifahuoRb = Utils.findRequiredViewAsType(source, R.id.daifahuo_rb, "field 'daifahuoRb'", RadioButton.class);
    target.daishouhuoRb = Utils.findRequiredViewAsType(source, R.id.daishouhuo_rb, "field 'daishouhuoRb'", RadioButton.class);
    target.daipingjiaRb = Utils.findRequiredViewAsType(source, R.id.daipingjia_rb, "field 'daipingjiaRb'", RadioButton.class);
    target.orderRg = Utils.findRequiredViewAsType(source, R.id.order_rg, "field 'orderRg'", RadioGroup.class);
    target.orderPager = Utils.findRequiredViewAsType(source, R.id.order_pager, "field 'orderPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    // A second unbind throws, because the target reference is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.allRb = null;
    target.daifukuanRb = null;
    target.daifahuoRb = null;
    target.daishouhuoRb = null;
    target.daipingjiaRb = null;
    target.orderRg = null;
    target.orderPager = null;
  }
}
