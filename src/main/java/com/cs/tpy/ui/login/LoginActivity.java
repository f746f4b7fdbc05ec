/*
 * Runs the login screen, which supports password login, SMS-code login, a skip straight to
 * MainActivity, and third-party login through Alipay, WeChat and Sina. Text watchers on the three
 * input fields call checkForm, which restyles the login button for whichever mode method_login
 * selects. The mode switches, the code request and the login requests are all started from
 * onViewClicked. WeChat and Sina authorisation goes through the UMShare API and authListener,
 * while Alipay goes getAliStr, then aliyLogin on a worker thread, then mHandler on the main
 * thread. Each third-party path ends in otherLogin, and every successful login stores the returned
 * token under "tepinyuantoken" before opening MainActivity.
 */
package com.cs.tpy.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.cs.tpy.MainActivity;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.base.TpyApplication;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.cs.tpy.utils.AuthResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements TextWatcher {
    /**
     * Holds the current mode. checkForm, the login_tv branch and setLoginView read it, and
     * codeLogin and pwdLogin send it as the method_login parameter. Only the two mode-switch
     * clicks change it.
     */
    private int method_login = 0;//1验证码登录 0密码登录
    @BindView(R.id.phone_ed)
    EditText phoneEd;
    @BindView(R.id.code_ed)
    EditText codeEd;
    @BindView(R.id.getcode_tv)
    TextView getcodeTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.code_login_fr)
    FrameLayout codeLoginFr;
    @BindView(R.id.password_ed)
    EditText passwordEd;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.forget_tv)
    TextView forgetTv;
    @BindView(R.id.regist_tv)
    TextView registTv;
    @BindView(R.id.pwd_login_tv)
    TextView pwdLoginTv;
    @BindView(R.id.code_login_tv)
    TextView codeLoginTv;
    @BindView(R.id.ali_iv)
    ImageView aliIv;
    @BindView(R.id.wechat_iv)
    ImageView wechatIv;
    @BindView(R.id.sina_iv)
    ImageView sinaIv;
    @BindView(R.id.regist_content_tv)
    TextView registContentTv;
    @BindView(R.id.xianguangguang_tv)
    TextView xianguangguangTv;
    /**
     * Length of the resend countdown in seconds. The first interval tick (0) displays 60s, and the
     * tick numbered 60 ends the countdown.
     */
    private final int CODE_TIME_COUNT = 60;
    /**
     * Set by countDown and disposed either by the subscriber itself when the count reaches zero,
     * or by onDestroy.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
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
    protected void initEventAndData() {
        // Attaching the watchers is the only setup this screen needs; from then on the button
        // style follows every edit.
        setLoginTvBg();
    }

    @Override
    protected void onResumeView() {

    }

    /**
     * Despite its name, this sets no background itself. It registers the activity as watcher on
     * all three fields, so any keystroke in any of them re-runs checkForm.
     */
    private void setLoginTvBg() {
        phoneEd.addTextChangedListener(this);
        passwordEd.addTextChangedListener(this);
        codeEd.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The boolean result is ignored here; only checkForm's restyling of loginTv matters on
        // each edit.
        checkForm();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Returns whether the fields needed by the current mode are filled, and paints loginTv white
     * on the active drawable or grey on the disabled one to match. In password mode the code field
     * is ignored, and in code mode the password field is ignored. This is purely visual, because
     * the login_tv click does its own checks.
     */
    private boolean checkForm() {
        String phone = phoneEd.getText().toString();
        String pwd = passwordEd.getText().toString();
        String code = codeEd.getText().toString();
        // Counts the raw text, spaces included, and checks no format. For example, "1381234567"
        // has 10 characters and stays grey even if a password is typed.
        if (phone.length() != 11) {
            loginTv.setBackground(getResources().getDrawable(R.drawable.login_btn_sp));
            loginTv.setTextColor(Color.parseColor("#FFA8A8A8"));
            return false;
        }
        if (method_login == 0) {
            if (!TextUtils.isEmpty(pwd)) {
                loginTv.setTextColor(Color.WHITE);
                loginTv.setBackground(getResources().getDrawable(R.drawable.xiayibu_sp));
                return true;
            } else {
                loginTv.setBackground(getResources().getDrawable(R.drawable.login_btn_sp));
                loginTv.setTextColor(Color.parseColor("#FFA8A8A8"));
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(code)) {
                loginTv.setTextColor(Color.WHITE);
                loginTv.setBackground(getResources().getDrawable(R.drawable.xiayibu_sp));
                return true;
            } else {
                loginTv.setBackground(getResources().getDrawable(R.drawable.login_btn_sp));
                loginTv.setTextColor(Color.parseColor("#FFA8A8A8"));
                return false;
            }
        }
    }

    private void sendCode() {
        // Sends the trimmed phone with scene 1. The server's msg is shown for every response, but
        // the countdown only starts when code is "200".
        OkGo.<LzyResponse>post("https://api.app-backend.example/api/auth/sendSms")
                .tag(this)
                .params("mobile_sms", phoneEd.getText().toString().trim())
                .params("scene", 1)
                .execute(new DialogCallback<LzyResponse>(this) {

                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        Alert(response.body().msg);
                        // The code is compared as a string, so a response with a null code would
                        // throw here.
                        if (response.body().code.equals("200")) {
                            countDown();
                        }
                    }
                });
    }

    //验证码倒计时 60秒
    private void countDown() {
        // Keeps the resend link disabled while the countdown runs, so a second request cannot be
        // sent until the count reaches zero.
        getcodeTv.setClickable(false);
        // Ticks every second on the main thread, starting at once with aLong 0. For example, tick
        // 59 shows "重新发送(1s)" and tick 60 gives countTime 0, which restores the link.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        long countTime = CODE_TIME_COUNT - aLong;
                        if (countTime <= 0) {
                            getcodeTv.setVisibility(View.VISIBLE);
                            countTv.setVisibility(View.GONE);
                            getcodeTv.setClickable(true);
                            getcodeTv.setText("重新发送");
                            countTv.setText("");
                            // Stops the interval from inside its own subscriber, so no further
                            // ticks arrive after the link is restored.
                            disposable.dispose();
                        } else {
                            getcodeTv.setClickable(false);
                            getcodeTv.setVisibility(View.GONE);
                            countTv.setVisibility(View.VISIBLE);
                            countTv.setText("重新发送(" + countTime + "s)");
                        }
                    }
                });
    }

    @OnClick({R.id.ali_iv, R.id.code_login_tv, R.id.forget_tv, R.id.getcode_tv, R.id.login_tv, R.id.pwd_login_tv, R.id.regist_content_tv, R.id.regist_tv, R.id.sina_iv, R.id.wechat_iv, R.id.xianguangguang_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.code_login_tv:
                // Clearing the now-hidden password fires onTextChanged. setLoginView then shows
                // the code frame and re-runs checkForm for the new mode.
                method_login = 1;
                passwordEd.setText("");
                setLoginView(method_login);
                break;
            case R.id.pwd_login_tv:
                // Mirrors the branch above: the code field is cleared so only the password decides
                // the button state.
                method_login = 0;
                codeEd.setText("");
                setLoginView(method_login);
                break;
            case R.id.xianguangguang_tv:
                // Opens MainActivity without any login request or stored token.
                toActivity(MainActivity.class);
                break;
            case R.id.getcode_tv:
                String phone = phoneEd.getText().toString().trim();
                // Requires exactly 11 digits, a leading 1 and a second digit from 3 to 9. For
                // example, "13812345678" passes and "12812345678" is rejected before any request
                // is made.
                String rex = "^1[3-9]\\d{9}$";
                if (!Pattern.matches(rex, phone)) {
                    Alert("手机号码格式不正确");
                    return;
                }
                sendCode();
                break;
            case R.id.login_tv://登录
                // Only emptiness is checked here, not the 11-digit rule that checkForm uses for
                // styling or the pattern used for sending codes.
                if (phoneEd.getText().toString().isEmpty()) {
                    Alert("请输入手机号");
                    return;
                }
                if (method_login == 0) {//密码登录
                    if (passwordEd.getText().toString().isEmpty()) {
                        Alert("请输入密码");
                        return;
                    } else {//密码登录请求
                        pwdLogin();
                    }
                } else {//验证码登录
                    if (codeEd.getText().toString().isEmpty()) {
                        Alert("请输入验证码");
                        return;
                    } else {//验证码登录请求
                        codeLogin();
                    }
                }
                break;
            case R.id.forget_tv://忘记密码
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.regist_tv://注册
                toActivity(RegistActivity.class);
                break;
            case R.id.regist_content_tv://会员服务条约
                // Passes id 1 so WebContentActivity knows which content to load.
                startActivity(new Intent(this, WebContentActivity.class).putExtra("id", 1));
                break;
            case R.id.ali_iv://支付宝登录
                // Starts the Alipay chain: getAliStr fetches the auth string, aliyLogin runs the
                // SDK off the main thread, and mHandler forwards the auth code to otherLogin.
                getAliStr();
                break;
            case R.id.wechat_iv://微信
                // The values 1 and 2 are stored in loginType and later decide whether authListener
                // sends "wx" or "wb".
                loginOther(1);
                break;
            case R.id.sina_iv://新浪
                loginOther(2);
                break;
        }
    }

    /**
     * Shows either the password field or the code frame, together with the link to switch to the
     * other mode. checkForm is re-run because the field that counts has changed.
     */
    private void setLoginView(int login_method) {
        //1验证码登录 0密码登录
        if (login_method == 0) {
            passwordEd.setVisibility(View.VISIBLE);
            codeLoginFr.setVisibility(View.GONE);
            codeLoginTv.setVisibility(View.VISIBLE);
            pwdLoginTv.setVisibility(View.GONE);
        } else {
            passwordEd.setVisibility(View.GONE);
            codeLoginFr.setVisibility(View.VISIBLE);
            codeLoginTv.setVisibility(View.GONE);
            pwdLoginTv.setVisibility(View.VISIBLE);
        }
        checkForm();
    }

    /**
     * Written by loginOther before authorisation starts and read back in authListener.onComplete.
     * Any value other than 1 is treated as Sina.
     */
    private int loginType;

    private void loginOther(int type) {
        loginType = type;
        if (type == 1) {
            // The result comes back asynchronously through authListener. This needs
            // onActivityResult to forward results to umShareAPI.
            TpyApplication.umShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
        } else if (type == 2) {
            TpyApplication.umShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, authListener);
        }
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Only uid is sent to the backend; the name, gender and icon values are just logged.
            String name = map.get("name");
            String uid = map.get("uid");
            String sex = map.get("gender");
            String iconurl = map.get("iconurl");
            Log.d("Umeng---", "姓名--" + name + "UID-" + uid + "sex--" + sex + "img---" + iconurl);
            // loginType, not share_media, picks the method string, so it must still hold the value
            // set by the latest loginOther call.
            if (loginType == 1) {
                otherLogin("wx", uid);
            } else {
                otherLogin("wb", uid);
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(LoginActivity.this, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(LoginActivity.this, "取消第三方授权", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the UMShare API so that getPlatformInfo can finish and call
        // authListener.
        TpyApplication.umShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    private void aliyLogin(String aliyStr) {
        Log.d("aliyLogin", "aliyLogin: " + aliyStr);
        String authInfo = aliyStr;
        // authV2 blocks until the user finishes in Alipay, so it runs on a new thread and passes
        // the result map back through mHandler.
        final Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                AuthTask alipay = new AuthTask(LoginActivity.this);
                Map<String, String> result = alipay.authV2(authInfo, true);
                Message msg = new Message();
                // handleMessage does not look at what and casts obj straight to a map, so every
                // message sent to mHandler must carry an auth result map.
                msg.what = 200;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Created with the no-argument constructor while the activity is being built, so it uses the
     * main looper. This lets handleMessage start otherLogin on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
            String resultStatus = authResult.getResultStatus();
            // resultStatus 为“9000”且result_code 为“200”则代表授权成功
            if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                Log.i("aliyLogin", "handleMessage: auth code received");
                // On success the auth code, not the open id, becomes the unique_id sent as method
                // "ali".
                Log.i("aliyLogin", "handleMessage: " + authResult.getAlipayOpenId());
                //登录请求
                otherLogin("ali", authResult.getAuthCode());
            } else {
                // 其他状态值则为授权失败
                Log.d("shhi", "失败");
            }
        }
    };

    /**
     * Shown when code login returns "3". "去注册" opens RegistActivity on top of this screen, and
     * "取消" only dismisses the dialog.
     */
    private void showNotRegistDialog() {
        new AlertDialog.Builder(this)
                .setPositiveButton("去注册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(LoginActivity.this, RegistActivity.class));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setMessage("注册即可验证码登录")
                .setTitle("您还未注册")
                .create()
                .show();
    }

    //验证码登录请求
    private void codeLogin() {
        // Only reached in code mode, so method_login is always 1 here. The phone is sent
        // untrimmed.
        OkGo.<LzyResponse>post("https://api.app-backend.example/api/auth/login")
                .params("mobile_login", phoneEd.getText().toString())
                .params("verify_code_login", codeEd.getText().toString())
                .params("method_login", method_login)//1验证码登录 0密码登录
                .execute(new DialogCallback<LzyResponse>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        if (response.body().code.equals("200")) {
                            // The token is saved before navigation so that MainActivity can read
                            // it. Here data is cast straight to String.
                            SharedPreferencesManager.setValue("tepinyuantoken", (String) response.body().data);
                            toActivity(MainActivity.class);
                            finish();
                        } else if (response.body().code.equals("3")) {
                            showNotRegistDialog();
                        } else {
                            Alert(response.body().msg);
                        }

                    }
                });
    }

    private void getAliStr() {
        // Takes no parameters. Only a "200" response continues to the Alipay SDK; other codes end
        // the flow silently in this callback.
        OkGo.<LzyResponse>post("https://api.app-backend.example/api/auth/aliAuthStr")
                .execute(new DialogCallback<LzyResponse>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        if (response.body().code.equals("200")) {
                            String aliyStr = (String) response.body().data;
                            aliyLogin(aliyStr);
                        }
                    }
                });
    }

    /**
     * Shared by the WeChat ("wx"), Sina ("wb") and Alipay ("ali") paths. openId is the uid or auth
     * code that the caller obtained.
     */
    private void otherLogin(String method, final String openId) {
        OkGo.<LzyResponse<Object>>post("https://api.app-backend.example/api/auth/login3")
                .params("method_login3", method)
                .params("unique_id", openId)
                .execute(new DialogCallback<LzyResponse<Object>>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse<Object>> response) {
                        LzyResponse<Object> body = response.body();
                        if (body.code.equals("200")) {
                            // data is typed Object here, so toString is used rather than a cast.
                            SharedPreferencesManager.setValue("tepinyuantoken", body.data.toString());
                            toActivity(MainActivity.class);
                            finish();
                        } else if (body.code.equals("7")) {//绑定手机号
                            Map<String, String> mapData = (Map<String, String>) body.data;
                            String wxOpenId = "";
                            if ("wx".equals(method)) {
                                wxOpenId = mapData.get("wx");
                            } else if ("ali".equals(method)) {
                                wxOpenId = mapData.get("ali");
                            }
                            startActivity(new Intent(LoginActivity.this, BindPhoneActivity.class)
                                    .putExtra("login", method)
                                    .putExtra("unique_id", "wx".equals(method) ? wxOpenId : (("ali".equals(method) ? wxOpenId : openId))));
                        } else if (body.code.equals("8")) {//仅设置密码
                            Map<String, String> mapData = (Map<String, String>) body.data;
                            String wxOpenId = "";
                            if ("wx".equals(method)) {
                                wxOpenId = mapData.get("wx");
                            } else if ("ali".equals(method)) {
                                wxOpenId = mapData.get("ali");
                            }
                            startActivity(new Intent(LoginActivity.this, SetPwdActivity.class)
                                    .putExtra("login", method)
                                    .putExtra("unique_id", "wx".equals(method) ? wxOpenId : (("ali".equals(method) ? wxOpenId : openId))));
                        }
                    }
                });
    }

    //密码登录请求
    private void pwdLogin() {
        // Only reached in password mode. The message is shown for every response, and only "200"
        // stores the token and leaves this screen.
        OkGo.<LzyResponse>post("https://api.app-backend.example/api/auth/login")
                .params("mobile_login", phoneEd.getText().toString())
                .params("password_login", passwordEd.getText().toString())
                .params("method_login", method_login)//1验证码登录 0密码登录
                .execute(new DialogCallback<LzyResponse>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        Alert(response.body().msg);
                        if (response.body().code.equals("200")) {
                            SharedPreferencesManager.setValue("tepinyuantoken", (String) response.body().data);
                            toActivity(MainActivity.class);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
