/*
 * Launch screen that decides where the app goes next. On the first open, tracked by a boolean
 * preference that defaults to true, it shows an agreement dialog. Accepting clears the flag and
 * routes by whether a token is stored, and declining closes the screen. On later opens, start
 * queues a one-off user-info update job and routes the same way after three seconds, and onDestroy
 * drops that pending route.
 */
package com.cs.tpy.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.work.BackoffPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.cs.tpy.MainActivity;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.dialog.ConfirmAgreementDialog;
import com.cs.tpy.utils.UpdateUserInfoWork;

import java.util.concurrent.TimeUnit;

/**
 * 开屏页
 */
public class SplashActivity extends BaseActivity {
    /**
     * handleMessage adds nothing, so the handler serves only to run postDelayed on the main
     * thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected int getScreenMode() {
        return 2;
    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    @Override
    protected void initEventAndData() {
        if (SharedPreferencesManager.getInstance().getBoolean("tepinyuanfirst_open", true)) {
            ConfirmAgreementDialog dialog = new ConfirmAgreementDialog(this);
            dialog.setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            SharedPreferencesManager.getInstance().edit().putBoolean("tepinyuanfirst_open", false).apply();
                            // The accepted path routes at once, with no delay, and does not queue
                            // the user-info job that start queues.
                            if (SharedPreferencesManager.getToken().isEmpty()) {
                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            } else {
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            }
                            finish();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            finish();
                            break;
                    }
                }
            });
            dialog.show();
        } else {
            start();
        }
    }

    @Override
    protected void onResumeView() {

    }

    private void start() {
        // The request is not unique, so each later launch enqueues another one; with linear
        // backoff a failing job retries after about 10, 20, 30 seconds and so on.
        WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(UpdateUserInfoWork.class)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
                .build());
        // After 3000 ms the token decides between the login and main screens, and finish removes
        // the splash from the back stack.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SharedPreferencesManager.getToken().isEmpty()) {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                }
                finish();
            }
        }, 3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving within the three seconds cancels the pending start of the next screen.
        mHandler.removeCallbacksAndMessages(null);
    }
}
