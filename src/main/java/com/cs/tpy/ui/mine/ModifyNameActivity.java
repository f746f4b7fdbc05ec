/*
 * Lets the user edit a nickname. The field is prefilled from the "name" extra, the title bar's
 * first right-hand item submits it, and clear_iv empties it. A non-blank, trimmed name is posted
 * with the saved token. The server's message is shown on every successful response, and on code
 * "200" the activity returns result code 111 with the new name and closes.
 */
package com.cs.tpy.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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

//修改昵称
public class ModifyNameActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.name_ed)
    EditText nameEd;
    @BindView(R.id.clear_iv)
    ImageView clearIv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_name;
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
    protected void initEventAndData() {
        nameEd.setText(getIntent().getStringExtra("name"));
        // The input is trimmed before the check and before sending, so "  abc " is sent as "abc"
        // and a name made only of spaces is rejected with a prompt.
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameEd.getText().toString().trim().isEmpty()) {
                    Alert("请输入修改的昵称");
                    return;
                }
                updateName(nameEd.getText().toString().trim());
            }
        });
    }

    @OnClick(R.id.clear_iv)
    public void onViewClicked() {
        nameEd.setText("");
    }

    private void updateName(String name) {
        OkGo.<LzyResponse>post("https://api.shop.example/api/my/updateUser")
                .params("token", SharedPreferencesManager.getToken())
                .params("nickname", name)
                .execute(new DialogCallback<LzyResponse>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        Alert(response.body().msg);
                        if (response.body().code.equals("200")) {
                            // The launching intent is reused, so its other extras go back to the
                            // caller along with the replaced "name" value.
                            Intent intent = getIntent();
                            intent.putExtra("name", name);
                            // Callers must check for result code 111, not the standard OK result,
                            // to pick up the new name.
                            setResult(111, intent);
                            finish();
                        }
                    }
                });
    }
}
