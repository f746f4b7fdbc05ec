/*
 * Binds the favourites screen's title bar, list, empty-state text, select-all checkbox, delete
 * button and bottom bar into a MyCollectionActivity by view id. unbind clears them again. Click
 * handling is set up in the activity itself, so there are no listeners to remove here.
 */
package com.cs.tpy.ui.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // Views are searched under the window's decor view, so the activity's layout must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.collectionRc = Utils.findRequiredViewAsType(source, R.id.collection_rc, "field 'collectionRc'", RecyclerView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noData_tv, "field 'noDataTv'", TextView.class);
    target.shopCb = Utils.findRequiredViewAsType(source, R.id.shop_cb, "field 'shopCb'", CheckBox.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyCollectionActivity target = this.target;
    // Guards against a second unbind; the target is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.collectionRc = null;
    target.noDataTv = null;
    target.shopCb = null;
    target.deleteTv = null;
    target.bottomRl = null;
  }
}
