/*
 * Connects the sales manager registration screen's fields to views found in a root view. It routes
 * taps on the get-code, counter and confirm views to the activity's onViewClicked, which branches
 * on the view id. The one-argument constructor binds against the window's decor view, so it must
 * run once the layout is set. unbind nulls the activity's fields, detaches the three listeners and
 * throws if it is called again.
 */
package com.cs.tpy.ui.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class RegistSalesManagerActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what makes a second unbind throw.
   */
  private RegistSalesManagerActivity target;

  /**
   * These keep the three clickable views so unbind can detach their listeners after the activity's
   * fields have been cleared.
   */
  private View getcodeTvView;

  private View countTvView;

  private View okTvView;

  public RegistSalesManagerActivity_ViewBinding(RegistSalesManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistSalesManagerActivity_ViewBinding(final RegistSalesManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.phoneEd = Utils.findRequiredViewAsType(source, R.id.phone_ed, "field 'phoneEd'", EditText.class);
    target.codeEd = Utils.findRequiredViewAsType(source, R.id.code_ed, "field 'codeEd'", EditText.class);
    // Looked up without a type so the same view can be cast into the field and kept for unbinding;
    // a missing or wrongly typed view throws an IllegalStateException naming the field.
    view = Utils.findRequiredView(source, R.id.getcode_tv, "field 'getcodeTv' and method 'onViewClicked'");
    target.getcodeTv = Utils.castView(view, R.id.getcode_tv, "field 'getcodeTv'", TextView.class);
    getcodeTvView = view;
    // Debounced, so a rapid second tap is dropped before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.count_tv, "field 'countTv' and method 'onViewClicked'");
    target.countTv = Utils.castView(view, R.id.count_tv, "field 'countTv'", TextView.class);
    countTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A plain field with no click binding, so no listener needs to be kept for it.
    target.codeFr = Utils.findRequiredViewAsType(source, R.id.code_fr, "field 'codeFr'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'okTv' and method 'onViewClicked'");
    target.okTv = Utils.castView(view, R.id.ok_tv, "field 'okTv'", TextView.class);
    okTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.teamWeb = Utils.findRequiredViewAsType(source, R.id.team_web, "field 'teamWeb'", WebView.class);
  }

  @Override
  public void unbind() {
    RegistSalesManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.phoneEd = null;
    target.codeEd = null;
    target.getcodeTv = null;
    target.countTv = null;
    target.codeFr = null;
    target.okTv = null;
    target.teamWeb = null;

    // Each listener captures target, so detaching it stops the views from holding the activity or
    // forwarding later clicks to it.
    getcodeTvView.setOnClickListener(null);
    getcodeTvView = null;
    countTvView.setOnClickListener(null);
    countTvView = null;
    okTvView.setOnClickListener(null);
    okTvView = null;
  }
}
