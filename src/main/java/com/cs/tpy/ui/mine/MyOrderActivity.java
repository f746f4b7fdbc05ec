/*
 * Shows the user's orders as five fragment pages, one per status tab, and switches pages through
 * the radio group. Each page is built by OrderFragment.newInstance from its index as a string, "0"
 * to "4", matching the radio order. An intent extra "type" picks the starting tab, and
 * onCheckedChanged turns the checked radio into the pager position.
 */
package com.cs.tpy.ui.mine;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.cs.qclibrary.view.NoScrollViewPager;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.ui.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.all_rb)
    RadioButton allRb;
    @BindView(R.id.daifukuan_rb)
    RadioButton daifukuanRb;
    @BindView(R.id.daifahuo_rb)
    RadioButton daifahuoRb;
    @BindView(R.id.daishouhuo_rb)
    RadioButton daishouhuoRb;
    @BindView(R.id.daipingjia_rb)
    RadioButton daipingjiaRb;
    @BindView(R.id.order_rg)
    RadioGroup orderRg;
    @BindView(R.id.order_pager)
    NoScrollViewPager orderPager;

    private int type;

    @Override
    protected boolean onViewCreated() {
        allRb.setChecked(true);
        // The pager moves only through this listener, so radios checked before it is registered do
        // not change the page.
        orderRg.setOnCheckedChangeListener(this);
        return false;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected void initEventAndData() {
        // Defaults to 0, the all-orders tab, when the extra is absent.
        type = getIntent().getIntExtra("type", 0);
        List<Fragment> fragments = new ArrayList<>();
        // Creates all five fragments up front and keeps them in a list, so getItem returns the
        // same instance each time a position is asked for.
        for (int i = 0; i < 5; i++) {
            fragments.add(OrderFragment.newInstance("" + i));
        }
        orderPager.setOffscreenPageLimit(0);
        orderPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Selects the starting tab by checking its radio, which moves the pager through
        // onCheckedChanged. A type outside 0 to 4 leaves the current checked radio as it is.
        switch (type) {
            case 0:
                allRb.setChecked(true);
                break;
            case 1:
                daifukuanRb.setChecked(true);

                break;
            case 2:
                daifahuoRb.setChecked(true);
                break;
            case 3:
                daishouhuoRb.setChecked(true);
                break;
            case 4:
                daipingjiaRb.setChecked(true);

                break;
        }

    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each radio id to its page index, for example the third radio goes to page 2. Ids
        // not listed leave the page unchanged.
        switch (checkedId) {
            case R.id.all_rb:
                orderPager.setCurrentItem(0);
                break;
            case R.id.daifukuan_rb:
                orderPager.setCurrentItem(1);
                break;
            case R.id.daifahuo_rb:
                orderPager.setCurrentItem(2);
                break;
            case R.id.daishouhuo_rb:
                orderPager.setCurrentItem(3);
                break;
            case R.id.daipingjia_rb:
                orderPager.setCurrentItem(4);
                break;

        }
    }
}
