/*
 * Builds three children of a RelativeLayout. A left LinearLayout is pinned to the left edge and
 * holds the back item, the title is centred in the whole bar, and a right LinearLayout is pinned
 * to the right edge. The constructor creates these views first and only then reads the XML
 * attributes, because setTitle and the right-item helpers write into them. Items added later
 * through addLeftView, addRightText and addRightView are appended after the ones already there.
 */
package com.cs.qclibrary.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.qclibrary.R;

/**
 * A screen's title bar: a back item on the left that closes the screen, the title in the middle and
 * right items. The layout gives the title (qc_title), a first right item (qc_right_text or
 * qc_right_icon) and may hide the back item (qc_show_back).
 */
public class QcTitleBar extends RelativeLayout {
    private final TextView backView;
    private final TextView titleView;
    private final LinearLayout leftLayout;
    private final LinearLayout rightLayout;

    public QcTitleBar(Context context) {
        this(context, null);
    }

    public QcTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // 12 dp in pixels; at density 2 this is 24 px, used as the gap at the right edge and as
        // the icon padding.
        int padding = dp(12);

        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        backView = textItem("〈 返回");
        backView.setOnClickListener(v -> {
            // Closes the screen only when the bar's context is itself an Activity; with any other
            // context the tap does nothing.
            if (getContext() instanceof Activity) ((Activity) getContext()).finish();
        });
        leftLayout.addView(backView);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftLayout, leftParams);

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#FF333333"));
        titleView.setTextSize(17);
        titleView.setSingleLine();
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, not between the side groups, so the title stays in the middle
        // whatever the widths of the side items.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightLayout.setPadding(0, 0, padding, 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, rightParams);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.QcTitleBar);
        setTitle(ta.getString(R.styleable.QcTitleBar_qc_title));
        String rightText = ta.getString(R.styleable.QcTitleBar_qc_right_text);
        // The text item is added before the icon, so when both attributes are set the text is
        // right item 0 and the icon is item 1.
        if (rightText != null) addRightText(rightText);
        // 0 is what comes back when the attribute is absent, and it means no icon.
        int rightIcon = ta.getResourceId(R.styleable.QcTitleBar_qc_right_icon, 0);
        if (rightIcon != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(rightIcon);
            icon.setPadding(padding, padding, 0, padding);
            addRightView(icon);
        }
        // The back item shows unless qc_show_back is false. GONE frees its space, while the left
        // group stays in place for addLeftView.
        backView.setVisibility(ta.getBoolean(R.styleable.QcTitleBar_qc_show_back, true) ? VISIBLE : GONE);
        // The TypedArray must be recycled after the last read from it.
        ta.recycle();
    }

    private int dp(int value) {
        // The cast rounds toward zero: 12 dp at density 1.33 is 15.96, which becomes 15 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView textItem(String text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextColor(Color.parseColor("#FF333333"));
        item.setTextSize(15);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(dp(12), 0, dp(12), 0);
        item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return item;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void addLeftView(View view) {
        leftLayout.addView(view);
    }

    public void addRightText(String text) {
        addRightView(textItem(text));
    }

    public void addRightView(View view) {
        rightLayout.addView(view);
    }

    /** The index-th right item itself. */
    public View getRightLayout(int index) {
        // Gives null when the index is out of range, as ViewGroup.getChildAt does.
        return rightLayout.getChildAt(index);
    }

    /**
     * Returns only the back item, not the left group, so views added through addLeftView are not
     * part of it.
     */
    public View getBackLayout() {
        return backView;
    }
}
