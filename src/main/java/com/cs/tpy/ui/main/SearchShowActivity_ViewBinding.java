/*
 * Connects SearchShowActivity's fields to views found by id under a source view, and routes clicks
 * on the cancel text and the clear-history icon to onViewClicked. The two clickable views are also
 * kept in their own fields so that unbind can remove their listeners after the activity's fields
 * are nulled. A lookup throws if a required view is missing or has the wrong type. The
 * one-argument constructor searches the window's decor view.
 */
package com.cs.tpy.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.tpy.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchShowActivity_ViewBinding implements Unbinder {
  private SearchShowActivity target;

  private View cancelTvView;
  private View clearHistoryIvView;

  @UiThread
  public SearchShowActivity_ViewBinding(SearchShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchShowActivity_ViewBinding(SearchShowActivity target, View source) {
    this.target = target;

    target.searchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'searchEd'", EditText.class);
    target.searchRl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click listener, and the message names both, so a
    // missing view reports every binding that needed it.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    // DebouncingOnClickListener passes a click on to doClick but suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearHistory_iv, "field 'clearHistoryIv' and method 'onViewClicked'");
    target.clearHistoryIv = Utils.castView(view, R.id.clearHistory_iv, "field 'clearHistoryIv'", ImageView.class);
    clearHistoryIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.historyRl = Utils.findRequiredViewAsType(source, R.id.history_rl, "field 'historyRl'", RelativeLayout.class);
    target.historyFlowLayout = Utils.findRequiredViewAsType(source, R.id.history_FlowLayout, "field 'historyFlowLayout'", TagFlowLayout.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noData_tv, "field 'noDataTv'", TextView.class);
    target.infoRc = Utils.findRequiredViewAsType(source, R.id.info_rc, "field 'infoRc'", RecyclerView.class);
    // Bound as a plain View because the field is typed View, so no cast is needed.
    target.searchSuggestLayout = Utils.findRequiredView(source, R.id.search_suggest_layout, "field 'searchSuggestLayout'");
    target.searchSuggestRc = Utils.findRequiredViewAsType(source, R.id.search_suggest_rc, "field 'searchSuggestRc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchShowActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEd = null;
    target.searchRl = null;
    target.cancelTv = null;
    target.clearHistoryIv = null;
    target.historyRl = null;
    target.historyFlowLayout = null;
    target.noDataTv = null;
    target.infoRc = null;
    target.searchSuggestLayout = null;
    target.searchSuggestRc = null;

    // The listeners are removed so the views no longer call back into the activity.
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    clearHistoryIvView.setOnClickListener(null);
    clearHistoryIvView = null;
  }
}
