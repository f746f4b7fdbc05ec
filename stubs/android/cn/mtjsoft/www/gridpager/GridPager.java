/*
 * Stand-in for the GridPager library (cn.mtjsoft.www.gridpager), which no registry serves: a grid of
 * cells (a picture over a label), 2 rows of 4 to a page, pages side by side in a ViewPager with a dot
 * for each page; the app fills each cell and hears taps by cell position.
 */
package cn.mtjsoft.www.gridpager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages are built only when show() runs, from the count set at that moment; the listeners are read
 * as the ViewPager creates each cell, and again on each tap. The page count is a ceiling division:
 * a count of 10 gives (10 + 7) / 8 = 2 pages, and the second page holds positions 8 and 9 beside
 * six blank views. Dots appear only when there are two or more pages, and a count of 0 gives no
 * pages and no dots.
 */
public class GridPager extends LinearLayout {
    private static final int ROWS = 2, COLUMNS = 4;
    private final ViewPager pager;
    private final LinearLayout dots;
    private int dataAllCount;
    private ItemBindDataListener itemBindDataListener;
    private GridItemClickListener gridItemClickListener;

    public interface ItemBindDataListener {
        void BindData(ImageView iv, TextView tv, int position);
    }

    public interface GridItemClickListener {
        void click(int position);
    }

    public GridPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, ROWS * dp(80)));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, dp(12)));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    public GridPager setDataAllCount(int count) {
        dataAllCount = count;
        return this;
    }

    public GridPager setItemBindDataListener(ItemBindDataListener listener) {
        itemBindDataListener = listener;
        return this;
    }

    public GridPager setGridItemClickListener(GridItemClickListener listener) {
        gridItemClickListener = listener;
        return this;
    }

    /** Makes the pages for the count given. */
    public void show() {
        int perPage = ROWS * COLUMNS;
        int pages = (dataAllCount + perPage - 1) / perPage;
        dots.removeAllViews();
        for (int i = 0; pages > 1 && i < pages; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            dots.addView(dot, lp);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int page) {
                View grid = page(page * perPage, Math.min(dataAllCount, (page + 1) * perPage));
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        showDot(0);
    }

    private View page(int from, int to) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(VERTICAL);
        for (int row = 0; row < ROWS; row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int column = 0; column < COLUMNS; column++) {
                int position = from + row * COLUMNS + column;
                View cell = position < to ? cell(position) : new View(getContext());
                line.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            page.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, dp(80)));
        }
        return page;
    }

    private View cell(int position) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER);
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(iv, new LayoutParams(dp(44), dp(44)));
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.parseColor("#FF333333"));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, dp(4), 0, 0);
        cell.addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (itemBindDataListener != null) itemBindDataListener.BindData(iv, tv, position);
        cell.setOnClickListener(v -> {
            if (gridItemClickListener != null) gridItemClickListener.click(position);
        });
        return cell;
    }

    private void showDot(int page) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setBackgroundColor(Color.parseColor(i == page ? "#FFE8382F" : "#FFCCCCCC"));
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
