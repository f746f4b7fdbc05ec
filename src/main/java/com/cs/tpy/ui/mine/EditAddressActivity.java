/*
 * Edits or deletes the address passed in the intent extra "info". It fills the form from that
 * address and posts changes to the server. At start, a message to mHandler launches one worker
 * thread that parses the bundled province.json into three parallel lists: provinces, their cities,
 * and each city's areas. Only after the success message returns on the main thread does a tap on
 * the address row open a three-level picker. The picker's choices, the form text and is_default
 * are sent by editAddress once onViewClicked has checked them.
 */
package com.cs.tpy.ui.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.JsonBean;
import com.cs.tpy.bean.MyAddressBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.cs.tpy.utils.GetJsonDataUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class EditAddressActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.name_ed)
    EditText nameEd;
    @BindView(R.id.phone_ed)
    EditText phoneEd;
    @BindView(R.id.selece_tv)
    TextView seleceTv;
    @BindView(R.id.address_li)
    LinearLayout addressLi;
    @BindView(R.id.address_ed)
    EditText addressEd;
    @BindView(R.id.moren_cb)
    CheckBox morenCb;
    @BindView(R.id.save_tv)
    TextView saveTv;

    private boolean isLoaded = false;
    /**
     * Non-null once parsing has started, so a second MSG_LOAD_DATA does not start another parse.
     */
    private Thread thread;

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Filled in parallel by initJsonData. options2Items.get(p) holds the city names of province p,
     * and options3Items.get(p).get(c) holds the area names of city c. A province with 3 cities
     * therefore gets inner lists of size 3 at index p in both.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * initEventAndData replaces these with the saved province, city and district. Saving without
     * reopening the picker therefore resends the original region.
     */
    private String opt1tx = "", opt2tx = "", opt3tx = "";
    private int is_default;
    private int id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    /**
     * Built without an explicit Looper in a field initializer, so it uses the main thread that
     * constructs the activity. Messages posted from the parse thread are therefore handled on the
     * main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        Alert("开始解析数据");
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();// 子线程中解析省市区数据
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    Alert("加载完毕");
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    Alert("数据异常");
                    break;
            }
        }
    };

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

    @Override
    protected void initEventAndData() {

        //初始化设置地点相关的Json
        MyAddressBean.DataBean bean = (MyAddressBean.DataBean) getIntent().getSerializableExtra("info");
        // Only queued here, so the parse starts after initEventAndData returns.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // Registered before setChecked below so the prefilled state also sets is_default. A bean
        // with "1" checks the box, and the listener sets 1. With "0" the box may not change and no
        // callback fires, which leaves the initial 0.
        morenCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_default = 1;
                } else {
                    is_default = 0;
                }
            }
        });

        if (bean.getIs_default().equals("1")) {
            morenCb.setChecked(true);
        } else {
            morenCb.setChecked(false);
        }
        id = bean.getId();
        nameEd.setText(bean.getUsername());
        phoneEd.setText(bean.getMobile());
        seleceTv.setText(bean.getProvince() + bean.getCity() + bean.getDistrict());
        opt1tx = bean.getProvince(); opt2tx = bean.getCity(); opt3tx = bean.getDistrict();
        addressEd.setText(bean.getDetail());

        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAddress();
            }
        });

    }

    /**
     * Sends the form with the stored token. The reply's msg goes to Alert whatever the code, and
     * the screen closes only on code "200".
     */
    private void editAddress() {
        OkGo.<LzyResponse>post("https://api.shop.example/api/my/addressUpdate")
                .params("token", SharedPreferencesManager.getToken())
                .params("username", nameEd.getText().toString())
                .params("mobile", phoneEd.getText().toString())
                .params("province", opt1tx)
                .params("id", id)
                .params("city", opt2tx)
                .params("district", opt3tx)
                .params("detail", addressEd.getText().toString())
                .params("is_default", is_default)
                .execute(new DialogCallback<LzyResponse>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        Alert(response.body().msg);
                        if (response.body().code.equals("200")) {
                            finish();
                        }


                    }
                });
    }

    /**
     * Deletes by id with the same reply handling, so on a non-"200" code the screen stays open.
     */
    private void deleteAddress() {
        OkGo.<LzyResponse>post("https://api.shop.example/api/my/addressDelete")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", id)
                .execute(new DialogCallback<LzyResponse>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        Alert(response.body().msg);
                        if (response.body().code.equals("200")) {
                            finish();
                        }


                    }
                });
    }

    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(EditAddressActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                opt1tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                // Each level falls back to "" when its list is empty. For example, a province with
                // no cities gives an empty opt2tx, which then fails the region check in
                // onViewClicked.
                opt2tx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(option2) : "";

                opt3tx = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0 ?
                        options3Items.get(options1).get(option2).get(options3) : "";

                String regionText = opt1tx + opt2tx + opt3tx;
                if (regionText.isEmpty()) {
                    seleceTv.setText("请选择");
                } else {
                    seleceTv.setText(regionText);
                }

            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // The picker looks up the second and third columns by the selected positions, so all three
        // lists must keep the province and city indexing from initJsonData.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();


    }

    /**
     * Turns each element of the JSON array into a JsonBean with Gson. On any error it posts
     * MSG_LOAD_FAILED and returns the entries parsed before the failure, which may be an empty
     * list.
     */
    public ArrayList<JsonBean> parseData(String result) {

        ArrayList<JsonBean> detail = new ArrayList<>();


        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }


        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Runs on the worker thread. For each parsed province it appends one list of city names and
     * one list of per-city area lists, which keeps index p aligned across the three lists. It
     * posts MSG_LOAD_SUCCESS once the loops finish.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取json文件数据
        /**
         * 添加省数据
         */
        options1Items = parseData(JsonData);
        /**
         * 添加城市数据
         */
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> options2Item = new ArrayList<>();
            ArrayList<ArrayList<String>> options3Item = new ArrayList<>();
            for (int c = 0; c < options1Items.get(i).getCityList().size(); c++) {
                String CityName = options1Items.get(i).getCityList().get(c).getName();
                options2Item.add(CityName);
                ArrayList<String> options3Item_2 = new ArrayList<>();
                options3Item_2.addAll(options1Items.get(i).getCityList().get(c).getArea());
                options3Item.add(options3Item_2);
            }
            options2Items.add(options2Item);
            options3Items.add(options3Item);
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    @OnClick({R.id.address_li, R.id.save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address_li:
                // The picker opens once the region file is parsed.
                if (isLoaded) {
                    showPickerView();
                }
                break;
            case R.id.save_tv:
                // Checks run in the order name, phone, region, detail. The first failure shows its
                // prompt and returns, so editAddress is reached only when all four are filled.
                // Whitespace alone counts as empty.
                if (nameEd.getText().toString().trim().isEmpty()) {
                    Alert("请输入收货人姓名");
                    return;
                }
                if (phoneEd.getText().toString().trim().isEmpty()) {
                    Alert("请输入手机号码");
                    return;
                }
                if (opt1tx.isEmpty() || opt2tx.isEmpty() || opt3tx.isEmpty()) {
                    Alert("请选择所在地区");
                    return;
                }
                if (addressEd.getText().toString().trim().isEmpty()) {
                    Alert("请输入详细地址");
                    return;
                }
                editAddress();
                break;
        }
    }
}
