/*
 * Collects a password twice for a new account and posts it, with the phone number and invite code
 * taken from the launching Intent, to the register endpoint. Two text watchers restyle the submit
 * button whenever either field changes, the click handler checks that the pair matches and is not
 * blank, and registUser sends the request. On a "200" reply the returned token is stored under the
 * same preferences key that the set-password screen uses, and the main screen opens.
 */
package com.cs.tpy.ui.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

public class RegistPwdActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.pwd_edit)
    EditText pwdEdit;
    @BindView(R.id.check_pwd_edit)
    EditText checkPwdEdit;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.tologin_tv)
    TextView tologinTv;
    @BindView(R.id.regist_content_tv)
    TextView registContentTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist_pwd;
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
        // Both watchers run the same test on both fields, so the button takes the active look only
        // while neither field is empty, whichever field was edited last. The test uses untrimmed
        // text, so spaces alone count as input here but are rejected on click.
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (pwdEdit.getText().toString().isEmpty() || checkPwdEdit.getText().toString().isEmpty()) {
                    // Grey text and the login_btn_sp background are only a visual state; the
                    // button stays clickable, so the click handler repeats the checks itself.
                    loginTv.setTextColor(Color.parseColor("#FFA8A8A8"));
                    loginTv.setBackground(getResources().getDrawable(R.drawable.login_btn_sp));
                } else {
                    loginTv.setTextColor(Color.WHITE);
                    loginTv.setBackground(getResources().getDrawable(R.drawable.xiayibu_sp));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        checkPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (pwdEdit.getText().toString().isEmpty() || checkPwdEdit.getText().toString().isEmpty()) {
                    loginTv.setTextColor(Color.parseColor("#FFA8A8A8"));
                    loginTv.setBackground(getResources().getDrawable(R.drawable.login_btn_sp));
                } else {
                    loginTv.setTextColor(Color.WHITE);
                    loginTv.setBackground(getResources().getDrawable(R.drawable.xiayibu_sp));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onResumeView() {

    }

    @OnClick({R.id.login_tv, R.id.tologin_tv, R.id.regist_content_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_tv:
                // Compares trimmed text, so "abc " and "abc" match; two empty fields also match
                // and fall through to the emptiness check below, which then shows the prompt.
                if (!pwdEdit.getText().toString().trim().equals(checkPwdEdit.getText().toString().trim())) {
                    Alert("二次密码不一致");
                    return;
                }
                if (!pwdEdit.getText().toString().trim().isEmpty() && !checkPwdEdit.getText().toString().trim().isEmpty()) {
                    registUser();
                } else {
                    Alert("请输入密码");
                }
                break;
            case R.id.tologin_tv:
                // Closing this screen returns to whichever screen launched it.
                finish();
                break;
        }
    }

    private void registUser() {
        // The phone number and invite code come from the Intent extras "phone" and "in_code"; the
        // password is sent trimmed, the same form the click handler validated.
        PostRequest<LzyResponse> params = OkGo.<LzyResponse>post("https://api.service-host.example/api/auth/register")
                .params("mobile_register", getIntent().getStringExtra("phone"))
                .params("password", pwdEdit.getText().toString().trim())
                .params("invite_code", getIntent().getStringExtra("in_code"));
        params.execute(new DialogCallback<LzyResponse>(RegistPwdActivity.this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                // Only a "200" code moves on, and data is cast to String as the token; any other
                // code leaves the user on this screen with no message from this handler.
                if (response.body().code.equals("200")) {
                    SharedPreferencesManager.setValue("tepinyuantoken", (String) response.body().data);
                    toActivity(MainActivity.class);
                    // Finishing after starting the main screen keeps this screen out of the back
                    // stack.
                    finish();
                }
            }
        });
    }
}
