/*
 * Binds IntegralSotreActivity's title bar, category pager and goods list from the layout, throwing
 * if any id is missing or has another type. unbind() clears these three fields, and calling it a
 * second time throws.
 */
package com.cs.tpy.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.mtjsoft.www.gridpager.GridPager;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;

public class IntegralSotreActivity_ViewBinding implements Unbinder {
    private IntegralSotreActivity target;

    public IntegralSotreActivity_ViewBinding(IntegralSotreActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set on
        // the activity.
        this(target, target.getWindow().getDecorView());
    }

    public IntegralSotreActivity_ViewBinding(IntegralSotreActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", QcTitleBar.class);
        target.gridpager = Utils.findRequiredViewAsType(source, R.id.gridpager, "field 'gridpager'", GridPager.class);
        target.infoRc = Utils.findRequiredViewAsType(source, R.id.info_rc, "field 'infoRc'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        IntegralSotreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes this binding one-shot.
        this.target = null;

        target.titleBar = null;
        target.gridpager = null;
        target.infoRc = null;
    }
}
