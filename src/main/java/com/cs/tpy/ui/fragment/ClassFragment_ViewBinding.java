/*
 * Connects ClassFragment's fields to views in an inflated layout and wires the search text's click
 * to onViewClicked, then undoes both on unbind. The constructor needs a view that holds every
 * listed id, and unbind may run only once afterwards, because a second call throws.
 */
package com.cs.tpy.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.tpy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassFragment_ViewBinding implements Unbinder {
  private ClassFragment target;

  /**
   * Kept only so unbind can detach the click listener, since the fragment's searchTv field is
   * nulled before that.
   */
  private View searchTvView;

  public ClassFragment_ViewBinding(final ClassFragment target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field and method if the layout lacks search_tv; the same
    // view serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // quick double taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.typeRc = Utils.findRequiredViewAsType(source, R.id.type_rc, "field 'typeRc'", RecyclerView.class);
    target.classRc = Utils.findRequiredViewAsType(source, R.id.class_rc, "field 'classRc'", RecyclerView.class);
    target.goodsRc = Utils.findRequiredViewAsType(source, R.id.goods_rc, "field 'goodsRc'", RecyclerView.class);
    target.goodsrl = Utils.findRequiredViewAsType(source, R.id.goods_refresh_layout, "field 'goodsrl'", SmartRefreshLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.fragment_class_view, "field 'rootLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTv = null;
    target.typeRc = null;
    target.classRc = null;
    target.goodsRc = null;
    target.goodsrl = null;
    target.rootLayout = null;

    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
