/*
 * Lets the user set a new payment password after confirming with an SMS code sent to the mobile
 * number on their account. On start it fetches the account profile with the stored token, keeps
 * the returned number in phone and shows it masked. The get-code and resend labels both check that
 * number's format, request a code and, when the server accepts, run a 60-second countdown held in
 * disposable. The three input fields share one TextWatcher that enables the confirm button only
 * when checkForm passes, and a tap on that button checks the two passwords again before posting
 * the change. Destroying the screen disposes the countdown.
 */
package com.cs.tpy.ui.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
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
import com.lzy.okgo.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Registers itself as a TextWatcher on its own input fields, so each edit in any of the three
 * reaches afterTextChanged.
 */
public class ModifyPayPwdActivity extends BaseActivity implements TextWatcher {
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
     * Length of the resend countdown in seconds; countDown subtracts the tick index from it to get
     * the seconds left.
     */
    private final int CODE_TIME_COUNT = 60;
    /**
     * Countdown subscription. It is null until the first successful send and is disposed either
     * when the count reaches zero or in onDestroy.
     */
    private Disposable disposable;
    /**
     * Account mobile number from the profile request. It stays empty until that request succeeds,
     * so a code request made before then fails the format check.
     */
    private String phone = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pay_pwd;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    @Override
    protected void initEventAndData() {
        // Starts the profile fetch; phone is filled only later, in its callback.
        getUserInfo();
        codeEd.addTextChangedListener(this);
        newPwdEd.addTextChangedListener(this);
        checkPwdEd.addTextChangedListener(this);


    }

    private void getUserInfo() {
        PostRequest<LzyResponse<UserInfoBean.DataBean>> post = OkGo.<LzyResponse<UserInfoBean.DataBean>>post("https://api.shop.example/api/my/index").params("token", SharedPreferencesManager.getToken());
        post.execute(new DialogCallback<LzyResponse<UserInfoBean.DataBean>>(this) {
            @Override
            public void onSuccess(Response<LzyResponse<UserInfoBean.DataBean>> response) {
                // Only a "200" body code updates phone and the label; any other code leaves both
                // unchanged.
                if (response.body().code.equals("200")) {
                    UserInfoBean.DataBean data = response.body().data;
                    phone = data.getMobile();

                    // Keeps the first three and last four digits of an 11-digit run, e.g.
                    // 13812345678 becomes 138****5678; a value with no such run is shown as is.
                    String maskedPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    phoneTv.setText("您的当前手机号为" + maskedPhone);
                }
            }
        });
    }

    @Override
    protected void onResumeView() {

    }

    @OnClick({R.id.getcode_tv, R.id.count_tv, R.id.ok_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getcode_tv:

                // Accepts exactly 11 digits with a leading 1 and a second digit from 3 to 9:
                // 13812345678 passes, while 12812345678 and 1381234567 fail.
                if (!Pattern.matches("^1[3-9]\\d{9}$", phone)) {
                    Alert("手机号码格式不正确");
                    return;
                }

                sendCode();
                break;
            case R.id.count_tv:
                // The label shows the running countdown: a tap then sends nothing.
                if (disposable != null && !disposable.isDisposed()) break;
                if (!Pattern.matches("^1[3-9]\\d{9}$", phone)) {
                    Alert("手机号码格式不正确");
                    return;
                }
                sendCode();
                break;
            case R.id.ok_tv:
                // Compares trimmed values, so "1234 " and "1234" count as equal. The code field is
                // not checked here; checkForm only requires it to be non-empty before it enables
                // the button.
                if (!newPwdEd.getText().toString().trim().equals(checkPwdEd.getText().toString().trim())) {
                    Alert("二次密码不一致");
                    return;
                }
                updatePaymentPassword();
                break;
        }
    }

    private void updatePaymentPassword() {
        // Posts the stored token, the verification code as typed and the new password trimmed.
        PostRequest<LzyResponse> post = OkGo.<LzyResponse>post("https://api.shop.example/api/my/updatePaymentPassword")
                .params("token", SharedPreferencesManager.getToken())
                .params("verify_code", codeEd.getText().toString())
                .params("payment_password", newPwdEd.getText().toString().trim());

        post.execute(new DialogCallback<LzyResponse>(this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                // The server message is shown on every reply; the screen closes only when the body
                // code is "200".
                Alert(response.body().msg);
                if (response.body().code.equals("200"))
                    finish();
            }
        });
    }

    private void sendCode() {
        // Sends the number loaded from the profile, tagged with the activity so OkGo can cancel
        // the request by that tag.
        PostRequest<LzyResponse> post = OkGo.<LzyResponse>post("https://api.shop.example/api/auth/sendSms")
                .tag(this).params("mobile_sms", phone).params("scene", 5);
        post.execute(new DialogCallback<LzyResponse>(this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                Alert(response.body().msg);
                // The countdown starts only after the server accepts, so a failed send leaves the
                // labels as they were.
                if (response.body().code.equals("200"))
                    countDown();
            }
        });
    }

    private void countDown() {
        getcodeTv.setClickable(false);
        // The first tick comes at once and later ticks come every second on the main thread, so
        // the consumer can update the views directly.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Tick 0 gives 60, tick 59 gives 1 and tick 60 gives 0, so the label
                        // counts from 60s down to 1s and resets about 60 seconds after the send.
                        long temp = CODE_TIME_COUNT - aLong;
                        if (temp <= 0) {
                            countTv.setClickable(true);
                            countTv.setText("重新发送");
                            // Disposing stops further ticks, so temp never goes below zero and the
                            // reset runs only once. The countdown label stays visible and now
                            // works as the resend button, while the get-code label stays hidden.
                            disposable.dispose();
                        } else {

                            countTv.setClickable(false);
                            // Each tick swaps the get-code label for the countdown label;
                            // repeating the swap changes nothing.
                            getcodeTv.setVisibility(View.GONE);
                            countTv.setVisibility(View.VISIBLE);
                            countTv.setText("重新发送" + "(" + temp + "s)");
                        }
                    }
                });
    }

    private boolean checkForm() {
        String code = codeEd.getText().toString().trim();
        String newPwd = newPwdEd.getText().toString().trim();
        String checkPwd = checkPwdEd.getText().toString().trim();


        // A field that is empty after trimming disables the button, so input made only of spaces
        // counts as empty.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(checkPwd)) {
            return false;
        }
        // Even with all three fields filled, a new password "abc" and a confirmation "abd" still
        // return false.
        return TextUtils.equals(newPwd, checkPwd);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit in any watched field works out the button state again from all three fields.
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
