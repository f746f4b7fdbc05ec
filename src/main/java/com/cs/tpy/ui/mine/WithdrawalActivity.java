/*
 * Drives a withdrawal screen. It pre-fills the amount and fee text from intent extras, lets the
 * user pick Alipay or WeChat as the payout target, and submits the request. Tapping a method whose
 * flag is "0" first runs third-party authorization: Alipay's AuthTask runs on a worker thread and
 * posts its result to mHandler, and WeChat goes through Umeng's getPlatformInfo and authListener.
 * The returned identifier is then bound on the server, which sets the flag to "1" so that a later
 * tap selects that method. Submitting checks the amount and the method, asks the server whether a
 * payment password exists, then shows PayFragment, whose onInputFinish sends the withdrawal with
 * the entered password.
 */
package com.cs.tpy.ui.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.cs.qclibrary.fragment.PayFragment;
import com.cs.qclibrary.view.PayPwdView;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.base.TpyApplication;
import com.cs.tpy.bean.UserInfoBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.cs.tpy.utils.AuthResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 提现
 */
public class WithdrawalActivity extends BaseActivity implements PayPwdView.InputCallBack {

    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.wechat_iv)
    ImageView wechatIv;
    @BindView(R.id.wechar_rl)
    RelativeLayout wecharRl;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.ali_iv)
    ImageView aliIv;
    @BindView(R.id.alipay_rl)
    RelativeLayout alipayRl;
    @BindView(R.id.money_ed)
    EditText moneyEd;
    @BindView(R.id.shouxufei_tv)
    TextView shouxufeiTv;
    @BindView(R.id.cash_tv)
    TextView cashTv;
    /**
     * A flag of "0" means the method is not bound, so tapping it starts authorization instead of
     * selecting it; a bind callback sets it to "1" on success; initEventAndData replaces both
     * defaults with intent extras.
     */
    private String ali = "0";
    private String wx = "0";
    /**
     * Stays empty until a bound method is tapped; cash_tv refuses to continue while it is empty,
     * and the value is sent as extract_type in extract.
     */
    private String extract_type = "";

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected void initEventAndData() {

        // The amount defaults to the available balance passed by the caller; the user can edit it
        // or clear it with close_iv.
        moneyEd.setText(getIntent().getStringExtra("available_money"));
        // The rate extra is appended as received, with no formatting.
        shouxufeiTv.setText("提现手续费" + getIntent().getStringExtra("extract_rate"));
        // Overwrites the "0" defaults with the caller's bind state for each method.
        ali = getIntent().getStringExtra("ali");
        wx = getIntent().getStringExtra("wx");
    }

    /**
     * Posts the token, chosen method, password and the amount text as typed. The server's msg is
     * shown whatever the outcome, and only code "200" closes the screen, so on any other code the
     * user stays here and can retry.
     */
    private void extract(String password) {
        OkGo.<LzyResponse>post("https://api.shop.example/api/my/extract")
                .params("token", SharedPreferencesManager.getToken())
                .params("extract_type", extract_type)
                .params("payment_password", password)
                .params("extract_price", moneyEd.getText().toString())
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

    /**
     * Registering this activity as the callback is what brings the entered password back through
     * onInputFinish.
     */
    private void showPayPasswordWindow() {

        PayFragment payFragment = new PayFragment();
        payFragment.setPaySuccessCallBack(this);
        payFragment.show(getSupportFragmentManager(), "Pay");
    }

    /**
     * The positive button, labelled cancel, only dismisses; the negative button opens
     * SetPayPwdActivity and finishes this screen.
     */
    private void showPayPassWordDialog() {
        new AlertDialog.Builder(this)
                .setPositiveButton("取消", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                })
                .setNegativeButton("去设置", (dialog, which) -> {
                    toActivity(SetPayPwdActivity.class);
                    finish();
                })
                .setMessage("您还未设置支付密码")
                .setTitle("提示")
                .create()
                .show();
    }


    /**
     * Key 0 marks Alipay as chosen and any other value marks WeChat; for example checkImg(1) gives
     * wechatIv the selected image and aliIv the unselected one.
     */
    private void checkImg(int key) {
        if (key == 0) {
            aliIv.setImageResource(R.drawable.xuanzhong);
            wechatIv.setImageResource(R.drawable.weixuanzhong);

        } else {
            wechatIv.setImageResource(R.drawable.xuanzhong);
            aliIv.setImageResource(R.drawable.weixuanzhong);
        }
    }

    @OnClick({R.id.alipay_rl, R.id.cash_tv, R.id.close_iv, R.id.wechar_rl})
    public void onViewClicked(View view) {
        // A first tap on an unbound method only starts binding. The bind callbacks set the flag
        // but not extract_type, so a second tap is needed to select the method.
        switch (view.getId()) {
            case R.id.alipay_rl:
                if (ali.equals("0")) {
                    getAliStr();

                } else {
                    checkImg(0);
                    // Only a bound account is selected for the withdrawal.
                    extract_type = "ali";
                }
                break;
            case R.id.cash_tv:
                // Trimming is used only for this check, so a whitespace-only amount counts as
                // empty; the untrimmed text is what extract sends.
                if (moneyEd.getText().toString().trim().isEmpty()) {
                    Alert("请输入提现金额");
                    return;
                }
                if (TextUtils.isEmpty(extract_type)) {
                    Alert("请选择提现方式");
                    return;
                }
                // Checks run in order: amount, then method, then the server-side password status.
                checkPayPass();//去提现

                break;
            case R.id.close_iv:
                moneyEd.setText("");
                break;
            case R.id.wechar_rl:
                if (wx.equals("0")) {
                    loginOther();
                } else {
                    checkImg(1);
                    // Same as Alipay: only a bound account is selected.
                    extract_type = "wx";
                }
                break;
        }
    }

    /**
     * Fetches the user profile. Only code "200" leads anywhere: status "1" opens the password pad,
     * and any other value, null included, shows the setup dialog. Other codes do nothing beyond
     * what DialogCallback does.
     */
    private void checkPayPass() {
        OkGo.<LzyResponse<UserInfoBean.DataBean>>post("https://api.shop.example/api/my/index")
                .params("token", SharedPreferencesManager.getToken())
                .execute(new DialogCallback<LzyResponse<UserInfoBean.DataBean>>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse<UserInfoBean.DataBean>> response) {
                        if (response.body().code.equals("200")) {
                            String status = response.body().data.getSet_payment_password_status();
                            if ("1".equals(status)) {//已经设置支付密码
                                showPayPasswordWindow();
                            } else {
                                showPayPassWordDialog();
                            }
                        }
                    }
                });
    }

    /**
     * Requests the signed authorization string without a token. On code "200" it casts data to
     * String and hands it to aliyLogin.
     */
    private void getAliStr() {
        OkGo.<LzyResponse>post("https://api.shop.example/api/auth/aliAuthStr")
                .execute(new DialogCallback<LzyResponse>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        if (response.body().code.equals("200")) {
                            String authStr = (String) response.body().data;
                            aliyLogin(authStr);
                        }
                    }
                });
    }

    /**
     * 支付宝授权
     *
     * @param orderInfo 授权请求串
     */
    private void aliyLogin(String orderInfo) {
        Log.d("aliyLogin", "aliyLogin: " + orderInfo);
        // authV2 blocks until the user finishes in Alipay, so it runs on a new thread, and the
        // result map goes back through mHandler rather than touching views here.
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(WithdrawalActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 200;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();

    }

    /**
     * Created during activity construction, so it handles messages on the main thread. It ignores
     * msg.what and treats every message as an Alipay result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
            String resultStatus = authResult.getResultStatus();
            // resultStatus 为“9000”且result_code 为“200”代表授权成功
            if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(),
                    "200")) {
                Log.i("aliyLogin", "handleMessage: " + authResult.getAlipayOpenId());
                // The auth code, not the open ID logged above, is what gets sent to the server as
                // unique_id.
                bindAli(authResult.getAuthCode());

            } else {
                // 其他状态值则为授权失败
                Log.d("shhi", "失败");
            }
        }
    };

    /**
     * Receives the result of the WeChat request started in loginOther. Only "uid" is used, for
     * binding; name, gender and icon are only logged.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            String name = map.get("name");
            String uid = map.get("uid");
            String sex = map.get("gender");
            String iconurl = map.get("iconurl");
            Log.d("Umeng---", "姓名--" + name + "UID-" + uid + "sex--" + sex + "img---" + iconurl);
            bindWechat(uid);

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(WithdrawalActivity.this, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(WithdrawalActivity.this, "取消第三方授权", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Shows the server message and sets wx to "1" on code "200". It changes neither the selection
     * image nor extract_type.
     */
    private void bindWechat(String open) {//wx
        OkGo.<LzyResponse>post("https://api.shop.example/api/my/authorizedPerson")
                .params("unique_id", open)
                .params("token", SharedPreferencesManager.getToken())
                .params("authorized_method", "wx")
                .execute(new DialogCallback<LzyResponse>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        Alert(response.body().msg);
                        if (response.body().code.equals("200")) {
                            wx = "1";
                        }
                    }
                });
    }

    /**
     * Unlike bindWechat, it shows no server message; on code "200" it only sets the flag.
     */
    private void bindAli(String open) {
        OkGo.<LzyResponse>post("https://api.shop.example/api/my/authorizedPerson")
                .params("unique_id", open)
                .params("token", SharedPreferencesManager.getToken())
                .params("authorized_method", "ali")
                .execute(new DialogCallback<LzyResponse>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        if (response.body().code.equals("200")) {
                            ali = "1";
                        }
                    }
                });
    }

    private void loginOther() {
        // The result comes back asynchronously through authListener.
        TpyApplication.umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to Umeng, which needs them to complete the WeChat
        // authorization and invoke authListener.
        TpyApplication.umShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onInputFinish(String pwd) {
        // PayFragment calls this once the password is fully entered, which starts the withdrawal
        // request.
        extract(pwd);
    }
}
