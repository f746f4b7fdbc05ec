/*
 * Lists a member card's log entries for one of two tabs, fetched from the server with the saved
 * login token. The membership_log_select field carries the chosen tab: 1 for shouru_li and 0 for
 * zhichu_li. A tab click restyles both tabs, sets the field and fetches again. Each response
 * replaces the list, and the same field decides whether every amount gets a "+" or a "-" prefix.
 */
package com.cs.tpy.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.cs.tpy.bean.MemberCardDetailsBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class MemberCardDetailsActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.shouru_line_view)
    TextView shouruLineView;
    @BindView(R.id.shouru_li)
    LinearLayout shouruLi;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.zhichu_line_view)
    TextView zhichuLineView;
    @BindView(R.id.zhichu_li)
    LinearLayout zhichuLi;
    @BindView(R.id.jifen_rc)
    RecyclerView jifenRc;
    private JifenAdapter jifenAdapter;
    /**
     * membership_log_select starts at 1 so the first load matches the first tab's styling; page is
     * sent with every request.
     */
    private int membership_log_select = 1, page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_card_details;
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initEventAndData() {
        // The adapter must exist before the fetch, because the success callback writes into
        // jifenAdapter.
        initJifenAdapter();
        getCardList();
    }

    private void initJifenAdapter() {
        jifenAdapter = new JifenAdapter();
        jifenRc.setAdapter(jifenAdapter);
        jifenRc.setLayoutManager(new LinearLayoutManager(MemberCardDetailsActivity.this));
    }

    /**
     * Both tabs share this handler; each branch shows its own underline, hides the other one,
     * swaps the two text colours, sets the tab value and then refetches.
     */
    @OnClick({R.id.shouru_li, R.id.zhichu_li})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shouru_li:
                shouruLineView.setVisibility(View.VISIBLE);
                zhichuLineView.setVisibility(View.GONE);
                text1.setTextColor(Color.parseColor("#FF5BAC34"));
                text2.setTextColor(Color.parseColor("#B1B8C3"));
                membership_log_select = 1;
                getCardList();
                break;
            case R.id.zhichu_li:
                shouruLineView.setVisibility(View.GONE);
                zhichuLineView.setVisibility(View.VISIBLE);
                text1.setTextColor(Color.parseColor("#B1B8C3"));
                text2.setTextColor(Color.parseColor("#FF5BAC34"));
                membership_log_select = 0;
                getCardList();
                break;
            default:
                break;
        }
    }

    /**
     * Each row shows an entry's title, creation time and price.
     */
    private class JifenAdapter extends BaseQuickAdapter<MemberCardDetailsBean.DataBeanX.DataBean, BaseViewHolder> {
        public JifenAdapter() {
            super(R.layout.jifen_item_view);
        }

        @Override
        protected void convert(BaseViewHolder helper, MemberCardDetailsBean.DataBeanX.DataBean item) {
            TextView priceTv = helper.getView(R.id.price_tv);
            TextView titleTv = helper.getView(R.id.title_tv);
            TextView timeTv = helper.getView(R.id.time_tv);
            titleTv.setText(item.getTitle());
            timeTv.setText(item.getCreate_time());
            // The sign is read from the activity field when the row is bound, not from the entry,
            // so every bound row shows the sign of the currently selected tab.
            if (membership_log_select==1){
                priceTv.setText("+" + item.getPrice());
            }else {
                priceTv.setText("-" + item.getPrice());
            }
        }
    }

    private void getCardList() {
        // Requests at most 15 entries of the current page for the selected tab.
        OkGo.<MemberCardDetailsBean>post("https://api.shop.example/api/order/membershipLog")
                .params("token", SharedPreferencesManager.getToken())
                .params("membership_log_select", membership_log_select)
                .params("page", page)
                .params("limit", 15)
                .execute(new DialogCallback<MemberCardDetailsBean>(this) {
                    @Override
                    public void onSuccess(Response<MemberCardDetailsBean> response) {
                        // Only code "200" updates the list; setNewData replaces the rows rather
                        // than appending, so the list holds just the latest response.
                        if (response.body().getCode().equals("200")) {
                            List<MemberCardDetailsBean.DataBeanX.DataBean> dataBeanList = response.body().getData().getData();
                            jifenAdapter.setNewData(dataBeanList);
                        }
                    }
                });
    }
}
