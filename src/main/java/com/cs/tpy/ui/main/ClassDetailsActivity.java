/*
 * Shows category detail pages in a ViewPager, with a horizontal tab strip above it whose
 * highlighted tab follows the current page. When the "show" extra is true (the default), it
 * fetches the category list, builds one ClassDetailsFragment per category and opens on the one
 * whose id equals the "id" extra. When show is false, it hides the strip and shows a single
 * fragment for that id. selectPosition is shared by the tab adapter, the tab click listener and
 * the page listener, so tapping a tab moves the pager and swiping the pager re-highlights the tab.
 */
package com.cs.tpy.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.ClassTypeBean;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.ui.fragment.ClassDetailsFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailsActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.title_rc)
    RecyclerView titleRc;
    @BindView(R.id.class_pager)
    ViewPager classPager;
    private TypeAdapter typeAdapter;
    /**
     * Index of both the highlighted tab and the current page. convert compares each row against
     * it, so every change is followed by notifyDataSetChanged.
     */
    private int selectPosition = 0;
    /**
     * Filled before initPager hands it to the pager adapter; page order must match tab order for
     * the shared index to line up.
     */
    private List<Fragment> fragmentList;

    private boolean show;

    @Override
    protected void onResumeView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_details;
    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected void initEventAndData() {
        show = getIntent().getBooleanExtra("show", true);
        String classId = getIntent().getStringExtra("id");
        if (show) {
            titleRc.setVisibility(View.VISIBLE);
        } else {
            titleRc.setVisibility(View.GONE);
        }
        // The tab adapter is created in both branches because the page listener in initPager calls
        // typeAdapter.notifyDataSetChanged even when the strip is hidden.
        initTypeAdapter();
        fragmentList = new ArrayList<>();
        if (show) {
            getClassInfo(classId);
        } else {
            // classId + "" turns a null id into the string "null" rather than passing null on.
            fragmentList.add(ClassDetailsFragment.newInstance(classId + "", ""));
            initPager(fragmentList);
        }

    }

    private void initPager(List<Fragment> fragmentList) {

        classPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page i is the fragment at index i of the list captured here, which getClassInfo
                // builds in the same order as the tabs.
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });


        classPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes update the shared index and redraw the tabs so the highlight follows the
                // visible page.
                selectPosition = position;
                typeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initTypeAdapter() {
        typeAdapter = new TypeAdapter();
        titleRc.setAdapter(typeAdapter);
        titleRc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Tapping tab i shows page i. Redrawing the adapter moves the highlight to the
                // tapped row.
                selectPosition = i;
                classPager.setCurrentItem(selectPosition);
                baseQuickAdapter.notifyDataSetChanged();
            }
        });

    }

    private void getClassInfo(String id) {
        // The request sends the "classid" extra; the id argument is used only after the response
        // arrives, to pick the starting tab.
        PostRequest<ClassTypeBean> postRequest = OkGo.<ClassTypeBean>
                post("https://api.shop.example/api/index/goodsClass")
                .params("class_type", 0)
                .params("id", getIntent().getStringExtra("classid"));

        postRequest.execute(new DialogCallback<ClassTypeBean>( this) {
            @Override
            public void onSuccess(Response<ClassTypeBean> response) {
                if (response.body().getCode().equals("200")) {
                    List<ClassTypeBean.DataBean> data = response.body().getData();
                    typeAdapter.setNewData(data);
                    // Example: for returned ids 7, 12 and 30 and id "12", three fragments are
                    // added and selectPosition becomes 1, so the pager opens on the second page
                    // with the second tab highlighted. If no id matches, selectPosition stays 0.
                    for (int i = 0; i < data.size(); i++) {
                        fragmentList.add(ClassDetailsFragment.newInstance(data.get(i).getId() + "", ""));
                        int item_id = data.get(i).getId();

                        // Compared as strings: the numeric category id is turned into text to
                        // match the string extra.
                        if (id.equals(item_id + "")) {
                            selectPosition = i;
                            typeAdapter.notifyDataSetChanged();
                        }
                    }
                    // The pager is set up only after the whole list is built, then moved to the
                    // matched page.
                    initPager(fragmentList);
                    classPager.setCurrentItem(selectPosition);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views after the base onCreate has run.
        ButterKnife.bind(this);
    }

    /**
     * Tab strip adapter. Each row shows a category title; only the row at selectPosition shows the
     * indicator view and the highlight text colour, and every other row hides the indicator and
     * uses the other colour.
     */
    private class TypeAdapter extends BaseQuickAdapter<ClassTypeBean.DataBean, BaseViewHolder> {
        public TypeAdapter() {
            super(R.layout.details_class_type_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassTypeBean.DataBean item) {
            TextView type_name_tv = helper.getView(R.id.type_name_tv);
            helper.setText(R.id.type_name_tv, item.getTitle());
            // The row's adapter position is compared, so the highlight depends on the row's place
            // in the list, not on the category id.
            if (selectPosition == helper.getAdapterPosition()) {
                helper.setVisible(R.id.selecet_lint_view, true);
                type_name_tv.setTextColor(Color.parseColor("#FF5BAC34"));
            } else {
                helper.setVisible(R.id.selecet_lint_view, false);
                type_name_tv.setTextColor(Color.parseColor("#FF888888"));
            }
        }
    }
}
