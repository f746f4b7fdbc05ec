/*
 * Connects IntegralStoreClassActivity's three view fields to views found by id under a root view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root.
 */
package com.cs.tpy.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class IntegralStoreClassActivity_ViewBinding implements Unbinder {
  private IntegralStoreClassActivity target;

  @UiThread
  public IntegralStoreClassActivity_ViewBinding(IntegralStoreClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralStoreClassActivity_ViewBinding(IntegralStoreClassActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
    // name appears in the error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.titleRc = Utils.findRequiredViewAsType(source, R.id.title_rc, "field 'titleRc'", RecyclerView.class);
    target.classPager = Utils.findRequiredViewAsType(source, R.id.class_pager, "field 'classPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralStoreClassActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.titleRc = null;
    target.classPager = null;
  }
}
