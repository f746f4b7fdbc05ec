/*
 * Shows the signed-in user's membership cards and lets them buy a new card or redeem one with a
 * card number and password. On start it wires the title bar and input fields, builds two lists and
 * a payment popup, then loads the profile, owned cards and cards for sale in one request. Tapping
 * a card for sale stores its id in cardBeanId and opens the popup, whose WeChat and Alipay rows
 * each create a server order for that id and hand it to the matching payment SDK. Alipay results
 * come back from a worker thread through mHandler; redeeming goes through onViewClicked and
 * exchange.
 */
package com.cs.tpy.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.AppUtils;
import com.cs.qclibrary.utils.PayResult;
import com.cs.qclibrary.view.CircleImageView;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.qclibrary.view.TypefaceUtil;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.MyMemberCardBean;
import com.cs.tpy.bean.WechatBuyBean;
import com.cs.tpy.config.AppConfig;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.cs.tpy.utils.ImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

public class MyMemberShipCardActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.user_head_iv)
    CircleImageView userHeadIv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.card_rc)
    RecyclerView cardRc;
    @BindView(R.id.card_recharge_rc)
    RecyclerView cardRechargeRc;
    @BindView(R.id.number_ed)
    EditText numberEd;
    @BindView(R.id.pwd_ed)
    EditText pwdEd;
    @BindView(R.id.ok_tv)
    TextView okTv;
    @BindView(R.id.main_li)
    LinearLayout mainLi;

    private CardRechargeAdapter cardRechargeAdapter;
    private CardListAdapter cardListAdapter;
    private PopupWindow payWindow;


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
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyMemberShipCardActivity.this, MemberCardDetailsActivity.class));
            }
        });
        // Greys out or highlights the confirm button as the card number changes. It is highlighted
        // only when the number is exactly 12 characters and the password exactly 6; for example, a
        // 12-character number with a 5-character password stays grey.
        numberEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (pwdEd.getText().toString().length() == 6 && numberEd.getText().toString().length() == 12) {
                    okTv.setTextColor(Color.WHITE);
                    okTv.setBackground(getResources().getDrawable(R.drawable.xiayibu_sp));
                } else {
                    okTv.setBackground(getResources().getDrawable(R.drawable.login_btn_sp));
                    okTv.setTextColor(Color.parseColor("#FFA8A8A8"));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs the same length check as the number watcher, so editing either field re-evaluates
        // the button style. Clicking does not require these lengths: onViewClicked only rejects
        // blank fields.
        pwdEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (pwdEd.getText().toString().length() == 6 && numberEd.getText().toString().length() == 12) {
                    okTv.setTextColor(Color.WHITE);
                    okTv.setBackground(getResources().getDrawable(R.drawable.xiayibu_sp));
                } else {
                    okTv.setBackground(getResources().getDrawable(R.drawable.login_btn_sp));
                    okTv.setTextColor(Color.parseColor("#FFA8A8A8"));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both adapters are created before getCard is sent, so its success callback always has
        // lists to fill.
        initCardListAdapter();
        initCardAdapter();
        getCard();
        initPayWindow();
    }

    /**
     * Loads avatar, nickname, owned cards and purchasable cards in one request. Only a "200" code
     * updates the screen; any other code leaves it as laid out.
     */
    private void getCard() {
        String token = SharedPreferencesManager.getToken();
        OkGo.<MyMemberCardBean>post("https://api.shop.example/api/recharge/index")
                .params("token", token)
                .execute(new DialogCallback<MyMemberCardBean>(this) {
                    @Override
                    public void onSuccess(Response<MyMemberCardBean> response) {
                        if (response.body().getCode().equals("200")) {
                            MyMemberCardBean.DataBean data = response.body().getData();
                            ImageLoader.defaultWith(MyMemberShipCardActivity.this, data.getAvatar(), userHeadIv);
                            userNameTv.setText(data.getNickname());
                            List<MyMemberCardBean.DataBean.MembershipCardBean> membership_card = data.getMembership_card();
                            List<MyMemberCardBean.DataBean.UserMembershipCardBean> user_membership_card = data.getUser_membership_card();
                            // Owned cards go to the vertical list, and cards for sale go to the
                            // three-column grid whose taps start a purchase.
                            cardListAdapter.setNewData(user_membership_card);
                            cardRechargeAdapter.setNewData(membership_card);

                        }
                    }
                });
    }

    /**
     * Builds the payment popup once, so each showPayWindow call reuses the same view. Cancel
     * dismisses it, and the two payment rows each start an order for the card id stored in
     * cardBeanId.
     */
    private void initPayWindow() {
        payWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.card_pay_view, null);
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWindow.dismiss();
            }
        });
        view.findViewById(R.id.wechat_li).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatBuy();

            }
        });
        view.findViewById(R.id.ali_li).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aliBuy();
            }
        });
        payWindow.setContentView(view);
        payWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that a touch outside the
        // popup can dismiss it.
        payWindow.setBackgroundDrawable(new BitmapDrawable());
        payWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window brightness on every dismissal, undoing the 0.5 dim applied
                // in showPayWindow.
                AppUtils.backgroundAlpha(1f, MyMemberShipCardActivity.this);
            }
        });
    }

    /**
     * Id of the last card tapped in the purchase grid. Both order requests send it, and it stays 0
     * until a grid item is tapped.
     */
    private int cardBeanId;

    /**
     * The popup is anchored to the bottom of the root layout, and the rest of the window is dimmed
     * to half opacity until onDismiss restores it.
     */
    private void showPayWindow() {
        payWindow.showAtLocation(mainLi, Gravity.BOTTOM, 0, 0);
        AppUtils.backgroundAlpha(0.5f, MyMemberShipCardActivity.this);
    }

    private void initCardListAdapter() {

        cardListAdapter = new CardListAdapter();
        cardRc.setAdapter(cardListAdapter);
        cardRc.setLayoutManager(new LinearLayoutManager(MyMemberShipCardActivity.this, LinearLayoutManager.VERTICAL, false));
    }

    private void initCardAdapter() {
        cardRechargeAdapter = new CardRechargeAdapter();
        cardRechargeRc.setAdapter(cardRechargeAdapter);
        cardRechargeRc.setLayoutManager(new GridLayoutManager(MyMemberShipCardActivity.this, 3));
        cardRechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks the card up by adapter position in the current data, so it follows
                // whatever list the last setNewData call supplied.
                MyMemberCardBean.DataBean.MembershipCardBean item = cardRechargeAdapter.getData().get(position);
                cardBeanId = item.getId();
                showPayWindow();
            }
        });
    }

    /**
     * 支付宝购买
     */
    private void aliBuy() {

        // Asks the server to create an Alipay order for cardBeanId. On "200", data is expected to
        // be the signed order string, which is passed straight to payV2.
        OkGo.<LzyResponse>post("https://api.shop.example/api/recharge/createOrder1")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", cardBeanId)
                .execute(new DialogCallback<LzyResponse>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        if (response.body().code.equals("200")) {
                            String orderInfo = (String) response.body().data;
                            payV2(orderInfo);
                        }
                    }
                });
    }

    /**
     * 微信购买
     */
    private void wechatBuy() {
        // Asks the server to create a WeChat order for cardBeanId. On "200", the returned fields
        // are turned into a pay request by goToWX.
        OkGo.<WechatBuyBean>post("https://api.shop.example/api/recharge/createOrder0")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", cardBeanId)
                .execute(new DialogCallback<WechatBuyBean>(this) {
                    @Override
                    public void onSuccess(Response<WechatBuyBean> response) {
                        if (response.body().getCode().equals("200")) {
                            WechatBuyBean.DataBean data = response.body().getData();
                            goToWX(data);
                        }
                    }
                });

    }

    /**
     * Message code that payV2 uses to tag the Alipay result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created with the no-argument Handler constructor while the activity is built, so it is bound
     * to the main thread's looper. That lets the result branch show alerts and finish the
     * activity.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj holds the result map that PayTask.payV2 returned on the worker
                    // thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Log.d("chang", "code=9000");
                        Alert("充值成功");
                        // The activity closes on both the success and the failure branch.
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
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
     * 支付宝支付
     */
    public void payV2(final String orderInfo) {
        Log.d("支付宝参数", orderInfo);
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the
        // result is posted back to mHandler instead of touching views here.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MyMemberShipCardActivity.this);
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
     * 微信支付跳转
     */
    public void goToWX(WechatBuyBean.DataBean wxpayBean) {
        // Registers the configured app id and then sends a pay request built from the server's
        // prepay fields. The method returns right after sendReq and does not wait for the payment
        // outcome.
        IWXAPI api = WXAPIFactory.createWXAPI(MyMemberShipCardActivity.this, AppConfig.wechat_appid, true);
        api.registerApp(AppConfig.wechat_appid);   //此为你注册应用的appid
        if (api != null) {
            PayReq payRequest = new PayReq();
            payRequest.appId = AppConfig.wechat_appid;              //应用id
            payRequest.partnerId = wxpayBean.getPartnerid();                  //商户号
            payRequest.prepayId = wxpayBean.getPrepayid();                    //预付款ID
            payRequest.nonceStr = wxpayBean.getNoncestr();                    //随机字符串
            payRequest.timeStamp = wxpayBean.getTimestamp();                    //时间戳
            payRequest.packageValue = wxpayBean.getPackageX();                //扩展字段
            payRequest.sign = wxpayBean.getSign();                            //签名
            api.sendReq(payRequest);
        }
    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_member_shio_card;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ok_tv)
    public void onViewClicked() {
        // Checks trimmed input, so whitespace-only fields count as blank, but exchange sends the
        // untrimmed text.
        if (numberEd.getText().toString().trim().isEmpty()) {
            Alert("请输入卡号");
        } else if (pwdEd.getText().toString().trim().isEmpty()) {
            Alert("请输入密码");
        } else {
            exchange();

        }
    }

    /**
     * Redeems a card with the entered number and password. The server message is shown whatever
     * the result, and the activity closes only when the code is "200".
     */
    private void exchange() {
        String token = SharedPreferencesManager.getToken();
        OkGo.<LzyResponse>post("https://api.shop.example/api/recharge/exchange")
                .params("card_number", numberEd.getText().toString())
                .params("password", pwdEd.getText().toString())
                .params("token", token)
                .execute(new DialogCallback<LzyResponse>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        Alert(response.body().msg);
                        if (response.body().code.equals("200"))
                            finish();
                    }
                });
    }

    /**
     * Fills the purchase grid. Each tile shows the card title, its discount, and its recharge and
     * bonus amounts.
     */
    private class CardRechargeAdapter extends BaseQuickAdapter<MyMemberCardBean.DataBean.MembershipCardBean, BaseViewHolder> {

        public CardRechargeAdapter() {
            super(R.layout.card_recharge_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyMemberCardBean.DataBean.MembershipCardBean item) {

            // The rate must parse as a number even for items whose discount label is hidden,
            // because parsing runs before the id check.
            double aDouble = Double.parseDouble(item.getRate());

            helper.setText(R.id.card_name_tv, item.getTitle());
            // The rate is scaled by 10 to form the discount label; for example, a rate of "0.5"
            // gives 5.0 and the text "享受5.0折".
            helper.setText(R.id.context_tv, "享受" + (aDouble * 10) + "折");
            helper.setText(R.id.card_content_tv, "充" + item.getPrice() + "送" + item.getGive_price());

            ImageView imageView = helper.getView(R.id.iv_bg);
            // Loads the small card image with corners rounded to 5dp, converted to pixels for this
            // device.
            ImageLoader.cornerWith(MyMemberShipCardActivity.this, item.getSmall_img(), imageView, TypefaceUtil.dip2Px(MyMemberShipCardActivity.this, 5));

            // Items with id 0 hide the discount label. All other ids show it, which also resets
            // views that the list recycles.
            if (item.getId() == 0) {
                helper.setVisible(R.id.context_tv, false);
            } else
                helper.setVisible(R.id.context_tv, true);

        }
    }

    /**
     * Fills the list of cards the user owns with each card's image, title and price, the price
     * prefixed with a yen sign.
     */
    private class CardListAdapter extends BaseQuickAdapter<MyMemberCardBean.DataBean.UserMembershipCardBean, BaseViewHolder> {

        public CardListAdapter() {
            super(R.layout.user_card_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyMemberCardBean.DataBean.UserMembershipCardBean item) {
            ImageView cardIv = helper.getView(R.id.card_iv);
            TextView nameTv = helper.getView(R.id.name_tv);
            TextView priceTv = helper.getView(R.id.price_tv);
            ImageLoader.defaultWith(MyMemberShipCardActivity.this, item.getImg(), cardIv);
            nameTv.setText(item.getTitle());
            priceTv.setText("￥" + item.getPrice());
        }
    }
}
