/*
 * Checks the user's current phone before a number change: it loads the account's mobile number,
 * shows it masked, sends an SMS code to it and checks the typed code, opening ModifyPhoneActivity
 * on success. The phone field is filled only by getUserInfo, so a code request fails the format
 * check until that request succeeds. A successful sendCode starts a 60-second countdown that swaps
 * the get-code button for a counter. The disposable it stores is shared with onDestroy, which
 * disposes it.
 */
package com.cs.tpy.ui.mine;

import android.content.Intent;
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
import com.lzy.okgo.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetCodeActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.code_ed)
    EditText codeEd;
    @BindView(R.id.phone_tv)
    TextView phoneTv;

    /**
     * Empty until getUserInfo succeeds; it is sent unmasked with both SMS requests.
     */
    private String phone = "";
    @BindView(R.id.getcode_tv)
    TextView getcodeTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    /**
     * Countdown length in seconds, compared against the interval's tick count.
     */
    private  final  int  CODE_TIME_COUNT=60;
    private Disposable disposable;
    @BindView(R.id.ok_tv)
    TextView okTv;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_code;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected void initEventAndData() {
        getUserInfo();


    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        codeEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm button is enabled while the field holds any character, spaces
                // included; the click handler still rejects a code that is blank after trimming.
                okTv.setEnabled(!TextUtils.isEmpty(s.toString()));

            }
        });

    }

    @Override
    protected void onResumeView() {

    }


    /**
     * count_tv is listed but has no case, so taps on the counter do nothing.
     */
    @OnClick({R.id.getcode_tv, R.id.ok_tv, R.id.count_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getcode_tv:
                // Accepts 11 digits starting with 1 and a second digit from 3 to 9, for example
                // 13800001111; an empty phone fails, so no code can be requested before the user
                // info has loaded.
                String eml = "^1[3-9]\\d{9}$";
                //编译正则表达式
                Pattern pattern = Pattern.compile(eml);
                Matcher matcher = pattern.matcher(phone);
                //字符串是否与正则表达式相匹配
                boolean rs = matcher.matches();
                if (!rs) {
                    Alert("手机号格式不正确");
                    return;
                }
                sendCode();



                break;
            case R.id.ok_tv:
                if (codeEd.getText().toString().trim().isEmpty()) {
                    Alert("请输入验证码");
                    return;
                }
                checkCode();


                break;
        }
    }

    private void checkCode() {
        // Posts the phone and the trimmed code; the message is shown either way, and only code
        // "200" opens ModifyPhoneActivity and finishes this screen.
        PostRequest<LzyResponse> checkSms = OkGo.<LzyResponse>post("https://api.shop.example/api/auth/checkSms")
                .tag(this)
                .params("mobile_sms", phone)
                .params("verify_code", codeEd.getText().toString().trim());
        checkSms.execute(new DialogCallback<LzyResponse>(this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                Alert(response.body().msg);
                if (response.body().code.equals("200")) {
                    startActivity(new Intent(GetCodeActivity.this,ModifyPhoneActivity.class));
                    finish();
                }


            }
        });





    }

    private void sendCode() {
        // scene is sent as 1; the countdown starts only after a "200" answer, so a failed send
        // leaves the get-code button usable.
        PostRequest<LzyResponse> sendSms = OkGo.<LzyResponse>post("https://api.shop.example/api/auth/sendSms")
                .tag(this)
                .params("mobile_sms", phone)
                .params("scene", 1);
        sendSms.execute(new DialogCallback<LzyResponse>(this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                Alert(response.body().msg);
                if (response.body().code.equals("200")){
                    countDown();
                }
            }
        });

    }

    private void countDown() {
        getcodeTv.setClickable(false);
        // interval fires at once with 0 and then each second on the main thread: 0 shows 60s, 59
        // shows 1s, and at 60 the difference reaches 0, the get-code button returns and the
        // subscription disposes itself.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long aLong) throws Exception {
                                   if (CODE_TIME_COUNT - aLong <= 0) {
                                       // countdown finished: let the user request a new code
                                       getcodeTv.setClickable(true);
                                       getcodeTv.setVisibility(View.VISIBLE);
                                       countTv.setVisibility(View.GONE);
                                       disposable.dispose();
                                   } else {
                                       getcodeTv.setClickable(false);
                                       getcodeTv.setVisibility(View.GONE);
                                       countTv.setVisibility(View.VISIBLE);
                                       countTv.setText("重新发送(" + (CODE_TIME_COUNT - aLong) + "s" + ")");
                                   }
                               }
                           }

                );


    }

    private void getUserInfo() {
        PostRequest<LzyResponse<UserInfoBean.DataBean>> userIndex = OkGo.<LzyResponse<UserInfoBean.DataBean>>post("https://api.shop.example/api/my/index")
                .params("token", SharedPreferencesManager.getToken());
        userIndex.execute(new DialogCallback<LzyResponse<UserInfoBean.DataBean>>(this) {
            @Override
            public void onSuccess(Response<LzyResponse<UserInfoBean.DataBean>> response) {
                if (response.body().code.equals("200")) {
                    final UserInfoBean.DataBean data = response.body().data;
                    phone = data.getMobile();
                    // Keeps the first three and last four digits of an 11-digit run: 13800001111
                    // becomes 138****1111; a number that does not match is shown unchanged.
                    String maskedPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
                    phoneTv.setText("您的当前手机号为" + maskedPhone);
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
