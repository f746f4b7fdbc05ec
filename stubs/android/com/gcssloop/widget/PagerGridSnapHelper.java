/*
 * Stand-in for gcssloop's pager-layoutmanager (com.gcssloop.widget), which no registry serves: makes a
 * list laid out by PagerGridLayoutManager stop on whole pages; a fling turns one page.
 */
package com.gcssloop.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        return new int[]{lm.distanceTo(lm.getPosition(targetView)), 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        return lm.findViewByPosition(lm.firstOfPage(lm.currentPage(true)));
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        int page = lm.currentPage(false);
        return lm.firstOfPage(velocityX > 0 ? page + 1 : page);
    }
}
