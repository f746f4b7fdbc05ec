/*
 * Collects a delivery address and posts it to the server. initEventAndData sends MSG_LOAD_DATA to
 * mHandler, which starts one background thread. That thread reads province.json through
 * GetJsonDataUtil, turns it into three index-aligned lists and reports MSG_LOAD_SUCCESS, which
 * sets isLoaded. After that, tapping the region row opens a three-level picker whose selection
 * fills opt1tx, opt2tx and opt3tx. Save checks the form and the three region parts, then
 * addAddress sends everything with the default flag.
 */
package com.cs.tpy.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.JsonBean;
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

public class AddAddressActivity extends BaseActivity {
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
    /**
     * Sent as is_default: 1 while the default checkbox is ticked and 0 otherwise. The listener set
     * in initEventAndData keeps it in step.
     */
    private int is_default=0;

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    @Override
    protected void onResumeView() {

    }


    private boolean isLoaded = false;
    /**
     * Lists indexed in parallel. options2Items.get(p) holds the city names of province p, and
     * options3Items.get(p).get(c) holds the area names of city c in that province. A picker result
     * (0, 1, 2) therefore means province 0, its second city and that city's third area.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private Thread thread;

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Region parts from the last pick. Each stays "" until a pick sets it, and save refuses to
     * send while any of them is empty.
     */
    private String opt1tx = "";
    private String opt2tx = "";
    private String opt3tx = "";

    /**
     * Created on the activity's thread and bound to its looper. The parse thread reports back only
     * through messages, so Alert and the isLoaded update run here.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        Alert( "\u5f00\u59cb\u89e3\u6790\u6570\u636e");
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {

                                // 子线程中解析省市区数据
                                initJsonData();

                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    Alert(  "\u52a0\u8f7d\u5b8c\u6bd5");
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    Alert(  "\u6570\u636e\u5f02\u5e38");
                    break;
            }
        }
    };

    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                opt1tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                opt2tx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(option2) : "";

                opt3tx = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0 ?
                        options3Items.get(options1).get(option2).get(options3) : "";

                String s = opt1tx + opt2tx + opt3tx;
                if (s.isEmpty()) {
                    seleceTv.setText("\u8bf7\u9009\u62e9");
                } else {
                    seleceTv.setText(s);
                }

            }
        })

                .setTitleText("\u57ce\u5e02\u9009\u62e9")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // Hands the three aligned lists to the picker so its wheels cascade: moving the first
        // wheel to p shows options2Items.get(p) on the second.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Converts each element of the JSON array text into a JsonBean with Gson. On any exception it
     * posts MSG_LOAD_FAILED and returns the entries converted so far, which may be none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // An element that is not an object yields null here; calling toString on it
                // throws, and the catch then ends the loop.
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
     * Runs on the parse thread. It stores the parsed provinces in options1Items. For each province
     * it then appends one list of city names to options2Items and one list of per-city area lists
     * to options3Items, in the same order, and finally posts MSG_LOAD_SUCCESS.
     */
    private void initJsonData() {//解析数据

        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(this, "province.json");//获取json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    @Override
    protected void initEventAndData() {
        // Parsing starts together with the screen; the message is handled after this method
        // returns, once the looper reaches it.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        morenCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    is_default=1;
                else
                    is_default=0;
            }
        });
    }

    /**
     * Sends the form as POST parameters together with the stored token. On success the server's
     * msg is passed to Alert, and only code "200" closes the screen, so any other code leaves the
     * form filled for another try.
     */
    private void addAddress(){
        OkGo.<LzyResponse>post("https://api.shop.example/api/my/addressAdd")
                .params("token", SharedPreferencesManager.getToken())
                .params("username", nameEd.getText().toString())
                .params("mobile",phoneEd.getText().toString())
                .params("province", opt1tx)
                .params("city", opt2tx)
                .params("district", opt3tx)
                .params("detail", addressEd.getText().toString())
                .params("is_default",is_default)
                .execute(new DialogCallback<LzyResponse>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        Alert(response.body().msg);
                        if(response.body().code.equals("200")){
                            finish();
                        }
                    }
                });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected int getScreenMode() {
        return 0;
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
                // Checks run in screen order and stop at the first gap, so one tap gives one
                // prompt. Name, phone and detail count as empty when they hold only whitespace,
                // but the untrimmed text is what gets sent.
                if (nameEd.getText().toString().trim().isEmpty()) {
                    Alert("\u8bf7\u8f93\u5165\u6536\u8d27\u4eba\u59d3\u540d");
                    return;
                }
                  if (phoneEd.getText().toString().trim().isEmpty()) {
                    Alert("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
                    return;
                }
                // All three region parts are needed; a pick at a level that has no entries leaves
                // that part "" and blocks saving.
                if (opt1tx.isEmpty()|| opt2tx.isEmpty()||opt3tx.isEmpty()) {
                    Alert("\u8bf7\u9009\u62e9\u6240\u5728\u5730\u533a");
                    return;
                }
                if (addressEd.getText().toString().trim().isEmpty()) {
                    Alert("\u8bf7\u8f93\u5165\u8be6\u7ec6\u5730\u5740");
                    return;
                }
                addAddress();
                break;
        }
    }
}
