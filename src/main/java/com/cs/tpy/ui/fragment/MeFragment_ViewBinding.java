/*
 * Connects the MeFragment screen to its inflated layout by looking up each widget by resource id,
 * casting it to the field's type and storing it on the fragment. Seventeen of the widgets also get
 * a debounced click listener, and every one of those listeners forwards to the fragment's single
 * onViewClicked(View), which has to tell them apart by the clicked view. The constructor does all
 * the binding in one pass, and unbind later reverses it once: it nulls the fragment's widget
 * fields and detaches the listeners through the view references kept here. After unbind the
 * binding cannot be reused.
 */
package com.cs.tpy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.CircleImageView;
import com.cs.tpy.R;

/**
 * Holds the bound fragment plus one extra reference for each clickable view, because unbind must
 * reach those views to detach their listeners after the fragment's own fields are nulled.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is the marker that unbinding has
   * already happened.
   */
  private MeFragment target;

  /**
   * Each of the fields named with a View suffix points at the same object as the matching fragment
   * field; it exists only so unbind can remove the click listener.
   */
  private View settingIvView;

  private View userHeadIvView;

  private View userInfoRlView;

  private View userOrderRlView;

  private View daifukuanTvView;

  private View daifahuoTvView;

  private View daishouhuoTvView;

  private View daipingjiaTvView;

  private View tuikuanTvView;

  private View userCardClView;

  private View storeClView;

  private View userTeamClView;

  private View userExchangeClView;

  private View userColitionTvView;

  private View userAddressTvView;

  private View userIntegralTvView;

  private View serviceTvView;

  /**
   * The source must be the root that contains every listed id; any id that is missing, or a view
   * of the wrong type, makes the lookup throw, so a layout change must be matched here.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // The message string is used only in the exception text when the id is not found or the cast
    // fails, naming both the field and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.setting_iv, "field 'settingIv' and method 'onViewClicked'");
    target.settingIv = Utils.castView(view, R.id.setting_iv, "field 'settingIv'", ImageView.class);
    settingIvView = view;
    // Repeated clicks that arrive in quick succession are collapsed so the handler runs once; the
    // anonymous class captures the final target parameter rather than the field, so it keeps
    // calling the fragment even after unbind nulls the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share this one handler, so adding a new clickable view means adding
        // a new id branch inside the fragment's onViewClicked.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_head_iv, "field 'userHeadIv' and method 'onViewClicked'");
    target.userHeadIv = Utils.castView(view, R.id.user_head_iv, "field 'userHeadIv'", CircleImageView.class);
    userHeadIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that are only displayed and never clicked are found and cast in one call, and they
    // need no saved View reference because unbind has no listener to remove.
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.userSexIv = Utils.findRequiredViewAsType(source, R.id.user_sex_iv, "field 'userSexIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_info_rl, "field 'userInfoRl' and method 'onViewClicked'");
    target.userInfoRl = Utils.castView(view, R.id.user_info_rl, "field 'userInfoRl'", RelativeLayout.class);
    userInfoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_order_rl, "field 'userOrderRl' and method 'onViewClicked'");
    target.userOrderRl = Utils.castView(view, R.id.user_order_rl, "field 'userOrderRl'", RelativeLayout.class);
    userOrderRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.daifukuan_tv, "field 'daifukuanTv' and method 'onViewClicked'");
    target.daifukuanTv = Utils.castView(view, R.id.daifukuan_tv, "field 'daifukuanTv'", TextView.class);
    daifukuanTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.daifahuo_tv, "field 'daifahuoTv' and method 'onViewClicked'");
    target.daifahuoTv = Utils.castView(view, R.id.daifahuo_tv, "field 'daifahuoTv'", TextView.class);
    daifahuoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.daishouhuo_tv, "field 'daishouhuoTv' and method 'onViewClicked'");
    target.daishouhuoTv = Utils.castView(view, R.id.daishouhuo_tv, "field 'daishouhuoTv'", TextView.class);
    daishouhuoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.daipingjia_tv, "field 'daipingjiaTv' and method 'onViewClicked'");
    target.daipingjiaTv = Utils.castView(view, R.id.daipingjia_tv, "field 'daipingjiaTv'", TextView.class);
    daipingjiaTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuikuan_tv, "field 'tuikuanTv' and method 'onViewClicked'");
    target.tuikuanTv = Utils.castView(view, R.id.tuikuan_tv, "field 'tuikuanTv'", TextView.class);
    tuikuanTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This label sits next to the user_card_cl container; only the container reacts to taps.
    target.wodehuiyuanka = Utils.findRequiredViewAsType(source, R.id.wodehuiyuanka, "field 'wodehuiyuanka'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_card_cl, "field 'userCardCl' and method 'onViewClicked'");
    target.userCardCl = Utils.castView(view, R.id.user_card_cl, "field 'userCardCl'", ConstraintLayout.class);
    userCardClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.jifenshangcheng = Utils.findRequiredViewAsType(source, R.id.jifenshangcheng, "field 'jifenshangcheng'", TextView.class);
    view = Utils.findRequiredView(source, R.id.store_cl, "field 'storeCl' and method 'onViewClicked'");
    target.storeCl = Utils.castView(view, R.id.store_cl, "field 'storeCl'", ConstraintLayout.class);
    storeClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wodetuandui = Utils.findRequiredViewAsType(source, R.id.wodetuandui, "field 'wodetuandui'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_team_cl, "field 'userTeamCl' and method 'onViewClicked'");
    target.userTeamCl = Utils.castView(view, R.id.user_team_cl, "field 'userTeamCl'", ConstraintLayout.class);
    userTeamClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wodeduihuan = Utils.findRequiredViewAsType(source, R.id.wodeduihuan, "field 'wodeduihuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_exchange_cl, "field 'userExchangeCl' and method 'onViewClicked'");
    target.userExchangeCl = Utils.castView(view, R.id.user_exchange_cl, "field 'userExchangeCl'", ConstraintLayout.class);
    userExchangeClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The spelling of userColitionTv and user_colition_tv must match the fragment field and the
    // layout id exactly, or binding fails at runtime.
    view = Utils.findRequiredView(source, R.id.user_colition_tv, "field 'userColitionTv' and method 'onViewClicked'");
    target.userColitionTv = Utils.castView(view, R.id.user_colition_tv, "field 'userColitionTv'", TextView.class);
    userColitionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_address_tv, "field 'userAddressTv' and method 'onViewClicked'");
    target.userAddressTv = Utils.castView(view, R.id.user_address_tv, "field 'userAddressTv'", TextView.class);
    userAddressTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_integral_tv, "field 'userIntegralTv' and method 'onViewClicked'");
    target.userIntegralTv = Utils.castView(view, R.id.user_integral_tv, "field 'userIntegralTv'", TextView.class);
    userIntegralTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_tv, "field 'serviceTv' and method 'onViewClicked'");
    target.serviceTv = Utils.castView(view, R.id.service_tv, "field 'serviceTv'", TextView.class);
    serviceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list and the count labels below are bound last, but their order does not matter because
    // none of them get listeners.
    target.memberRc = Utils.findRequiredViewAsType(source, R.id.member_rc, "field 'memberRc'", RecyclerView.class);
    target.mainLi = Utils.findRequiredViewAsType(source, R.id.main_li, "field 'mainLi'", LinearLayout.class);
    target.daifukuanNumTv = Utils.findRequiredViewAsType(source, R.id.daifukuan_num_tv, "field 'daifukuanNumTv'", TextView.class);
    target.daifahuoNumTv = Utils.findRequiredViewAsType(source, R.id.daifahuo_num_tv, "field 'daifahuoNumTv'", TextView.class);
    target.daishouhuoNumTv = Utils.findRequiredViewAsType(source, R.id.daishouhuo_num_tv, "field 'daishouhuoNumTv'", TextView.class);
    target.daipingjiaNumTv = Utils.findRequiredViewAsType(source, R.id.daipingjia_num_tv, "field 'daipingjiaNumTv'", TextView.class);
    target.tuikuanNumTv = Utils.findRequiredViewAsType(source, R.id.tuikuan_num_tv, "field 'tuikuanNumTv'", TextView.class);
  }

  /**
   * Must be called at most once per binding, usually when the fragment's view is destroyed, so the
   * fragment stops holding widgets from a layout that is gone.
   */
  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second call finds target already null and fails fast instead of nulling fields on a
    // fragment that may have bound a new layout.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding counts as spent even if a later step throws.
    this.target = null;

    // Every field assigned in the constructor is reset here; a field added to the constructor but
    // not to this list would keep the old view alive.
    target.settingIv = null;
    target.userHeadIv = null;
    target.userNameTv = null;
    target.userSexIv = null;
    target.userInfoRl = null;
    target.userOrderRl = null;
    target.daifukuanTv = null;
    target.daifahuoTv = null;
    target.daishouhuoTv = null;
    target.daipingjiaTv = null;
    target.tuikuanTv = null;
    target.wodehuiyuanka = null;
    target.userCardCl = null;
    target.jifenshangcheng = null;
    target.storeCl = null;
    target.wodetuandui = null;
    target.userTeamCl = null;
    target.wodeduihuan = null;
    target.userExchangeCl = null;
    target.userColitionTv = null;
    target.userAddressTv = null;
    target.userIntegralTv = null;
    target.serviceTv = null;
    target.memberRc = null;
    target.mainLi = null;
    target.daifukuanNumTv = null;
    target.daifahuoNumTv = null;
    target.daishouhuoNumTv = null;
    target.daipingjiaNumTv = null;
    target.tuikuanNumTv = null;

    // Detaching the listener breaks the link from each view back to the fragment through the
    // captured target, so the view cannot call onViewClicked once the binding is released.
    settingIvView.setOnClickListener(null);
    settingIvView = null;
    userHeadIvView.setOnClickListener(null);
    userHeadIvView = null;
    userInfoRlView.setOnClickListener(null);
    userInfoRlView = null;
    userOrderRlView.setOnClickListener(null);
    userOrderRlView = null;
    daifukuanTvView.setOnClickListener(null);
    daifukuanTvView = null;
    daifahuoTvView.setOnClickListener(null);
    daifahuoTvView = null;
    daishouhuoTvView.setOnClickListener(null);
    daishouhuoTvView = null;
    daipingjiaTvView.setOnClickListener(null);
    daipingjiaTvView = null;
    tuikuanTvView.setOnClickListener(null);
    tuikuanTvView = null;
    userCardClView.setOnClickListener(null);
    userCardClView = null;
    storeClView.setOnClickListener(null);
    storeClView = null;
    userTeamClView.setOnClickListener(null);
    userTeamClView = null;
    userExchangeClView.setOnClickListener(null);
    userExchangeClView = null;
    userColitionTvView.setOnClickListener(null);
    userColitionTvView = null;
    userAddressTvView.setOnClickListener(null);
    userAddressTvView = null;
    userIntegralTvView.setOnClickListener(null);
    userIntegralTvView = null;
    // This is the last of the seventeen clickable views; each one is both detached and dropped, so
    // the binding itself holds no views afterwards.
    serviceTvView.setOnClickListener(null);
    serviceTvView = null;
  }
}
