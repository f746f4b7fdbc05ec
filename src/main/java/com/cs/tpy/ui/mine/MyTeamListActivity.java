/*
 * Shows the signed-in user's team as a list with two tabs, one filtered by team level 1 and one by
 * level 0. initEventAndData sets up the RecyclerView adapter and then posts the first request.
 * Each tab tap on xiaoshouLi or kehuLi sets the shared team_level field, restyles both tabs and
 * posts the request again. The success callback writes both head counts, then either feeds the
 * rows to TeamListAdapter or swaps the list for the empty-state text.
 */
package com.cs.tpy.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.MyTeamBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.utils.ImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class MyTeamListActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.xiaoshou_num_tv)
    TextView xiaoshouNumTv;
    @BindView(R.id.xiaoshou_line_view)
    TextView xiaoshouLineView;
    @BindView(R.id.xiaoshou_li)
    LinearLayout xiaoshouLi;
    @BindView(R.id.kehu_num_tv)
    TextView kehuNumTv;
    @BindView(R.id.kehu_line_view)
    TextView kehuLineView;
    @BindView(R.id.kehu_li)
    LinearLayout kehuLi;
    @BindView(R.id.team_rc)
    RecyclerView teamRc;
    @BindView(R.id.noData_tv)
    TextView noDataTv;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;


    /**
     * Level sent as team_level on every request; it is 1 at start and is switched to 0 or 1 by
     * onViewClicked before that method calls getTeamList.
     */
    private int team_level = 1;
    /**
     * page and limit never change in this class, so each request asks for the first page of at
     * most 100 members; rows beyond the first 100 are never requested.
     */
    private int page = 1;
    private int limit = 100;
    private TeamListAdapter teamListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_team_list;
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

    /**
     * Order matters: the adapter must be set before getTeamList, since the success callback calls
     * setNewData on teamListAdapter.
     */
    @Override
    protected void initEventAndData() {
        initTeamListAdapter();
        getTeamList();
    }

    /**
     * Posts the saved token and the current filter, page and limit; only onSuccess is handled
     * here, so a failed request leaves the screen as it was.
     */
    private void getTeamList() {
        OkGo.<MyTeamBean>post("https://api.shop.example/api/my/team")
                .params("token", SharedPreferencesManager.getToken())
                .params("team_level", team_level)
                .params("page", page)
                .params("limit", limit)
                .execute(new DialogCallback<MyTeamBean>(this) {
                    @Override
                    public void onSuccess(Response<MyTeamBean> response) {
                        // Any code other than "200" is ignored, so the counts and the list keep
                        // their last values.
                        if (response.body().getCode().equals("200")) {
                            MyTeamBean.DataBeanX dataBeanX = response.body().getData();
                            // Both counts are refreshed whichever tab is active, wrapped as shown,
                            // e.g. a count of 5 becomes （5人）.
                            xiaoshouNumTv.setText("（" + dataBeanX.getTeam_level_1_num() + "人）");
                            kehuNumTv.setText("（" + dataBeanX.getTeam_level_0_num() + "人）");
                            List<MyTeamBean.DataBeanX.TeamDataBean.DataBean> list = dataBeanX
                                    .getTeam_data()
                                    .getData();
                            // An empty list hides the RecyclerView without clearing the adapter,
                            // so old rows stay in it, unseen, until the next non-empty response
                            // replaces them.
                            if (list.size() == 0) {
                                noDataTv.setVisibility(View.VISIBLE);
                                teamRc.setVisibility(View.GONE);
                            } else {
                                teamListAdapter.setNewData(list);
                                teamRc.setVisibility(View.VISIBLE);
                                noDataTv.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void initTeamListAdapter() {
        teamListAdapter = new TeamListAdapter();
        teamRc.setAdapter(teamListAdapter);
        teamRc.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Binds each member row: the avatar goes through ImageLoader, the nickname goes into the view
     * with id phone_tv, and a status label is chosen from the team level.
     */
    private class TeamListAdapter extends BaseQuickAdapter<MyTeamBean.DataBeanX.TeamDataBean.DataBean, BaseViewHolder> {
        public TeamListAdapter() {
            super(R.layout.team_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyTeamBean.DataBeanX.TeamDataBean.DataBean item) {
            ImageView headImg = helper.getView(R.id.user_head_iv);
            TextView name_tv = helper.getView(R.id.phone_tv);
            TextView status_tv = helper.getView(R.id.status_tv);
            ImageLoader.defaultWith(MyTeamListActivity.this, item.getAvatar(), headImg);

            name_tv.setText(item.getNickname());
            // Only the exact string "0" gets the first label; every other value, including "1",
            // gets the second.
            if (item.getTeam_level().equals("0")) {
                status_tv.setText("客户");
            } else {
                status_tv.setText("销售经理");
            }

        }
    }

    @OnClick({R.id.xiaoshou_li, R.id.kehu_li})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.xiaoshou_li:
                // team_level is set before getTeamList in both branches because the request reads
                // the field when it is built; the tab restyling after the call runs at once, since
                // execute with a callback completes asynchronously.
                team_level = 1;
                getTeamList();
                xiaoshouLineView.setVisibility(View.VISIBLE);
                kehuLineView.setVisibility(View.GONE);
                text1.setTextColor(Color.parseColor("#FF5BAC34"));
                xiaoshouNumTv.setTextColor(Color.parseColor("#FF5BAC34"));
                text2.setTextColor(Color.parseColor("#B1B8C3"));
                kehuNumTv.setTextColor(Color.parseColor("#B1B8C3"));
                break;
            case R.id.kehu_li:
                xiaoshouLineView.setVisibility(View.GONE);
                kehuLineView.setVisibility(View.VISIBLE);

                text2.setTextColor(Color.parseColor("#FF5BAC34"));
                kehuNumTv.setTextColor(Color.parseColor("#FF5BAC34"));
                text1.setTextColor(Color.parseColor("#B1B8C3"));
                xiaoshouNumTv.setTextColor(Color.parseColor("#B1B8C3"));
                team_level = 0;
                getTeamList();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields and wires the two tab clicks from the
        // window's view tree; the Unbinder it returns is not kept, so unbind is never called here.
        ButterKnife.bind(this);
    }
}
