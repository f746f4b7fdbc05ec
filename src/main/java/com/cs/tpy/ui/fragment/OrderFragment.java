/*
 * Shows one tab of the user's orders and runs the actions on each order, including paying for an
 * unpaid one. The tab argument picks a status filter that getOrder sends to the order list
 * endpoint. Pull-to-refresh reloads the first page, and each row shows only the buttons that fit
 * its status code. Tapping pay fetches the order's payment page, which fills a bottom popup where
 * payList collects an online method and membership cards. Confirming joins those choices into
 * payBuff and pays either through the Alipay or WeChat SDK or, for cards alone, through a payment
 * password entry whose callback posts the card payment.
 */
package com.cs.tpy.ui.fragment;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.AppUtils;
import com.cs.qclibrary.fragment.PayFragment;
import com.cs.qclibrary.utils.PayResult;
import com.cs.qclibrary.view.PayPwdView;
import com.cs.qclibrary.view.RoundRectImageView;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseFragment;
import com.cs.tpy.bean.CreateOrderBean;
import com.cs.tpy.bean.UserOrderBean;
import com.cs.tpy.bean.ZhifuBean;
import com.cs.tpy.config.AppConfig;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.cs.tpy.ui.login.WebContentActivity;
import com.cs.tpy.ui.mine.EvaluateGoodActivity;
import com.cs.tpy.ui.mine.OrderDetailsActivity;
import com.cs.tpy.ui.mine.OrderLogisticsActivity;
import com.cs.tpy.ui.mine.OrderRefundActivity;
import com.cs.tpy.ui.mine.SetPayPwdActivity;
import com.cs.tpy.utils.ImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements PayPwdView.InputCallBack so the PayFragment opened by showPayPasswordWindow can hand
 * the entered password back through onInputFinish.
 */
public class OrderFragment extends BaseFragment implements PayPwdView.InputCallBack{

    // the fragment initialization parameter
    public static final String ARG_PARAM1 = "param1";
    /**
     * Tab key read from the arguments in initEventAndData; only "0" to "4" change type.
     */
    private String mParam1;
    /**
     * Value sent as index_select to the list endpoint and passed to the details screen. It stays
     * "*" unless the tab key maps it to something else.
     */
    private String type="*";
    @BindView(R.id.info_rc)
    RecyclerView infoRc;
    @BindView(R.id.home_refresh)
    SmartRefreshLayout homeRefresh;
    @BindView(R.id.noData_tv)
    TextView noDataTv;
    @BindView(R.id.main_li)
    LinearLayout mainLi;

    /**
     * Page and page size used by every reload. Nothing shown changes them, so each reload asks for
     * page 0 with 20 rows.
     */
    private int page=0;
    private int limit=20;
    /**
     * Holds the order rows shown in infoRc; its data is replaced on each reload.
     */
    private OrderAdapter orderAdapter;
    private boolean flag=false;
    
