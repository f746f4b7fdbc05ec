/*
 * Binds this screen's title bar and list by resource id under a root view, and unbind nulls both
 * fields again.
 */
package com.cs.tpy.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class IntegralRecommendActivity_ViewBinding implements Unbinder {
  private IntegralRecommendActivity target;

  public IntegralRecommendActivity_ViewBinding(IntegralRecommendActivity target) {
    // The decor view is the search root, so the layout has to be set before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  public IntegralRecommendActivity_ViewBinding(IntegralRecommendActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.infoRc = Utils.findRequiredViewAsType(source, R.id.info_rc, "field 'infoRc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IntegralRecommendActivity target = this.target;
    // Clearing the target first makes a second unbind call throw rather than null the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.infoRc = null;
  }
}
