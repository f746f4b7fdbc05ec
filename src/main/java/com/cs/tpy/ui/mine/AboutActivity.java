/*
 * Shows a static about screen. BaseActivity is given the layout through getLayoutId, and onCreate
 * binds the title bar and version text views by id; nothing is loaded and no listeners are set.
 */
package com.cs.tpy.ui.mine;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.version_tv)
    TextView versionTv;

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected void initEventAndData() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks the ids up in the window's decor view, so the layout must already
        // be in place when this line runs.
        ButterKnife.bind(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

}
