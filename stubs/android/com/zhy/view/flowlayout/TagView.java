/*
 * Stand-in for hongyang's flow layout library (com.zhy.view.flowlayout), which no registry serves: the
 * box around one tag; it is checked while the tag is chosen, and the tag takes its state (a selector
 * on state_checked shows it).
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

class TagView extends FrameLayout implements Checkable {
    private static final int[] CHECKED = {android.R.attr.state_checked};
    private boolean checked;

    TagView(Context context) {
        super(context);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) mergeDrawableStates(state, CHECKED);
        return state;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
