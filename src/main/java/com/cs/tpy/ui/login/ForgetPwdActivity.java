/*
 * Runs the first step of a password reset: the user enters a phone number, requests an SMS code
 * and submits it for checking. A valid number triggers an SMS request, and success starts a
 * 60-second countdown in place of the get-code button. A valid number with a non-empty code is
 * checked by the server. On code 200, the trimmed phone is passed to ResetPwdActivity and this
 * screen closes. The countdown subscription lives in one field that onDestroy disposes.
 */
package com.cs.tpy.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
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

public class ForgetPwdActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.phone_ed)
    EditText phoneEd;
    @BindView(R.id.code_ed)
    EditText codeEd;
    @BindView(R.id.getcode_tv)
    TextView getcodeTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.ok_tv)
    TextView okTv;

    /**
     * Current countdown subscription; it stays null until an SMS send succeeds.
     */
    private Disposable disposable;
    private final int CODE_TIME_COUNT = 60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; the ButterKnife lookups throw if a bound id is not in the
        // current content view.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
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

    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @OnClick({R.id.getcode_tv, R.id.count_tv, R.id.ok_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getcode_tv:
                // Accepts 11 digits with 1 first and 3 to 9 second; the untrimmed text is matched,
                // while the ok branch trims it first.
                Pattern p = Pattern.compile("^1[3-9]\\d{9}$");
                boolean m = p.matcher(phoneEd.getText().toString()).matches();
                if (!m) {
                    Alert("手机号码格式不正确");
                    return;
                }
                sendCode();
                break;
            case R.id.count_tv:

                break;
            case R.id.ok_tv:
                // The phone format is checked before the code, and checkCode runs only when both
                // pass.
                Pattern phone = Pattern.compile("^1[3-9]\\d{9}$");
                boolean check = phone.matcher(phoneEd.getText().toString().trim()).matches();
                if (!check) {
                    Alert("手机号码格式不正确");
                    return;
                }

                if (codeEd.getText().toString().trim().isEmpty()) {
                    Alert("请输入验证码");
                    return;
                }

                checkCode();

                break;
        }
    }


    /**
     * Posts to the same endpoint as the bind screen but with scene 2; the message is always shown,
     * and only code 200 starts the countdown.
     */
    private void sendCode() {
        PostRequest<LzyResponse> post = OkGo.<LzyResponse>
                post("https://api.service.example/api/auth/sendSms")
                .tag(this)
                .params("mobile_sms", phoneEd.getText().toString())
                .params("scene", 2);

        post.execute(new DialogCallback<LzyResponse>(this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                Alert(response.body().msg);
                if (response.body().code.equals("200")) {
                    countDown();
                }
            }
        });
    }

    /**
     * Both values are trimmed, matching the trimmed checks in onViewClicked.
     */
    private void checkCode() {
        PostRequest<LzyResponse> post = OkGo.<LzyResponse>
                post("https://api.service.example/api/auth/checkSms")
                .tag(this)
                .params("mobile_sms", phoneEd.getText().toString().trim())
                .params("verify_code", codeEd.getText().toString().trim());

        post.execute(new DialogCallback<LzyResponse>(this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                // The message is shown on success as well as failure; only 200 moves on.
                Alert(response.body().msg);
                if (response.body().code.equals("200")) {
                    // ResetPwdActivity receives only the phone, under the key phone; the verified
                    // code is not forwarded.
                    startActivity(new Intent(ForgetPwdActivity.this, ResetPwdActivity.class)
                            .putExtra("phone", phoneEd.getText().toString().trim()));
                    finish();
                }
            }
        });
    }

    private void countDown() {
        getcodeTv.setClickable(false);
        // Tick 0 arrives at once, so the label starts at 60s. Tick 60 restores the get-code button
        // as a resend and disposes the subscription from inside its own callback.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        long number = CODE_TIME_COUNT - aLong;
                        if (number <= 0) {
                            getcodeTv.setVisibility(View.VISIBLE);
                            countTv.setVisibility(View.GONE);
                            getcodeTv.setClickable(true);
                            getcodeTv.setText("重新发送");
                            countTv.setText("");
                            disposable.dispose();//停止计时
                        } else {
                            // Clickable is cleared again on every tick, on top of the call before
                            // the subscription.
                            getcodeTv.setClickable(false);
                            getcodeTv.setVisibility(View.GONE);
                            countTv.setVisibility(View.VISIBLE);
                            countTv.setText("重新发送(" + number + "s)");
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        // Stops the ticker with the screen; the field is null when no code was ever sent.
        super.onDestroy();
        // The countdown stops with the screen.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
