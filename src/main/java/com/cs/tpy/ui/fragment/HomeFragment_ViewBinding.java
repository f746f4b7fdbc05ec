/*
 * Connects HomeFragment's annotated fields to views in its inflated layout and sends clicks on the
 * search, VIP and team views to onViewClicked. The constructor finds each view by id, failing if
 * it is missing or of the wrong type, and keeps the three clickable views so unbind can detach
 * their listeners. unbind clears the fragment's view fields and those listeners, and a second call
 * throws.
 */
package com.cs.tpy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.MyBanner;
import com.cs.tpy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View searchTvView;

  private View vipIvView;

  private View teamIvView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    // ButterKnife's debouncing listener drops a click that comes too close after the previous one
    // before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Fails with the given description if the id is missing from the layout or the view isn't a
    // MyBanner.
    target.mainBannerView = Utils.findRequiredViewAsType(source, R.id.main_banner_view, "field 'mainBannerView'", MyBanner.class);
    target.mainMenuRc = Utils.findRequiredViewAsType(source, R.id.main_menu_rc, "field 'mainMenuRc'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.vip_iv, "field 'vipIv' and method 'onViewClicked'");
    target.vipIv = Utils.castView(view, R.id.vip_iv, "field 'vipIv'", ImageView.class);
    vipIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.team_iv, "field 'teamIv' and method 'onViewClicked'");
    target.teamIv = Utils.castView(view, R.id.team_iv, "field 'teamIv'", ImageView.class);
    teamIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hotSaleTv = Utils.findRequiredViewAsType(source, R.id.hot_sale_tv, "field 'hotSaleTv'", TextView.class);
    target.hotSaleRc = Utils.findRequiredViewAsType(source, R.id.hot_sale_rc, "field 'hotSaleRc'", RecyclerView.class);
    target.newestRc = Utils.findRequiredViewAsType(source, R.id.newest_rc, "field 'newestRc'", RecyclerView.class);
    target.homeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'homeRefresh'", SmartRefreshLayout.class);
    target.scrollViewHome = Utils.findRequiredViewAsType(source, R.id.scrollView_home, "field 'scrollViewHome'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTv = null;
    target.mainBannerView = null;
    target.mainMenuRc = null;
    target.vipIv = null;
    target.teamIv = null;
    target.hotSaleTv = null;
    target.hotSaleRc = null;
    target.newestRc = null;
    target.homeRefresh = null;
    target.scrollViewHome = null;

    // Removes the listeners so the views no longer call back into the fragment after unbinding.
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    vipIvView.setOnClickListener(null);
    vipIvView = null;
    teamIvView.setOnClickListener(null);
    teamIvView = null;
  }
}
