/*
 * Shows the user's team and commission summary, fetched once from the team index endpoint, and
 * links to the withdrawal, commission, team list and QR code screens. initEventAndData installs
 * the WebView client, then posts the stored token. On a response whose code is 200, setViewData
 * fills the text views, the avatar and the HTML panel, and caches values in fields. Those fields
 * are later forwarded as intent extras. They stay null until the request succeeds, so taps made
 * earlier pass null extras.
 */
package com.cs.tpy.ui.mine;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cs.qclibrary.view.CircleImageView;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.UserTeamBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.utils.ImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class MyTeamActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.user_head_iv)
    CircleImageView userHeadIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.xiaoshoujingli_tv)
    TextView xiaoshoujingliTv;
    @BindView(R.id.person_num_tv)
    TextView personNumTv;
    @BindView(R.id.ketixian_tv)
    TextView ketixianTv;
    @BindView(R.id.yitixian_tv)
    TextView yitixianTv;
    @BindView(R.id.weijiesuan_tv)
    TextView weijiesuanTv;
    @BindView(R.id.tixian_tv)
    TextView tixianTv;
    @BindView(R.id.team_web)
    WebView teamWeb;
    @BindView(R.id.fenxiao_rl)
    RelativeLayout fenxiaoRl;
    @BindView(R.id.myteam_rl)
    RelativeLayout myteamRl;
    @BindView(R.id.myqr_rl)
    RelativeLayout myqrRl;
    /**
     * These fields are filled only by setViewData and read only by onViewClicked, which forwards
     * them as extras.
     */
    private String bind_ali;
    private String bind_wx;
    private String nickname;
    private String invite_code;
    private String avatar;
    private String commission1;
    private String commission2;
    private String total_commission;
    private String extract_rate;
    private String available_money;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_team;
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
        // The client is installed before the request, so it is already in place when setViewData
        // loads the HTML.
        initWeb();
        getTeam();
    }

    private void initWeb() {

        // Returning the default answer, false, keeps link taps inside this WebView instead of
        // handing them to another app.
        teamWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

    }

    private void getTeam() {
        OkGo.<UserTeamBean>post("https://api.shop.example/api/my/teamIndex")
                .params("token", SharedPreferencesManager.getToken())
                .execute(new DialogCallback<UserTeamBean>(this) {
                    @Override
                    public void onSuccess(Response<UserTeamBean> response) {
                        // The token goes as a form parameter. Any code other than the string 200
                        // leaves the screen unchanged.
                        if (response.body().getCode().equals("200")) {
                            setViewData(response.body().getData());
                        }
                    }
                });
    }

    private void setViewData(UserTeamBean.DataBean data) {
        // The amounts arrive as strings and are shown as sent, without formatting.
        ketixianTv.setText(data.getAvailable_money());
        yitixianTv.setText(data.getUsed_money());
        weijiesuanTv.setText(data.getUnavailable_money());
        personNumTv.setText(data.getTeam_person_num());
        available_money = data.getAvailable_money();
        extract_rate = data.getExtract_rate();
        total_commission = data.getTotal_commission();
        commission1 = data.getCommission1();
        commission2 = data.getCommission2();
        invite_code = data.getInvite_code();
        avatar = data.getAvatar();
        nickname = data.getNickname();
        nameTv.setText(nickname);
        ImageLoader.defaultWith(this, avatar, userHeadIv);
        // With a null base URL the HTML loads with about:blank as its origin, so relative links in
        // it do not resolve.
        teamWeb.loadDataWithBaseURL(null, data.getWeb(), "text/html", "utf-8", null);
        bind_ali = data.getBind_ali();
        bind_wx = data.getBind_wx();
    }

    @OnClick({R.id.fenxiao_rl, R.id.myteam_rl, R.id.myqr_rl, R.id.tixian_tv, R.id.yitixian_tv,R.id.ketixian_tv,R.id.weijiesuan_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tixian_tv:
                // The keys ali and wx carry bind_ali and bind_wx under shorter names, so the
                // receiving screen must read those exact keys.
                startActivity(new Intent(this, WithdrawalActivity.class)
                        .putExtra("available_money", available_money)
                        .putExtra("extract_rate", extract_rate)
                        .putExtra("ali",bind_ali)
                        .putExtra("wx",bind_wx));
                break;
            case R.id.fenxiao_rl:
                // Carries the same balance and binding extras as the withdrawal tap, plus the
                // total and both commission values.
                startActivity(new Intent(this, CommissionActivity.class)
                        .putExtra("total_commission", total_commission)
                        .putExtra("commission1", commission1)
                        .putExtra("commission2", commission2)
                        .putExtra("available_money", available_money)
                        .putExtra("extract_rate", extract_rate)
                        .putExtra("ali",bind_ali).putExtra("wx",bind_wx));
                break;
            case R.id.myteam_rl:
                startActivity(new Intent(this, MyTeamListActivity.class));
                break;
            case R.id.myqr_rl:
                // These keys match the three extras MyQrCodeActivity reads in initEventAndData.
                startActivity(new Intent(this, MyQrCodeActivity.class).putExtra("invite_code", invite_code).putExtra("nickname", nickname).putExtra("avatar", avatar));
                break;
            // These three amounts are bound as clickable, but tapping them does nothing.
            case R.id.yitixian_tv:
                break;
            case R.id.weijiesuan_tv:
                break;
            case R.id.ketixian_tv:
                break;
        }
    }
}
