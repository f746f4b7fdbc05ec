/*
 * Attaches EvaluateActivity's seven view fields to the views found by id in its window, and
 * detaches them again in unbind.
 */
package com.cs.tpy.ui.main;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  /**
   * Searches from the decor view, the root of the activity's whole window.
   */
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateActivity_ViewBinding(EvaluateActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type, so a layout
    // mismatch shows up when the screen opens.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
    target.allRb = Utils.findRequiredViewAsType(source, R.id.all_rb, "field 'allRb'", RadioButton.class);
    target.goodRb = Utils.findRequiredViewAsType(source, R.id.good_rb, "field 'goodRb'", RadioButton.class);
    target.chaRb = Utils.findRequiredViewAsType(source, R.id.cha_rb, "field 'chaRb'", RadioButton.class);
    target.youtuRb = Utils.findRequiredViewAsType(source, R.id.youtu_rb, "field 'youtuRb'", RadioButton.class);
    target.evaluateRg = Utils.findRequiredViewAsType(source, R.id.evaluate_rg, "field 'evaluateRg'", RadioGroup.class);
    target.infoRc = Utils.findRequiredViewAsType(source, R.id.info_rc, "field 'infoRc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EvaluateActivity target = this.target;
    // A second unbind throws rather than clearing twice; target is nulled first so the cleared
    // state is recorded.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.allRb = null;
    target.goodRb = null;
    target.chaRb = null;
    target.youtuRb = null;
    target.evaluateRg = null;
    target.infoRc = null;
  }
}
