/*
 * Binds MainActivity's navigation bar field to the view with id main_navigationBar, searching the
 * window's decor view when no source is given, and clears it in unbind.
 */
package com.cs.tpy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.next.easynavigation.view.EasyNavigationBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mainNavigationBar = Utils.findRequiredViewAsType(source, R.id.main_navigationBar, "field 'mainNavigationBar'", EasyNavigationBar.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainNavigationBar = null;
  }
}