    /**
     * Bottom popup built once in initPayWindow and reused for every order; payOrder refills its
     * price and cards before showing it.
     */
    private PopupWindow payWindow;
    private RecyclerView card_rc;
    private TextView pay_price_tv;
    private CardAdapter cardAdapter;
    /**
     * Id of the order being paid. payOrder sets it from the payment page response, and all three
     * payment requests send it.
     */
    private String orderid;
    private ImageView wechat_iv,ali_iv;
    /**
     * Current payment choices as strings: "wx" or "ali" for an online method, or a membership card
     * id in decimal. The add helpers keep at most two entries, and at most one of them online.
     */
    ArrayList<String> payList = new ArrayList<>();
    /**
     * Cards offered by the last payment page response, shown by cardAdapter.
     */
    private List<CreateOrderBean.DataBean.MembershipCardBean> membership_card ;
    /**
     * Copied from the payment page response. "0" leads to the dialog for setting a password
     * instead of the password entry.
     */
    private String set_payment_password_status="0";
    /**
     * Password entry sheet created by showPayPasswordWindow; cardPay dismisses it after the server
     * answers.
     */
    private PayFragment fragment;
    /**
     * Comma-joined payList built when the user confirms. onInputFinish reads it later, so it must
     * be built before the password sheet opens, which the confirm handler does.
     */
    private StringBuffer payBuff;
    public OrderFragment() {
    }
    /**
     * Standard factory that puts the tab key into the arguments, where initEventAndData reads it
     * back.
     */
    public static OrderFragment newInstance(String param1) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.order_fragment;
    }
    @Override
    protected boolean onViewCreated() {
        return false;
    }
    /**
     * Sets up the list, the popup and the card list, maps the tab key to a filter, then loads the
     * first page and wires pull-to-refresh to the same load.
     */
    @Override
    protected void initEventAndData() {
        initOrderAdapter();
        // Must come before initCardAdapter, because card_rc is looked up inside the popup view
        // that initPayWindow inflates; reversing the two leaves card_rc null.
        initPayWindow();
        initCardAdapter();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        // Maps the tab key to the server's filter value. For example, tab "3" sends index_select
        // "2", and tab "4" sends "4". Any other key keeps the default "*".
        switch (mParam1){
            case "0":
                type="*";
                break;
            case "1":
                type="0";
                break;
            case "2":
                type="1";
                break;
            case "3":
                type="2";
                break;
            case "4":
                type="4";
                break;
        }
        getOrder(page,limit,0);
        // A refresh reloads page 0 with replace semantics (loadMoreType 0), and getOrder's
        // callbacks end the refresh animation.
        homeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrder(page,limit,0);
            }
        });

    }

    /**
     * Renders one membership card in the payment popup as a horizontal list item. It shows a card
     * as checked when its id string is in payList.
     */
    private class CardAdapter extends BaseQuickAdapter<CreateOrderBean.DataBean.MembershipCardBean, BaseViewHolder>{
        public CardAdapter() {
            super(R.layout.pay_card_item);
        }
        @Override
        protected void convert(BaseViewHolder helper, CreateOrderBean.DataBean.MembershipCardBean item) {
            RoundRectImageView header_iv = helper.getView(R.id.card_iv);
            ImageView check_iv = helper.getView(R.id.check_iv);
            // Ids are kept as strings in payList, so the int is turned into text before lookup,
            // e.g. card 7 is matched as "7".
            if(payList.contains(""+item.getMembership_card_id())){
                check_iv.setImageResource(R.drawable.xuanzhong);
            }else{
                check_iv.setImageResource(R.drawable.weixuanzhong);
            }
            ImageLoader.defaultWith(getMActivity(),item.getImg(),header_iv);
            helper.setText(R.id.card_name_tv,item.getTitle());
            helper.setText(R.id.blance_tv,item.getPrice());
            TextView zhekou_tv = helper.getView(R.id.card_zhekou_tv);
            // A card with id 0 gets no discount label. Any other card needs a rate that parses as
            // a double, or parseDouble throws while binding.
            if(item.getMembership_card_id()==0){
                zhekou_tv.setVisibility(View.GONE);
            }else {
                // The rate is scaled by ten for the label. For example, rate "0.8" gives 0.8 * 10
                // = 8.0 and the text "8.0折".
                zhekou_tv.setText(Double.parseDouble(item.getRate())* 10 + "折");
                zhekou_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds a card to payList while keeping at most two entries. Below two it simply appends. At
     * two it keeps an online choice and replaces the card, e.g. ["wx","7"] plus card 9 gives
     * ["wx","9"]. With two cards it drops the oldest, e.g. ["7","8"] plus 9 gives ["8","9"]. At
     * more than two nothing is added.
     */
    private void addCardId(int cardId){
        if(payList.size()<2){
            payList.add(""+cardId);
        }else if(payList.size()==2){
            if(payList.contains("wx")||payList.contains("ali")){
                // keep the online payment choice, drop the other card
                for (int i = 0; i < payList.size(); i++) {
                    String s = payList.get(i);
                    if(!s.equals("wx")&&!s.equals("ali")){
                        payList.remove(i);
                    }
                }
            }else{
                // Both entries are cards, so index 0 is the one picked first.
                payList.remove(0);
            }
            payList.add(""+cardId);

        }
    }

    /**
     * Builds the horizontal card list inside the popup; tapping a card toggles its id in payList.
     */
    private void initCardAdapter(){
        cardAdapter = new CardAdapter();
        card_rc.setAdapter(cardAdapter);
        card_rc.setLayoutManager(new LinearLayoutManager(getMActivity(),LinearLayoutManager.HORIZONTAL,false));
        cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CreateOrderBean.DataBean.MembershipCardBean item = cardAdapter.getData().get(position);
                int membership_card_id = item.getMembership_card_id();
                // A second tap on a selected card removes it; otherwise addCardId decides which
                // entry makes room.
                if(payList.contains(""+membership_card_id)){
                    removeListString(payList,""+membership_card_id);
                }else{
                    addCardId(membership_card_id);
                }
                // The whole list is redrawn because adding one card can uncheck another.
                // checkPayImg keeps the online icons in step with payList.
                adapter.notifyDataSetChanged();
                checkPayImg();
            }
        });
    }
    /**
     * Adds an online method at the front of payList. It first removes the other online method, so
     * Alipay and WeChat never both stay. Then, if two entries remain, it drops index 0. Example:
     * ["ali","7"] plus "wx" gives ["7"], then ["wx","7"]. ["7","8"] plus "ali" drops "7" and gives
     * ["ali","8"].
     */
    private void addPayListString(List<String> payList,String str){
        switch (str){
            case "wx":
                for (int i = 0; i < payList.size(); i++) {
                    String s = payList.get(i);
                    if(s.equals("ali")){
                        payList.remove(i);
                    }
                }
                break;
            case "ali":
                for (int i = 0; i < payList.size(); i++) {
                    String s = payList.get(i);
                    if(s.equals("wx")){
                        payList.remove(i);
                    }
                }
                break;
        }
        if(payList.size()>=2){
            payList.remove(0);
        }
        // Online choices go to index 0, so a later addPayListString at size two removes the online
        // entry or the oldest card.
        payList.add(0,str);
    }

    /**
     * Sets the WeChat and Alipay check icons from payList; call it after any change to the list.
     */
    private void checkPayImg(){
        if(payList.contains("wx")){
            wechat_iv.setImageResource(R.drawable.xuanzhong);
        }else{
            wechat_iv.setImageResource(R.drawable.weixuanzhong);
        }
        if(payList.contains("ali")){
            ali_iv.setImageResource(R.drawable.xuanzhong);
        }else{
            ali_iv.setImageResource(R.drawable.weixuanzhong);
        }
    }

    /**
     * Removes entries equal to str. Used to deselect a card or an online method.
     */
    private void removeListString(List<String> payList , String str){
        for (int i = 0; i < payList.size(); i++) {
            String s = payList.get(i);
            if(s.equals(str)){
                payList.remove(i);
            }
        }
    }
    /**
     * Inflates the payment popup once and wires its buttons, so the popup's views exist before
     * initCardAdapter and payOrder use them.
     */
    private void initPayWindow(){
        payWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getMActivity()).inflate(R.layout.pay_window_view,null);
        wechat_iv = view.findViewById(R.id.wechat_iv);
        ali_iv = view.findViewById(R.id.ali_iv);
        view.findViewById(R.id.toBuy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with nothing selected shows a prompt and leaves the popup open.
                if(payList.size()==0){
                    Alert("请选择支付方式");
                    return;
                }
                payBuff = new StringBuffer();
               // Joins payList in its order with commas, e.g. ["wx","7"] becomes "wx,7". This is
               // sent as pay_type.
               for (int i = 0; i < payList.size(); i++) {
                    if(payBuff.length()==0){
                        payBuff.append(payList.get(i));
                    }else{
                        payBuff.append(","+payList.get(i));
                    }
                }
                // Any online method sends the whole mix to the online flow, with Alipay checked
                // first. Only a cards-only choice goes through the payment password.
                if(payList.contains("ali")||payList.contains("wx")){
                    if(payList.contains("ali")){
                        otherAliPay(payBuff);
                        payWindow.dismiss();
                    }else if(payList.contains("wx")){
                        otherWxPay(payBuff);
                        payWindow.dismiss();
                    }
                }else{
                    // Status "0" leads to the prompt to set a password first. Any other status
                    // opens the password sheet, whose input arrives in onInputFinish.
                    if(set_payment_password_status.equals("0")){
                        showPayPassWordDialog();
                    }else{
                        showPayPasswordWindow();
                    }
                }
            }
        });
        view.findViewById(R.id.wechar_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(payList.contains("wx")){
                    removeListString(payList,"wx");
                }else{
                    addPayListString(payList,"wx");
                }
                // The card list is redrawn too, because adding an online method can evict a
                // selected card at index 0.
                cardAdapter.notifyDataSetChanged();
                checkPayImg();
            }
        });
        view.findViewById(R.id.alipay_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(payList.contains("ali")){
                    removeListString(payList,"ali");
                }else{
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
                // Opens the help page with content id 2 and closes the popup.
                startActivity(new Intent(getMActivity(), WebContentActivity.class).putExtra("id",2));
                payWindow.dismiss();
            }
        });
        pay_price_tv = view.findViewById(R.id.pay_price_tv);
        card_rc = view.findViewById(R.id.card_rc);
        payWindow.setContentView(view);
        payWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup dismiss it.
        payWindow.setBackgroundDrawable(new BitmapDrawable());
        payWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming applied in showPayWindow, however the popup was closed.
                AppUtils.backgroundAlpha(1.0f,getMActivity());
            }
        });
    }

    /**
     * Posts a cards-only payment with the joined choices and the entered password. It always shows
     * the server message. On code "200" it opens the details of the returned order, and in every
     * success case it closes the password sheet.
     */
    private void cardPay(StringBuffer type , String password){
        OkGo.<ZhifuBean>post("https://api.shop.example/api/order/paymentOrder")
                .params("token", SharedPreferencesManager.getToken())
                .params("pay_type",type.toString())
                .params("id",orderid)
                .params("payment_password",password)
                .execute(new DialogCallback<ZhifuBean>(getMActivity()) {
                    @Override
                    public void onSuccess(Response<ZhifuBean> response) {
                        Alert(response.body().getMsg());
                        if(response.body().getCode().equals("200")){
                            int order_id = response.body().getData().getOrder_id();
                            startActivity(new Intent(getMActivity(), OrderDetailsActivity.class).putExtra("orderid",""+order_id).putExtra("index_select","*"));
                        }
                        fragment.dismiss();
                    }
                });
    }

    /**
     * Asks the server to start an Alipay payment. On code "2001" it stores the returned order id
     * for the result handler and passes the signed request string to payV2. Other codes show
     * nothing from here.
     */
    private void otherAliPay(StringBuffer type){
        OkGo.<ZhifuBean>post("https://api.shop.example/api/order/paymentOrder")
                .params("token", SharedPreferencesManager.getToken())
                .params("pay_type",type.toString())
                .params("id",orderid)
                .execute(new DialogCallback<ZhifuBean>(getMActivity()) {
                    @Override
                    public void onSuccess(Response<ZhifuBean> response) {
                        if(response.body().getCode().equals("2001")){
                            ali_order_id = response.body().getData().getOrder_id();
                            String aliRequestParam = response.body().getData().getAliRequestParam();
                             payV2(aliRequestParam);
                        }

                    }
                });
    }

    /**
     * Asks the server to start a WeChat payment. On code "2000" it hands the prepay fields and
     * order id to goToWX; otherwise it shows the server message.
     */
    private void otherWxPay(StringBuffer type){
        OkGo.<ZhifuBean>post("https://api.shop.example/api/order/paymentOrder")
                .params("token", SharedPreferencesManager.getToken())
                .params("pay_type",type.toString())
                .params("id",orderid)
                .execute(new DialogCallback<ZhifuBean>(getMActivity()) {
                    @Override
                    public void onSuccess(Response<ZhifuBean> response) {
                        if(response.body().getCode().equals("2000")){
                            ZhifuBean.DataBean.WxRequestParamBean wxRequestParam = response.body().getData().getWxRequestParam();
                            int order_id = response.body().getData().getOrder_id();
                            goToWX(wxRequestParam,order_id+"");
                        }else{
                            Alert(response.body().getMsg());
                        }

                    }
                });
    }

    /**
     * Message code that tags Alipay results sent to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Order id from the last Alipay start, read when the result arrives to open that order's
     * details.
     */
    private int ali_order_id;
    /**
     * Runs the Alipay SDK's pay call on a new thread, since it blocks until the user leaves the
     * payment screen. It then posts the result map to mHandler so the UI work happens on the
     * handler's thread.
     */
    public void payV2(String orderInfo) {
        Log.d("支付宝参数",orderInfo);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getMActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.d("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Created in a field initializer, so it uses the looper of the thread that constructs the
     * fragment. handleMessage reads Alipay results and acts on them there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Only the status code decides the outcome; any value other than "9000" counts
                    // as failure.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.d("chang","code=9000");
                        // Opens the details of the order stored by otherAliPay, then closes the
                        // host activity.
                        startActivity(new Intent(getMActivity(), OrderDetailsActivity.class).putExtra("orderid",""+ali_order_id).putExtra("index_select","*"));
                        Alert("充值成功");
                        getMActivity().finish();
                    } else {
                        Log.d("chang","失败");
                        Alert("充值失败");
                        // The host activity is closed on failure too, not just on success.
                        getMActivity().finish();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Builds a WeChat pay request from the server's signed fields and the app id in AppConfig and
     * sends it to the WeChat app. extData carries the order id string with the request.
     */
    public void goToWX(ZhifuBean.DataBean.WxRequestParamBean bean,String order){
        IWXAPI api = WXAPIFactory.createWXAPI(getMActivity(), AppConfig.wechat_appid, true);
        api.registerApp(AppConfig.wechat_appid);
        if (null != api) {
            PayReq request = new PayReq();
            request.appId = AppConfig.wechat_appid;
            request.partnerId = bean.getPartnerid();
            request.prepayId= bean.getPrepayid();
            request.nonceStr= bean.getNoncestr();
            request.timeStamp= bean.getTimestamp();
            request.packageValue = bean.getPackageX();
            request.sign= bean.getSign();
            request.extData = order;
            api.sendReq(request);
        }
    }
    /**
     * Shows the popup at the bottom over mainLi and dims the screen; the dismiss listener restores
     * it.
     */
    private void showPayWindow(){
        payWindow.showAtLocation(mainLi, Gravity.BOTTOM,0,0);
        AppUtils.backgroundAlpha(0.5f,getMActivity());
    }

    /**
     * Loads the payment page for an order. On code "200" it stores the order id, the password
     * status and the offered cards, shows the total, fills the card list and opens the popup.
     * Otherwise it shows the server message. payList is not cleared here.
     */
    private void payOrder(String id){
        OkGo.<CreateOrderBean>post("https://api.shop.example/api/order/newPayPage")
                .params("token", SharedPreferencesManager.getToken())
                .params("id",id)
                .execute(new DialogCallback<CreateOrderBean>(getMActivity()) {
                    @Override
                    public void onSuccess(Response<CreateOrderBean> response) {
                        if(response.body().getCode().equals("200")){
                            orderid = response.body().getData().getId();
                            set_payment_password_status = response.body().getData().getSet_payment_password_status();
                            membership_card = response.body().getData().getMembership_card();
                            String total_price = response.body().getData().getTotal_price();
                            // The total is shown with a yen sign, and showPayPasswordWindow reuses
                            // this text as the amount, e.g. "￥59.00".
                            pay_price_tv.setText("￥"+total_price);
                            cardAdapter.setNewData(membership_card);
                            showPayWindow();
                        }else{
                            Alert(response.body().getMsg());
                        }
                    }
                });

    }

    /**
     * Deletes an order and, on code "200", reloads page 0 so the row disappears. Called only after
     * the user confirms.
     */
    private void deleteOrder(int id){
        OkGo.<LzyResponse>post("https://api.shop.example/api/order/deleteOrder")
                .params("token", SharedPreferencesManager.getToken())
                .params("id",id)
                .execute(new DialogCallback<LzyResponse>(getMActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        if(response.body().code.equals("200")){
                            getOrder(page,limit,0);
                        }
                    }
                });
    }

    /**
     * Sends a shipping reminder for an order awaiting shipment and shows the server message; the
     * list is not reloaded.
     */
    private void warnOrder(int id){
        OkGo.<LzyResponse>post("https://api.shop.example/api/order/warnOrder")
                .params("token", SharedPreferencesManager.getToken())
                .params("id",id)
                .execute(new DialogCallback<LzyResponse>(getMActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        Alert(response.body().msg);
                        if(response.body().code.equals("200")){

                        }

                    }
                });
    }

    /**
     * Confirms receipt of an order. On code "200" it closes the host activity instead of reloading
     * the list.
     */
    private void takeGoods(int id){
        OkGo.<LzyResponse>post("https://api.shop.example/api/order/takeGoods")
                .params("token", SharedPreferencesManager.getToken())
                .params("id",id)
                .execute(new DialogCallback<LzyResponse>(getMActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        Alert(response.body().msg);
                        if(response.body().code.equals("200")){
                            getMActivity().finish();
                        }

                    }
                });
    }

    /**
     * Cancels an unpaid order and, on code "200", reloads page 0 so the row shows its new status.
     */
    private void cancelOrder(int id){
        OkGo.<LzyResponse>post("https://api.shop.example/api/order/cancellationOrder")
                .params("token", SharedPreferencesManager.getToken())
                .params("id",id)
                .execute(new DialogCallback<LzyResponse>(getMActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        if(response.body().code.equals("200")){
                            getOrder(page,limit,0);
                        }
                    }
                });
    }

    /**
     * Opens the password sheet titled with the displayed total. Registering this fragment as its
     * callback makes the finished input call onInputFinish.
     */
    private void showPayPasswordWindow() {
        Bundle args = new Bundle();
        args.putString("extra_content", "付款：" + pay_price_tv.getText());

        fragment = new PayFragment();
        fragment.setArguments(args);
        fragment.setPaySuccessCallBack(this);
        fragment.show(getChildFragmentManager(), "Pay");
    }
    /**
     * Shown when no payment password is set. The positive button just closes the dialog and leaves
     * the popup up; the negative one opens SetPayPwdActivity.
     */
    private void showPayPassWordDialog() {
        new AlertDialog.Builder(getMActivity())
                .setPositiveButton("选择支付方式", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(SetPayPwdActivity.class);
                    }
                })
                .setMessage("您还未设置支付密码")
                .setTitle("提示")
                .create().show();
    }
    /**
     * Reached only from the password sheet, so payBuff already holds the cards chosen at confirm
     * time.
     */
    @Override
    public void onInputFinish(String password) {
        cardPay(payBuff,password);
    }

    /**
     * Sets up the vertical order list. Tapping a row opens its details with the current filter, so
     * that screen knows which tab it came from.
     */
    private void initOrderAdapter(){
        orderAdapter = new OrderAdapter();
        infoRc.setLayoutManager(new LinearLayoutManager(getMActivity(), LinearLayoutManager.VERTICAL,false));
        infoRc.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserOrderBean.DataBeanX.DataBean item = orderAdapter.getData().get(position);
                startActivity(new Intent(getMActivity(), OrderDetailsActivity.class).putExtra("orderid",""+item.getId()).putExtra("index_select",type));
            }
        });
    }
    /**
     * Binds one order row: title and buttons by status, the totals line, click handlers that act
     * on the row's order id, and a nested list of its goods.
     */
    private class OrderAdapter extends BaseQuickAdapter<UserOrderBean.DataBeanX.DataBean, BaseViewHolder>{
        public OrderAdapter() {
            super(R.layout.order_item_layout,new ArrayList<UserOrderBean.DataBeanX.DataBean>());
        }
        @Override
        protected void convert(BaseViewHolder helper, UserOrderBean.DataBeanX.DataBean item) {
            TextView title_tv = helper.getView(R.id.order_title_tv);
            TextView time_tv = helper.getView(R.id.time_tv);
            TextView tuikuan_tv = helper.getView(R.id.tuikuan_tv);
            TextView all_price_tv = helper.getView(R.id.all_price_tv);
            TextView quxiao_tv = helper.getView(R.id.quxiao_tv);
            TextView tixing_tv = helper.getView(R.id.tixing_tv);
            TextView fukuan_tv = helper.getView(R.id.fukuan_tv);
            TextView wuliu_tv = helper.getView(R.id.wuliu_tv);
            TextView shouhuo_tv = helper.getView(R.id.isshouhuo_tv);
            TextView pingjia_tv = helper.getView(R.id.pingjia_tv);
            TextView delete_tv = helper.getView(R.id.delete_tv);

            // Example: total_num 3 and total_price "59.00" give "共3件, 合计￥59.00".
            all_price_tv.setText("共" + item.getTotal_num() + "件, 合计￥" + item.getTotal_price());
            time_tv.setText(item.getCreate_time());
            String status = item.getStatus();
            // Status codes: "0" unpaid (pay, cancel), "1" awaiting shipment (remind, refund
            // hidden), "2" awaiting receipt (logistics, confirm), "3" cancelled (delete), "4"
            // awaiting review (review), "5" completed. Each bind starts from the layout's buttons
            // (refund shown, the others hidden); other values leave the title as it is.
            for (TextView button : new TextView[]{quxiao_tv, tixing_tv, fukuan_tv, wuliu_tv, shouhuo_tv, pingjia_tv, delete_tv}) {
                button.setVisibility(View.GONE);
            }
            tuikuan_tv.setVisibility(View.VISIBLE);
            switch (status) {
                case "0":
                    title_tv.setText("待付款");
                    fukuan_tv.setVisibility(View.VISIBLE);
                    quxiao_tv.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    title_tv.setText("待发货");
                    tuikuan_tv.setVisibility(View.GONE);
                    tixing_tv.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    title_tv.setText("待收货");
                    wuliu_tv.setVisibility(View.VISIBLE);
                    shouhuo_tv.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    title_tv.setText("取消交易");
                    delete_tv.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    title_tv.setText("待评价");
                    pingjia_tv.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    title_tv.setText("已完成");
                    break;
            }
            // Handlers are set on every bind, so a recycled row's buttons always act on the order
            // now shown in it.
            shouhuo_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming receipt goes through a dialog before takeGoods runs.
                    showTakeOrderDialog(item.getId());
                }
            });
            tuikuan_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getMActivity(), OrderRefundActivity.class).putExtra("id","" + item.getId()));
                }
            });
            fukuan_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Paying starts with the payment page request, which opens the popup on
                    // success.
                    payOrder(""+item.getId());
                }
            });
            pingjia_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getMActivity(), EvaluateGoodActivity.class).putExtra("id","" + item.getId()));
                }
            });
            wuliu_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getMActivity(), OrderLogisticsActivity.class).putExtra("id","" + item.getId()));
                }
            });
            tixing_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    warnOrder(item.getId());
                }
            });
            quxiao_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling goes through a confirmation dialog first.
                    showCancelOrderDialog(item.getId());
                }
            });
            delete_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showdeleteOrderDialog(item.getId());
                }
            });
            // Each bind creates a fresh goods adapter for this order's items, so a recycled row
            // never shows the previous order's goods.
            List<UserOrderBean.DataBeanX.DataBean.OrderInfoBean> order_info = item.getOrder_info();
            RecyclerView good_rc = helper.getView(R.id.good_rc);
            GoodListAdapter goodListAdapter = new GoodListAdapter();
            good_rc.setAdapter(goodListAdapter);
            good_rc.setLayoutManager(new LinearLayoutManager(getActivity()));
            goodListAdapter.setNewData(order_info);
            // Tapping a goods line opens the same order details as tapping the row.
            goodListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    startActivity(new Intent(getMActivity(), OrderDetailsActivity.class).putExtra("orderid",""+item.getId()).putExtra("index_select",type));
                }
            });
        }
    }

    /**
     * Asks for confirmation and calls deleteOrder only on the positive button.
     */
    private void showdeleteOrderDialog(int id) {
        new AlertDialog.Builder(getMActivity())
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
                .create().show();
    }

    /**
     * Asks for confirmation and calls cancelOrder only on the positive button.
     */
    private void showCancelOrderDialog(int id) {
        new AlertDialog.Builder(getMActivity())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelOrder(id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setMessage("是否取消订单")
                .create().show();
    }

    /**
     * Asks for confirmation and calls takeGoods only on the positive button.
     */
    private void showTakeOrderDialog(int id) {
        new AlertDialog.Builder(getMActivity())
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
                .create().show();
    }
    /**
     * Renders one purchased item inside an order row: image, title, spec, price and quantity.
     */
    private class GoodListAdapter extends BaseQuickAdapter<UserOrderBean.DataBeanX.DataBean.OrderInfoBean,BaseViewHolder>{
        public GoodListAdapter() {
            super(R.layout.good_item_view);
        }
        @Override
        protected void convert(BaseViewHolder helper, UserOrderBean.DataBeanX.DataBean.OrderInfoBean item) {
            RoundRectImageView order_iv = helper.getView(R.id.order_iv);
            helper.setText(R.id.order_name_tv,item.getGoods_title());
            helper.setText(R.id.guige_tv,item.getSpecs_title());
            helper.setText(R.id.price_tv,item.getPrice());
            // The quantity is shown with a multiplication sign, e.g. num 2 gives "×2".
            helper.setText(R.id.order_num_tv,"×"+item.getNum());
            ImageLoader.defaultWith(getMActivity(),item.getImg(),order_iv);
        }
    }

    /**
     * Posts the filter, page and limit to the order list endpoint. loadMoreType 0 replaces the
     * rows and any other value appends; every call shown passes 0. The parameters shadow the page
     * and limit fields.
     */
    private void getOrder(int page , int limit , int loadMoreType){
        Log.d("Order" , "type:"+type);
        flag = true;
        OkGo.<UserOrderBean>post("https://api.shop.example/api/order/index")
                .params("token",SharedPreferencesManager.getToken())
                .params("index_select",type)
                .params("limit",limit)
                .params("page",page)
                .execute(new DialogCallback<UserOrderBean>(getMActivity()) {
                    @Override
                    public void onSuccess(Response<UserOrderBean> response) {
                        // Only code "200" touches the list. Other codes keep the old rows, but the
                        // refresh and load-more states still end below.
                        if(response.body().getCode().equals("200")){
                            List<UserOrderBean.DataBeanX.DataBean> data = response.body().getData().getData();
                            // A null or empty page hides the list and shows the empty text. For
                            // example, a "3" tab with no orders shows noDataTv.
                            if(data!=null&&data.size()>0){
                                infoRc.setVisibility(View.VISIBLE);
                                noDataTv.setVisibility(View.GONE);
                            }else{
                                infoRc.setVisibility(View.GONE);
                                noDataTv.setVisibility(View.VISIBLE);
                            }
                            if(loadMoreType==0){
                                orderAdapter.setNewData(data);
                            }else{
                                orderAdapter.addData(data);
                            }
                        }
                        // Runs after every successful response, whatever its code, so the refresh
                        // indicator always stops.
                        orderAdapter.loadMoreEnd();
                        homeRefresh.finishRefresh();
                    }
                    @Override
                    public void onError(Response<UserOrderBean> response) {
                        super.onError(response);
                        // On error the refresh indicator is stopped too, so the spinner does not
                        // stay after a failed request.
                        homeRefresh.finishRefresh();
                    }
                });
    }

}
