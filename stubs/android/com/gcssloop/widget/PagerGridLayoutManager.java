/*
 * Stand-in for gcssloop's pager-layoutmanager (com.gcssloop.widget), which no registry serves: lays
 * items out in pages of rows x columns cells, each cell an equal share of the list's own size (so the
 * list needs a fixed size), pages side by side, scrolled sideways.
 */
package com.gcssloop.widget;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int HORIZONTAL = 1;

    private final int rows, columns;
    private int offsetX;

    /** Pages run sideways (the app asks for HORIZONTAL only). */
    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        // The orientation argument is never stored, so even a vertical value gives sideways pages,
        // while the library's manager can also page vertically.
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        offsetX = Math.max(0, Math.min(offsetX, maxOffset()));
        fill(recycler, state);
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int pageWidth = pageWidth();
        if (state.getItemCount() == 0 || pageWidth <= 0) return;
        int itemWidth = pageWidth / columns;
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        for (int i = 0; i < state.getItemCount(); i++) {
            int page = i / (rows * columns), cell = i % (rows * columns);
            int left = getPaddingLeft() + page * pageWidth + (cell % columns) * itemWidth - offsetX;
            int top = getPaddingTop() + (cell / columns) * itemHeight;
            if (left + itemWidth <= 0 || left >= getWidth()) continue;
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, getWidth() - getPaddingLeft() - getPaddingRight() - itemWidth,
                    getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight);
            layoutDecoratedWithMargins(view, left, top, left + itemWidth, top + itemHeight);
        }
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(offsetX + dx, maxOffset()));
        int consumed = target - offsetX;
        offsetX = target;
        fill(recycler, state);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        offsetX = pageOf(position) * pageWidth();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return new PointF(Integer.signum(pageOf(targetPosition) * pageWidth() - offsetX), 0);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return pages() * pageWidth();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }

    // ---- for the snap helper

    int pageOf(int position) {
        return position / (rows * columns);
    }

    int firstOfPage(int page) {
        return Math.max(0, Math.min(page, pages() - 1)) * rows * columns;
    }

    /** The page most in view (round) or the one scrolled into from the left (floor). */
    int currentPage(boolean round) {
        int w = pageWidth();
        if (w <= 0) return 0;
        return round ? (offsetX + w / 2) / w : offsetX / w;
    }

    /** Distance from here to the start of the page of a position. */
    int distanceTo(int position) {
        return pageOf(position) * pageWidth() - offsetX;
    }

    private int pages() {
        return (getItemCount() + rows * columns - 1) / (rows * columns);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int maxOffset() {
        return Math.max(0, (pages() - 1) * pageWidth());
    }
}
