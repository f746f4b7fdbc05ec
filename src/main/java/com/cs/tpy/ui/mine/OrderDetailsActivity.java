/*
 * Shows one order loaded from the server and reveals the header and action views that match its
 * status. It also drives the actions on that order: cancel, confirm receipt, remind, refund,
 * logistics, support phone calls and payment. initEventAndData builds two bottom popups, a contact
 * sheet and a payment sheet, and starts the detail and phone requests, whose OkGo callbacks fill
 * the views later. Payment starts in payOrder, which loads the payable amount and member cards
 * into the payment sheet. The user's choices collect in payList, are joined into a comma string
 * and are posted by cardPay, otherAliPay or otherWxPay. Alipay results come back from a worker
 * thread through mHandler, and a successful card or Alipay payment reopens this screen on the paid
 * order.
 */
package com.cs.tpy.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.AppUtils;
import com.cs.qclibrary.fragment.PayFragment;
import com.cs.qclibrary.utils.PayResult;
import com.cs.qclibrary.view.PayPwdView;
import com.cs.qclibrary.view.RoundRectImageView;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.CreateOrderBean;
import com.cs.tpy.bean.KefuBean;
import com.cs.tpy.bean.OrderDetailsBean;
import com.cs.tpy.bean.ZhifuBean;
import com.cs.tpy.config.AppConfig;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.cs.tpy.ui.login.WebContentActivity;
import com.cs.tpy.utils.ImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements PayPwdView.InputCallBack so that the PayFragment shown by showPayPasswordWindow can
 * hand the finished password back through onInputFinish.
 */
