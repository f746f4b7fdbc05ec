/*
 * Lets a logged-in user change the login password by entering the old password, a new one and a
 * confirmation. One TextWatcher on all three fields enables the confirm button while none of them
 * is empty. A tap then checks that the trimmed new password and confirmation match and that the
 * old password and confirmation are not blank. It then posts the change with the stored token and
 * closes the screen on success.
 */
package com.cs.tpy.ui.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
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

public class ModifyPwdActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.old_pwd_ed)
    EditText oldPwdEd;
    @BindView(R.id.new_pwd_ed)
    EditText newPwdEd;
    @BindView(R.id.check_pwd_ed)
    EditText checkPwdEd;
    @BindView(R.id.ok_tv)
    TextView okTv;

    @Override
    protected void initEventAndData() {
        newPwdEd.addTextChangedListener(this);
        checkPwdEd.addTextChangedListener(this);
        oldPwdEd.addTextChangedListener(this);
    }

    private void updatePassword() {
        // Posts the stored token with the old and new passwords as typed; the server message is
        // shown on every reply.
        PostRequest<LzyResponse> post = OkGo.<LzyResponse>post("https://api.shop.example/api/my/updatePassword").params("token", SharedPreferencesManager.getToken())
                .params("old_password", oldPwdEd.getText().toString()).params("new_password", newPwdEd.getText().toString());
        post.execute(new DialogCallback<LzyResponse>(this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                Alert(response.body().msg);
                if (response.body().code.equals("200"))
                    finish();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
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
    @OnClick(R.id.ok_tv)
    public void onViewClicked() {

        // The match check runs first, so if the new password and confirmation are both "  " they
        // pass it, and the blank check below then rejects them with "请输入密码".
        if (!newPwdEd.getText().toString().trim().equals(checkPwdEd.getText().toString().trim())) {
            Alert("二次密码不一致");
            return;
        }
        // Checking the confirmation also covers the new password, because at this point the two
        // are equal after trimming.
        if (oldPwdEd.getText().toString().trim().isEmpty() || checkPwdEd.getText().toString().trim().isEmpty()) {
            Alert("请输入密码");
            return;
        }
        updatePassword();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Tests the raw text, so input made only of spaces still enables the button; the blank
        // check on tap catches it.
        okTv.setEnabled(!TextUtils.isEmpty(oldPwdEd.getText().toString()) && !TextUtils.isEmpty(newPwdEd.getText().toString()) && !TextUtils.isEmpty(checkPwdEd.getText().toString()));
    }
}
