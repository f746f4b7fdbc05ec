/*
 * Binds views from the commission screen's layout onto CommissionActivity's fields and sends
 * clicks on four text views to its onViewClicked. unbind undoes all of this. The constructor finds
 * each view by id under a source view and casts it. It also keeps the clickable views in its own
 * fields, so unbind can detach their listeners after the activity's fields are cleared.
 */
package com.cs.tpy.ui.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class CommissionActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it so that a second unbind call is caught.
   */
  private CommissionActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the listener after
   * target.fenxiaoyongjinTv is nulled. The same holds for the three fields below.
   */
  private View fenxiaoyongjinTvView;

  private View tichengTvView;

  private View jiangjinTvView;

  private View cashTvView;

  /**
   * Searches from the window's decor view, so each id below may sit anywhere in the activity's
   * content.
   */
  public CommissionActivity_ViewBinding(CommissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommissionActivity_ViewBinding(final CommissionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text only names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    view = Utils.findRequiredView(source, R.id.fenxiaoyongjin_tv, "field 'fenxiaoyongjinTv' and method 'onViewClicked'");
    target.fenxiaoyongjinTv = Utils.castView(view, R.id.fenxiaoyongjin_tv, "field 'fenxiaoyongjinTv'", TextView.class);
    fenxiaoyongjinTvView = view;
    // The debouncing listener drops a repeat click that arrives before the next frame. All four
    // views share one handler, which tells them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticheng_tv, "field 'tichengTv' and method 'onViewClicked'");
    target.tichengTv = Utils.castView(view, R.id.ticheng_tv, "field 'tichengTv'", TextView.class);
    tichengTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiangjin_tv, "field 'jiangjinTv' and method 'onViewClicked'");
    target.jiangjinTv = Utils.castView(view, R.id.jiangjin_tv, "field 'jiangjinTv'", TextView.class);
    jiangjinTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.teamWeb = Utils.findRequiredViewAsType(source, R.id.team_web, "field 'teamWeb'", WebView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cash_tv, "field 'cashTv' and method 'onViewClicked'");
    target.cashTv = Utils.castView(view, R.id.cash_tv, "field 'cashTv'", TextView.class);
    cashTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommissionActivity target = this.target;
    // A second call fails here instead of dereferencing the view fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.fenxiaoyongjinTv = null;
    target.tichengTv = null;
    target.jiangjinTv = null;
    target.teamWeb = null;
    target.line1 = null;
    target.cashTv = null;

    fenxiaoyongjinTvView.setOnClickListener(null);
    fenxiaoyongjinTvView = null;
    tichengTvView.setOnClickListener(null);
    tichengTvView = null;
    jiangjinTvView.setOnClickListener(null);
    jiangjinTvView = null;
    cashTvView.setOnClickListener(null);
    cashTvView = null;
  }
}
