/*
 * Shows the user's point balance and a list of point log entries fetched from a server, with two
 * tabs that switch the list. On start the adapter is built and the log for selection 1 is
 * requested. Tapping a tab restyles both tab headers, sets integral_log_select to 1 or 0 and
 * requests again. Each successful reply replaces the balance text and the whole list, and the
 * adapter reads the same integral_log_select field to choose the price sign.
 */
package com.cs.tpy.ui.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.JiFenBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class MyIntegralActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.my_jifen_tv)
    TextView myJifenTv;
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
    @BindView(R.id.noData_tv)
    TextView noDataTv;
    /**
     * Sent as the request filter and also read by the adapter. It starts at 1, the same value the
     * shouru tab sets.
     */
    private int integral_log_select = 1;
    /**
     * With page 1 and limit 20, each request asks for the first page of up to 20 entries.
     */
    private int page = 1;
    private int limit = 20;

    @Override
    protected void onResumeView() {

    }

    @Override
    protected void initEventAndData() {
        // The adapter must exist before getIntegral, because onSuccess calls setNewData on it.
        initJifenAdapter();
        getIntegral();
    }


    @OnClick({R.id.shouru_li, R.id.zhichu_li})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shouru_li:
                //收入
                shouruLineView.setVisibility(View.VISIBLE);
                zhichuLineView.setVisibility(View.GONE);
                // The chosen tab's text takes the first color and the other tab's text the second;
                // the zhichu case mirrors this.
                text1.setTextColor(Color.parseColor("#FF5BAC34"));
                text2.setTextColor(Color.parseColor("#B1B8C3"));
                // Set before getIntegral so the request carries the new filter.
                integral_log_select = 1;
                getIntegral();
                break;
            case R.id.zhichu_li:
                //支出
                integral_log_select = 0;
                shouruLineView.setVisibility(View.GONE);
                zhichuLineView.setVisibility(View.VISIBLE);
                text2.setTextColor(Color.parseColor("#FF5BAC34"));
                text1.setTextColor(Color.parseColor("#B1B8C3"));
                getIntegral();
                break;
        }
    }

    /**
     * 获取积分 integral_log_select 1收入 0支出
     */
    private void getIntegral() {
        // Sends the stored token together with the current filter and paging values.
        OkGo.<JiFenBean>post("https://api.shop.example/api/order/integralLog")
                .params("token", SharedPreferencesManager.getToken())
                .params("integral_log_select", integral_log_select)
                .params("page", page)
                .params("limit", limit)
                .execute(new DialogCallback<JiFenBean>(this) {
                    @Override
                    public void onSuccess(Response<JiFenBean> response) {
                        // Only a code equal to the string "200" updates the screen; any other code
                        // leaves the balance and the list as they were.
                        if (response.body().getCode().equals("200")) {
                            myJifenTv.setText(response.body().getData().getIntegral());
                            List<JiFenBean.DataBeanX.LogBean.DataBean> data1 = response.body().getData().getLog().getData();
                            // A non-empty log replaces the adapter data rather than appending to
                            // it. An empty log hides the list and shows the no-data text, while
                            // the previous rows stay in the adapter, hidden.
                            if (data1.size() > 0) {
                                jifenAdapter.setNewData(data1);
                                jifenRc.setVisibility(View.VISIBLE);
                                noDataTv.setVisibility(View.GONE);
                            } else {
                                noDataTv.setVisibility(View.VISIBLE);
                                jifenRc.setVisibility(View.GONE);
                            }

                        }
                    }
                });
    }

    private JifenAdapter jifenAdapter;

    private void initJifenAdapter() {
        jifenAdapter = new JifenAdapter();
        jifenRc.setAdapter(jifenAdapter);
        jifenRc.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * It is an inner class rather than a static one so that convert can read the activity's
     * integral_log_select.
     */
    private class JifenAdapter extends BaseQuickAdapter<JiFenBean.DataBeanX.LogBean.DataBean, BaseViewHolder> {

        public JifenAdapter() {
            super(R.layout.jifen_item_view);
        }

        @Override
        protected void convert(BaseViewHolder helper, JiFenBean.DataBeanX.LogBean.DataBean item) {
            TextView priceTv = helper.getView(R.id.price_tv);
            TextView titleTv = helper.getView(R.id.title_tv);
            TextView timeTv = helper.getView(R.id.time_tv);
            titleTv.setText(item.getTitle());
            timeTv.setText(item.getCreate_time());
            // The sign follows the filter at bind time: with selection 1 a price of 5 shows as +5,
            // and with 0 it is shown as returned.
            if (integral_log_select == 1) {
                priceTv.setText("+" + item.getPrice());
            } else {
                priceTv.setText(item.getPrice());
            }
        }
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    /**
     * Every id bound in MyIntegralActivity_ViewBinding must exist in this layout, or binding
     * throws.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral;
    }
}
