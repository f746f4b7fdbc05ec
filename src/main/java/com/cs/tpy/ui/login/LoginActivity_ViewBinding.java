/*
 * Connects LoginActivity to its layout. The constructor looks up sixteen views by resource id and
 * stores them in the activity's fields. It also hooks eleven of them to the activity's single
 * onViewClicked(View) method through ButterKnife's debouncing click listener. The eleven clickable
 * views are also kept in this object's own fields, because unbind needs them to detach the
 * listeners after the activity's fields have been nulled. Construction needs the layout already in
 * the window, and unbind may run only once per instance.
 */
package com.cs.tpy.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.tpy.R;

/**
 * One instance serves one LoginActivity, from construction until unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so a null value here means the bindings
   * are already gone.
   */
  private LoginActivity target;

  /**
   * Each View field keeps one clickable view so unbind can remove its listener. The five views
   * bound without a listener (phoneEd, passwordEd, codeEd, countTv and codeLoginFr) have no such
   * field.
   */
  private View xianguangguangTvView;

  private View forgetTvView;

  private View loginTvView;

  private View codeLoginTvView;

  private View registTvView;

  private View wechatIvView;

  private View sinaIvView;

  private View aliIvView;

  private View registContentTvView;

  private View getcodeTvView;

  private View pwdLoginTvView;

  /**
   * Binds against the window's decor view, so every id is searched across the whole window
   * content; the activity's window must already hold the inflated layout.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Works through the views one after another. If a required id is absent or has the wrong type,
   * ButterKnife throws at that step and every field after it stays unset.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails on a missing id and castView fails on a type mismatch; the
    // description string only names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.xianguangguang_tv, "field 'xianguangguangTv' and method 'onViewClicked'");
    target.xianguangguangTv = Utils.castView(view, R.id.xianguangguang_tv, "field 'xianguangguangTv'", TextView.class);
    xianguangguangTvView = view;
    // The debouncing listener drops a repeat tap that arrives before ButterKnife re-enables
    // clicks, so a quick double tap reaches onViewClicked once; the tapped view is passed on
    // unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two edit fields are bound for reading only, with no click listener, so they get no
    // View field here.
    target.phoneEd = Utils.findRequiredViewAsType(source, R.id.phone_ed, "field 'phoneEd'", EditText.class);
    target.passwordEd = Utils.findRequiredViewAsType(source, R.id.password_ed, "field 'passwordEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_tv, "field 'forgetTv' and method 'onViewClicked'");
    target.forgetTv = Utils.castView(view, R.id.forget_tv, "field 'forgetTv'", TextView.class);
    forgetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_login_tv, "field 'codeLoginTv' and method 'onViewClicked'");
    target.codeLoginTv = Utils.castView(view, R.id.code_login_tv, "field 'codeLoginTv'", TextView.class);
    codeLoginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_tv, "field 'registTv' and method 'onViewClicked'");
    target.registTv = Utils.castView(view, R.id.regist_tv, "field 'registTv'", TextView.class);
    registTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_iv, "field 'wechatIv' and method 'onViewClicked'");
    target.wechatIv = Utils.castView(view, R.id.wechat_iv, "field 'wechatIv'", ImageView.class);
    wechatIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sina_iv, "field 'sinaIv' and method 'onViewClicked'");
    target.sinaIv = Utils.castView(view, R.id.sina_iv, "field 'sinaIv'", ImageView.class);
    sinaIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_iv, "field 'aliIv' and method 'onViewClicked'");
    target.aliIv = Utils.castView(view, R.id.ali_iv, "field 'aliIv'", ImageView.class);
    aliIvView = view;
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
    target.codeEd = Utils.findRequiredViewAsType(source, R.id.code_ed, "field 'codeEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getcode_tv, "field 'getcodeTv' and method 'onViewClicked'");
    target.getcodeTv = Utils.castView(view, R.id.getcode_tv, "field 'getcodeTv'", TextView.class);
    getcodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // countTv and codeLoginFr, like codeEd above, are bound without click handling.
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.codeLoginFr = Utils.findRequiredViewAsType(source, R.id.code_login_fr, "field 'codeLoginFr'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.pwd_login_tv, "field 'pwdLoginTv' and method 'onViewClicked'");
    target.pwdLoginTv = Utils.castView(view, R.id.pwd_login_tv, "field 'pwdLoginTv'", TextView.class);
    pwdLoginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the bindings in two passes: first the activity's sixteen fields, then the eleven
   * listeners, so taps no longer call back into the activity.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws rather than silently doing nothing, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views, so any later read of these fields in the
    // activity gets null.
    target.xianguangguangTv = null;
    target.phoneEd = null;
    target.passwordEd = null;
    target.forgetTv = null;
    target.loginTv = null;
    target.codeLoginTv = null;
    target.registTv = null;
    target.wechatIv = null;
    target.sinaIv = null;
    target.aliIv = null;
    target.registContentTv = null;
    target.codeEd = null;
    target.getcodeTv = null;
    target.countTv = null;
    target.codeLoginFr = null;
    target.pwdLoginTv = null;

    // Listeners are removed through this object's copies of the views, because the activity's
    // fields were just set to null and can no longer reach them.
    xianguangguangTvView.setOnClickListener(null);
    xianguangguangTvView = null;
    forgetTvView.setOnClickListener(null);
    forgetTvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    codeLoginTvView.setOnClickListener(null);
    codeLoginTvView = null;
    registTvView.setOnClickListener(null);
    registTvView = null;
    wechatIvView.setOnClickListener(null);
    wechatIvView = null;
    sinaIvView.setOnClickListener(null);
    sinaIvView = null;
    aliIvView.setOnClickListener(null);
    aliIvView = null;
    registContentTvView.setOnClickListener(null);
    registContentTvView = null;
    getcodeTvView.setOnClickListener(null);
    getcodeTvView = null;
    pwdLoginTvView.setOnClickListener(null);
    pwdLoginTvView = null;
  }
}
