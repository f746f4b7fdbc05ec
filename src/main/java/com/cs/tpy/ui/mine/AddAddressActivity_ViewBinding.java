/*
 * Binds AddAddressActivity's eight view fields to views found by id under a source view. The
 * region row and the save button also get click listeners that forward to onViewClicked. Those two
 * views are held here so that unbind can detach their listeners after clearing every field; a
 * repeated unbind throws.
 */
package com.cs.tpy.ui.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  /**
   * Kept separately because unbind nulls target.addressLi and target.saveTv before it reaches the
   * listener removal.
   */
  private View addressLiView;

  private View saveTvView;

  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.nameEd = Utils.findRequiredViewAsType(source, R.id.name_ed, "field 'nameEd'", EditText.class);
    target.phoneEd = Utils.findRequiredViewAsType(source, R.id.phone_ed, "field 'phoneEd'", EditText.class);
    target.seleceTv = Utils.findRequiredViewAsType(source, R.id.selece_tv, "field 'seleceTv'", TextView.class);
    // Views with a click handler are found and cast in two steps, so one reference can go to the
    // field, to this binding and to setOnClickListener. The message names both the field and the
    // method for the error raised on a missing or mistyped view.
    view = Utils.findRequiredView(source, R.id.address_li, "field 'addressLi' and method 'onViewClicked'");
    target.addressLi = Utils.castView(view, R.id.address_li, "field 'addressLi'", LinearLayout.class);
    addressLiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressEd = Utils.findRequiredViewAsType(source, R.id.address_ed, "field 'addressEd'", EditText.class);
    target.morenCb = Utils.findRequiredViewAsType(source, R.id.moren_cb, "field 'morenCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.nameEd = null;
    target.phoneEd = null;
    target.seleceTv = null;
    target.addressLi = null;
    target.addressEd = null;
    target.morenCb = null;
    target.saveTv = null;

    // Removing the listeners drops their hold on the activity, which each anonymous listener keeps
    // through the captured target.
    addressLiView.setOnClickListener(null);
    addressLiView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
  }
}
