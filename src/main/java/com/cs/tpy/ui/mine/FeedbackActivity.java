/*
 * Sends free-text feedback: the title bar's right button checks that the text field is not blank,
 * then posts its contents with the saved token, shows the server message and closes the screen
 * when the code is "200".
 */
package com.cs.tpy.ui.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.content_ed)
    EditText contentEd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected boolean onViewCreated() {
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty here, but feedBack sends the text as
                // typed, leading and trailing spaces included.
                if (contentEd.getText().toString().trim().isEmpty()) {
                    Alert("请输入反馈内容");
                    return;
                }
                feedBack();
            }
        });
        return false;
    }

    private void feedBack() {
        // The token comes from saved preferences, and a server message is shown even when the code
        // is not "200", leaving the text in place for another try.
        PostRequest<LzyResponse> feedBackPost = OkGo.<LzyResponse>post("https://api.shop.example/api/my/feedback")
                .params("token", SharedPreferencesManager.getToken())
                .params("feedback_content", contentEd.getText().toString());
        feedBackPost.execute(new DialogCallback<LzyResponse>(this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                Alert(response.body().msg);
                if (response.body().code.equals("200")) {
                    finish();
                }
            }
        });

    }

    @Override
    protected void onResumeView() {

    }
}
