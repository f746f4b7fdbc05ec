/*
 * Stand-in for hongyang's flow layout library (com.zhy.view.flowlayout), which no registry serves: a
 * flow layout of tags made by a TagAdapter; a tap chooses a tag (or un-chooses it), at most
 * setMaxSelectCount tags at a time (with 1, a tap on another tag moves the choice), then tells the
 * listener.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new LinkedHashSet<>();
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** -1: no limit. */
    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChanged(this::changeAdapter);
        changeAdapter();
    }

    private void changeAdapter() {
        removeAllViews();
        // This stub starts with nothing chosen after every adapter change, whereas the library's
        // TagFlowLayout re-checks the positions in the adapter's pre-checked set.
        selected.clear();
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = tagView(i);
            TagView box = new TagView(getContext());
            if (tag.getLayoutParams() != null) {
                box.setLayoutParams(generateLayoutParams(tag.getLayoutParams()));
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                box.setLayoutParams(lp);
            }
            tag.setDuplicateParentStateEnabled(true);
            box.addView(tag, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(box);
            final int position = i;
            box.setOnClickListener(v -> {
                choose(box, position);
                if (onTagClickListener != null) onTagClickListener.onTagClick(box, position, this);
            });
        }
    }

    @SuppressWarnings("unchecked")
    private <T> View tagView(int position) {
        TagAdapter<T> a = (TagAdapter<T>) adapter;
        return a.getView(this, position, a.getItem(position));
    }

    private void choose(TagView box, int position) {
        if (box.isChecked()) {
            box.setChecked(false);
            selected.remove(position);
            return;
        }
        if (maxSelectCount == 1 && selected.size() == 1) {
            int previous = selected.iterator().next();
            ((TagView) getChildAt(previous)).setChecked(false);
            selected.clear();
        } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
            return;
        }
        // Only the box's checked state changes here; the library's TagFlowLayout also tells the
        // adapter through its onSelected and unSelected hooks.
        box.setChecked(true);
        selected.add(position);
    }
}
