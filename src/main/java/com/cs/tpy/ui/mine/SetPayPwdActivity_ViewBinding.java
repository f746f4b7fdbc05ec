/*
 * Connects SetPayPwdActivity to its layout: it finds each bound view by id, stores it in the
 * activity's field, and routes clicks on the code, countdown and confirm views to onViewClicked.
 * It keeps its own references to those three clickable views so that unbind can detach their
 * listeners after the activity's fields have been cleared.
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

public class SetPayPwdActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as already cleared.
   */
  private SetPayPwdActivity target;

  private View getcodeTvView;
  private View countTvView;
  private View okTvView;

  public SetPayPwdActivity_ViewBinding(SetPayPwdActivity target) {
    // Uses the whole window's decor view as the search root, so any view in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SetPayPwdActivity_ViewBinding(final SetPayPwdActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.codeEd = Utils.findRequiredViewAsType(source, R.id.code_ed, "field 'codeEd'", EditText.class);
    // findRequiredView throws with a message naming the field and method when the id is absent
    // from the layout, instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.getcode_tv, "field 'getcodeTv' and method 'onViewClicked'");
    target.getcodeTv = Utils.castView(view, R.id.getcode_tv, "field 'getcodeTv'", TextView.class);
    getcodeTvView = view;
    // DebouncingOnClickListener ignores further clicks until a posted reset runs on the main
    // thread, then hands the view to onViewClicked, which tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.count_tv, "field 'countTv' and method 'onViewClicked'");
    target.countTv = Utils.castView(view, R.id.count_tv, "field 'countTv'", TextView.class);
    countTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newPwdEd = Utils.findRequiredViewAsType(source, R.id.new_pwd_ed, "field 'newPwdEd'", EditText.class);
    target.checkPwdEd = Utils.findRequiredViewAsType(source, R.id.check_pwd_ed, "field 'checkPwdEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'okTv' and method 'onViewClicked'");
    target.okTv = Utils.castView(view, R.id.ok_tv, "field 'okTv'", TextView.class);
    okTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SetPayPwdActivity target = this.target;
    // A second unbind throws instead of running on cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.codeEd = null;
    target.getcodeTv = null;
    target.countTv = null;
    target.newPwdEd = null;
    target.checkPwdEd = null;
    target.okTv = null;
    target.phoneTv = null;

    // Listeners are removed through the views held here, because the activity's fields were just
    // set to null.
    getcodeTvView.setOnClickListener(null);
    getcodeTvView = null;
    countTvView.setOnClickListener(null);
    countTvView = null;
    okTvView.setOnClickListener(null);
    okTvView = null;
  }
}
