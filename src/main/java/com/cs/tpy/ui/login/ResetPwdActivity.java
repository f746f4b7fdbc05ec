/*
 * Takes a new password twice for the phone number passed in as the "phone" extra and posts it to
 * the forgot-password endpoint. The tap on next_tv validates the pair and calls resetPwd; the
 * server's message is always shown, and the screen closes only on a "200" code, returning the user
 * to the previous screen.
 */
package com.cs.tpy.ui.login;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class ResetPwdActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.pwd_edit)
    EditText pwdEdit;
    @BindView(R.id.check_pwd_edit)
    EditText checkPwdEdit;
    @BindView(R.id.next_tv)
    TextView nextTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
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

    }

    @Override
    protected void onResumeView() {

    }

    @OnClick(R.id.next_tv)
    public void onViewClicked() {
        // Trimmed comparison runs first; two blank fields pass it and reach the emptiness check
        // below, which shows the prompt.
        if (!pwdEdit.getText().toString().trim().equals(checkPwdEdit.getText().toString().trim())) {
            Alert("二次密码不一致");
            return;
        }
        if (!pwdEdit.getText().toString().trim().isEmpty() && !checkPwdEdit.getText().toString().trim().isEmpty()) {
            resetPwd();
        } else {
            Alert("请输入密码");
        }
    }

    private void resetPwd() {
        PostRequest<LzyResponse> post = OkGo.<LzyResponse>post("https://api.service-host.example/api/auth/forgetPassword")
                .params("mobile_login", getIntent().getStringExtra("phone"))
                .params("password", pwdEdit.getText().toString().trim());
        post.execute(new DialogCallback<LzyResponse>(ResetPwdActivity.this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                // Shown before the code check, so both success and failure show the server's
                // message.
                Alert(response.body().msg);
                if (response.body().code.equals("200")) {
                    finish();
                }
            }
        });
    }
}
