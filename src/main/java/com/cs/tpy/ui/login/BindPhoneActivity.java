/*
 * Lets a user tie a phone number to an account reached through an earlier login step. The phone
 * and SMS-code fields control how the submit button looks. The get-code button requests an SMS and
 * starts a 60-second countdown. Submit posts the number, the code and the login and unique_id
 * extras from the launching intent. The server's code field picks what happens next: 200 stores
 * the returned token and restarts into MainActivity, 8 moves on to SetPwdActivity with the same
 * extras, and anything else shows the server message.
 */
package com.cs.tpy.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.MainActivity;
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

public class BindPhoneActivity extends BaseActivity {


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
    @BindView(R.id.login_tv)
    TextView loginTv;

    /**
     * Handle of the running countdown; it stays null until the first successful SMS request and is
     * replaced by each later one, which lets onDestroy stop whichever is current.
     */
    private Disposable disposable;
    /**
     * Countdown length in seconds; the tick index is subtracted from it, so the label runs from 60
     * down to 1 before the button returns.
     */
    private final int CODE_TIME_COUNT = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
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
        // Both watchers apply the same rule, so the button look is recomputed whichever field
        // changes. The highlighted style is used only when the code field is non-empty and the
        // phone text is exactly 11 characters; for example, 10 digits plus any code stays grey.
        // This only styles the button, and taps are still validated in onViewClicked.
        phoneEd.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!(codeEd.getText().toString().isEmpty()) && phoneEd.getText().toString().length() == 11) {
                    loginTv.setTextColor(Color.WHITE);
                    loginTv.setBackground(getResources().getDrawable(R.drawable.xiayibu_sp));
                } else {
                    loginTv.setBackground(getResources().getDrawable(R.drawable.login_btn_sp));
                    loginTv.setTextColor(Color.parseColor("#FFA8A8A8"));
                }
            }
        });
        codeEd.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!(codeEd.getText().toString().isEmpty()) && phoneEd.getText().toString().length() == 11) {
                    loginTv.setTextColor(Color.WHITE);
                    loginTv.setBackground(getResources().getDrawable(R.drawable.xiayibu_sp));
                } else {
                    loginTv.setBackground(getResources().getDrawable(R.drawable.login_btn_sp));
                    loginTv.setTextColor(Color.parseColor("#FFA8A8A8"));
                }
            }
        });
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }


    /**
     * Taps on the counting label fall into an empty case and do nothing; only the get-code and
     * submit branches act.
     */
    @OnClick({R.id.getcode_tv, R.id.count_tv, R.id.login_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getcode_tv:
                // Requires 11 digits with 1 first and 3 to 9 second: 13800000000 passes, and
                // 12345678901 fails on the 2. The text is matched untrimmed here, while the submit
                // branch trims it first.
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
            case R.id.login_tv:

                // The phone format is checked before the code, so the format alert is the one
                // shown when both are wrong; bindPhone runs only after both checks pass.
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

                bindPhone();

                break;
        }
    }

    /**
     * Both identifiers are copied from the launching intent's extras; the phone and code are sent
     * untrimmed, as typed.
     */
    private void bindPhone() {
        PostRequest<LzyResponse> post = OkGo.<LzyResponse>
                post("https://api.service.example/api/auth/bindMobile")
                .params("method_login3", getIntent().getStringExtra("login"))
                .params("unique_id", getIntent().getStringExtra("unique_id"))
                .params("mobile_sms", phoneEd.getText().toString())
                .params("verify_code", codeEd.getText().toString());
        post.execute(new DialogCallback<LzyResponse>(this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                // The response code is compared as a string, so each branch depends on the exact
                // text "200" or "8".
                if (response.body().code.equals("200")) {
                    SharedPreferencesManager.setValue("tepinyuantoken", (String) response.body().data);
                    Intent intent = new Intent(BindPhoneActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the back stack, so Back from MainActivity
                    // does not return to this or earlier login screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else if (response.body().code.equals("8")) {
                    // Forwards the same login and unique_id extras, so SetPwdActivity continues
                    // with the identifiers this screen received.
                    startActivity(new Intent(BindPhoneActivity.this, SetPwdActivity.class)
                            .putExtra("login", getIntent().getStringExtra("login"))
                            .putExtra("unique_id", getIntent().getStringExtra("unique_id"))
                    );
                    finish();
                } else {
                    Toast.makeText(BindPhoneActivity.this, response.body().msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Alert shows the server message whatever the outcome; the countdown starts only on code 200,
     * so a failed send leaves the get-code button usable.
     */
    private void sendCode() {
        PostRequest<LzyResponse> post = OkGo.<LzyResponse>
                post("https://api.service.example/api/auth/sendSms")
                .tag(this)
                .params("mobile_sms", phoneEd.getText().toString())
                .params("scene", 7);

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
     * Swaps the get-code button for a counting label for 60 seconds. interval emits 0 at once on
     * the main thread, so the first label reads 60s. The tick with value 60, a minute later,
     * brings the button back as a resend and disposes the subscription. Running on the main thread
     * lets the callback touch views directly.
     */
    private void countDown() {
        //开始将Button设置为不可点击状态并显示倒计时
        getcodeTv.setClickable(false);
        //每隔一秒发送一个Long事件,告诉任务已执行时间,即需要减去的时间
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        //CODE_TIME_COUNT-aLong为剩余时间
                        long number = CODE_TIME_COUNT - aLong;
                        if (number <= 0) {
                            getcodeTv.setVisibility(View.VISIBLE);
                            countTv.setVisibility(View.GONE);
                            //恢复可点击状态
                            getcodeTv.setClickable(true);
                            getcodeTv.setText("重新发送");
                            countTv.setText("");
                            disposable.dispose();//停止计时
                        } else {
                            //剩余时间在60到1之间
                            getcodeTv.setClickable(false);//设置不可点击
                            //设置button显示内容
                            getcodeTv.setVisibility(View.GONE);
                            countTv.setVisibility(View.VISIBLE);
                            countTv.setText("重新发送(" + number + "s)");
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        // Disposing here stops ticks from updating views of a destroyed screen; the null check
        // covers a screen closed before any code was sent.
        super.onDestroy();
        // The countdown stops with the screen.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
