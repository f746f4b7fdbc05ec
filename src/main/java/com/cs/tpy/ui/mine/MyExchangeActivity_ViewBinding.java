/*
 * Looks up six required views by id in a source view tree and stores them, cast to their types, in
 * the fields of a MyExchangeActivity. unbind later sets those fields to null so the activity no
 * longer holds the views. Construction must come after the activity's content is set, and unbind
 * may run only once.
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

public class MyExchangeActivity_ViewBinding implements Unbinder {
  private MyExchangeActivity target;

  /**
   * Searches the window's decor view, so every id must already be in the inflated layout.
   */
  public MyExchangeActivity_ViewBinding(MyExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyExchangeActivity_ViewBinding(MyExchangeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout change
    // shows up here at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.daifahuoRb = Utils.findRequiredViewAsType(source, R.id.daifahuo_rb, "field 'daifahuoRb'", RadioButton.class);
    target.daishouhuoRb = Utils.findRequiredViewAsType(source, R.id.daishouhuo_rb, "field 'daishouhuoRb'", RadioButton.class);
    target.yiwanchengRb = Utils.findRequiredViewAsType(source, R.id.yiwancheng_rb, "field 'yiwanchengRb'", RadioButton.class);
    target.exchangeRg = Utils.findRequiredViewAsType(source, R.id.exchange_rg, "field 'exchangeRg'", RadioGroup.class);
    target.exchangePager = Utils.findRequiredViewAsType(source, R.id.exchange_pager, "field 'exchangePager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MyExchangeActivity target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.daifahuoRb = null;
    target.daishouhuoRb = null;
    target.yiwanchengRb = null;
    target.exchangeRg = null;
    target.exchangePager = null;
  }
}
