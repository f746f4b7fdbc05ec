/*
 * Settings menu of the profile section: each clickable row either opens another screen, clears the
 * image cache and refreshes the shown size, or logs the user out. Logging out blanks the stored
 * token, closes this screen and the main screen held in MainActivity.activity, and opens the login
 * screen.
 */
package com.cs.tpy.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.MainActivity;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.ui.login.LoginActivity;
import com.cs.tpy.ui.login.WebContentActivity;
import com.cs.tpy.utils.CacheManage;

//设置
public class SettingActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.account_tv)
    TextView accountTv;
    @BindView(R.id.opinion_tv)
    TextView opinionTv;
    @BindView(R.id.about_tv)
    TextView aboutTv;
    @BindView(R.id.privacy_tv)
    TextView privacyTv;
    @BindView(R.id.service_tv)
    TextView serviceTv;
    @BindView(R.id.clear_cache_rl)
    RelativeLayout clearCacheRl;
    @BindView(R.id.quit_tv)
    TextView quitTv;

    @BindView(R.id.cache_size_tv)
    TextView cacheSizeTv;
    @Override
    protected void initEventAndData() {
        // The cache size is read here and again after clearing; nothing refreshes it on resume.
        cacheSizeTv.setText(CacheManage.getCacheSize(this));
    }

    @OnClick({R.id.account_tv, R.id.opinion_tv, R.id.about_tv, R.id.privacy_tv, R.id.service_tv, R.id.clear_cache_rl, R.id.quit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_tv://账号与安全
                // Passes on the payment password status extra this screen received, unchanged, so
                // it is null there too when it was absent here.
                startActivity(new Intent(this,AccountSecurityActivity.class).putExtra("set_payment_password_status",getIntent().getStringExtra("set_payment_password_status")));
                break;
            case R.id.opinion_tv://意见反馈
                toActivity(FeedbackActivity.class);
                break;
            case R.id.about_tv://关于我们
                toActivity(AboutActivity.class);
                break;
            case R.id.privacy_tv://隐私政策
                // Privacy policy and terms open the same web screen, told apart only by the id
                // extra.
                startActivity(new Intent(this, WebContentActivity.class).putExtra("id", 5));
                break;
            case R.id.service_tv://服务条款
                startActivity(new Intent(this, WebContentActivity.class).putExtra("id", 6));
                break;
            case R.id.clear_cache_rl://清除缓存
                // The size is re-read after clearing so the label shows the cache as it is now.
                CacheManage.clearImageAllCache(SettingActivity.this);
                Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show();
                cacheSizeTv.setText(CacheManage.getCacheSize(this));
                break;
            case R.id.quit_tv://退出登录
                quitLogin();
                // Runs after quitLogin has started the login screen, so the main screen closes and
                // the login screen remains.
                MainActivity.activity.finish();
                break;
        }
    }
    private void quitLogin() {
        // Writes an empty string under the token key rather than removing it.
        SharedPreferencesManager.setValue("tepinyuantoken", "");
        // finish only schedules closing, so the next line still starts the login screen from this
        // activity.
        finish();
        toActivity(LoginActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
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


}
