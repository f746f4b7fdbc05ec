/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), which no registry
 * serves: a dialog at the bottom of the screen with three linked columns (e.g. province, city,
 * district), 取消 and 确定. Tapping an entry selects it and refills the columns to its right;
 * 确定 reports the three selected positions.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each level is drawn as a ListView that the user taps, not as a scrolling wheel. setPicker calls
 * select(0, 0), and every select resets the levels to its right to 0 and refills all three
 * columns, so selected always indexes the lists on show. at() gives an empty list when a level is
 * null or shorter than the index, so two-level data leaves the third column empty. Each show()
 * builds a new dialog over the same columns, and 确定 reports selected after the dialog is
 * dismissed.
 */
public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final int dividerColor;
    private final int textColorCenter;
    private final int contentTextSize;
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private final int[] selected = new int[3];
    private final List<Column> columns = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title,
                             int dividerColor, int textColorCenter, int contentTextSize) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.dividerColor = dividerColor;
        this.textColorCenter = textColorCenter;
        this.contentTextSize = contentTextSize;
        for (int level = 0; level < 3; level++) {
            columns.add(new Column(level));
        }
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        select(0, 0);
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = text("取消", 0xFF666666);
        TextView titleView = text(title, 0xFF333333);
        TextView ok = text("确定", 0xFFE8382F);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        for (Column column : columns) {
            ListView list = new ListView(context);
            list.setDivider(new ColorDrawable(dividerColor));
            list.setDividerHeight(1);
            list.setAdapter(column);
            final int level = column.level;
            list.setOnItemClickListener((parent, view, position, id) -> select(level, position));
            wheels.addView(list, new LinearLayout.LayoutParams(0, dp(220), 1));
        }
        root.addView(wheels);

        cancel.setOnClickListener(v -> dialog.dismiss());
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
        });
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /** Selects an entry of one level; the levels to its right start again at their first entry. */
    private void select(int level, int position) {
        selected[level] = position;
        for (int l = level + 1; l < 3; l++) {
            selected[l] = 0;
        }
        columns.get(0).items = options1;
        columns.get(1).items = at(options2, selected[0]);
        columns.get(2).items = at(at(options3, selected[0]), selected[1]);
        for (Column column : columns) {
            column.notifyDataSetChanged();
        }
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        return lists == null || index >= lists.size() ? Collections.<E>emptyList() : lists.get(index);
    }

    private TextView text(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private class Column extends BaseAdapter {
        final int level;
        List<?> items = Collections.emptyList();

        Column(int level) {
            this.level = level;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = items.get(position);
            boolean chosen = position == selected[level];
            TextView view = text(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item), chosen ? textColorCenter : 0xFFAAAAAA);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
            view.setPadding(dp(4), dp(10), dp(4), dp(10));
            view.setBackgroundColor(chosen ? 0xFFF0F0F0 : Color.WHITE);
            return view;
        }
    }
}
