/*
 * Shows three ExchangeFragment pages in a pager, built with the arguments "0", "1" and "2", and
 * switches between them with a radio group. The launching intent's "type" extra chooses the first
 * tab. onCheckedChanged is the single place that maps a checked button to a page, so both user
 * taps and the initial setChecked in initEventAndData move the pager through it. A "type" outside
 * 0 to 2 checks no button.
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
import com.cs.tpy.ui.fragment.ExchangeFragment;

import java.util.ArrayList;

public class MyExchangeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.daifahuo_rb)
    RadioButton daifahuoRb;
    @BindView(R.id.daishouhuo_rb)
    RadioButton daishouhuoRb;
    @BindView(R.id.yiwancheng_rb)
    RadioButton yiwanchengRb;
    @BindView(R.id.exchange_rg)
    RadioGroup exchangeRg;
    @BindView(R.id.exchange_pager)
    NoScrollViewPager exchangePager;
    @BindView(R.id.titleBar)
    QcTitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_exchange;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    private int type;

    @Override
    protected boolean onViewCreated() {
        // The listener must be in place before initEventAndData checks a button, or the first
        // setChecked would not move the pager.
        exchangeRg.setOnCheckedChangeListener(this);
        return false;
    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected void initEventAndData() {
        type = getIntent().getIntExtra("type", 0);
        // Fragments are built once and kept by the adapter, so getItem returns the same instance
        // for each position.
        final ArrayList<Fragment> fragments_view = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            fragments_view.add(ExchangeFragment.newInstance(i + ""));
        }
        exchangePager.setOffscreenPageLimit(0);
        exchangePager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments_view.get(i);
            }

            @Override
            public int getCount() {
                return fragments_view.size();
            }
        });
        // type 0, 1 and 2 check the matching button, whose change event moves the pager to that
        // page; other values leave the pager on page 0.
        switch (type) {
            case 0:
                daifahuoRb.setChecked(true);
                break;
            case 1:
                daishouhuoRb.setChecked(true);
                break;
            case 2:
                yiwanchengRb.setChecked(true);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Button ids map to pages 0 to 2 in layout order; any other id leaves the pager where it
        // is.
        switch (i) {
            case R.id.daifahuo_rb:
                exchangePager.setCurrentItem(0);
                break;
            case R.id.daishouhuo_rb:
                exchangePager.setCurrentItem(1);
                break;
            case R.id.yiwancheng_rb:
                exchangePager.setCurrentItem(2);
                break;
        }
    }
}
