/*
 * Shows delivery tracking for one order. It posts the stored token and the order id from the
 * launching Intent to the logistics endpoint, then fills the recipient name, phone and address
 * views and gives the returned trace entries to a vertical list. initEventAndData creates and
 * attaches the list adapter before starting the request, so the adapter exists when the response
 * callback calls setNewData. The nested adapter binds each trace row's two time texts and its
 * description, and it picks a marker image by whether the row is the last one.
 */
package com.cs.tpy.ui.mine;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.WuliuBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class OrderLogisticsActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.address_iv)
    ImageView addressIv;
    @BindView(R.id.order_name_tv)
    TextView orderNameTv;
    @BindView(R.id.order_phone_tv)
    TextView orderPhoneTv;
    @BindView(R.id.order_address_tv)
    TextView orderAddressTv;
    @BindView(R.id.order_address_rl)
    RelativeLayout orderAddressRl;
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;
    @BindView(R.id.wuliu_rc)
    RecyclerView wuliuRc;
    private WuliuAdapter wuliuAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_logistics;
    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    @Override
    protected void initEventAndData() {
        initWuliuAdapter();
        getWuliu();
    }

    /**
     * Sends the order id from the Intent extra "id" along with the stored token. A response with
     * code "200" replaces the header texts and the whole trace list; any other code shows the
     * server message and leaves the screen as it was.
     */
    private void getWuliu() {
        PostRequest postRequest = OkGo.post("https://api.shop.example/api/order/queryLogistics")
                .params("token",SharedPreferencesManager.getToken())
                .params("id",getIntent().getStringExtra("id"));
        postRequest.execute(new DialogCallback<WuliuBean>(this) {
            @Override
            public void onSuccess(Response<WuliuBean> response) {
               if (response.body().getCode().equals("200")){
                   WuliuBean.DataBean dataBean = response.body().getData();
                   orderAddressTv.setText(dataBean.getAddress());
                   orderPhoneTv.setText(dataBean.getMobile());
                   orderNameTv.setText(dataBean.getUsername());
                   List<WuliuBean.DataBean.TracesBean> itembeans = dataBean.getTraces();
                   // setNewData swaps in the full trace list rather than appending to it, so a
                   // repeated response would not duplicate rows.
                   wuliuAdapter.setNewData(itembeans);
               }else {
                   Alert(response.body().getMsg());
               }
            }
        });

    }

    private void initWuliuAdapter() {
        wuliuAdapter = new WuliuAdapter();
        wuliuRc.setAdapter(wuliuAdapter);
        wuliuRc.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected void onResumeView() {

    }

    private class WuliuAdapter extends BaseQuickAdapter<WuliuBean.DataBean.TracesBean,BaseViewHolder>{

        public WuliuAdapter() {
            // Starts with an empty list so the RecyclerView can be drawn before the network
            // response arrives.
            super(R.layout.wuliu_item_view,new ArrayList<WuliuBean.DataBean.TracesBean>());
        }

        @Override
        protected void convert(BaseViewHolder helper, WuliuBean.DataBean.TracesBean item) {
            helper.setText(R.id.time1_tv,item.getAcceptTimeHis());
            helper.setText(R.id.time2_tv,item.getAcceptTimeYmd());
            helper.setText(R.id.content_tv,item.getAcceptStation());
            ImageView image = helper.getView(R.id.postion_iv);
            // The row at the last index gets the R.drawable.lvdian image and every other row gets
            // R.drawable.huidian; with three traces, for example, only position 2 differs.
            int position = helper.getAdapterPosition();
            if (position == getData().size()-1){
                image.setImageResource(R.drawable.lvdian);
            }else {
                image.setImageResource(R.drawable.huidian);
            }
        }
    }
}
