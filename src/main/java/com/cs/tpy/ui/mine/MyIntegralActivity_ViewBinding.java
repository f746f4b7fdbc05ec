/*
 * Binds MyIntegralActivity's ten view fields from a source view tree and wires the two tab
 * containers to the activity's onViewClicked through debouncing listeners. The two tab views are
 * also kept here so that unbind can detach their listeners after setting the activity's fields to
 * null. unbind may run only once.
 */
package com.cs.tpy.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View shouruLiView;

  private View zhichuLiView;

  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyIntegralActivity_ViewBinding(MyIntegralActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.myJifenTv = Utils.findRequiredViewAsType(source, R.id.my_jifen_tv, "field 'myJifenTv'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.shouruLineView = Utils.findRequiredViewAsType(source, R.id.shouru_line_view, "field 'shouruLineView'", TextView.class);
    // Found as a plain View first, so the same reference can both be cast into the field and be
    // given a listener.
    view = Utils.findRequiredView(source, R.id.shouru_li, "field 'shouruLi' and method 'onViewClicked'");
    target.shouruLi = Utils.castView(view, R.id.shouru_li, "field 'shouruLi'", LinearLayout.class);
    shouruLiView = view;
    // Ignores a click that arrives before the previous one has cleared, so a quick double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.zhichuLineView = Utils.findRequiredViewAsType(source, R.id.zhichu_line_view, "field 'zhichuLineView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhichu_li, "field 'zhichuLi' and method 'onViewClicked'");
    target.zhichuLi = Utils.castView(view, R.id.zhichu_li, "field 'zhichuLi'", LinearLayout.class);
    zhichuLiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.jifenRc = Utils.findRequiredViewAsType(source, R.id.jifen_rc, "field 'jifenRc'", RecyclerView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noData_tv, "field 'noDataTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyIntegralActivity target = this.target;
    // Throws on a repeated call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.myJifenTv = null;
    target.text1 = null;
    target.shouruLineView = null;
    target.shouruLi = null;
    target.text2 = null;
    target.zhichuLineView = null;
    target.zhichuLi = null;
    target.jifenRc = null;
    target.noDataTv = null;

    // Removing the listeners stops the tab views from referencing this binding and, through it,
    // the activity.
    shouruLiView.setOnClickListener(null);
    shouruLiView = null;
    zhichuLiView.setOnClickListener(null);
    zhichuLiView = null;
  }
}
