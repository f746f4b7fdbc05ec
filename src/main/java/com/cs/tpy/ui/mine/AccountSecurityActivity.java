/*
 * Account-security menu. initEventAndData reads an intent extra and shows either the
 * set-payment-password entry or the modify-payment-password entry. onViewClicked opens the screen
 * that belongs to whichever of the four entries is tapped. The view fields it uses are filled by
 * the binding in onCreate.
 */
package com.cs.tpy.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;

public class AccountSecurityActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.pwd_tv)
    TextView pwdTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.set_vip_tv)
    TextView setVipTv;
    @BindView(R.id.modify_vip_tv)
    TextView modifyVipTv;

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected void initEventAndData() {
        // "0" keeps only the set-password entry; any other value keeps only the modify entry,
        // also a missing one (SettingActivity passes null before the profile has loaded).
        if ("0".equals(getIntent().getStringExtra("set_payment_password_status"))) {
            // GONE removes the view from the layout pass, so the remaining entry takes up the
            // freed space and no gap is left.
            modifyVipTv.setVisibility(View.GONE);
        } else {
            setVipTv.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Besides filling the fields, binding attaches the click listeners that send taps on the
        // four entries to onViewClicked.
        ButterKnife.bind(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    /**
     * Each of the four ids maps to exactly one target screen opened through toActivity; only ids
     * listed in the annotation ever reach this switch.
     */
    @OnClick({R.id.modify_vip_tv, R.id.phone_tv, R.id.pwd_tv, R.id.set_vip_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modify_vip_tv:
                toActivity(ModifyPayPwdActivity.class);
                break;
            case R.id.phone_tv:
                toActivity(GetCodeActivity.class);
                break;
            case R.id.pwd_tv:
                toActivity(ModifyPwdActivity.class);
                break;
            case R.id.set_vip_tv:
                toActivity(SetPayPwdActivity.class);
                break;
        }
    }
}
