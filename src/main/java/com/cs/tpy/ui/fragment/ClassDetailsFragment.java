/*
 * Shows a two-column grid of goods for one category id, taken from the fragment arguments, and
 * loads it page by page. initEventAndData requests page 1 and sets up the adapter. Scrolling to
 * the end requests the next page, and the reply either replaces or extends the adapter data. The
 * server's current_page and last_page decide whether more loading stays enabled. Tapping an item
 * opens the goods detail screen with that item's id.
 */
package com.cs.tpy.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.utils.ToastUtil;
import com.cs.qclibrary.view.TypefaceUtil;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseFragment;
import com.cs.tpy.bean.GoodListBean;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.ui.main.GoodDetailsActivity;
import com.cs.tpy.utils.ImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * Use the {@link ClassDetailsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ClassDetailsFragment extends BaseFragment {
    /**
     * Bundle key for the category id that newInstance stores and initEventAndData reads back.
     */
    public static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.info_rc)
    RecyclerView infoRc;

    /**
     * Sent as the "id" request parameter. It stays "0" when there are no arguments, but becomes
     * null if the arguments lack the key.
     */
    private String classId = "0";
    private GoodListAdapter goodListAdapter;

    public ClassDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    /**
     * Last page the server confirmed, updated in onSuccess; load-more asks for currentPage + 1.
     */
    private int currentPage = 1;
    /**
     * Page size sent with every request.
     */
    private int limit = 10;

    @Override
    protected void initEventAndData() {
        if (getArguments() != null) {
            classId = getArguments().getString(ARG_PARAM1);
        }
        // The reply arrives through the OkGo callback after this method returns, by which time the
        // next line has set goodListAdapter.
        getGoodList(1, false);
        initGoodListAdapter();
    }


    private void initGoodListAdapter() {
        goodListAdapter = new GoodListAdapter();
        infoRc.setAdapter(goodListAdapter);
        infoRc.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Adds 20 px on each side of every cell, so neighbouring columns end up 40 px apart.
        infoRc.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                outRect.left = 20;
                outRect.right = 20;
            }
        });
        // The item id is passed as a String extra named "id".
        goodListAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodListBean.DataBeanX.DataBean goodItem = goodListAdapter.getData().get(position);
            startActivity(new Intent(getMActivity(), GoodDetailsActivity.class).putExtra("id", "" + goodItem.getId()));
        });
        // Asks for the page after the last confirmed one and appends it; for example, page 3 after
        // page 2 has arrived.
        goodListAdapter.setOnLoadMoreListener(() -> {
            ToastUtil.show(getContext(), "加载数据");
            getGoodList(currentPage + 1, true);
        }, infoRc);

    }

    /**
     * page selects which page to fetch, and isLoad appends the results for load-more instead of
     * replacing the list. The DialogCallback shows the loading dialog while each request runs.
     */
    private void getGoodList(int page, boolean isLoad) {
        OkGo.<GoodListBean>post("https://api.shop.example/api/index/goodsList")
                .params("id", classId)
                .params("page", page)
                .params("limit", limit)
                .execute(new DialogCallback<GoodListBean>(getMActivity()) {
                    @Override
                    public void onSuccess(Response<GoodListBean> response) {
                        // Only code "200" counts as success. Any other code marks load-more as
                        // failed and leaves the list unchanged.
                        if (response.body().getCode().equals("200")) {
                            GoodListBean.DataBeanX dataBeanX = response.body().getData();
                            List<GoodListBean.DataBeanX.DataBean> data = dataBeanX.getData();
                            if (isLoad) {
                                goodListAdapter.addData(data);
                            } else {
                                goodListAdapter.setNewData(data);
                            }
                            // Example: current_page 3 with last_page 3 ends paging and hides the
                            // load-more footer, while current_page 2 of 5 keeps loading enabled.
                            currentPage = dataBeanX.getCurrent_page();
                            if (currentPage >= dataBeanX.getLast_page()) {
                                goodListAdapter.loadMoreEnd(true);
                            } else {
                                goodListAdapter.loadMoreComplete();
                            }

                        } else {
                            goodListAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Stores both values in the argument bundle; param1 becomes the category id.
     */
    public static ClassDetailsFragment newInstance(String param1, String param2) {
        ClassDetailsFragment fragment = new ClassDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.class_details_view;
    }

    /**
     * Fills hot_sale_item for each goods entry, with a square image sized to the screen.
     */
    private class GoodListAdapter extends BaseQuickAdapter<GoodListBean.DataBeanX.DataBean, BaseViewHolder> {
        public GoodListAdapter() {
            super(R.layout.hot_sale_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodListBean.DataBeanX.DataBean item) {
            // Side length is half the display width minus 80 px; for example, a 1080 px wide
            // display gives 460 px.
            int width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2 - 80;


            ImageView goods_iv = helper.getView(R.id.goods_iv);
            TextView goods_name_tv = helper.getView(R.id.goods_name_tv);
            TextView price_tv = helper.getView(R.id.price_tv);
            TextView yishou_num_tv = helper.getView(R.id.yishou_num_tv);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) goods_iv.getLayoutParams();
            params.width = width;
            params.height = width;
            goods_iv.setLayoutParams(params);
            // Corners are rounded with a 6 dp radius, converted to pixels.
            ImageLoader.cornerWith(getMActivity(), item.getImg(), goods_iv, TypefaceUtil.dip2Px(helper.itemView.getContext(),6f));
            goods_name_tv.setText(item.getTitle());
            yishou_num_tv.setText(item.getSales_volume());
            price_tv.setText(item.getPrice());

        }
    }
}
