/*
 * Stand-in for EasyNavigationBar (com.next.easynavigation.view), which no registry serves: a bottom
 * tab bar over a ViewPager whose FragmentPagerAdapter runs in setUserVisibleHint mode, as the
 * library's own does. The pages are added when the pager is first laid out, not at build(), so a
 * bar built before the activity's super.onCreate works; every page is kept alive, and the page shown
 * gets setUserVisibleHint(true). Only the members the app calls.
 */
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    private static final int TEXT_SELECTED = 0xFFE8382F;
    private static final int TEXT_NORMAL = 0xFF999999;

    /** A tap on a tab; returning true means handled: the tab is not switched. */
    public interface OnTabClickListener {
        boolean onTabClickEvent(View view, int position);
    }

    private String[] titleItems = new String[0];
    private int[] normalIconItems = new int[0];
    private int[] selectIconItems = new int[0];
    private int lineHeight = 1;
    private int iconSize = 23;
    private int msgPointLeft = -10;
    private int msgPointTop = -10;
    private int msgPointTextSize = 9;
    private int msgPointSize = 16;
    private boolean canScroll;
    private OnTabClickListener onTabClickListener;
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;

    private TabPager pager;
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final List<TextView> points = new ArrayList<>();

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    /** The centre "add" button's height; this app has no such button, so it changes nothing. */
    public EasyNavigationBar addLayoutHeight(int addLayoutHeight) {
        return this;
    }

    /** The centre "add" button's icon size; unused (no such button). */
    public EasyNavigationBar addIconSize(int addIconSize) {
        return this;
    }

    /** The centre "add" button's text margin; unused (no such button). */
    public EasyNavigationBar addTextTopMargin(int addTextTopMargin) {
        return this;
    }

    /** The line above the tabs, in dp. */
    public EasyNavigationBar lineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
        return this;
    }

    /** The tab icons' size, in dp. */
    public EasyNavigationBar iconSize(int iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    /** The badge's left edge from the icon's right edge, in dp. */
    public EasyNavigationBar msgPointLeft(int msgPointLeft) {
        this.msgPointLeft = msgPointLeft;
        return this;
    }

    /** The badge's top edge from the icon's top edge, in dp. */
    public EasyNavigationBar msgPointTop(int msgPointTop) {
        this.msgPointTop = msgPointTop;
        return this;
    }

    /** The badge's text size, in sp. */
    public EasyNavigationBar msgPointTextSize(int msgPointTextSize) {
        this.msgPointTextSize = msgPointTextSize;
        return this;
    }

    /** The badge's least width and height, in dp. */
    public EasyNavigationBar msgPointSize(int msgPointSize) {
        this.msgPointSize = msgPointSize;
        return this;
    }

    public EasyNavigationBar onTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Whether the pages may be swiped; with false only the tabs switch them. */
    public EasyNavigationBar canScroll(boolean canScroll) {
        this.canScroll = canScroll;
        return this;
    }

    /** Lays out the pager and the tabs, showing the first tab. */
    public void build() {
        removeAllViews();
        icons.clear();
        titles.clear();
        points.clear();

        pager = new TabPager(getContext());
        pager.setId(View.generateViewId());
        pager.setOffscreenPageLimit(Math.max(1, fragmentList.size() - 1));
        pager.setAdapter(new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        View line = new View(getContext());
        line.setBackgroundColor(0xFFE5E5E5);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, dp(lineHeight)));

        LinearLayout tabs = new LinearLayout(getContext());
        tabs.setOrientation(HORIZONTAL);
        tabs.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < titleItems.length; i++) {
            tabs.addView(tab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, dp(54)));
        showSelected(0);
    }

    private View tab(final int position) {
        RelativeLayout tab = new RelativeLayout(getContext());

        ImageView icon = new ImageView(getContext());
        icon.setId(View.generateViewId());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(dp(iconSize), dp(iconSize));
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconParams.topMargin = dp(9);
        tab.addView(icon, iconParams);

        TextView title = new TextView(getContext());
        title.setText(titleItems[position]);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.BELOW, icon.getId());
        titleParams.topMargin = dp(2);
        tab.addView(title, titleParams);

        TextView point = new TextView(getContext());
        point.setTextColor(Color.WHITE);
        point.setTextSize(TypedValue.COMPLEX_UNIT_SP, msgPointTextSize);
        point.setGravity(Gravity.CENTER);
        point.setMinWidth(dp(msgPointSize));
        point.setMinHeight(dp(msgPointSize));
        point.setPadding(dp(3), 0, dp(3), 0);
        GradientDrawable round = new GradientDrawable();
        round.setColor(0xFFFF3B30);
        round.setCornerRadius(dp(msgPointSize) / 2f);
        point.setBackground(round);
        point.setVisibility(GONE);
        RelativeLayout.LayoutParams pointParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, dp(msgPointSize));
        pointParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
        pointParams.addRule(RelativeLayout.ALIGN_TOP, icon.getId());
        pointParams.leftMargin = dp(msgPointLeft);
        pointParams.topMargin = dp(msgPointTop);
        tab.addView(point, pointParams);

        tab.setOnClickListener(v -> {
            if (onTabClickListener != null && onTabClickListener.onTabClickEvent(v, position)) {
                return;
            }
            selectTab(position);
        });
        icons.add(icon);
        titles.add(title);
        points.add(point);
        return tab;
    }

    /** Shows the page of this tab (no OnTabClickListener call). */
    public void selectTab(int position) {
        pager.setCurrentItem(position, false);
        showSelected(position);
    }

    /** The badge of a tab: hidden below 1, "99+" above 99. */
    public void setMsgPointCount(int position, int count) {
        TextView point = points.get(position);
        if (count < 1) {
            point.setVisibility(GONE);
            return;
        }
        point.setText(count > 99 ? "99+" : String.valueOf(count));
        point.setVisibility(VISIBLE);
    }

    private void showSelected(int position) {
        for (int i = 0; i < icons.size(); i++) {
            boolean selected = i == position;
            icons.get(i).setImageResource(selected ? selectIconItems[i] : normalIconItems[i]);
            titles.get(i).setTextColor(selected ? TEXT_SELECTED : TEXT_NORMAL);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** The pages; swiping only when canScroll. */
    private class TabPager extends ViewPager {
        TabPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }
}
