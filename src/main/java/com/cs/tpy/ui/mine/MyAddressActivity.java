/*
 * Lists the signed-in user's saved addresses, fetched with the stored token, and either returns a
 * tapped address to the caller or opens it for editing. initEventAndData wires the title bar's add
 * button, builds the adapter and loads the list. onResumeView loads it again, so returning from
 * the add or edit screens shows fresh data. A tap's effect depends on the launching intent's
 * "type" extra.
 */
package com.cs.tpy.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.MyAddressBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.address_rc)
    RecyclerView addressRc;
    @BindView(R.id.noData_tv)
    TextView noDataTv;

    private AddressAdapter addressAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_address;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected void initEventAndData() {
        // The first right-hand title bar slot opens the add-address screen; the new entry appears
        // through the reload in onResumeView.
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyAddressActivity.this, AddAddressActivity.class));
            }
        });
        // The adapter must exist before getAddress, because the response handler calls setNewData
        // on it.
        createAddressAdapter();
        getAddress();
    }

    private void createAddressAdapter() {
        addressAdapter = new AddressAdapter();
        addressRc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        addressRc.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyAddressBean.DataBean bean = addressAdapter.getData().get(position);
                // "type" 1 means picker mode: the chosen address goes back to the caller instead
                // of opening the editor; a missing extra reads as 0.
                if (getIntent().getIntExtra("type", 0) == 1) {
                    // Reuses the launching intent as the result, so the caller's own extras come
                    // back along with "info".
                    Intent intent = getIntent();
                    intent.putExtra("info", bean);
                    // The caller sees result code 50 with the picked address under "info".
                    setResult(50, intent);
                    finish();

                } else {
                    startActivity(new Intent(MyAddressActivity.this, EditAddressActivity.class).putExtra("info", bean));
                }
            }
        });
    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    @Override
    protected void onResumeView() {
        getAddress();
    }

    private void getAddress() {
        // Posts only the saved token; the server works out whose addresses to return from it.
        OkGo.<MyAddressBean>post("https://api.shop.example/api/my/addressList")
                .params("token", SharedPreferencesManager.getToken())
                .execute(new DialogCallback<MyAddressBean>(this) {
                    @Override
                    public void onSuccess(Response<MyAddressBean> response) {
                        // Responses whose code is not "200" change nothing on screen.
                        if (response.body().getCode().equals("200")) {
                            List<MyAddressBean.DataBean> dataBeans = response.body().getData();
                            // For an empty list, setNewData is not called, so the adapter keeps
                            // its earlier rows, hidden behind the no-data text.
                            if (dataBeans.size() > 0) {
                                addressAdapter.setNewData(dataBeans);
                                addressRc.setVisibility(View.VISIBLE);
                                noDataTv.setVisibility(View.GONE);
                            } else {
                                addressRc.setVisibility(View.GONE);
                                noDataTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills the @BindView fields through
        // MyAddressActivity_ViewBinding, using the window's decor view.
        ButterKnife.bind(this);
    }

    private class AddressAdapter extends BaseQuickAdapter<MyAddressBean.DataBean, BaseViewHolder> {

        public AddressAdapter() {
            // Starts with an empty mutable list, so the screen can draw before the first response
            // arrives.
            super(R.layout.address_item_view, new ArrayList<MyAddressBean.DataBean>());
        }

        @Override
        protected void convert(BaseViewHolder helper, MyAddressBean.DataBean item) {

            ImageView imageView = helper.getView(R.id.moren_iv);
            // is_default "1" shows the default badge; any other value hides it. The badge is reset
            // on every bind because rows are recycled.
            if (item.getIs_default().equals("1")) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            helper.setText(R.id.name_tv, item.getUsername());
            helper.setText(R.id.phone_tv, item.getMobile());
            // Joins the four parts with no separators, so a province "A", city "B", district "C"
            // and detail "D" show as "ABCD".
            helper.setText(R.id.address_tv, item.getProvince() + item.getCity() + item.getDistrict() + item.getDetail());
        }
    }
}