public class OrderDetailsActivity extends BaseActivity implements PayPwdView.InputCallBack {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.top_fr)
    FrameLayout topFr;
    @BindView(R.id.order_name_tv)
    TextView orderNameTv;
    @BindView(R.id.order_phone_tv)
    TextView orderPhoneTv;
    @BindView(R.id.order_address_tv)
    TextView orderAddressTv;
    @BindView(R.id.address_iv)
    ImageView addressIv;
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;
    @BindView(R.id.daifukuan_bg_iv)
    ImageView daifukuanBgIv;
    @BindView(R.id.daifukuan_text_tv)
    TextView daifukuanTextTv;
    @BindView(R.id.quxiao_tv)
    TextView quxiaoTv;
    @BindView(R.id.fukuan_tv)
    TextView fukuanTv;
    @BindView(R.id.kefu_tv)
    TextView kefuTv;
    @BindView(R.id.quxiao_bg_iv)
    ImageView quxiaoBgIv;
    @BindView(R.id.quxiao_text_tv)
    TextView quxiaoTextTv;
    @BindView(R.id.daifahuo_bg_iv)
    ImageView daifahuoBgIv;
    @BindView(R.id.daifahuo_text_tv)
    TextView daifahuoTextTv;
    @BindView(R.id.tixing_tv)
    TextView tixingTv;
    @BindView(R.id.tuikuan_tv)
    TextView tuikuanTv;
    @BindView(R.id.peisong_tv)
    TextView peisongTv;
    @BindView(R.id.wuliu_tv)
    TextView wuliuTv;
    @BindView(R.id.shouhuo_tv)
    TextView shouhuoTv;
    @BindView(R.id.daipingjia_bg_iv)
    ImageView daipingjiaBgIv;
    @BindView(R.id.daipingjia_text_tv)
    TextView daipingjiaTextTv;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.wancheng_bg_iv)
    ImageView wanchengBgIv;
    @BindView(R.id.wancheng_text_tv)
    TextView wanchengTextTv;
    @BindView(R.id.order_address_rl)
    RelativeLayout orderAddressRl;
    @BindView(R.id.main_rl)
    RelativeLayout mainRl;
    @BindView(R.id.good_rc)
    RecyclerView goodRc;
    @BindView(R.id.totol_price_tv)
    TextView totolPriceTv;
    @BindView(R.id.pay_status_tv)
    TextView payStatusTv;
    @BindView(R.id.order_num_tv)
    TextView orderNumTv;
    @BindView(R.id.createtime_tv)
    TextView createtimeTv;
    @BindView(R.id.pay_time_tv)
    TextView payTimeTv;

    /**
     * Order status string from the detail response. It is null until getOrderDetails succeeds, and
     * is then read by setBg and by GoodListAdapter, which shows the review button only for "4".
     */
    private String status;
    private GoodListAdapter goodListAdapter;
    /**
     * Contact sheet built once by createServiceWindow and shown by showKefuWindow; its rows dial
     * the numbers stored in service_tel and sales_manager_tel.
     */
    private PopupWindow kefuWindow;
    private TextView kefu_tv;
    private TextView xiaoshou_tv;
    /**
     * Both stay null until the getServicePhone response arrives, and the contact rows read them
     * only at click time.
     */
    private String service_tel, sales_manager_tel;

    /***
     * 支付金额、订单信息参数
     **/
    private TextView pay_price_tv;
    /**
     * Payment sheet built once in initPayWindow and reused for every payOrder; payList is not
     * cleared in this class, so choices made before closing the sheet are still selected the next
     * time it opens.
     */
    private PopupWindow payWindow;
    private RecyclerView card_rc;
    private CardAdapter cardAdapter;
    /**
     * Holds the selected payment methods as strings: "wx", "ali" or a membership card id in
     * decimal. The add helpers keep it to at most two entries and never both wallets, and its
     * order becomes the order of the pay_type string sent to the server.
     */
    ArrayList<String> payList = new ArrayList<>();//支付方式list
    private List<CreateOrderBean.DataBean.MembershipCardBean> membership_card;
    /**
     * Set from the pay-page response in payOrder and sent by all three payment requests; it is
     * separate from the intent's "orderid" extra that the other actions use.
     */
    private String orderid;//订单id
    /**
     * Comma-joined copy of payList, rebuilt on each toBuy click. onInputFinish reuses it after the
     * password entry, so it must already be built before cardPay runs.
     */
    private StringBuffer payBuff;
    private ImageView wechat_iv;
    private ImageView ali_iv;

    /***
     * 支付宝参数
     ***/
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Order id returned by the Alipay payment request; mHandler uses it to reopen this screen
     * after a successful payment.
     */
    private int ali_order_id;//订单id
    /**
     * Flag taken from the payOrder response. "0" makes a card-only payment show the set-password
     * prompt instead of the password entry; it stays "0" until payOrder responds.
     */
    private String set_payment_password_status = "0";//是否设置密码

    /**
     * Order matters here. initPayWindow must run before initCardAdapter, because card_rc is only
     * found inside the payment sheet it inflates. createServiceWindow must have run before the
     * phone response arrives, because that callback writes to the views it inflates.
     */
    @Override
    protected void initEventAndData() {
        initGoodListAdapter();
        getOrderDetails();
        createServiceWindow();
        getServicePhone();
        initPayWindow();
        initCardAdapter();
    }

    private void initGoodListAdapter() {
        // Starts empty; getOrderDetails supplies the items later through setNewData.
        goodListAdapter = new GoodListAdapter();
        goodRc.setAdapter(goodListAdapter);
        goodRc.setLayoutManager(new LinearLayoutManager(OrderDetailsActivity.this));
    }

    /**
     * Only the positive button sends the cancel request; the negative button just closes the
     * dialog.
     */
    private void showCancelOrderDialog(String id) {
        new AlertDialog.Builder(OrderDetailsActivity.this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                cancelOrder(id);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setMessage("是否取消订单").create().show();
    }

    /**
     * Posts the token and the order id. On code "200" the screen closes; any other code leaves it
     * open.
     */
    private void cancelOrder(String id) {
        OkGo.<LzyResponse>post("https://api.shop.example/api/order/cancellationOrder")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", id)
                .execute(new DialogCallback<LzyResponse>(OrderDetailsActivity.this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        if (response.body().code.equals("200")) {
                            finish();
                        }

                    }
                });
    }

    /**
     * Requests details for the intent's "orderid" extra and passes its "index_select" extra
     * through unchanged (the payment success paths set it to "*"). On code "200" it gives the item
     * list to the adapter, stores status, fills the text views and reveals the views for that
     * status; other codes change nothing.
     */
    private void getOrderDetails() {
        OkGo.<OrderDetailsBean>post("https://api.shop.example/api/order/orderInfo")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", getIntent().getStringExtra("orderid"))
                .params("index_select",getIntent().getStringExtra("index_select"))
                .execute(new DialogCallback<OrderDetailsBean>(OrderDetailsActivity.this) {
                    @Override
                    public void onSuccess(Response<OrderDetailsBean> response) {
                        if (response.body().getCode().equals("200")) {
                            List<OrderDetailsBean.DataBean.OrderInfoBean> order_info = response.body().getData().getOrder_info();
                            goodListAdapter.setNewData(order_info);
                            status = response.body().getData().getStatus();
                            setViewData(response.body().getData());
                            setBg(status);
                        }
                    }
                });
    }

    /**
     * Copies the fields straight into the text views, adding only the currency sign to the total,
     * so a total of "59.00" shows as "￥59.00".
     */
    private void setViewData(OrderDetailsBean.DataBean data) {
        orderNameTv.setText(data.getUsername());
        orderPhoneTv.setText(data.getMobile());
        orderAddressTv.setText(data.getAddress());
        totolPriceTv.setText("￥" + data.getTotal_price());
        payStatusTv.setText(data.getPay_type_text());
        orderNumTv.setText(data.getOrder_number());
        createtimeTv.setText(data.getCreate_time());
        payTimeTv.setText(data.getPay_time());
    }

    /**
     * Only ever sets views to VISIBLE. Each known status reveals one header image-and-text pair
     * plus its action buttons, and a value outside "0" to "5" reveals nothing.
     */
    private void setBg(String status) {
        switch (status) {
            // Status "0" reveals quxiaoTv and fukuanTv, which onViewClicked maps to the cancel
            // dialog and to payOrder.
            case "0":
                daifukuanBgIv.setVisibility(View.VISIBLE);
                daifukuanTextTv.setVisibility(View.VISIBLE);
                quxiaoTv.setVisibility(View.VISIBLE);
                fukuanTv.setVisibility(View.VISIBLE);
                break;
            // Status "1" reveals kefuTv (contact sheet), tixingTv (remind request) and tuikuanTv
            // (refund screen).
            case "1":
                daifahuoBgIv.setVisibility(View.VISIBLE);
                daifahuoTextTv.setVisibility(View.VISIBLE);
                kefuTv.setVisibility(View.VISIBLE);
                tixingTv.setVisibility(View.VISIBLE);
                tuikuanTv.setVisibility(View.VISIBLE);
                tixingTv.setVisibility(View.VISIBLE);
                break;
            // Status "2" reuses the header pair from "1" with its text replaced, and reveals
            // shouhuoTv (confirm receipt) and wuliuTv (logistics screen).
            case "2":
                daifahuoBgIv.setVisibility(View.VISIBLE);
                daifahuoTextTv.setVisibility(View.VISIBLE);
                daifahuoTextTv.setText("等待收货");
                shouhuoTv.setVisibility(View.VISIBLE);
                wuliuTv.setVisibility(View.VISIBLE);
                break;
            // Statuses "3", "4" and "5" reveal only a header pair; for "4", the per-item review
            // buttons come from GoodListAdapter.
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

    /**
     * Confirm-receipt request. The server message is shown whatever the code, and the screen
     * closes only on "200".
     */
    private void takeGoods(String id) {
        OkGo.<LzyResponse>post("https://api.shop.example/api/order/takeGoods")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", id)
                .execute(new DialogCallback<LzyResponse>(OrderDetailsActivity.this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        Alert(response.body().msg);
                        if (response.body().code.equals("200")) {
                            finish();
                        }
                    }
                });
    }

    //提醒发货
    private void warnOrder(String id) {
        // The server message is shown whatever the code, and a "200" reply triggers nothing
        // further.
        OkGo.<LzyResponse>post("https://api.shop.example/api/order/warnOrder")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", id)
                .execute(new DialogCallback<LzyResponse>(OrderDetailsActivity.this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        Alert(response.body().msg);
                        if (response.body().code.equals("200")) {

                        }
                    }
                });
    }

    /**
     * Loads the support and sales numbers into the contact sheet and hides the sales row when that
     * number is empty. It depends on createServiceWindow having already set xiaoshou_li,
     * xiaoshou_tv and kefu_tv.
     */
    private void getServicePhone() {
        OkGo.<KefuBean>post("https://api.shop.example/api/index/callCenter")
                .params("token", SharedPreferencesManager.getToken())
                .execute(new DialogCallback<KefuBean>(OrderDetailsActivity.this) {
                    @Override
                    public void onSuccess(Response<KefuBean> response) {
                        if (response.body().getCode().equals("200")) {
                            KefuBean.DataBean data = response.body().getData();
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
     * ACTION_DIAL only opens the dialer with the number filled in. The user still places the call,
     * so this needs no call permission.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Sales-manager row of the contact sheet, kept as a field so that getServicePhone can hide it.
     */
    private LinearLayout xiaoshou_li;

    /**
     * Inflates the contact sheet once. The phone rows read the stored numbers at click time, so
     * they use numbers that arrive after this method runs.
     */
    private void createServiceWindow() {
        kefuWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View inflate = LayoutInflater.from(OrderDetailsActivity.this).inflate(R.layout.kefu_window_view, null);
        kefu_tv = inflate.findViewById(R.id.kefu_tv);
        xiaoshou_tv = inflate.findViewById(R.id.xiaoshou_tv);
        xiaoshou_li = inflate.findViewById(R.id.xiaoshou_li);

        LinearLayout zaixian_li = inflate.findViewById(R.id.zaixian_li);
        LinearLayout kefu_li = inflate.findViewById(R.id.kefu_li);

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
        zaixian_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMeiQia();
            }
        });
        kefuWindow.setContentView(inflate);
        inflate.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kefuWindow.dismiss();
            }
        });
        // Undoes the 0.5 dimming applied by showKefuWindow, whichever way the sheet is closed.
        kefuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(1, OrderDetailsActivity.this);
            }
        });
        // Together with the non-null background on the next line, this lets a touch outside the
        // sheet dismiss it.
        kefuWindow.setOutsideTouchable(true);
        kefuWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * mainRl only supplies the window to attach to; BOTTOM gravity with zero offsets pins the
     * sheet to the bottom of the screen.
     */
    private void showKefuWindow() {
        kefuWindow.showAtLocation(mainRl, Gravity.BOTTOM, 0, 0);
        AppUtils.backgroundAlpha(0.5f, OrderDetailsActivity.this);
    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected int getScreenMode() {
        return 2;
    }

    /**
     * Handles the action buttons revealed by setBg. The cancel, pay, refund, logistics, receipt
     * and remind actions all take the order id from the intent's "orderid" extra.
     */
    @OnClick({R.id.back_iv, R.id.fukuan_tv, R.id.kefu_tv, R.id.quxiao_tv, R.id.tuikuan_tv, R.id.wuliu_tv, R.id.shouhuo_tv, R.id.tixing_tv, R.id.delete_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.fukuan_tv:
                payOrder(getIntent().getStringExtra("orderid"));
                break;
            case R.id.kefu_tv:
                showKefuWindow();
                break;
            case R.id.quxiao_tv:
                showCancelOrderDialog(getIntent().getStringExtra("orderid"));
                break;
            case R.id.tuikuan_tv:
                startActivity(new Intent(OrderDetailsActivity.this, OrderRefundActivity.class).putExtra("id", getIntent().getStringExtra("orderid")));
                break;
            case R.id.wuliu_tv:
                startActivity(new Intent(OrderDetailsActivity.this, OrderLogisticsActivity.class).putExtra("id", ""+getIntent().getStringExtra("orderid")));
                break;
            case R.id.shouhuo_tv:
                showTakeOrderDialog(getIntent().getStringExtra("orderid"));
                break;
            case R.id.tixing_tv:
                warnOrder(getIntent().getStringExtra("orderid"));
                break;
        }
    }

    /**
     * Same pattern as the cancel dialog: only the positive button calls takeGoods.
     */
    private void showTakeOrderDialog(String id) {
        new AlertDialog.Builder(OrderDetailsActivity.this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                takeGoods(id);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setMessage("是否确认收货").create().show();
    }

    /**
     * Renders one row per order item. When status is "4", each row shows a review button that
     * opens EvaluateGoodActivity with the order id rather than an item id.
     */
    private class GoodListAdapter extends BaseQuickAdapter<OrderDetailsBean.DataBean.OrderInfoBean, BaseViewHolder> {

        public GoodListAdapter() {
            super(R.layout.order_details_list_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, OrderDetailsBean.DataBean.OrderInfoBean item) {
            RoundRectImageView order_iv = holder.getView(R.id.order_iv);
            holder.setText(R.id.order_name_tv, item.getGoods_title());
            holder.setText(R.id.guige_tv, item.getSpecs_title());
            holder.setText(R.id.price_tv, item.getPrice());
            holder.setText(R.id.totol_price_tv, item.getSub_total_price());//小计
            // The quantity is shown after a multiplication sign, so a count of 2 reads "×2".
            holder.setText(R.id.order_num_tv, "×" + item.getNum());
            ImageLoader.defaultWith(OrderDetailsActivity.this, item.getImg(), order_iv);
            TextView qupingjia_tv = holder.getView(R.id.qupingjia_tv);
            if (status.equals("4")) {
                qupingjia_tv.setVisibility(View.VISIBLE);
            }
            qupingjia_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(OrderDetailsActivity.this,EvaluateGoodActivity.class).putExtra("id",getIntent().getStringExtra("orderid")));
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private PayFragment fragment;

    /**
     * Called by PayFragment once the whole password has been entered. It sends the card payment
     * using the pay_type string built at the last toBuy click.
     */
    @Override
    public void onInputFinish(String password) {
        cardPay(payBuff, password);
    }

    /*****
     *
     * 支付窗口
     ******/

    private void addCardId(int membership_card_id) {
        // Adds a card id while keeping payList at no more than two entries. Below two entries it
        // just appends. At two, it drops the selected card if a wallet is present, otherwise the
        // oldest entry, and then appends. For example, ["wx","3"] plus card 7 gives ["wx","7"],
        // and ["3","5"] plus 7 gives ["5","7"].
        if (payList.size()<2){
            payList.add(""+membership_card_id);
        }else if (payList.size()==2){
            if (payList.contains("wx")||payList.contains("ali")){
                // 保留微信/支付宝，替换已选的卡
                for (int i = 0; i < payList.size(); i++) {
                    String s = payList.get(i);
                    if (!s.equals("wx") && !s.equals("ali")) {
                        payList.remove(i);
                    }
                }
            }else {
                payList.remove(0);
            }
            payList.add(""+membership_card_id);
        }
    }

    /**
     * Clicking a card toggles its id in payList. notifyDataSetChanged rebinds every card so the
     * check marks follow the list, and checkPayImg keeps the wallet icons in step.
     */
    private void initCardAdapter() {
        cardAdapter = new CardAdapter();
        card_rc.setAdapter(cardAdapter);
        card_rc.setLayoutManager(new LinearLayoutManager(OrderDetailsActivity.this, RecyclerView.HORIZONTAL, false));
        cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is compared as a decimal string because payList mixes card ids with "wx"
                // and "ali".
                int membership_card_id = cardAdapter.getData().get(position).getMembership_card_id();//会员卡id
                if (payList.contains("" + membership_card_id)) {
                    removeListString(payList, "" + membership_card_id);
                } else {
                    addCardId(membership_card_id);
                }
                adapter.notifyDataSetChanged();
                checkPayImg();
            }
        });
    }


    /**
     * Puts a wallet method at the front. Choosing one wallet first removes the other; then, if two
     * entries still remain, the first one is dropped. For example, ["3","5"] plus "wx" becomes
     * ["wx","5"], and ["ali","5"] plus "wx" also becomes ["wx","5"].
     */
    private void addPayListString(List<String> list, String value) {
        if (value.equals("wx")) {//循环list 如果有ali移除。
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals("ali")) {
                    list.remove(i);
                }
            }
        } else if (value.equals("ali")) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals("wx")) {
                    list.remove(i);
                }
            }
        }
        if (list.size() >= 2) {
            list.remove(0);
        }
        list.add(0, value);
    }

    /**
     * Card rows for the payment sheet; each bind reads payList to choose the selected or
     * unselected check image.
     */
    private class CardAdapter extends BaseQuickAdapter<CreateOrderBean.DataBean.MembershipCardBean, BaseViewHolder> {

        public CardAdapter() {
            super(R.layout.pay_card_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, CreateOrderBean.DataBean.MembershipCardBean item) {
            RoundRectImageView card_iv = holder.getView(R.id.card_iv);
            ImageView check_iv = holder.getView(R.id.check_iv);
            if (payList.contains("" + item.getMembership_card_id())) {
                check_iv.setImageResource(R.drawable.xuanzhong);
            } else {
                check_iv.setImageResource(R.drawable.weixuanzhong);
            }
            ImageLoader.defaultWith(OrderDetailsActivity.this, item.getImg(), card_iv);
            holder.setText(R.id.card_name_tv, item.getTitle());
            holder.setText(R.id.blance_tv, item.getPrice());
            TextView card_zhekou_tv = holder.getView(R.id.card_zhekou_tv);
            // A card id of 0 hides the discount label. Otherwise the rate is multiplied by ten, so
            // a rate of "0.5" shows as "5.0折".
            if (item.getMembership_card_id() != 0) {
                card_zhekou_tv.setText((Double.parseDouble(item.getRate()) * 10) + "折");
                card_zhekou_tv.setVisibility(View.VISIBLE);

            } else {
                card_zhekou_tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets both wallet check images from payList; it is called after every selection change.
     */
    private void checkPayImg() {
        if (payList.contains("wx")) {
            wechat_iv.setImageResource(R.drawable.xuanzhong);
        } else {
            wechat_iv.setImageResource(R.drawable.weixuanzhong);
        }
        if (payList.contains("ali")) {
            ali_iv.setImageResource(R.drawable.xuanzhong);
        } else {
            ali_iv.setImageResource(R.drawable.weixuanzhong);
        }
    }


    /**
     * Removes every entry equal to value. Callers only add a value when it is absent, so each
     * value appears at most once.
     */
    private void removeListString(List<String> list, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(value)) {
                list.remove(i);
            }
        }
    }

    /**
     * Inflates the payment sheet once, wires its buttons, and keeps wechat_iv, ali_iv,
     * pay_price_tv and card_rc as fields for later updates.
     */
    private void initPayWindow() {
        payWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View inflate = LayoutInflater.from(OrderDetailsActivity.this).inflate(R.layout.pay_window_view, null);
        wechat_iv = inflate.findViewById(R.id.wechat_iv);
        ali_iv = inflate.findViewById(R.id.ali_iv);
        inflate.findViewById(R.id.toBuy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //用逗号拼接支付方式
                if (payList.size() == 0) {
                    Alert("请选择支付方式");
                    return;
                }
                // Joins the entries in list order, so ["wx","7"] becomes "wx,7".
                payBuff = new StringBuffer();
                for (int i = 0; i < payList.size(); i++) {
                    if (payBuff.length() == 0) {
                        payBuff.append(payList.get(i));
                    } else {
                        payBuff.append("," + payList.get(i));
                    }
                }
                if (!payList.contains("ali") && !payList.contains("wx")) {//当选择的是卡支付
                    // Card-only payment. A flag of "0" means no password has been set, so the
                    // prompt offers to set one; otherwise PayFragment collects the password and
                    // returns it through onInputFinish.
                    if (set_payment_password_status.equals("0")) {
                        showPayPassWordDialog();
                    } else {
                        showPayPasswordWindow();
                    }
                } else {
                    // When a wallet is selected, the joined string still carries any selected
                    // card, so the server receives both. The sheet closes right after the request
                    // is sent.
                    if (payList.contains("ali")) {//支付宝
                        otherAliPay(payBuff);
                        payWindow.dismiss();
                    } else if (payList.contains("wx")) {//微信
                        otherWxPay(payBuff);
                        payWindow.dismiss();
                    }
                }
            }
        });
        // Toggles "wx". The cards are rebound because adding a wallet can drop a selected card, as
        // when ["3","5"] becomes ["wx","5"].
        inflate.findViewById(R.id.wechar_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payList.contains("wx")) {
                    removeListString(payList, "wx");
                } else {
                    addPayListString(payList, "wx");
                }
                cardAdapter.notifyDataSetChanged();
                checkPayImg();
            }
        });
        // Same toggle for "ali", with the same rebinding of the cards.
        inflate.findViewById(R.id.alipay_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payList.contains("ali")) {
                    removeListString(payList, "ali");
                } else {
                    addPayListString(payList, "ali");
                }
                cardAdapter.notifyDataSetChanged();
                checkPayImg();
            }
        });
        inflate.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payWindow.dismiss();
            }
        });
        inflate.findViewById(R.id.help_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OrderDetailsActivity.this, WebContentActivity.class).putExtra("id", 2));
                payWindow.dismiss();
            }
        });
        pay_price_tv = inflate.findViewById(R.id.pay_price_tv);
        card_rc = inflate.findViewById(R.id.card_rc);
        payWindow.setContentView(inflate);
        payWindow.setOutsideTouchable(true);
        payWindow.setBackgroundDrawable(new BitmapDrawable());
        // Restores the full brightness that showPayWindow dimmed.
        payWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(1, OrderDetailsActivity.this);
            }
        });
    }


    /**
     * Posts the joined pay_type for orderid. A "2001" reply carries the Alipay order string, which
     * payV2 hands to the SDK, and its order id is kept for reopening this screen after success.
     */
    private void otherAliPay(StringBuffer pay_buff) {
        OkGo.<ZhifuBean>post("https://api.shop.example/api/order/paymentOrder")
                .params("token", SharedPreferencesManager.getToken())
                .params("pay_type", pay_buff.toString())
                .params("id", orderid)
                .execute(new DialogCallback<ZhifuBean>(OrderDetailsActivity.this) {
                    @Override
                    public void onSuccess(Response<ZhifuBean> response) {
                        if (response.body().getCode().equals("2001")) {
                            int order_id = response.body().getData().getOrder_id();
                            ali_order_id = order_id;
                            String aliRequestParam = response.body().getData().getAliRequestParam();
                            payV2(aliRequestParam);
                        }
                    }
                });

    }

    /**
     * Created on the activity's thread, so handleMessage runs there even though payV2 posts from a
     * worker thread; that is why it can touch views and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult wraps the raw result map returned by PayTask.payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.d("chang","code=9000");
                        // Reopens this screen on the paid order with index_select "*" and then
                        // closes the current instance, so the new one loads the order again from
                        // the server.
                        startActivity(new Intent(OrderDetailsActivity.this, OrderDetailsActivity.class).putExtra("orderid", ali_order_id + "").putExtra("index_select", "*"));
                        Alert("充值成功");
                        finish();
                    } else {
                        // Any other result status also closes the screen after showing the
                        // message.
                        Log.d("chang","失败");
                        Alert("充值失败");
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result
     * map is posted to mHandler under SDK_PAY_FLAG. The true argument asks the SDK to show its
     * loading indicator.
     */
    public void payV2(String paramsValue) {
        Log.d("支付宝参数",paramsValue);
        final String orderInfo = paramsValue;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailsActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.d("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Same request as otherAliPay. A "2000" reply carries the WeChat Pay parameters, which go to
     * goToWX with the order id; other codes show the server message.
     */
    private void otherWxPay(StringBuffer pay_buff) {
        OkGo.<ZhifuBean>post("https://api.shop.example/api/order/paymentOrder")
                .params("token", SharedPreferencesManager.getToken())
                .params("pay_type", pay_buff.toString())
                .params("id", orderid)
                .execute(new DialogCallback<ZhifuBean>(OrderDetailsActivity.this) {
                    @Override
                    public void onSuccess(Response<ZhifuBean> response) {
                        if (response.body().getCode().equals("2000")) {
                            ZhifuBean.DataBean.WxRequestParamBean wxRequestParam = response.body().getData().getWxRequestParam();
                            goToWX(wxRequestParam, response.body().getData().getOrder_id() + "");
                        } else {
                            Alert(response.body().getMsg());
                        }
                    }
                });

    }

    /**
     * Copies the server-signed fields into PayReq unchanged, since the signature covers them.
     * extData carries the order id, which WeChat returns along with the payment response.
     */
    public void goToWX(ZhifuBean.DataBean.WxRequestParamBean wxRequestParam, String extra) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(OrderDetailsActivity.this, AppConfig.wechat_appid, true);
        wxApi.registerApp(AppConfig.wechat_appid);//填写申请的APPID
        if (wxApi != null) {
            PayReq req = new PayReq();
            req.appId = AppConfig.wechat_appid;
            req.partnerId = wxRequestParam.getPartnerid();
            req.prepayId = wxRequestParam.getPrepayid();//预支付会话
            req.nonceStr = wxRequestParam.getNoncestr();
            req.timeStamp = wxRequestParam.getTimestamp();
            req.packageValue = wxRequestParam.getPackageX();
            req.sign = wxRequestParam.getSign();
            req.extData = extra; //订单id
            wxApi.sendReq(req);
        }
    }


    /**
     * Shows PayFragment with the sheet's price text as its caption and this activity as its
     * callback, so the entered password comes back through onInputFinish.
     */
    private void showPayPasswordWindow() {
        Bundle bundle = new Bundle();
        bundle.putString("extra_content", "付款：" + pay_price_tv.getText());
        fragment = new PayFragment();
        fragment.setArguments(bundle);
        fragment.setPaySuccessCallBack(this);
        fragment.show(getSupportFragmentManager(), "Pay");
    }

    //密码不存在提示
    private void showPayPassWordDialog() {
        // The positive button only closes the prompt so the user can pick another method; the
        // negative button opens SetPayPwdActivity.
        new AlertDialog.Builder(OrderDetailsActivity.this)
                .setPositiveButton("选择支付方式", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startActivity(new Intent(OrderDetailsActivity.this, SetPayPwdActivity.class));
            }
        }).setMessage("您还未设置支付密码").setTitle("提示").create().show();
    }

    /**
     * Sends pay_type, orderid and the password. The server message is shown in every case and the
     * password fragment is closed afterwards; "200" also reopens this screen on the paid order.
     * fragment is already set because this only runs through onInputFinish, after
     * showPayPasswordWindow.
     */
    private void cardPay(StringBuffer pay_buff, String s) {
        OkGo.<ZhifuBean>post("https://api.shop.example/api/order/paymentOrder")
                .params("token", SharedPreferencesManager.getToken())
                .params("pay_type", pay_buff.toString())
                .params("id", orderid)
                .params("payment_password", s)
                .execute(new DialogCallback<ZhifuBean>(OrderDetailsActivity.this) {
                    @Override
                    public void onSuccess(Response<ZhifuBean> response) {
                        Alert(response.body().getMsg());
                        if (response.body().getCode().equals("200")) {//支付成功
                            int order_id = response.body().getData().getOrder_id();//支付成功后订单id 用于跳转
                            startActivity(new Intent(OrderDetailsActivity.this, OrderDetailsActivity.class).putExtra("orderid", order_id + "").putExtra("index_select", "*"));
                            finish();
                        }
                        fragment.dismiss();
                    }
                });
    }

    /**
     * Loads the payment page for the intent's order id. On "200" it stores orderid, the password
     * flag and the cards, sets the price text and opens the sheet; other codes show the server
     * message and the sheet stays closed.
     */
    private void payOrder(String id) {
        OkGo.<CreateOrderBean>post("https://api.shop.example/api/order/newPayPage")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", id)
                .execute(new DialogCallback<CreateOrderBean>(OrderDetailsActivity.this) {
                    @Override
                    public void onSuccess(Response<CreateOrderBean> response) {
                        if (response.body().getCode().equals("200")) {
                            orderid = response.body().getData().getId();
                            set_payment_password_status = response.body().getData().getSet_payment_password_status();
                            membership_card = response.body().getData().getMembership_card();
                            pay_price_tv.setText("￥" + response.body().getData().getTotal_price());
                            cardAdapter.setNewData(membership_card);
                            showPayWindow();
                        } else {
                            Alert(response.body().getMsg());
                        }
                    }
                });
    }

    /**
     * Dims the activity to half alpha; the dismiss listener set in initPayWindow undoes this.
     */
    private void showPayWindow() {
        payWindow.showAtLocation(mainRl, Gravity.BOTTOM, 0, 0);
        AppUtils.backgroundAlpha(0.5f, OrderDetailsActivity.this);
    }
}
