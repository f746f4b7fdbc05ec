/*
 * Binds SetPwdActivity's title bar, its two password fields and ok_tv from a root view, routing
 * ok_tv taps to onViewClicked. unbind undoes each assignment and listener and rejects a second
 * call with an exception.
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

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity target;

  private View okTvView;

  public SetPwdActivity_ViewBinding(SetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwdEdit'", EditText.class);
    target.checkPwdEdit = Utils.findRequiredViewAsType(source, R.id.check_pwd_edit, "field 'checkPwdEdit'", EditText.class);
    // A missing id fails here with this description, rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'okTv' and method 'onViewClicked'");
    target.okTv = Utils.castView(view, R.id.ok_tv, "field 'okTv'", TextView.class);
    okTvView = view;
    // Debounced so a rapid double tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetPwdActivity target = this.target;
    // target is null only after an earlier unbind, so this guards against releasing the bindings
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.pwdEdit = null;
    target.checkPwdEdit = null;
    target.okTv = null;

    okTvView.setOnClickListener(null);
    okTvView = null;
  }
}
