/*
 * Shows a category browser: a horizontal strip of category tabs above a pager holding one
 * ClassDetailsFragment per category. The "show" extra picks the mode. When it is true, categories
 * are fetched from the server and each one becomes both a tab and a page. When it is false, the
 * strip is hidden and a single page is built for the passed "id". The strip and pager stay in step
 * through the shared selectPosition field: a tab click moves the pager, a swipe updates the field,
 * and either way the tabs are redrawn so only the row at selectPosition is highlighted.
 */
package com.cs.tpy.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.List;

public class IntegralStoreClassActivity extends BaseActivity{

    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.title_rc)
    RecyclerView titleRc;
    @BindView(R.id.class_pager)
    ViewPager classPager;
    /**
     * Copy of the "show" extra, which defaults to true when absent, so a caller must pass false
     * explicitly to get the single-page mode.
     */
    private boolean show;
    private TypeAdapter typeAdapter;
    /**
     * Pager pages in the same order as the tab rows, so index i in both refers to the same
     * category; it holds either one fragment or one per fetched category.
     */
    private List<Fragment> fragmentList;
    /**
     * Index shared by the tab strip and the pager; TypeAdapter.convert compares it with each row's
     * adapter position, and starting at 0 highlights the first tab before any selection is made.
     */
    private int selectPosition=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_details;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initEventAndData() {
        show = getIntent().getBooleanExtra("show",true);//是否显示分类栏
        String classId = getIntent().getStringExtra("id");//点击的分类id
        if (show){
            titleRc.setVisibility(View.VISIBLE);
        }else {
            titleRc.setVisibility(View.GONE);
        }
        // The tab adapter is created in both modes and before the branch below, because the page
        // listener set in initPager calls typeAdapter.notifyDataSetChanged even when the strip is
        // hidden.
        initTypeAdapter();
        fragmentList = new ArrayList<>();
        if (show){
            //获取分类
            getClassInfo(classId);
        }else {
            // The concatenation turns the id into text, so a missing "id" extra becomes the string
            // "null" rather than a null argument.
            fragmentList.add(ClassDetailsFragment.newInstance(classId + "",""));
            initPager(fragmentList);
        }
    }

    /**
     * The adapter reads pages straight from the given list, so getCount is the list size whenever
     * the pager asks; the listener copies each selected page index into selectPosition and redraws
     * the tabs so the highlight follows swipes.
     */
    private void initPager(List<Fragment> fragmentList) {
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

        };
        classPager.setAdapter(adapter);
        classPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPosition = position;
                // Every row is rebound so the old tab loses its highlight and the new one gains
                // it.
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
        // Horizontal, non-reversed layout, so tab i sits at the same index as page i.
        titleRc.setLayoutManager(new LinearLayoutManager(IntegralStoreClassActivity.this,LinearLayoutManager.HORIZONTAL,false));
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The field is set before moving the pager, and the adapter is redrawn here
                // directly rather than relying on the page listener to do it.
                selectPosition = position;
                classPager.setCurrentItem(selectPosition);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Renders one category title per row; the row whose adapter position equals selectPosition
     * shows the selecet_lint_view underline and the highlight colour.
     */
    private class TypeAdapter extends BaseQuickAdapter<ClassTypeBean.DataBean, BaseViewHolder> {
        public TypeAdapter() {
            super(R.layout.details_class_type_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassTypeBean.DataBean item) {
            TextView textView = helper.getView(R.id.type_name_tv);
            helper.setText(R.id.type_name_tv,item.getTitle());
            // Both branches set the underline visibility and the text colour, because recycled
            // rows would otherwise keep another row's highlight state.
            if (selectPosition==helper.getAdapterPosition()){
                helper.setVisible(R.id.selecet_lint_view,true);
                textView.setTextColor(Color.parseColor("#FF5BAC34"));
            }else {
                helper.setVisible(R.id.selecet_lint_view,false);
                textView.setTextColor(Color.parseColor("#FF888888"));
            }
        }
    }

    /**
     * Fetches the class list (class_type 1) and fills the tab strip. It adds one fragment per
     * class in server order and preselects the tab and page whose id matches the given id.
     */
    private void getClassInfo(String id) {

        // Logs the "classid" extra, which is also what the request sends; the match in onSuccess
        // uses the id argument instead, which was read from the "id" extra.
        Log.d("data",  getIntent().getStringExtra("classid"));

        OkGo.<ClassTypeBean>post("https://api.shop.example/api/index/goodsClass")
                .params("class_type", 1)
                .params("id",  getIntent().getStringExtra("classid"))
                .execute(new DialogCallback<ClassTypeBean>(this) {
                    @Override
                    public void onSuccess(Response<ClassTypeBean> response) {
                        // Only code "200" fills the strip and pages; any other code leaves both
                        // empty.
                        if (response.body().getCode().equals("200")){
                            List<ClassTypeBean.DataBean> dataBeanList = response.body().getData();
                            typeAdapter.setNewData(dataBeanList);
                            for (int i = 0; i < dataBeanList.size(); i++) {
                                // Page i is built from category i's id, keeping page order equal
                                // to tab order.
                                fragmentList.add(ClassDetailsFragment.newInstance(dataBeanList.get(i).getId() + "",""));
                                int goodId = dataBeanList.get(i).getId();
                                // Ids are compared as text, so a category id of 12 matches an id
                                // argument of "12"; if none matches, selectPosition keeps its
                                // earlier value, which is 0 on first load.
                                if ((goodId+"").equals(id)){
                                    selectPosition=i;
                                    typeAdapter.notifyDataSetChanged();
                                }
                                initPager(fragmentList);
                            }
                            // Once every page has been added, the pager jumps to the matched
                            // category, or to the first one if none matched.
                            classPager.setCurrentItem(selectPosition);
                        }
                    }
                });
    }

}
