/*
 * Binds EditAddressActivity's eight annotated fields from its layout. Clicks on the address row
 * and the save button go to onViewClicked, which switches on the view id. A lookup throws if a
 * view is missing or has the wrong type. unbind clears the fields and both listeners, and it fails
 * if called twice.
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

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the
   * activity's own fields are nulled.
   */
  private View addressLiView;

  private View saveTvView;

  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    // Searches the whole window's decor view for every id below.
    this(target, target.getWindow().getDecorView());
  }

  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.nameEd = Utils.findRequiredViewAsType(source, R.id.name_ed, "field 'nameEd'", EditText.class);
    target.phoneEd = Utils.findRequiredViewAsType(source, R.id.phone_ed, "field 'phoneEd'", EditText.class);
    target.seleceTv = Utils.findRequiredViewAsType(source, R.id.selece_tv, "field 'seleceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_li, "field 'addressLi' and method 'onViewClicked'");
    target.addressLi = Utils.castView(view, R.id.address_li, "field 'addressLi'", LinearLayout.class);
    addressLiView = view;
    // Debounced, so a rapid double tap on the address row reaches onViewClicked once.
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
    // A burst of taps on save within one frame reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditAddressActivity target = this.target;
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

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    addressLiView.setOnClickListener(null);
    addressLiView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
  }
}
