/*
 * Binds MyTeamActivity's thirteen view fields to its layout and sends taps on seven of them to
 * onViewClicked through debouncing listeners. Display-only fields get a typed required lookup.
 * Clickable ones are found once, cast, stored in a matching field here and given a listener. A
 * missing id or a wrong class fails the constructor. unbind nulls the activity's fields first and
 * then removes each stored view's listener, and it may run only once.
 */
package com.cs.tpy.ui.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.CircleImageView;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class MyTeamActivity_ViewBinding implements Unbinder {
  private MyTeamActivity target;

  /**
   * One reference per clickable view, kept so unbind can still reach the view after the activity's
   * field has been cleared.
   */
  private View ketixianTvClick;
  private View yitixianTvClick;
  private View weijiesuanTvClick;
  private View tixianTvClick;
  private View fenxiaoRlClick;
  private View myteamRlClick;
  private View myqrRlClick;

  public MyTeamActivity_ViewBinding(MyTeamActivity target) {
    // Binds against the whole window, so each id must be unique across the activity's view tree
    // for the first match to be the intended view.
    this(target, target.getWindow().getDecorView());
  }

  public MyTeamActivity_ViewBinding(final MyTeamActivity target, View source) {
    this.target = target;

    View view;
    // Display-only views get a typed lookup and no listener.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'userHeadIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.xiaoshoujingliTv = Utils.findRequiredViewAsType(source, R.id.xiaoshoujingli_tv, "field 'xiaoshoujingliTv'", TextView.class);
    target.personNumTv = Utils.findRequiredViewAsType(source, R.id.person_num_tv, "field 'personNumTv'", TextView.class);
    // Finding the view once and casting it separately means the same instance is stored in the
    // field and receives the listener.
    view = Utils.findRequiredView(source, R.id.ketixian_tv, "field 'ketixianTv' and method 'onViewClicked'");
    target.ketixianTv = Utils.castView(view, R.id.ketixian_tv, "field 'ketixianTv'", TextView.class);
    ketixianTvClick = view;
    // Each listener passes the tapped view on, so onViewClicked can switch on its id. The
    // debouncing base drops a second tap that arrives before the first tap's reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yitixian_tv, "field 'yitixianTv' and method 'onViewClicked'");
    target.yitixianTv = Utils.castView(view, R.id.yitixian_tv, "field 'yitixianTv'", TextView.class);
    yitixianTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weijiesuan_tv, "field 'weijiesuanTv' and method 'onViewClicked'");
    target.weijiesuanTv = Utils.castView(view, R.id.weijiesuan_tv, "field 'weijiesuanTv'", TextView.class);
    weijiesuanTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tixian_tv, "field 'tixianTv' and method 'onViewClicked'");
    target.tixianTv = Utils.castView(view, R.id.tixian_tv, "field 'tixianTv'", TextView.class);
    tixianTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The WebView is bound without a click listener; MyTeamActivity sets its client itself.
    target.teamWeb = Utils.findRequiredViewAsType(source, R.id.team_web, "field 'teamWeb'", WebView.class);
    view = Utils.findRequiredView(source, R.id.fenxiao_rl, "field 'fenxiaoRl' and method 'onViewClicked'");
    target.fenxiaoRl = Utils.castView(view, R.id.fenxiao_rl, "field 'fenxiaoRl'", RelativeLayout.class);
    fenxiaoRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myteam_rl, "field 'myteamRl' and method 'onViewClicked'");
    target.myteamRl = Utils.castView(view, R.id.myteam_rl, "field 'myteamRl'", RelativeLayout.class);
    myteamRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myqr_rl, "field 'myqrRl' and method 'onViewClicked'");
    target.myqrRl = Utils.castView(view, R.id.myqr_rl, "field 'myqrRl'", RelativeLayout.class);
    myqrRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyTeamActivity target = this.target;
    // Throws on a second call because the target is cleared before any field is, leaving nothing
    // to unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.userHeadIv = null;
    target.nameTv = null;
    target.xiaoshoujingliTv = null;
    target.personNumTv = null;
    target.ketixianTv = null;
    target.yitixianTv = null;
    target.weijiesuanTv = null;
    target.tixianTv = null;
    target.teamWeb = null;
    target.fenxiaoRl = null;
    target.myteamRl = null;
    target.myqrRl = null;

    // Removing the listeners stops taps after unbinding from calling onViewClicked on an activity
    // whose fields are now null.
    ketixianTvClick.setOnClickListener(null);
    ketixianTvClick = null;
    yitixianTvClick.setOnClickListener(null);
    yitixianTvClick = null;
    weijiesuanTvClick.setOnClickListener(null);
    weijiesuanTvClick = null;
    tixianTvClick.setOnClickListener(null);
    tixianTvClick = null;
    fenxiaoRlClick.setOnClickListener(null);
    fenxiaoRlClick = null;
    myteamRlClick.setOnClickListener(null);
    myteamRlClick = null;
    myqrRlClick.setOnClickListener(null);
    myqrRlClick = null;
  }
}
