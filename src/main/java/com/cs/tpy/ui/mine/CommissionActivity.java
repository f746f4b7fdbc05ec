/*
 * Shows commission amounts handed over by the starting screen. initEventAndData copies three
 * string extras into the three amount views. The cash button opens WithdrawalActivity with four
 * more extras taken straight from this screen's intent. No request is made here; every value shown
 * or forwarded comes from the intent.
 */
package com.cs.tpy.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;

public class CommissionActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.cash_tv)
    TextView cashTv;
    @BindView(R.id.line1)
    LinearLayout line1;
    @BindView(R.id.fenxiaoyongjin_tv)
    TextView fenxiaoyongjinTv;
    @BindView(R.id.ticheng_tv)
    TextView tichengTv;
    @BindView(R.id.jiangjin_tv)
    TextView jiangjinTv;
    @BindView(R.id.team_web)
    WebView teamWeb;


    @Override
    protected boolean onViewCreated() {
        return false;
    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected void initEventAndData() {
        // A missing extra gives null, and setText(null) leaves the view blank rather than failing.
        fenxiaoyongjinTv.setText(getIntent().getStringExtra("total_commission"));
        // The keys commission1 and commission2 fill the second and third amount rows, so the
        // starting screen has to use these exact keys.
        tichengTv.setText(getIntent().getStringExtra("commission1"));
        jiangjinTv.setText(getIntent().getStringExtra("commission2"));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commission;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @OnClick({R.id.cash_tv, R.id.team_web, R.id.line1, R.id.jiangjin_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cash_tv:
                // Forwards the extras unchanged. Any one is null in the withdrawal screen if this
                // screen was started without it.
                startActivity(new Intent(this, WithdrawalActivity.class)
                        .putExtra("available_money",getIntent().getStringExtra("available_money") )
                        .putExtra("extract_rate",getIntent().getStringExtra("extract_rate") )
                        .putExtra("ali",getIntent().getStringExtra("ali") )
                        .putExtra("wx",getIntent().getStringExtra("wx") )
                );
                break;
        }
    }
}
