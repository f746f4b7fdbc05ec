/*
 * Binds ResetPwdActivity's fields to views under the given root and sends next_tv taps to the
 * no-argument onViewClicked. unbind clears those fields, removes the listener and forgets the
 * activity; a second call throws.
 */
package com.cs.tpy.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  private View nextTvView;

  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Searches from the decor view, so binding must follow setting the content view.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwdEdit'", EditText.class);
    target.checkPwdEdit = Utils.findRequiredViewAsType(source, R.id.check_pwd_edit, "field 'checkPwdEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = Utils.castView(view, R.id.next_tv, "field 'nextTv'", TextView.class);
    nextTvView = view;
    // The debounced listener drops its view argument because the target method takes none.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.pwdEdit = null;
    target.checkPwdEdit = null;
    target.nextTv = null;

    // Detaching the listener keeps the view from holding the activity after unbind.
    nextTvView.setOnClickListener(null);
    nextTvView = null;
  }
}
