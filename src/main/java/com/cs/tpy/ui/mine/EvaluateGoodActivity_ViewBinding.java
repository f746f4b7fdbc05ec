/*
 * Looks up the activity's title bar and order list by id, by default in the window's decor view,
 * and assigns them to its bound fields; unbind clears both fields and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.cs.tpy.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class EvaluateGoodActivity_ViewBinding implements Unbinder {
    private EvaluateGoodActivity target;

    public EvaluateGoodActivity_ViewBinding(EvaluateGoodActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EvaluateGoodActivity_ViewBinding(EvaluateGoodActivity target, View source) {
        this.target = target;

        // Required lookups: the layout must contain both ids with matching view types.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
        target.evaluateRc = Utils.findRequiredViewAsType(source, R.id.evaluate_rc, "field 'evaluateRc'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EvaluateGoodActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.evaluateRc = null;
    }
}
