/*
 * Lets a signed-in user set a payment password after confirming an SMS code. On start it fetches
 * the user's profile to learn and mask the mobile number, and that number, held in phone, is what
 * the code request sends. Any edit in the three inputs re-runs checkForm, and the confirm view is
 * enabled only when all three are filled and the two passwords match. A successful code request
 * starts a countdown held in disposable, which the countdown label shows in place of the code
 * button until it ends or onDestroy disposes it.
 */
package com.cs.tpy.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.UserInfoBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * 设置支付密码
 */
public class SetPayPwdActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.code_ed)
    EditText codeEd;
    @BindView(R.id.getcode_tv)
    TextView getcodeTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.new_pwd_ed)
    EditText newPwdEd;
    @BindView(R.id.check_pwd_ed)
    EditText checkPwdEd;
    @BindView(R.id.ok_tv)
    TextView okTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    /**
     * Number of seconds the resend countdown runs; countDown subtracts each interval tick from it.
     */
    private final int CODE_TIME_COUNT = 60;
    /**
     * Mobile number from the profile request; it stays empty until that request answers with code
     * "200", so the format check in onViewClicked rejects it before then.
     */
    private String phone="";
    /**
     * Subscription of the running countdown; null until the first successful code request.
     */
    private Disposable disposable;

    @Override
    protected void initEventAndData() {
        // The profile loads asynchronously, so the listeners below are attached without waiting
        // for it.
        getUserInfo();
        // One watcher instance serves all three inputs, so an edit in any of them revalidates the
        // whole form through afterTextChanged.
        codeEd.addTextChangedListener(this);
        newPwdEd.addTextChangedListener(this);
        checkPwdEd.addTextChangedListener(this);

    }

    private void getUserInfo() {
        OkGo.<LzyResponse<UserInfoBean.DataBean>>post("https://api.shop.example/api/my/index")
                .params("token", SharedPreferencesManager.getToken())
                .execute(new DialogCallback<LzyResponse<UserInfoBean.DataBean>>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse<UserInfoBean.DataBean>> response) {
                        // The status code is compared as a string; on any other value phone and
                        // the label stay unset.
                        if (response.body().code.equals("200")){
                            UserInfoBean.DataBean dataBean=response.body().data;
                            phone=dataBean.getMobile();
                            // Masks the middle four digits of the first 11-digit run, e.g.
                            // 13900001111 becomes 139****1111; a value with no such run is shown
                            // unchanged.
                            String newPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                            phoneTv.setText("您的当前手机号为"+newPhone);
                        }
                    }
                });
    }

    @OnClick({R.id.getcode_tv, R.id.count_tv, R.id.ok_tv})
    public void onViewClicked(View view) {
        // Clicks on count_tv match no case and do nothing.
        switch (view.getId()) {
            case R.id.getcode_tv:
                // Accepts only 11-digit numbers that start with 13 to 19.
                String regexPhone = "^1[3-9]\\d{9}$";
                if (!Pattern.matches(regexPhone,phone)){
                    Alert("手机号格式不正确");
                    return;
                }
                sendCode();
                break;
            case R.id.ok_tv:
                // Both passwords are compared after trimming, as in checkForm, so surrounding
                // spaces do not make them differ.
                if (!newPwdEd.getText().toString().trim().equals(checkPwdEd.getText().toString().trim())){
                    Alert("二次密码不一致");
                    return;
                }
                updatePaymentPassword();
                break;
        }
    }

    private void updatePaymentPassword() {
        // The verify code goes out as typed, while the password is trimmed, the same form that
        // onViewClicked compared.
        OkGo.<LzyResponse>post("https://api.shop.example/api/my/updatePaymentPassword")
                .params("token", SharedPreferencesManager.getToken())
                .params("verify_code",codeEd.getText().toString())
                .params("payment_password",newPwdEd.getText().toString().trim())
                .execute(new DialogCallback<LzyResponse>(SetPayPwdActivity.this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        // The server message is shown whatever the code; only "200" closes the
                        // screen.
                        Alert(response.body().msg);
                        if (response.body().code.equals("200")){
                            finish();
                        }
                    }
                });
    }

    private void sendCode() {
        // tag(this) labels the request with this activity so OkGo can find or cancel it by that
        // tag; scene is sent as the fixed value 5.
        OkGo.<LzyResponse>post("https://api.shop.example/api/auth/sendSms")
                .tag(this)
                .params("mobile_sms", phone)
                .params("scene", 5)
                .execute(new DialogCallback<LzyResponse>(SetPayPwdActivity.this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        Alert(response.body().msg);
                        if (response.body().code.equals("200")){
                            // As with the password update, the message is shown first and the
                            // countdown starts only on "200".
                            countDown();
                        }
                    }
                });
    }
    private void countDown() {
        getcodeTv.setClickable(false);
        // Emits 0, 1, 2 and so on once a second on the main thread, the first at once, so accept
        // can change the views directly.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Tick 0 shows 60s and tick 59 shows 1s; tick 60 gives 0 and takes the
                        // reset branch, about a minute after the request.
                        final long countDown = (CODE_TIME_COUNT - aLong);
                        if (countDown <= 0) {
                            getcodeTv.setVisibility(View.VISIBLE);
                            countTv.setVisibility(View.GONE);
                            getcodeTv.setClickable(true);
                            getcodeTv.setText("重新发送");
                            countTv.setText("");
                            // Ends the interval so no more ticks arrive after the reset.
                            disposable.dispose();
                        } else {
                            getcodeTv.setClickable(false);
                            getcodeTv.setVisibility(View.GONE);
                            countTv.setVisibility(View.VISIBLE);
                            countTv.setText("重新发送(" + countDown + "s)");
                        }

                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the click handler through SetPayPwdActivity_ViewBinding,
        // searching the window's decor view.
        ButterKnife.bind(this);
    }

    /**
     * Trims all three inputs; any empty one, or new and confirmation passwords that differ, gives
     * false. For example code 1234 with passwords abc and abc gives true, with abc and abd false.
     */
    private boolean checkForm() {
        String code = codeEd.getText().toString().trim();
        String newPwd = newPwdEd.getText().toString().trim();
        String checkPwd = checkPwdEd.getText().toString().trim();
        return !TextUtils.isEmpty(code) && !TextUtils.isEmpty(newPwd)
                && !TextUtils.isEmpty(checkPwd) && TextUtils.equals(newPwd, checkPwd);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_pwd;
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each edit in any of the three inputs, so the confirm view's enabled state
        // follows the current text.
        okTv.setEnabled(checkForm());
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
