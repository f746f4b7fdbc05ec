/*
 * Shows one order, identified by the "orderid" intent extra, and lets the user act on it. Setup
 * builds a customer-service popup, fetches the service phone numbers, attaches the goods list
 * adapter and posts the order id to orderInfo2. That response fills the address and payment
 * fields, the goods rows, the action buttons and the status banner. The delete and confirm-receipt
 * buttons post the same order id after a confirmation dialog and close the screen when the server
 * code is "200". The popup dials numbers held in fields that only the callCenter response fills.
 */
package com.cs.tpy.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.AppUtils;
import com.cs.qclibrary.view.RoundRectImageView;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.KefuBean;
import com.cs.tpy.bean.OrderDetailsBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.cs.tpy.utils.ImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class IntegralOrderDetailsActivity extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.order_name_tv)
    TextView orderNameTv;
    @BindView(R.id.order_phone_tv)
    TextView orderPhoneTv;
    @BindView(R.id.order_address_tv)
    TextView orderAddressTv;
    @BindView(R.id.order_address_rl)
    RelativeLayout orderAddressRl;
    @BindView(R.id.top_fr)
    FrameLayout topFr;
    @BindView(R.id.good_rc)
    RecyclerView goodRc;
    @BindView(R.id.order_num_tv)
    TextView orderNumTv;
    @BindView(R.id.totol_price_tv)
    TextView totolPriceTv;
    @BindView(R.id.pay_status_tv)
    TextView payStatusTv;
    @BindView(R.id.createtime_tv)
    TextView createtimeTv;
    @BindView(R.id.pay_time_tv)
    TextView payTimeTv;
    @BindView(R.id.peisong_tv)
    TextView peisongTv;
    @BindView(R.id.address_iv)
    ImageView addressIv;
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;
    @BindView(R.id.daifukuan_bg_iv)
    ImageView daifukuanBgIv;
    @BindView(R.id.daifukuan_text_tv)
    TextView daifukuanTextTv;
    @BindView(R.id.daifahuo_bg_iv)
    ImageView daifahuoBgIv;
    @BindView(R.id.daifahuo_text_tv)
    TextView daifahuoTextTv;
    @BindView(R.id.wancheng_bg_iv)
    ImageView wanchengBgIv;
    @BindView(R.id.wancheng_text_tv)
    TextView wanchengTextTv;
    @BindView(R.id.quxiao_bg_iv)
    ImageView quxiaoBgIv;
    @BindView(R.id.quxiao_text_tv)
    TextView quxiaoTextTv;
    @BindView(R.id.daipingjia_bg_iv)
    ImageView daipingjiaBgIv;
    @BindView(R.id.daipingjia_text_tv)
    TextView daipingjiaTextTv;
    @BindView(R.id.fukuan_tv)
    TextView fukuanTv;
    @BindView(R.id.kefu_tv)
    TextView kefuTv;
    @BindView(R.id.tixing_tv)
    TextView tixingTv;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.main_rl)
    RelativeLayout mainRl;
    @BindView(R.id.wuliu_tv)
    TextView wuliuTv;
    @BindView(R.id.shouhuo_tv)
    TextView shouhuoTv;
    @BindView(R.id.quxiao_tv)
    TextView quxiaoTv;

    private GoodListAdapter goodListAdapter;
    private PopupWindow kefuWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife resolves every @BindView id against the activity's current view tree, so
        // binding has to happen after super.onCreate; any field read before this is still null.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_order_details;
    }

    @Override
    protected int getScreenMode() {
        return 2;
    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    @Override
    protected void onResumeView() {

    }

    /**
     * These views belong to the inflated popup layout, not the activity layout, so kefu_tv here is
     * a different view from the bound kefuTv even though both use the same id.
     */
    private TextView kefu_tv, xiaoshou_tv;
    private LinearLayout xiaoshou_li;
    /**
     * Both numbers stay null until getServicePhone gets a "200" reply, so the popup rows dial
     * whatever is stored at the moment they are tapped.
     */
    private String service_tel, sales_manager_tel;

    /**
     * Order matters: the popup views must exist before the callCenter callback writes into them,
     * and the adapter must be attached before the orderInfo2 callback calls setNewData on it.
     */
    @Override
    protected void initEventAndData() {
        createServiceWindow();
        getServicePhone();
        initGoodListAdapter();
        getOrderDetails();
    }

    private void initGoodListAdapter() {
        goodListAdapter = new GoodListAdapter();
        goodRc.setAdapter(goodListAdapter);
        // One vertical row per goods item; rows stay empty until the order response arrives.
        goodRc.setLayoutManager(new LinearLayoutManager(this));
    }

    private void getOrderDetails() {
        // The token comes from shared preferences and the id from the intent extra; if that extra
        // is missing, null is passed as the id.
        OkGo.<OrderDetailsBean>post("https://api.shop.example/api/order/orderInfo2")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", getIntent().getStringExtra("orderid"))
                .execute(new DialogCallback<OrderDetailsBean>(this) {
                    @Override
                    public void onSuccess(Response<OrderDetailsBean> response) {
                        // The code is compared as a string, so only a body whose code equals "200"
                        // updates the screen; any other reply leaves every view unchanged.
                        if (response.body().getCode().equals("200")) {
                            List<OrderDetailsBean.DataBean.OrderInfoBean> orderInfoBeans = response.body().getData().getOrder_info();
                            goodListAdapter.setNewData(orderInfoBeans);
                            String status = response.body().getData().getStatus();
                            OrderDetailsBean.DataBean dataBean = response.body().getData();
                            setViewData(dataBean);
                            // setViewData picks the action buttons and setBg picks the banner,
                            // both from the same status value.
                            setBg(status);
                        }
                    }
                });
    }

    private void setViewData(OrderDetailsBean.DataBean dataBean) {
        orderNameTv.setText(dataBean.getUsername());
        orderPhoneTv.setText(dataBean.getMobile());
        orderAddressTv.setText(dataBean.getAddress());
        totolPriceTv.setText(dataBean.getTotal_price());
        payStatusTv.setText(dataBean.getPay_type_text());
        orderNumTv.setText(dataBean.getOrder_number());
        createtimeTv.setText(dataBean.getCreate_time());
        payTimeTv.setText(dataBean.getPay_time());
        // Visibility is only ever switched on here. Status "1" shows the service button, "2" shows
        // logistics and confirm receipt, and every other value, including "0", shows delete.
        if (dataBean.getStatus().equals("1")) {
            kefuTv.setVisibility(View.VISIBLE);
        } else if (dataBean.getStatus().equals("2")) {
            wuliuTv.setVisibility(View.VISIBLE);
            shouhuoTv.setVisibility(View.VISIBLE);
        } else {
            deleteTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each case makes one banner image and its text visible. Status "2" reuses the same pair as
     * "1" and replaces its text, while a value outside "0" to "5" matches no case and leaves all
     * pairs as the layout sets them.
     */
    private void setBg(String status) {
        /**
         * status	string
         * 订单状态
         * 状态 0待付款，1未发货，2已发货（待收货），3取消订单，4待评价，5完成订单
         */
        switch (status) {
            case "0":
                daifukuanBgIv.setVisibility(View.VISIBLE);
                daifukuanTextTv.setVisibility(View.VISIBLE);
                break;
            case "1":
                daifahuoBgIv.setVisibility(View.VISIBLE);
                daifahuoTextTv.setVisibility(View.VISIBLE);
                break;
            case "2":
                daifahuoBgIv.setVisibility(View.VISIBLE);
                daifahuoTextTv.setVisibility(View.VISIBLE);
                daifahuoTextTv.setText("等待收货");
                break;
            case "3":
                quxiaoBgIv.setVisibility(View.VISIBLE);
                quxiaoTextTv.setVisibility(View.VISIBLE);
                break;
            case "4":
                daipingjiaBgIv.setVisibility(View.VISIBLE);
                daipingjiaTextTv.setVisibility(View.VISIBLE);
                break;
            case "5":
                wanchengBgIv.setVisibility(View.VISIBLE);
                wanchengTextTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.back_iv, R.id.quxiao_tv, R.id.tixing_tv, R.id.fukuan_tv, R.id.wuliu_tv, R.id.shouhuo_tv, R.id.delete_tv, R.id.kefu_tv})
    public void onViewClicked(View view) {
        // Only these five ids have a case; a click on any other listed id matches nothing and does
        // nothing.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.kefu_tv:
                showKefuWindow();
                break;
            case R.id.delete_tv:
                showdeleteOrderDialog(getIntent().getStringExtra("orderid"));
                break;
            case R.id.wuliu_tv:
                // Concatenating with "" turns a missing extra into the text "null" rather than a
                // null extra for OrderLogisticsActivity.
                startActivity(new Intent(this, OrderLogisticsActivity.class).putExtra("id", "" + getIntent().getStringExtra("orderid")));
                break;
            case R.id.shouhuo_tv:
                showTakeOrderDialog(getIntent().getStringExtra("orderid"));
                break;
        }
    }

    /**
     * The order is deleted only through the positive button; cancel just closes the dialog and
     * sends nothing.
     */
    private void showdeleteOrderDialog(String id) {
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteOrder(id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setMessage("是否删除订单")
                .create()
                .show();
    }

    private void deleteOrder(String id) {
        // Sends the same token and id pair as the details request, to the deleteOrder endpoint.
        OkGo.<LzyResponse>post("https://api.shop.example/api/order/deleteOrder")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", id)
                .execute(new DialogCallback<LzyResponse>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        // On any code other than "200" the screen stays open and no message is
                        // shown.
                        if (response.body().code.equals("200")) {
                            finish();
                        }
                    }
                });
    }

    private void showTakeOrderDialog(String id) {
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        takeGoods(id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setMessage("是否确认收货")
                .create()
                .show();
    }

    private void takeGoods(String id) {
        // Posts to takeGoods. Unlike deleteOrder, the callback passes the server's msg to Alert on
        // every reply before it checks the code.
        OkGo.<LzyResponse>post("https://api.shop.example/api/order/takeGoods")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", id)
                .execute(new DialogCallback<LzyResponse>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        Alert(response.body().msg);
                        if (response.body().code.equals("200")) {
                            finish();
                        }
                    }
                });

    }

    //创建客服界面窗口
    private void createServiceWindow() {
        // The popup is full width and only as tall as its content; showKefuWindow anchors it to
        // the bottom of mainRl.
        kefuWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View kefuView = LayoutInflater.from(this).inflate(R.layout.kefu_window_view, null);
        kefu_tv = kefuView.findViewById(R.id.kefu_tv);
        xiaoshou_tv = kefuView.findViewById(R.id.xiaoshou_tv);
        xiaoshou_li = kefuView.findViewById(R.id.xiaoshou_li);
        LinearLayout zaixian_li = kefuView.findViewById(R.id.zaixian_li);
        LinearLayout kefu_li = kefuView.findViewById(R.id.kefu_li);
        // The lambdas read the phone fields when tapped, not when the popup is built, so numbers
        // that arrive later are still used.
        xiaoshou_li.setOnClickListener(v -> callPhone(sales_manager_tel));
        kefu_li.setOnClickListener(v -> callPhone(service_tel));
        zaixian_li.setOnClickListener(v -> startMeiQia());
        kefuWindow.setContentView(kefuView);
        kefuView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kefuWindow.dismiss();
            }
        });
        // showKefuWindow passes 0.5f to backgroundAlpha, and this listener passes 1f back on every
        // dismissal: cancel, an outside touch or back.
        kefuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(1f, IntegralOrderDetailsActivity.this);
            }
        });
        // Outside touches dismiss a PopupWindow only when it also has a background drawable, which
        // is why an empty BitmapDrawable is set next.
        kefuWindow.setOutsideTouchable(true);
        kefuWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. For
        // example, a null number gives the URI "tel:null".
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    private void showKefuWindow() {
        // Assumes createServiceWindow has already run; otherwise kefuWindow is still null at this
        // point.
        kefuWindow.showAtLocation(mainRl, Gravity.BOTTOM, 0, 0);
        AppUtils.backgroundAlpha(0.5f, this);
    }

    private void getServicePhone() {
        OkGo.<KefuBean>post("https://api.shop.example/api/index/callCenter")
                .params("token", SharedPreferencesManager.getToken())
                .execute(new DialogCallback<KefuBean>(this) {
                    @Override
                    public void onSuccess(Response<KefuBean> response) {
                        if (response.body().getCode().equals("200")) {
                            KefuBean.DataBean dataBean = response.body().getData();
                            // If the sales manager number is empty its row is hidden, but the
                            // label below still gets set and the empty value is still stored.
                            if (dataBean.getSales_manager_tel().isEmpty()) {
                                xiaoshou_li.setVisibility(View.GONE);
                            }
                            service_tel = dataBean.getService_tel();
                            sales_manager_tel = dataBean.getSales_manager_tel();
                            // For example, a service number of 123 gives the label "客服电话-123".
                            xiaoshou_tv.setText("销售经理电话-" + dataBean.getSales_manager_tel());
                            kefu_tv.setText("客服电话-" + dataBean.getService_tel());
                        }

                    }
                });
    }

    /**
     * Binds each OrderInfoBean to one order_details_list_item row. The ids used in convert are
     * looked up inside that row, not among the activity's fields with the same names.
     */
    private class GoodListAdapter extends BaseQuickAdapter<OrderDetailsBean.DataBean.OrderInfoBean, BaseViewHolder> {

        public GoodListAdapter() {
            super(R.layout.order_details_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailsBean.DataBean.OrderInfoBean item) {
            RoundRectImageView imageView = helper.getView(R.id.order_iv);
            helper.setText(R.id.order_name_tv, item.getGoods_title());
            helper.setText(R.id.guige_tv, item.getSpecs_title());
            helper.setText(R.id.price_tv, item.getPrice());
            helper.setText(R.id.totol_price_tv, item.getSub_total_price());
            // The quantity is shown with a multiplication sign, so a num of 3 displays as "×3".
            helper.setText(R.id.order_num_tv, "×" + item.getNum());
            ImageLoader.defaultWith(IntegralOrderDetailsActivity.this, item.getImg(), imageView);

        }
    }

}
