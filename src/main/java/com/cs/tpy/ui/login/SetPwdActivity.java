/*
 * Sets a password for an account identified by the "login" and "unique_id" Intent extras, then
 * signs in. The ok_tv tap validates the two entries and calls setPwd, which posts them to the
 * set-password endpoint. On a "200" reply the returned token is saved under the shared token key,
 * and the main screen starts in a fresh task. Any other reply shows the server's message and keeps
 * this screen open.
 */
package com.cs.tpy.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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

public class SetPwdActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.pwd_edit)
    EditText pwdEdit;
    @BindView(R.id.check_pwd_edit)
    EditText checkPwdEdit;
    @BindView(R.id.ok_tv)
    TextView okTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pwd;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because binding searches the window's decor view for the
        // layout's views.
        ButterKnife.bind(SetPwdActivity.this);
    }

    @OnClick(R.id.ok_tv)
    public void onViewClicked() {
        // Trimmed texts must match; a blank pair matches, then fails the emptiness check, which
        // shows the prompt.
        if (!pwdEdit.getText().toString().trim().equals(checkPwdEdit.getText().toString().trim())) {
            Alert("二次密码不一致");
            return;
        }
        if (!pwdEdit.getText().toString().trim().isEmpty() && !checkPwdEdit.getText().toString().trim().isEmpty()) {
            setPwd();
        } else {
            Alert("请输入密码");
        }
    }

    private void setPwd() {
        // The password is sent trimmed, the same form the checks above validated.
        PostRequest<LzyResponse> post = OkGo.<LzyResponse>post("https://api.service-host.example/api/auth/setPassword")
                .params("method_login3", getIntent().getStringExtra("login"))
                .params("unique_id", getIntent().getStringExtra("unique_id"))
                .params("password", pwdEdit.getText().toString().trim());
        post.execute(new DialogCallback<LzyResponse>(SetPwdActivity.this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().code.equals("200")) {
                    SharedPreferencesManager.setValue("tepinyuantoken", (String) response.body().data);
                    Intent intent = new Intent(SetPwdActivity.this, MainActivity.class);
                    // NEW_TASK combined with CLEAR_TASK removes every activity in the current
                    // task, so pressing back on the main screen cannot return to the login flow.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    Alert(response.body().msg);
                }
            }
        });
    }
}
