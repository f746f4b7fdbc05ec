/*
 * Lets the user replace the account mobile number by typing a new number, requesting an SMS code
 * to it and submitting the number with the code. Both the get-code tap and the submit tap check
 * the typed number against the same 11-digit pattern. A successful send starts a 60-second
 * countdown, held in disposable, that hides the get-code label until it ends. The number and code
 * fields share one TextWatcher that enables the submit button while both are non-empty, and a
 * successful update closes the screen.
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
 * Registers itself as a TextWatcher on the number and code fields.
 */
public class ModifyPhoneActivity extends BaseActivity implements TextWatcher {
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
    private final int CODE_TIME_COUNT = 60;
    /**
     * Countdown subscription. It is null until the first successful send and is disposed at zero
     * or in onDestroy.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone;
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
    protected void onResumeView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler from the current content view.
        ButterKnife.bind(this);
    }

    @Override
    protected void initEventAndData() {
        codeEd.addTextChangedListener(this);
        phoneEd.addTextChangedListener(this);
    }

    @OnClick({R.id.getcode_tv, R.id.count_tv, R.id.ok_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getcode_tv:
                // The typed text is checked without trimming, so a number with a trailing space is
                // rejected here; 13912345678 passes.
                if (!Pattern.matches("^1[3-9]\\d{9}$", phoneEd.getText().toString())) {
                    Alert("手机号码格式不正确");
                    return;
                }
                sendCode();
                break;
            case R.id.count_tv:
                // Taps on the countdown label do nothing; a new request goes through the get-code
                // label once the countdown brings it back.
                break;
            case R.id.ok_tv:
                // On submit the number is trimmed before the same check, and the code must not be
                // empty, because the button only needs both fields to be non-empty as typed.
                if (!Pattern.matches("^1[3-9]\\d{9}$", phoneEd.getText().toString().trim())) {
                    Alert("手机号码格式不正确");
                    return;
                }
                if (codeEd.getText().toString().trim().isEmpty()) {
                    Alert("请输入验证码");
                    return;
                }
                updateMobile();
                break;

        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        PostRequest<LzyResponse> post = OkGo.<LzyResponse>post("https://api.shop.example/api/auth/sendSms")
                .tag(this).params("mobile_sms", phoneEd.getText().toString())
                .params("scene", 4);
        post.execute(new DialogCallback<LzyResponse>(this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                Alert(response.body().msg);
                // Only a "200" reply starts the countdown; the server message is shown either way.
                if (response.body().code.equals("200"))
                    countDown();
            }
        });
    }

    private void updateMobile() {
        // Posts the stored token with the number and code as typed. The number is read again here,
        // so if it was edited after the code was sent, the edited value is submitted.
        PostRequest<LzyResponse> post = OkGo.<LzyResponse>post("https://api.shop.example/api/my/updateMobile").params("token", SharedPreferencesManager.getToken())
                .params("mobile_register", phoneEd.getText().toString()).params("verify_code", codeEd.getText().toString());
        post.execute(new DialogCallback<LzyResponse>(this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                Alert(response.body().msg);
                // The screen closes only on success. On any other code the message is shown and
                // the form stays open for another try.
                if (response.body().code.equals("200")) {
                    finish();
                }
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
                        // temp runs 60, 59, … 1 over the first 60 ticks and reaches 0 on tick 60.
                        long temp = CODE_TIME_COUNT - aLong;
                        if (temp <= 0) {
                            // At zero the get-code label returns with the text "重新发送", and the
                            // countdown label is hidden and cleared, so the next request goes
                            // through getcode_tv and its format check.
                            getcodeTv.setVisibility(View.VISIBLE);
                            countTv.setVisibility(View.GONE);
                            getcodeTv.setClickable(true);
                            getcodeTv.setText("重新发送");
                            countTv.setText("");
                            // Disposing here stops further ticks, so the reset runs only once.
                            disposable.dispose();
                        } else {

                            getcodeTv.setClickable(false);
                            getcodeTv.setVisibility(View.GONE);
                            countTv.setVisibility(View.VISIBLE);
                            countTv.setText("重新发送" + "(" + temp + "s)");
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = phoneEd.getText().toString();
        String code = codeEd.getText().toString();
        // Checks the untrimmed text only for emptiness; the format and code checks happen on tap.
        okTv.setEnabled(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code));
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
