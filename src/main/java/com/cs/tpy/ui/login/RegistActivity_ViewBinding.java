/*
 * Connects RegistActivity to its layout. The constructor fills eight view fields by resource id
 * and hooks six of them to onViewClicked through ButterKnife's debouncing listener, and unbind
 * reverses both. The clickable views are also kept here so their listeners can still be removed
 * after the activity's fields are nulled. unbind throws if called twice.
 */
package com.cs.tpy.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.tpy.R;

public class RegistActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so null marks an instance that is already unbound.
   */
  private RegistActivity target;

  /**
   * The six View fields are copies of the clickable views, held only so unbind can detach their
   * listeners.
   */
  private View getcodeTvView;

  private View countTvView;

  private View tologinTvView;

  private View registContentTvView;

  private View nextTvView;

  private View backIvView;

  /**
   * Looks up views in the activity window's decor view, so the layout must already be set when
   * this runs.
   */
  public RegistActivity_ViewBinding(RegistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or wrong view type makes ButterKnife throw at that step. phoneEd and codeEd are
   * bound without a listener.
   */
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEd = Utils.findRequiredViewAsType(source, R.id.phone_ed, "field 'phoneEd'", EditText.class);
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
    // countTv is clickable too, so a tap on the running count reaches onViewClicked, which ignores
    // it while the countdown is live.
    view = Utils.findRequiredView(source, R.id.count_tv, "field 'countTv' and method 'onViewClicked'");
    target.countTv = Utils.castView(view, R.id.count_tv, "field 'countTv'", TextView.class);
    countTvView = view;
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
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = Utils.castView(view, R.id.next_tv, "field 'nextTv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the eight activity fields, then clears the six listeners through the copies held here,
   * since the activity fields can no longer reach the views.
   */
  @Override
  public void unbind() {
    RegistActivity target = this.target;
    // A repeated call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEd = null;
    target.codeEd = null;
    target.getcodeTv = null;
    target.countTv = null;
    target.tologinTv = null;
    target.registContentTv = null;
    target.nextTv = null;
    target.backIv = null;

    getcodeTvView.setOnClickListener(null);
    getcodeTvView = null;
    countTvView.setOnClickListener(null);
    countTvView = null;
    tologinTvView.setOnClickListener(null);
    tologinTvView = null;
    registContentTvView.setOnClickListener(null);
    registContentTvView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
