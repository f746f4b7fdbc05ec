/*
 * Shows a points-exchange order confirmation screen built from an order passed in the launching
 * Intent, lets the user pick a delivery address, and posts the order. initEventAndData reads the
 * "info" order, the "id" extra and the goods list, fills the goods RecyclerView, and shows either
 * the select-address row or the filled address block depending on whether the address is empty.
 * The address choice goes out through startActivityForResult to MyAddressActivity and comes back
 * in onActivityResult, which overwrites the shared address, mobile and username fields. Submitting
 * needs a non-empty address, then a confirmation dialog, and only after that does createOrder send
 * those fields together with the token and the remark.
 */
package com.cs.tpy.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.qclibrary.view.RoundRectImageView;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.CheckOrderBean;
import com.cs.tpy.bean.MyAddressBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.cs.tpy.utils.ImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class IntegralConfirmOrderActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.selecet_address_rl)
    RelativeLayout selecetAddressRl;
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
    @BindView(R.id.good_rc)
    RecyclerView goodRc;
    @BindView(R.id.remark_ed)
    EditText remarkEd;
    @BindView(R.id.heji)
    TextView heji;
    @BindView(R.id.totol_price_tv)
    TextView totolPriceTv;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.send_order_tv)
    TextView sendOrderTv;
    @BindView(R.id.main_rl)
    RelativeLayout mainRl;
    /**
     * Order passed in by the caller; its total price is also what the confirmation dialog shows.
     */
    private CheckOrderBean.DataBean data;
    private OrderAdapter orderAdapter;
    private List<CheckOrderBean.DataBean.GoodsDataBean> goodsData;
    /**
     * Current delivery details: they start from the order, are replaced by whatever address the
     * picker returns, and createOrder sends whatever they hold at that moment.
     */
    private String address, mobile, username;
    /**
     * Overwritten by the "id" Intent extra in initEventAndData, so the empty default lasts only
     * until then; it is sent unchanged as the order id parameter.
     */
    private String id = "";
    private MyAddressBean.DataBean addressbean;

    /**
     * The adapter is created with an empty list and then handed the goods list, so calling this
     * before goodsData is read would show no rows.
     */
    private void createOrderAdapter() {
        orderAdapter = new OrderAdapter();
        goodRc.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        goodRc.setAdapter(orderAdapter);
        orderAdapter.setNewData(goodsData);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_confirm_order;
    }

    @Override
    protected void initEventAndData() {
        id = getIntent().getStringExtra("id");
        // Both extras must be supplied by the launching screen; the goods list, the totals and the
        // initial address all come from this one object.
        data = (CheckOrderBean.DataBean) getIntent().getSerializableExtra("info");
        goodsData = data.getGoodsData();
        createOrderAdapter();
        address = data.getAddress();
        mobile = data.getMobile();
        username = data.getUsername();
        // An empty address shows only the select-address row; otherwise the filled address block
        // replaces it. Both rows open the same picker.
        if (address.isEmpty()) {
            selecetAddressRl.setVisibility(View.VISIBLE);
            addressRl.setVisibility(View.GONE);
        } else {
            orderPhoneTv.setText(mobile);
            orderNameTv.setText(username);
            orderAddressTv.setText(address);
            selecetAddressRl.setVisibility(View.GONE);
            addressRl.setVisibility(View.VISIBLE);
        }
        totolPriceTv.setText(data.getTotal_price());
        // The count is shown inside a fixed text, e.g. 共3件 when getTotal_num returns 3.
        numTv.setText("共" + data.getTotal_num() + "件");

    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.selecet_address_rl, R.id.order_address_rl, R.id.send_order_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selecet_address_rl:
            case R.id.order_address_rl:
                // Sends request code 20 and the type extra 1 to the picker; the result handler
                // below checks only the result code, not the request code.
                startActivityForResult(new Intent(this, MyAddressActivity.class).putExtra("type", 1), 20);
                break;
            case R.id.send_order_tv:
                // Submission needs a non-empty address; without one, only an alert is shown and no
                // request is made.
                if (address == null || address.isEmpty()) {
                    Alert("请选择收货地址");
                } else {
                    showCheckDialog(data.getTotal_price());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only result code 50 with a non-null Intent updates the address; any other return
            // leaves the previous address and visibility in place.
            if (resultCode == 50) {
                addressbean = (MyAddressBean.DataBean) data.getSerializableExtra("info");
                address = addressbean.getAddress();
                mobile = addressbean.getMobile();
                username = addressbean.getUsername();
                // Applies the same visibility rule as initEventAndData, so a picked address that
                // is empty switches back to the select-address row.
                if (address.isEmpty()) {
                    selecetAddressRl.setVisibility(View.VISIBLE);
                    addressRl.setVisibility(View.GONE);
                } else {
                    orderPhoneTv.setText(mobile);
                    orderNameTv.setText(username);
                    orderAddressTv.setText(address);
                    selecetAddressRl.setVisibility(View.GONE);
                    addressRl.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Binds one row per goods item from its image, title, spec, quantity and price; the quantity
     * gets a × prefix, e.g. ×2 for a num of 2.
     */
    private class OrderAdapter extends BaseQuickAdapter<CheckOrderBean.DataBean.GoodsDataBean, BaseViewHolder> {


        public OrderAdapter() {
            super(R.layout.jifen_con_order_item, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckOrderBean.DataBean.GoodsDataBean item) {
            RoundRectImageView imageView = helper.getView(R.id.order_iv);
            ImageLoader.defaultWith(IntegralConfirmOrderActivity.this, item.getImg(), imageView);
            helper.setText(R.id.order_name_tv, item.getGoods_title());
            helper.setText(R.id.guige_tv, item.getSpecs_title());
            helper.setText(R.id.order_num_tv, "×" + item.getNum());
            helper.setText(R.id.price_tv, item.getPrice());
        }
    }

    private void createOrder() {
        // Posts the token, the order id, the "num" Intent extra as num2, the current delivery
        // details and the remark text.
        PostRequest<LzyResponse> post = OkGo.post("https://api.shop.example/api/order/createOrder2");
        post.params("token", SharedPreferencesManager.getToken());
        post.params("id", id);
        post.params("num2", getIntent().getStringExtra("num"));
        post.params("username", username);
        post.params("mobile", mobile);
        post.params("address", address);
        post.params("remark", remarkEd.getText().toString());
        post.execute(new DialogCallback<LzyResponse>(this) {

            @Override
            public void onSuccess(Response<LzyResponse> response) {
                // The server message is always shown; only a code of "200" closes the screen, so
                // on any other code the user stays here and can submit again.
                Alert(response.body().msg);
                if (response.body().code.equals("200")) {
                    finish();
                }
            }

        });
    }

    /**
     * The negative button starts createOrder and the positive one only dismisses, so nothing is
     * sent until the user confirms here.
     */
    private void showCheckDialog(String price) {

        AlertDialog create = new AlertDialog.Builder(this)
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        createOrder();
                    }
                })
                .setMessage("确认使用" + price + "积分兑换商品吗")
                .setTitle("提示")
                .create();
        create.show();
    }


}
