/*
 * Stand-in for hongyang's flow layout library (com.zhy.view.flowlayout), which no registry serves: the
 * tags of a TagFlowLayout, one view per item of a list.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    private Runnable onDataChanged;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** The list changed: the layout makes its tags again. */
    public void notifyDataChanged() {
        if (onDataChanged != null) onDataChanged.run();
    }

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }
}
