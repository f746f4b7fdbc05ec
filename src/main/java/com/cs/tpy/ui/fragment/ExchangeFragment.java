/*
 * Shows one tab of the user's points-exchange orders. The tab index passed to newInstance picks a
 * status filter, one page of orders is posted to the server, and each order is drawn as a card
 * with a nested list of its goods. initEventAndData must run after the views are bound, because it
 * builds the adapter on infoRc before the first request, and getOrder fills that adapter on
 * success. Card buttons lead to logistics, to a receipt confirmation that posts takeGoods, or to
 * startMeiQia, and tapping a card or one of its goods opens the order details screen.
 */
package com.cs.tpy.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.view.RoundRectImageView;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseFragment;
import com.cs.tpy.bean.MyExchangeBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.cs.tpy.ui.mine.IntegralOrderDetailsActivity;
import com.cs.tpy.ui.mine.OrderLogisticsActivity;
import com.cs.tpy.utils.ImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class ExchangeFragment extends BaseFragment {
    /**
     * Key under which newInstance stores the tab index that initEventAndData later reads back.
     */
    public static final String ARG_PARAM1 = "param1";


    @BindView(R.id.info_rc)
    RecyclerView infoRc;
    @BindView(R.id.noData_tv)
    TextView noDataTv;
    @BindView(R.id.main_li)
    LinearLayout mainLi;


    private String mParam1;

    /**
     * Status filter sent as index2_select; the default "1" matches tab "0" and may be overwritten
     * in initEventAndData.
     */
    private String type = "1";
    /**
     * page and limit are sent as they are, so the first load asks for page 0 with 20 rows.
     */
    private int page = 0;
    private int limit = 20;
    private boolean flag = false;
    private ExchangeAdapter exchangeAdapter;


    /**
     * The tab index goes through a Bundle so it survives when the system recreates the fragment.
     */
    public static ExchangeFragment newInstance(String param1) {
        ExchangeFragment fragment = new ExchangeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads one page of orders for the current type, and t selects how the rows land: 0 replaces
     * the adapter's list and any other value appends. For example, getOrder(0, 20, 0) shows the
     * first 20 orders in place of whatever was listed before.
     */
    private void getOrder(int page, int limit, int t) {
        flag = true;
        OkGo.<MyExchangeBean>post("https://api.shop.example/api/order/index2")
                .params("token", SharedPreferencesManager.getToken())
                .params("index2_select", type)
                .params("limit", limit)
                .params("page", page)
                .execute(new DialogCallback<MyExchangeBean>(getMActivity()) {
                    @Override
                    public void onSuccess(Response<MyExchangeBean> response) {
                        if (response.body().getCode().equals("200")) {
                            List<MyExchangeBean.DataBeanX.DataBean> infos = response.body().getData().getData();
                            // An empty or null page hides the list and shows the no-data text
                            // instead.
                            if (infos != null && infos.size() > 0) {
                                infoRc.setVisibility(View.VISIBLE);
                                noDataTv.setVisibility(View.GONE);
                            } else {
                                infoRc.setVisibility(View.GONE);
                                noDataTv.setVisibility(View.VISIBLE);
                            }
                            if (t == 0) {
                                exchangeAdapter.setNewData(infos);

                            } else {
                                exchangeAdapter.addData(infos);
                            }
                        }
                        // Runs for every response that reaches onSuccess, even one with a non-200
                        // code, so the adapter stops offering further loads after this page.
                        exchangeAdapter.loadMoreEnd();
                    }
                });
    }

    /**
     * Must run before getOrder, since onSuccess uses exchangeAdapter without a null check.
     */
    private void initExchangeAdapter() {
        exchangeAdapter = new ExchangeAdapter();
        infoRc.setLayoutManager(new LinearLayoutManager(getMActivity(), LinearLayoutManager.VERTICAL, false));
        infoRc.setAdapter(exchangeAdapter);
        exchangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so the click opens details for the
                // order drawn in that row; the id is sent as a string.
                MyExchangeBean.DataBeanX.DataBean dataBean = exchangeAdapter.getData().get(position);
                Intent intent = new Intent(getMActivity(), IntegralOrderDetailsActivity.class);
                intent.putExtra("orderid", "" + dataBean.getId());
                startActivity(intent);

            }
        });
    }


    @Override
    protected void initEventAndData() {
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        initExchangeAdapter();
        // Map the tab index to the order status filter sent to the server
        switch (mParam1) {
            case "0":
                type = "1";
                break;
            case "1":
                type = "2";
                break;
            case "2":
                type = "5";
                break;
        }
        // The first load replaces the list (t = 0), starting from page 0.
        getOrder(page, limit, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_exchange;
    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    /**
     * Draws each order as a card with status text, action buttons and a nested goods list.
     */
    private class ExchangeAdapter extends BaseQuickAdapter<MyExchangeBean.DataBeanX.DataBean, BaseViewHolder> {


        public ExchangeAdapter() {
            // Starts with an empty list, so nothing is shown until getOrder succeeds.
            super(R.layout.duihuan_item_view, new ArrayList<MyExchangeBean.DataBeanX.DataBean>());
        }

        @Override
        protected void convert(BaseViewHolder helper, MyExchangeBean.DataBeanX.DataBean item) {
            TextView order_title_tv = helper.getView(R.id.order_title_tv);
            TextView time_tv = helper.getView(R.id.time_tv);
            TextView all_price_tv = helper.getView(R.id.all_price_tv);
            TextView quxiao_tv = helper.getView(R.id.quxiao_tv);
            TextView tixing_tv = helper.getView(R.id.tixing_tv);
            TextView fukuan_tv = helper.getView(R.id.fukuan_tv);
            TextView wuliu_tv = helper.getView(R.id.wuliu_tv);
            TextView isshouhuo_tv = helper.getView(R.id.isshouhuo_tv);
            TextView pingjia_tv = helper.getView(R.id.pingjia_tv);
            TextView delete_tv = helper.getView(R.id.delete_tv);
            TextView lianxi_tv = helper.getView(R.id.lianxi_tv);
            // The summary gives item count and total points; for example, total_num 3 and
            // total_price 150 give "共3件, 合计150积分", meaning 3 items and 150 points in all.
            all_price_tv.setText("共" + item.getTotal_num() + "件, 合计" + item.getTotal_price() + "积分");
            time_tv.setText(item.getCreate_time());
            // Status codes match the filters set in initEventAndData: "1" (awaiting shipment)
            // shows the contact button, "2" (awaiting receipt) shows the logistics and
            // confirm-receipt buttons, and "5" (completed) shows delete. Other codes change no
            // text or buttons.
            switch (item.getStatus()) {
                case "1":
                    order_title_tv.setText("待发货");
                    lianxi_tv.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    order_title_tv.setText("待收货");
                    wuliu_tv.setVisibility(View.VISIBLE);
                    isshouhuo_tv.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    order_title_tv.setText("已完成");
                    delete_tv.setVisibility(View.VISIBLE);
                    break;
            }
            // Listeners are attached whatever the status, so visibility alone decides which
            // buttons the user can reach.
            isshouhuo_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirmation goes through a dialog first, and only its positive button posts
                    // takeGoods.
                    showTakeOrderDialog(item.getId());

                }
            });
            wuliu_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getMActivity(), OrderLogisticsActivity.class).putExtra("id", item.getId() + ""));

                }
            });
            lianxi_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startMeiQia();

                }
            });
            List<MyExchangeBean.DataBeanX.DataBean.OrderInfoBean> infoBeans = item.getOrder_info();

            // A fresh GoodListAdapter is built on every bind and holds this order's own goods
            // list.
            RecyclerView rc = helper.getView(R.id.good_rc);
            GoodListAdapter goodListAdapter = new GoodListAdapter();
            rc.setAdapter(goodListAdapter);
            rc.setLayoutManager(new LinearLayoutManager(getActivity()));
            goodListAdapter.setNewData(infoBeans);
            goodListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping any goods row opens the same order details screen as tapping the
                    // card.
                    startActivity(new Intent(getMActivity(), IntegralOrderDetailsActivity.class).putExtra("orderid", "" + item.getId()));
                }
            });
        }
    }

    ;

    /**
     * Draws one goods row with image, title, spec, price and a quantity such as "×2".
     */
    private class GoodListAdapter extends BaseQuickAdapter<MyExchangeBean.DataBeanX.DataBean.OrderInfoBean, BaseViewHolder> {


        public GoodListAdapter() {
            super(R.layout.duihuan_good_item_view);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyExchangeBean.DataBeanX.DataBean.OrderInfoBean item) {
            RoundRectImageView order_iv = helper.getView(R.id.order_iv);
            helper.setText(R.id.order_name_tv, item.getGoods_title());
            helper.setText(R.id.guige_tv, item.getSpecs_title());
            helper.setText(R.id.price_tv, item.getPrice());
            helper.setText(R.id.order_num_tv, "×" + item.getNum());
            ImageLoader.defaultWith(getMActivity(), item.getImg(), order_iv);
        }
    }

    ;

    /**
     * Asks the user to confirm receipt of order id; the cancel button only closes the dialog.
     */
    private void showTakeOrderDialog(int id) {
        AlertDialog alertDialog = new AlertDialog.Builder(getMActivity())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        takeGoods(id);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setMessage("是否确认收货")
                .create();
        alertDialog.show();
    }

    /**
     * Posts receipt confirmation for id. The server's msg is shown for every response that reaches
     * onSuccess, and only a "200" code closes the host activity.
     */
    private void takeGoods(int id) {
        OkGo.<LzyResponse>post("https://api.shop.example/api/order/takeGoods")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", id)
                .execute(new DialogCallback<LzyResponse>(getMActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        Alert(response.body().msg);
                        if (response.body().code.equals("200")) {
                            getMActivity().finish();

                        }
                    }
                });
    }
}
