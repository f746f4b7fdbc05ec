/*
 * Wires RegistPwdActivity's view fields to views in its layout and routes taps on three of them to
 * onViewClicked, passing the tapped view so the activity can switch on its id. unbind reverses
 * this: it clears the fields and listeners and drops the activity reference, and it may be called
 * only once.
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

public class RegistPwdActivity_ViewBinding implements Unbinder {
  private RegistPwdActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * own fields have been nulled.
   */
  private View loginTvView;

  private View tologinTvView;

  private View registContentTvView;

  public RegistPwdActivity_ViewBinding(RegistPwdActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegistPwdActivity_ViewBinding(final RegistPwdActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwdEdit'", EditText.class);
    target.checkPwdEdit = Utils.findRequiredViewAsType(source, R.id.check_pwd_edit, "field 'checkPwdEdit'", EditText.class);
    // findRequiredView fails with this description if the id is absent from the layout, so a
    // missing view surfaces at bind time rather than as a null field later.
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    // The debouncing listener collapses a rapid double tap into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tologin_tv, "field 'tologinTv' and method 'onViewClicked'");
    target.tologinTv = Utils.castView(view, R.id.tologin_tv, "field 'tologinTv'", TextView.class);
    tologinTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_content_tv, "field 'registContentTv' and method 'onViewClicked'");
    target.registContentTv = Utils.castView(view, R.id.regist_content_tv, "field 'registContentTv'", TextView.class);
    registContentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegistPwdActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.pwdEdit = null;
    target.checkPwdEdit = null;
    target.loginTv = null;
    target.tologinTv = null;
    target.registContentTv = null;

    // Removing the listeners stops the views from holding the activity through these anonymous
    // classes.
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    tologinTvView.setOnClickListener(null);
    tologinTvView = null;
    registContentTvView.setOnClickListener(null);
    registContentTvView = null;
  }
}
