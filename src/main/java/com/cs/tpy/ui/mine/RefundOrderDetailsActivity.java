/*
 * Shows one refunded order, whose id comes from the "orderid" intent extra, and lets the user
 * delete it or reach support. Startup sets up two list adapters, builds the support popup, and
 * then sends two POST requests. One request loads the contact numbers into the popup. The other
 * loads the order, fills the text views and the refund photo grid, and sets the refund-status
 * banner. The popup's views and the two phone strings are fields shared by createServiceWindow,
 * the contact callback and the click listeners, so the popup has to exist before the contact
 * response arrives.
 */
package com.cs.tpy.ui.mine;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.AppUtils;
import com.cs.qclibrary.view.QcTitleBar;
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
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class RefundOrderDetailsActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.order_name_tv)
    TextView orderNameTv;
    @BindView(R.id.order_phone_tv)
    TextView orderPhoneTv;
    @BindView(R.id.order_address_tv)
    TextView orderAddressTv;
    @BindView(R.id.order_address_rl)
    RelativeLayout orderAddressRl;
    @BindView(R.id.good_rc)
    RecyclerView goodRc;
    @BindView(R.id.totol_price_tv)
    TextView totolPriceTv;
    @BindView(R.id.order_num_tv)
    TextView orderNumTv;
    @BindView(R.id.pay_status_tv)
    TextView payStatusTv;
    @BindView(R.id.address_iv)
    ImageView addressIv;
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;
    @BindView(R.id.img_rc)
    RecyclerView imgRc;

    /**
     * Bottom popup offering support contacts; built once in createServiceWindow and reused every
     * time kefu_tv is tapped.
     */
    private PopupWindow serviceWindow;

    /**
     * Support number from the contact response; stays null until that response succeeds, and the
     * kefu_li listener dials it.
     */
    private String service_tel;

    /**
     * Sales manager number from the same response; the xiaoshou_li listener dials it.
     */
    private String sales_manager_tel;

    private PhotoAdapter imgAdapter;

    private GoodListAdapter goodListAdapter;
    @BindView(R.id.quxiao_tv)
    TextView quxiaoTv;
    @BindView(R.id.fukuan_tv)
    TextView fukuanTv;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.wuliu_tv)
    TextView wuliuTv;
    @BindView(R.id.tixing_tv)
    TextView tixingTv;
    @BindView(R.id.peisong_tv)
    TextView peisongTv;
    @BindView(R.id.shouhuo_tv)
    TextView shouhuoTv;
    @BindView(R.id.tuikuan_tv)
    TextView tuikuanTv;
    @BindView(R.id.kefu_tv)
    TextView kefuTv;
    @BindView(R.id.top_fr)
    FrameLayout topFr;
    @BindView(R.id.createtime_tv)
    TextView createtimeTv;
    @BindView(R.id.pay_time_tv)
    TextView payTimeTv;
    /**
     * These three views live in the popup layout rather than the activity layout, so
     * createServiceWindow looks them up instead of ButterKnife binding them.
     */
    private TextView kefu_tv;
    private TextView xiaoshou_tv;
    @BindView(R.id.staus_iv)
    ImageView stausIv;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.shibai_tv)
    TextView shibaiTv;
    @BindView(R.id.shibai_li)
    LinearLayout shibaili;
    @BindView(R.id.tuikuan_time_tv)
    TextView tuikuanTimeTv;
    @BindView(R.id.yuanyin_tv)
    TextView yuanyinTv;
    @BindView(R.id.miaoshu_tv)
    TextView miaoshuTv;
    private LinearLayout xiaoshou_li;


    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_order_details;
    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    @Override
    protected void onResumeView() {

    }

    /**
     * The order of calls matters: setViewData fills imgAdapter and goodListAdapter, and the
     * contact callback writes into the popup's views. All of these must be created before their
     * requests can return.
     */
    @Override
    protected void initEventAndData() {
        initGoodListAdapter();
        initPhotoAdapter();

        createServiceWindow();
        getServicePhone();
        getOrderDetails();
    }


    /**
     * Shows one row per line item of the order, stacked vertically.
     */
    private void initGoodListAdapter() {
        goodListAdapter = new GoodListAdapter();
        goodRc.setAdapter(goodListAdapter);
        goodRc.setLayoutManager(new LinearLayoutManager(this));

    }


    /**
     * Asks for confirmation before deleting. The positive button passes the id on to deleteOrder,
     * and the negative button only closes the dialog.
     */
    private void showdeleteOrderDialog(String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteOrder(id);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setMessage("是否删除订单");
        builder.create().show();

    }

    /**
     * Posts the session token and order id. The server's message is shown whatever the outcome.
     */
    private void deleteOrder(String id) {
        PostRequest<LzyResponse> request = OkGo.<LzyResponse>post("https://api.shop.example/api/order/deleteOrder")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", id);
        request.execute(new DialogCallback<LzyResponse>(this) {

            @Override
            public void onSuccess(Response<LzyResponse> response) {
                Alert(response.body().msg);
                // The code is compared as a string. Only "200" closes this screen; any other code
                // leaves the user on the details page with the message shown.
                if (response.body().code.equals("200")) {
                    finish();
                }
            }
        });
    }

    /**
     * Fetches the order using the same "orderid" extra that the delete button later sends.
     */
    private void getOrderDetails() {
        PostRequest<OrderDetailsBean> request = OkGo.<OrderDetailsBean>post("https://api.shop.example/api/order/orderInfo")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", getIntent().getStringExtra("orderid"))
                .params("index_select", 6);

        request.execute(new DialogCallback<OrderDetailsBean>(this) {

            @Override
            public void onSuccess(Response<OrderDetailsBean> response) {
                // On a non-"200" code nothing is updated, so the views keep their layout defaults.
                if (response.body().getCode().equals("200")) {
                    List<OrderDetailsBean.DataBean.OrderInfoBean> order_info = response.body().getData().getOrder_info();
                    goodListAdapter.setNewData(order_info);
                    String status = response.body().getData().getStatus();
                    OrderDetailsBean.DataBean data = response.body().getData();
                    // The banner is set after the fields, using the status string from the same
                    // response.
                    setViewData(data);

                    setBg(status);
                }
            }
        });

    }

    private void setViewData(OrderDetailsBean.DataBean data) {
        orderNameTv.setText(data.getUsername());
        orderPhoneTv.setText(data.getMobile());
        orderAddressTv.setText(data.getAddress());
        // The amount is joined as text, so a total of "58.00" shows as "￥58.00".
        totolPriceTv.setText("￥" + data.getTotal_price());
        payStatusTv.setText(data.getPay_type_text());
        orderNumTv.setText(data.getOrder_number());
        createtimeTv.setText(data.getCreate_time());
        payTimeTv.setText(data.getPay_time());

        shibaiTv.setText(data.getRefund_reason_reject());
        tuikuanTimeTv.setText(data.getRefund_reason_time());
        yuanyinTv.setText(data.getRefund_reason());
        miaoshuTv.setText(data.getRefund_reason_explain());

        // The refund photo URLs replace whatever the grid held before.
        List<String> imgs = data.getRefund_reason_imgs();
        imgAdapter.setNewData(imgs);


    }

    // Refund status: -1 in progress, -2 succeeded, -3 failed
    private void setBg(String status) {

        // A status matching none of the three cases leaves the icon, the label and shibai_li as
        // the layout defines them.
        switch (status) {
            case "-1":
                stausIv.setImageResource(R.drawable.dfkdetail_icon_dfk);

                statusTv.setText("退款中");

                break;
            case "-2":
                stausIv.setImageResource(R.drawable.yiwancheng);
                statusTv.setText("退款成功");

                break;
            // Only the failed case reveals shibai_li, where the rejection reason set in
            // setViewData can be seen.
            case "-3":

                statusTv.setText("退款失败");
                stausIv.setImageResource(R.drawable.tuikuanshibai);
                shibaili.setVisibility(View.VISIBLE);

                break;
        }

    }


    /**
     * Read-only grid of the refund photos.
     */
    private void initPhotoAdapter() {
        imgAdapter = new PhotoAdapter();
        imgRc.setAdapter(imgAdapter);
        // Five columns, to match PhotoAdapter, which sizes each cell to a fifth of the screen
        // width.
        imgRc.setLayoutManager(new GridLayoutManager(this, 5));
    }


    /**
     * Binds one order line item: title, spec, unit price, subtotal, quantity and product image.
     */
    private class GoodListAdapter extends BaseQuickAdapter<OrderDetailsBean.DataBean.OrderInfoBean, BaseViewHolder> {

        public GoodListAdapter() {
            super(R.layout.order_details_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailsBean.DataBean.OrderInfoBean item) {


            RoundRectImageView iv = helper.getView(R.id.order_iv);

            helper.setText(R.id.order_name_tv, item.getGoods_title());
            helper.setText(R.id.guige_tv, item.getSpecs_title());
            helper.setText(R.id.price_tv, item.getPrice());
            helper.setText(R.id.totol_price_tv, item.getSub_total_price());
            // The quantity gets a multiplication sign in front, so 3 shows as "×3".
            helper.setText(R.id.order_num_tv, "×" + item.getNum());

            ImageLoader.defaultWith(RefundOrderDetailsActivity.this, item.getImg(), iv);


        }


    }

    /**
     * Several ids are bound, but only kefu_tv and delete_tv have a case below. Taps on the other
     * bound views fall through the switch with no action.
     */
    @OnClick(value = {R.id.peisong_tv, R.id.fukuan_tv, R.id.wuliu_tv, R.id.quxiao_tv, R.id.delete_tv,
            R.id.kefu_tv, R.id.tixing_tv, R.id.shouhuo_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.kefu_tv:
                showKefuWindow();
                break;

            case R.id.delete_tv:
                showdeleteOrderDialog(getIntent().getStringExtra("orderid"));
                break;

        }
    }

    /**
     * Fills the popup's labels and stores both numbers so the popup rows can dial them later.
     */
    private void getServicePhone() {
        PostRequest<KefuBean> request = OkGo.<KefuBean>post("https://api.shop.example/api/index/callCenter")
                .params("token", SharedPreferencesManager.getToken());

        request.execute(new DialogCallback<KefuBean>(this) {

            @Override
            public void onSuccess(Response<KefuBean> response) {
                if (response.body().getCode().equals("200")) {
                    KefuBean.DataBean data = response.body().getData();
                    // An empty sales number hides its row in the popup, but the number and label
                    // are still stored below. Nothing in this class makes the row visible again.
                    if (data.getSales_manager_tel().isEmpty()) {
                        xiaoshou_li.setVisibility(View.GONE);

                    }
                    service_tel = data.getService_tel();
                    sales_manager_tel = data.getSales_manager_tel();
                    xiaoshou_tv.setText("销售经理电话-" + data.getSales_manager_tel());
                    kefu_tv.setText("客服电话-" + data.getService_tel());
                }
            }
        });

    }



    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user, so no call permission is involved.
     */
    public void callPhone(String phone) {

        Intent intent = new Intent(Intent.ACTION_DIAL);

        // The number is passed into the URI unchanged, as "tel:" followed by the stored string.
        Uri data = Uri.parse("tel:" + phone);

        intent.setData(data);

        startActivity(intent);

    }

    /**
     * Builds the popup once: a full-width, content-height window whose rows dial a number, start
     * startMeiQia, or close it.
     */
    private void createServiceWindow() {

        serviceWindow = new PopupWindow(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        // Inflated without a parent because the popup, not a view group, owns this view.
        View rootView = LayoutInflater.from(this).inflate(R.layout.kefu_window_view, null);
        kefu_tv = rootView.findViewById(R.id.kefu_tv);
        xiaoshou_tv = rootView.findViewById(R.id.xiaoshou_tv);
        xiaoshou_li = rootView.findViewById(R.id.xiaoshou_li);
        LinearLayout zaixian_li = rootView.findViewById(R.id.zaixian_li);
        LinearLayout kefu_li = rootView.findViewById(R.id.kefu_li);

        serviceWindow.setContentView(rootView);

        xiaoshou_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(sales_manager_tel);

            }
        });

        kefu_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(service_tel);

            }
        });
        rootView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serviceWindow.dismiss();
            }
        });


        zaixian_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMeiQia();
            }
        });


        // Restores full opacity however the window closes, whether through the cancel row or an
        // outside touch. This undoes the dimming from showKefuWindow.
        serviceWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(1.0f, RefundOrderDetailsActivity.this);
            }
        });
        // An outside-touchable window with a background drawable set closes when the user touches
        // outside it, and that close triggers the dismiss listener above.
        serviceWindow.setOutsideTouchable(true);
        serviceWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Anchors the popup at the bottom of the decor view and dims the rest of the activity to half
     * opacity until it is dismissed.
     */
    private void showKefuWindow() {

        serviceWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        AppUtils.backgroundAlpha(0.5f, this);
    }

    /**
     * Shows the refund photo URLs as fixed-size rounded thumbnails.
     */
    private class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PhotoAdapter() {
            super(R.layout.img_item_view);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            FrameLayout frameLayout = helper.getView(R.id.photo_fram);
            ImageView delete_iv = helper.getView(R.id.delete_iv);
            // The item layout has a delete icon, which is hidden here so the cells only show the
            // photos.
            delete_iv.setVisibility(View.GONE);
            ImageView imageView = helper.getView(R.id.img_iv);
            // Integer math on the display width: on a 1080 px wide screen, 1080 / 5 = 216, and 216
            // - 40 = 176, giving a 176 px square cell.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth() / 5 - 40, getWindowManager().getDefaultDisplay().getWidth() / 5 - 40);
            frameLayout.setLayoutParams(layoutParams);


            ImageLoader.cornerWith(RefundOrderDetailsActivity.this, item, helper.getView(R.id.img_iv));


        }


    }
}
