/*
 * Connects SettingActivity to its layout: it finds each bound view by id, stores it in the
 * activity's fields, and routes clicks on seven of them to the single onViewClicked, which tells
 * them apart by id. The title bar and the cache size label are bound without listeners. It keeps
 * the seven clickable views in its own fields so that unbind can remove their listeners after
 * nulling the activity's references.
 */
package com.cs.tpy.ui.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it and uses that to refuse a second call.
   */
  private SettingActivity target;

  private View accountTvView;
  private View opinionTvView;
  private View aboutTvView;
  private View privacyTvView;
  private View serviceTvView;
  private View clearCacheRlView;
  private View quitTvView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view covers the whole window, so views anywhere in the activity's content are
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    // findRequiredView throws when the id is missing, with a message naming the field and the
    // handler, so a layout change surfaces here rather than as a null field later.
    view = Utils.findRequiredView(source, R.id.account_tv, "field 'accountTv' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before it is stored, and throws otherwise.
    target.accountTv = Utils.castView(view, R.id.account_tv, "field 'accountTv'", TextView.class);
    accountTvView = view;
    // The debouncing listener ignores further clicks until a posted reset runs, then passes the
    // view on; each clickable row below follows the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.opinion_tv, "field 'opinionTv' and method 'onViewClicked'");
    target.opinionTv = Utils.castView(view, R.id.opinion_tv, "field 'opinionTv'", TextView.class);
    opinionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_tv, "field 'aboutTv' and method 'onViewClicked'");
    target.aboutTv = Utils.castView(view, R.id.about_tv, "field 'aboutTv'", TextView.class);
    aboutTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_tv, "field 'privacyTv' and method 'onViewClicked'");
    target.privacyTv = Utils.castView(view, R.id.privacy_tv, "field 'privacyTv'", TextView.class);
    privacyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_tv, "field 'serviceTv' and method 'onViewClicked'");
    target.serviceTv = Utils.castView(view, R.id.service_tv, "field 'serviceTv'", TextView.class);
    serviceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache_rl, "field 'clearCacheRl' and method 'onViewClicked'");
    // This row is bound as a RelativeLayout, unlike the other clickable views, which are
    // TextViews.
    target.clearCacheRl = Utils.castView(view, R.id.clear_cache_rl, "field 'clearCacheRl'", RelativeLayout.class);
    clearCacheRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quit_tv, "field 'quitTv' and method 'onViewClicked'");
    target.quitTv = Utils.castView(view, R.id.quit_tv, "field 'quitTv'", TextView.class);
    quitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last and without a listener; it only displays the cache size.
    target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'cacheSizeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind on already cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.accountTv = null;
    target.opinionTv = null;
    target.aboutTv = null;
    target.privacyTv = null;
    target.serviceTv = null;
    target.clearCacheRl = null;
    target.quitTv = null;
    target.cacheSizeTv = null;

    // Listeners are cleared through the views kept here, since the activity fields above are
    // already null.
    accountTvView.setOnClickListener(null);
    accountTvView = null;
    opinionTvView.setOnClickListener(null);
    opinionTvView = null;
    aboutTvView.setOnClickListener(null);
    aboutTvView = null;
    privacyTvView.setOnClickListener(null);
    privacyTvView = null;
    serviceTvView.setOnClickListener(null);
    serviceTvView = null;
    clearCacheRlView.setOnClickListener(null);
    clearCacheRlView = null;
    quitTvView.setOnClickListener(null);
    quitTvView = null;
  }
}
