/*
 * Binds the password-change screen's views into a ModifyPwdActivity and wires its confirm button,
 * then undoes both in unbind. The constructor finds each required view by id under the source view
 * and stores it in the activity's fields. The confirm view is also kept here, so unbind can detach
 * its click listener after clearing the activity's fields.
 */
package com.cs.tpy.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  private View okTvView;

  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Without an explicit source, views are looked up under the activity window's decor view, so
    // the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.oldPwdEd = Utils.findRequiredViewAsType(source, R.id.old_pwd_ed, "field 'oldPwdEd'", EditText.class);
    target.newPwdEd = Utils.findRequiredViewAsType(source, R.id.new_pwd_ed, "field 'newPwdEd'", EditText.class);
    target.checkPwdEd = Utils.findRequiredViewAsType(source, R.id.check_pwd_ed, "field 'checkPwdEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'okTv' and method 'onViewClicked'");
    target.okTv = Utils.castView(view, R.id.ok_tv, "field 'okTv'", TextView.class);
    // Kept separately because unbind nulls target.okTv before it removes the listener.
    okTvView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.oldPwdEd = null;
    target.newPwdEd = null;
    target.checkPwdEd = null;
    target.okTv = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    okTvView.setOnClickListener(null);
    okTvView = null;
  }
}
