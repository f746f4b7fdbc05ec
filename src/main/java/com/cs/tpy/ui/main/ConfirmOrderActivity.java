/*
 * Shows the goods, total and delivery address of an order passed in by intent, lets the user
 * change the address, then creates the order on the server and pays it. Tapping the send button
 * posts the order, and on success the server's order id, price and membership cards fill a bottom
 * pay window. In that window the user toggles WeChat, Alipay and membership cards in payList,
 * which has at most two entries; the list drives the check icons, the discounted price and the
 * comma-joined pay_type string sent to the server. Third-party choices go to the Alipay or WeChat
 * SDK, while card-only payments ask for the pay password through PayFragment, which calls back
 * into onInputFinish. Dismissing the pay window by any route finishes the activity.
 */
package com.cs.tpy.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.AppUtils;
import com.cs.qclibrary.fragment.PayFragment;
import com.cs.qclibrary.utils.PayResult;
import com.cs.qclibrary.view.PayPwdView;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.qclibrary.view.RoundRectImageView;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.CheckOrderBean;
import com.cs.tpy.bean.CreateOrderBean;
import com.cs.tpy.bean.MyAddressBean;
import com.cs.tpy.bean.ZhifuBean;
import com.cs.tpy.config.AppConfig;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.ui.login.WebContentActivity;
import com.cs.tpy.ui.mine.MyAddressActivity;
import com.cs.tpy.ui.mine.OrderDetailsActivity;
import com.cs.tpy.ui.mine.SetPayPwdActivity;
import com.cs.tpy.utils.ImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements PayPwdView.InputCallBack so the PayFragment it opens can hand the typed password back
 * through onInputFinish.
 */
public class ConfirmOrderActivity extends BaseActivity implements PayPwdView.InputCallBack {

    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.main_rl)
    RelativeLayout mainRl;
    @BindView(R.id.selecet_address_rl)
    RelativeLayout selecet_address_rl;
    @BindView(R.id.send_order_tv)
    TextView sendOrderTv;
    @BindView(R.id.totol_price_tv)
    TextView totolPriceTv;
    @BindView(R.id.good_rc)
    RecyclerView goodRc;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.order_address_tv)
    TextView orderAddressTv;
    @BindView(R.id.order_phone_tv)
    TextView orderPhoneTv;
    @BindView(R.id.order_name_tv)
    TextView orderNameTv;
    @BindView(R.id.order_address_rl)
    RelativeLayout orderAddressRl;
    @BindView(R.id.remark_ed)
    EditText remarkEd;
    @BindView(R.id.heji)
    TextView heji;
    @BindView(R.id.address_iv)
    ImageView addressIv;
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;

    /**
     * Item id taken from the intent's "id" extra and sent as "id" when the order is created.
     */
    private String  id = "";
    /**
     * Server id of the created order, set by createOrder and sent as "id" with every paymentOrder
     * request.
     */
    private  String orderid = "";
    private List<CheckOrderBean.DataBean.GoodsDataBean> goodsData;
    private OrderAdapter orderAdapter;
    /**
     * Delivery details start from the intent's "info" bean, are replaced when an address is picked
     * in onActivityResult, and are posted with createOrder.
     */
    private String address;
    private String mobile;
    private String username;
    private PopupWindow payWindow;
    private ImageView wechat_iv;
    private ImageView ali_iv;
    private TextView pay_price_tv;
    private RecyclerView card_rc;
    /**
     * Selected pay methods: "wx", "ali" or a membership card id as a decimal string.
     * addPayListString and addCardId together keep it at no more than two entries, with at most
     * one of "wx" and "ali".
     */
    ArrayList<String> payList = new ArrayList<>();
    private CardAdapter cardAdapter;
    /**
     * "0" makes a card-only payment show the set-password dialog instead of the password pad; any
     * other value opens PayFragment.
     */
    private String set_payment_password_status = "0";
    /**
     * Cards returned by createOrder; they are the card adapter's data, which the rate and balance
     * lookups search by id.
     */
    private List<CreateOrderBean.DataBean.MembershipCardBean> membership_card;
    private PayFragment fragment;
    /**
     * Order ids returned by paymentOrder: the WeChat one rides in the PayReq extData, the Alipay
     * one opens the order details after a 9000 result.
     */
    private int wechat_orderId;
    private int ali_order_id;
    private MyAddressBean.DataBean addressbean;
    /**
     * Undiscounted price from createOrder; realPrice holds the amount after the best selected card
     * rate.
     */
    private double total_price;
    /**
     * The what value tagging the Alipay result message posted from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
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
    protected void initEventAndData() {
        // initPayWindow must run first: it assigns card_rc, which initCardAdapter attaches the
        // adapter to.
        initPayWindow();
        initCardAdapter();
        id = getIntent().getStringExtra("id");
        // The "info" extra must be a CheckOrderBean.DataBean; its goods, address fields and totals
        // fill the page.
        CheckOrderBean.DataBean dataBean = (CheckOrderBean.DataBean) getIntent().getSerializableExtra("info");
        goodsData = dataBean.getGoodsData();
        address = dataBean.getAddress();
        mobile = dataBean.getMobile();
        username = dataBean.getUsername();
        // An empty address hides the address block and shows the select-address row instead, so
        // the user is prompted to pick one.
        if (address.isEmpty()){
            selecet_address_rl.setVisibility(View.VISIBLE);
            addressRl.setVisibility(View.GONE);
        }else {
            orderPhoneTv.setText(mobile);
            orderNameTv.setText(username);
            orderAddressTv.setText(address);
            selecet_address_rl.setVisibility(View.GONE);
            addressRl.setVisibility(View.VISIBLE);
        }
        totolPriceTv.setText("￥"+dataBean.getTotal_price());
        numTv.setText("共"+dataBean.getTotal_num()+"件");
        createOrderAdapter();
    }

    /**
     * Posts the order with the current address and remark. A "200" reply stores the order id,
     * password status and cards, resets realPrice to the full price, and opens the pay window; any
     * other code shows the server message.
     */
    private void createOrder() {
        OkGo.<CreateOrderBean>post("https://api.shop.example/api/order/createOrder")
                .params("token", SharedPreferencesManager.getToken())
                .params("entrance", getIntent().getIntExtra("entrance",0))
                .params("id",id)
                .params("num",getIntent().getStringExtra("num"))
                .params("username",username)
                .params("mobile",mobile)
                .params("address",address)
                .params("remark",remarkEd.getText().toString())
                .execute(new DialogCallback<CreateOrderBean>(this) {
                    @Override
                    public void onSuccess(Response<CreateOrderBean> response) {
                        if (response.body().getCode().equals("200")){
                            orderid = response.body().getData().getId();
                            set_payment_password_status = response.body().getData().getSet_payment_password_status();
                            membership_card = response.body().getData().getMembership_card();
                            total_price = Double.parseDouble(response.body().getData().getTotal_price());
                            // Resetting realPrice here drops any discount from an earlier card
                            // selection, so the shown and checked amounts start at the full price.
                            realPrice = total_price;
                            pay_price_tv.setText("￥"+total_price);
                            // Replacing the card data redraws the card row, using payList to mark
                            // which cards are checked.
                            cardAdapter.setNewData(membership_card);
                            showPayWindow();
                        }else {
                            Alert(response.body().getMsg());
                        }
                    }
                });
    }

    private void createOrderAdapter() {
        orderAdapter = new OrderAdapter();
        goodRc.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        goodRc.setAdapter(orderAdapter);
        orderAdapter.setNewData(goodsData);
    }

    @OnClick({R.id.selecet_address_rl, R.id.send_order_tv,R.id.order_address_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_address_rl:
            case R.id.selecet_address_rl:
                startActivityForResult(new Intent(this, MyAddressActivity.class).putExtra("type",1),20);
                break;
            case R.id.send_order_tv:
                createOrder();
                break;
        }
    }

    /**
     * Adds a card id to payList. Any "wx" or "ali" entry is removed first, so picking a card
     * clears a third-party choice. With fewer than two entries left the id is appended; with two
     * cards already present the oldest (index 0) is dropped before appending, e.g. [5, 7] plus 9
     * becomes [7, 9].
     */
    private void addCardId(int membership_card_id) {
        Iterator<String> iterator = payList.iterator();
        while (iterator.hasNext()){
            String next = iterator.next();
            if ("wx".equals(next) || "ali".equals(next)){
                iterator.remove();
            }
        }
        if (payList.size()<2){
            payList.add(membership_card_id+"");
        }else if (payList.size() == 2){
            if (payList.contains("wx") || payList.contains("ali")){
                for (int i = 0; i < payList.size(); i++) {
                    String s = payList.get(i);
                    if (s.equals("wx") || s.equals("ali")){

                    }else {
                        payList.remove(i);
                    }
                }
            }else {
                payList.remove(0);
            }
            payList.add(membership_card_id+"");
        }
    }

    /**
     * Built when the pay button is tapped and read again by onInputFinish, so the password
     * callback pays with the selection that was current at that tap.
     */
    private StringBuffer payBuff;

    private void initPayWindow() {
        payWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.pay_window_view, null);
        wechat_iv = view.findViewById(R.id.wechat_iv);
        ali_iv = view.findViewById(R.id.ali_iv);
        view.findViewById(R.id.toBuy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection only shows a prompt; nothing is sent.
                if (payList.size() == 0){
                    Alert("请选择支付方式");
                }else {
                    // Joins payList in order with commas, e.g. ["wx", "12"] becomes "wx,12", which
                    // is posted as pay_type.
                    payBuff = new StringBuffer();
                    for (int i = 0; i < payList.size(); i++) {
                        if (payBuff.length()==0){
                            payBuff.append(payList.get(i));
                        }else {
                            payBuff.append(","+payList.get(i));
                        }
                    }
                    // Alipay is checked before WeChat; addPayListString keeps the two from being
                    // selected together. The pay window is dismissed right after the request is
                    // posted, and that dismiss finishes the activity.
                    if (payList.contains("ali") || payList.contains("wx")){
                        if (payList.contains("ali")){
                            otherAliPay(payBuff);
                            payWindow.dismiss();
                        }else if (payList.contains("wx")){
                            otherWxPay(payBuff);
                            payWindow.dismiss();
                        }
                    }else {
                        // A card-only selection needs the pay password: status "0" leads to the
                        // set-password dialog, anything else to the password pad.
                        if (set_payment_password_status.equals("0")){
                            showPayPassWordDialog();
                        }else {
                            showPayPasswordWindow();
                        }
                    }
                    Log.d("ConfirmOrderActivity" ,payBuff.toString());
                }
            }
        });
        // Tapping WeChat toggles "wx"; adding it can be refused by addPayListString when the cards
        // already cover the price.
        view.findViewById(R.id.wechar_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payList.contains("wx")){
                    removeListString(payList,"wx");
                }else {
                    addPayListString(payList,"wx");
                }
                // Redraws the card checks because adding a third-party method can drop a card from
                // payList.
                cardAdapter.notifyDataSetChanged();
                checkPayImg();
            }
        });
        // Same toggle as WeChat, for "ali".
        view.findViewById(R.id.alipay_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payList.contains("ali")){
                    removeListString(payList,"ali");
                }else {
                    addPayListString(payList,"ali");
                }
                cardAdapter.notifyDataSetChanged();
                checkPayImg();
            }
        });
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWindow.dismiss();
            }
        });
        view.findViewById(R.id.help_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help page (WebContentActivity with id 2) and closes the pay window,
                // which also finishes this activity.
                startActivity(new Intent(ConfirmOrderActivity.this, WebContentActivity.class).putExtra("id", 2));
                payWindow.dismiss();
            }
        });
        pay_price_tv = view.findViewById(R.id.pay_price_tv);
        card_rc = view.findViewById(R.id.card_rc);
        payWindow.setContentView(view);
        payWindow.setOutsideTouchable(true);
        // With outside touch enabled, a background drawable lets a tap outside the popup dismiss
        // it.
        payWindow.setBackgroundDrawable(new BitmapDrawable());
        // Every dismiss restores the dimmed background from showPayWindow and finishes the
        // activity, so closing the popup leaves this screen.
        payWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(1f, ConfirmOrderActivity.this);
                finish();
            }
        });
    }

    /**
     * Created on the main thread, so the Alipay result posted from payV2's worker thread is
     * handled here, where UI calls and activity starts are allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为9000视为支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.d("chang", "code=" + "9000");
                        // Both outcomes finish the activity; success first opens the order details
                        // for ali_order_id.
                        startActivity(new Intent(ConfirmOrderActivity.this, OrderDetailsActivity.class).putExtra("orderid", ali_order_id + "").putExtra("index_select", "*"));
                        finish();
                    } else {
                        Log.d("chang", "失败");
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
     * Amount actually due: total_price times the lowest selected card rate, rounded to cents.
     * addPayListString compares card balances against it and the password pad shows it.
     */
    private double realPrice;

    /**
     * Requests Alipay parameters for the current pay_type. A "2001" reply stores the order id and
     * starts the SDK; other codes are not reported to the user.
     */
    private void otherAliPay(StringBuffer payBuff) {
        OkGo.<ZhifuBean>post("https://api.shop.example/api/order/paymentOrder")
                .params("token",SharedPreferencesManager.getToken())
                .params("pay_type",payBuff.toString())
                .params("id",orderid)
                .execute(new DialogCallback<ZhifuBean>(this) {
                    @Override
                    public void onSuccess(Response<ZhifuBean> response) {
                        if (response.body().getCode().equals("2001")){
                            ali_order_id = response.body().getData().getOrder_id();
                            String orderInfo = response.body().getData().getAliRequestParam();
                            payV2(orderInfo);
                        }
                    }
                });
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread; its result map
     * is sent to mHandler as an SDK_PAY_FLAG message.
     */
    public void payV2(String orderInfo) {
        Log.d("支付宝参数",orderInfo);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ConfirmOrderActivity.this);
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
     * Requests WeChat pay parameters; a "2000" reply stores the order id and launches WeChat, any
     * other code shows the server message.
     */
    private void otherWxPay(StringBuffer payBuff) {
        OkGo.<ZhifuBean>post("https://api.shop.example/api/order/paymentOrder")
                .params("token",SharedPreferencesManager.getToken())
                .params("pay_type",payBuff.toString())
                .params("id",orderid)
                .execute(new DialogCallback<ZhifuBean>(this) {
                    @Override
                    public void onSuccess(Response<ZhifuBean> response) {
                        if (response.body().getCode().equals("2000")){
                            ZhifuBean.DataBean.WxRequestParamBean wxRequestParam = response.body().getData().getWxRequestParam();
                            wechat_orderId = response.body().getData().getOrder_id();
                            goToWX(wxRequestParam);
                        }else {
                            Alert(response.body().getMsg());
                        }
                    }
                });
    }

    /**
     * Fills a PayReq from the server-signed fields under the configured app id and sends it to
     * WeChat. The order id is attached as extData so it travels with the request.
     */
    public void goToWX(ZhifuBean.DataBean.WxRequestParamBean info){

        IWXAPI client = WXAPIFactory.createWXAPI(ConfirmOrderActivity.this,AppConfig.wechat_appid,true);
        client.registerApp(AppConfig.wechat_appid);
        if(client!=null){
            final PayReq request=new PayReq();
            request.appId=AppConfig.wechat_appid;
            request.partnerId=info.getPartnerid();
            request.prepayId=info.getPrepayid();
            request.nonceStr=info.getNoncestr();
            request.timeStamp=info.getTimestamp();
            request.packageValue=info.getPackageX();
            request.sign=info.getSign();
            request.extData=wechat_orderId+"";
            client.sendReq(request);
        }
    }

    /**
     * Pays with membership cards using the password. A "200" reply opens the order details for the
     * returned order id and finishes; otherwise the server message is shown.
     */
    private void cardPay(StringBuffer payBuff,String payment_password) {
        OkGo.<ZhifuBean>post("https://api.shop.example/api/order/paymentOrder")
                .params("token",SharedPreferencesManager.getToken())
                .params("pay_type",payBuff.toString())
                .params("id",orderid)
                .params("payment_password",payment_password)
                .execute(new DialogCallback<ZhifuBean>(this) {
                    @Override
                    public void onSuccess(Response<ZhifuBean> response) {
                        if (response.body().getCode().equals("200")){
                            int order_id = response.body().getData().getOrder_id();
                            startActivity(new Intent(ConfirmOrderActivity.this,OrderDetailsActivity.class).putExtra("orderid",order_id+"").putExtra("index_select","*"));
                            finish();
                        }else {
                            Alert(response.body().getMsg());
                        }
                    }
                });
    }

    /**
     * Sets the WeChat and Alipay check icons from payList; it is called after every change because
     * card and third-party picks can remove each other.
     */
    private void checkPayImg() {
        if (payList.contains("wx")){
            wechat_iv.setImageResource(R.drawable.xuanzhong);
        }else {
            wechat_iv.setImageResource(R.drawable.weixuanzhong);
        }
        if (payList.contains("ali")){
            ali_iv.setImageResource(R.drawable.xuanzhong);
        }else {
            ali_iv.setImageResource(R.drawable.weixuanzhong);
        }
    }

    /**
     * Cards scroll horizontally inside the pay window. Tapping a card toggles it, then recomputes
     * the price from the selected cards' rates.
     */
    private void initCardAdapter() {
        cardAdapter = new CardAdapter();
        card_rc.setAdapter(cardAdapter);
        card_rc.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CreateOrderBean.DataBean.MembershipCardBean> data = cardAdapter.getData();
                int membership_card_id = data.get(position).getMembership_card_id();
                // An already selected card is removed; otherwise addCardId adds it, which may drop
                // a third-party method or the older card.
                if (payList.contains(membership_card_id+"")){
                    removeListString(payList,membership_card_id+"");
                }else {
                    addCardId(membership_card_id);
                }
                adapter.notifyDataSetChanged();
                checkPayImg();
                // Starts at 1 so that no selected card, or only cards whose rate fails to parse,
                // keeps the full price. Only the single lowest rate applies; rates are not
                // combined.
                double minrate = 1;
                for (String s : payList) {
                    for (CreateOrderBean.DataBean.MembershipCardBean datum : data) {
                        if (s.equals(Integer.toString(datum.getMembership_card_id()))){
                            double rate = 1;
                            try {
                                rate = Double.parseDouble(datum.getRate());
                            }catch (Exception e){

                            }
                            minrate = Math.min(minrate, rate);
                            break;
                        }
                    }
                }
                // Example: total_price 100 with selected rates 0.9 and 0.85 gives minrate 0.85 and
                // 85.00; 99.99 at 0.85 is 84.9915, which rounds half up to 84.99.
                BigDecimal decimal = BigDecimal.valueOf(total_price)
                        .multiply(BigDecimal.valueOf(minrate)).setScale(2, RoundingMode.HALF_UP);
                realPrice = decimal.doubleValue();
                pay_price_tv.setText("￥" + decimal.toString());
                checkPayImg();
            }
        });
    }

    /**
     * 从list中删除指定的元素
     */
    private void removeListString(List<String> payList, String s) {
        // Scans payList by index and removes each entry equal to s; the caller's list is changed
        // in place.
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i).equals(s)) {
                payList.remove(i);
            }
        }
    }

    /**
     * 添加第三方支付方式，会员卡金额已足够时不添加
     */
    private void addPayListString(List<String> payList, String win) {
        // Sums the balances of the selected cards, using 0 for a card whose price does not parse.
        double total = 0;
        for (String s : payList) {
            for (CreateOrderBean.DataBean.MembershipCardBean datum : cardAdapter.getData()) {
                if (s.equals(Integer.toString(datum.getMembership_card_id()))){
                    double membershipCardAmount = 0;
                    try {
                        membershipCardAmount = Double.parseDouble(datum.getPrice());
                    }catch (Exception e){

                    }
                    total += membershipCardAmount;
                    break;
                }
            }
        }
        // Refuses the third-party method when the cards already cover the amount due: balances of
        // 50 and 40 against a realPrice of 85 give 90, so nothing is added and a toast explains
        // why.
        if (total >= realPrice){
            Toast.makeText(this,"会员卡金额足够，请取消会员卡后选择第三方支付",Toast.LENGTH_SHORT).show();
            return ;
        }
        // Removes the other third-party method, so WeChat and Alipay are never selected together.
        if (win.equals("wx")) {
            for (int i = 0; i < payList.size(); i++) {
                if (payList.get(i).equals("ali")) {
                    payList.remove(i);
                }
            }
        } else if (win.equals("ali")) {
            for (int i = 0; i < payList.size(); i++) {
                if (payList.get(i).equals("wx")) {
                    payList.remove(i);
                }
            }
        }
        // Drops the oldest entry to keep at most two, then puts the new method first, so the
        // joined pay_type starts with "wx" or "ali".
        if (payList.size()>= 2) {
            payList.remove(0);
        }
        payList.add(0,win);
    }

    /**
     * Shows the popup at the bottom of the page and dims the activity; onDismiss undoes the
     * dimming.
     */
    private void showPayWindow() {
        payWindow.showAtLocation(mainRl, Gravity.BOTTOM, 0, 0);
        AppUtils.backgroundAlpha(0.5f, this);
    }

    @Override
    public void onInputFinish(String psw) {
        cardPay(payBuff,psw);
    }

    private void showPayPasswordWindow() {
        // The password pad shows realPrice, the discounted amount, not total_price.
        Bundle bundle = new Bundle();
        bundle.putString("extra_content","付款：¥ "+realPrice);
        fragment = new PayFragment();
        fragment.setArguments(bundle);
        fragment.setPaySuccessCallBack(this);
        fragment.show(getSupportFragmentManager(),"Pay");
    }

     /**
      * Draws each membership card with its checked state taken from payList, its image, title,
      * balance and discount label.
      */
     private class CardAdapter extends BaseQuickAdapter<CreateOrderBean.DataBean.MembershipCardBean, BaseViewHolder> {

        public CardAdapter() {
            super(R.layout.pay_card_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, CreateOrderBean.DataBean.MembershipCardBean item) {
            RoundRectImageView card_iv = helper.getView(R.id.card_iv);
            ImageView check_iv = helper.getView(R.id.check_iv);
            if (payList.contains(item.getMembership_card_id()+"")){
                check_iv.setImageResource(R.drawable.xuanzhong);
            }else {
                check_iv.setImageResource(R.drawable.weixuanzhong);
            }
            ImageLoader.defaultWith(ConfirmOrderActivity.this,item.getImg(),card_iv);
            helper.setText(R.id.card_name_tv,item.getTitle());
            helper.setText(R.id.blance_tv,item.getPrice());
            TextView tv_rate = helper.getView(R.id.card_zhekou_tv);
            // Card id 0 gets no discount label, and its rate is not read.
            if (item.getMembership_card_id() == 0){
                tv_rate.setVisibility(View.GONE);
            }else {
                // The rate string is a fraction of the price shown as tenths, e.g. "0.85" shows as
                // 8.5折; this parse is not guarded, unlike the ones in the click handlers.
                tv_rate.setText(Double.parseDouble(item.getRate()) * 10 + "折");
                tv_rate.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Lists the ordered goods: image, title, spec, quantity as ×n and unit price.
     */
    private class OrderAdapter extends BaseQuickAdapter<CheckOrderBean.DataBean.GoodsDataBean, BaseViewHolder> {

        public OrderAdapter() {
            super(R.layout.con_order_item, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckOrderBean.DataBean.GoodsDataBean item) {
            RoundRectImageView order_iv = helper.getView(R.id.order_iv);
            ImageLoader.defaultWith(ConfirmOrderActivity.this,item.getImg(),order_iv);
            helper.setText(R.id.order_name_tv,item.getGoods_title());
            helper.setText(R.id.guige_tv,item.getSpecs_title());
            helper.setText(R.id.order_num_tv,"×"+item.getNum());
            helper.setText(R.id.price_tv,"￥"+item.getPrice());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode==50){
                addressbean = (MyAddressBean.DataBean) data.getSerializableExtra("info");
                address = addressbean.getAddress();
                mobile = addressbean.getMobile();
                username = addressbean.getUsername();
                if (address.isEmpty()){
                    selecet_address_rl.setVisibility(View.VISIBLE);
                    addressRl.setVisibility(View.GONE);
                }else {
                    orderPhoneTv.setText(mobile);
                    orderNameTv.setText(username);
                    orderAddressTv.setText(address);
                    selecet_address_rl.setVisibility(View.GONE);
                    addressRl.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //如果未设置用户密码，显示提示
    private void showPayPassWordDialog() {
        // "选择支付方式" just closes the dialog so the user can pick another method; "去设置" opens
        // SetPayPwdActivity and finishes this activity.
        new AlertDialog.Builder(ConfirmOrderActivity.this)
                .setPositiveButton("选择支付方式", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toActivity(SetPayPwdActivity.class);
                finish();
            }
        }).setMessage("您还未设置支付密码").setTitle("提示").create().show();
    }
}
