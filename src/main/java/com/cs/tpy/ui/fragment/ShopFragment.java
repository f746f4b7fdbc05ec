/*
 * Shows the logged-in user's shopping cart as a list with per-row checkboxes, quantity buttons, a
 * select-all box, a running total and a checkout count. getShopCar fetches the cart from the
 * server, rebuilds the position-keyed selection map and resets every total. Add, decrease and
 * delete requests all call it again on success, so each change clears the selection. The fragment
 * and its inner adapter share selectMap and selectType: row checkboxes and the select-all box
 * write the map, and price, count and selected-item lists are read back from it by index. Checkout
 * sends the selected ids to the order-check endpoint and opens the confirm-order screen with its
 * reply.
 */
package com.cs.tpy.ui.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.qclibrary.view.RoundRectImageView;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseFragment;
import com.cs.tpy.bean.CheckOrderBean;
import com.cs.tpy.bean.ShopCarBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.event.ShopCarEvent;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.cs.tpy.ui.main.ConfirmOrderActivity;
import com.cs.tpy.ui.main.GoodDetailsActivity;
import com.cs.tpy.utils.ImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Cart screen fragment; its view fields are filled by ShopFragment_ViewBinding before
 * onViewCreated and initEventAndData run, since both use them directly.
 */
public class ShopFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.info_rc)
    RecyclerView infoRc;
    @BindView(R.id.go_shop_tv)
    TextView goShopTv;
    @BindView(R.id.noData_li)
    LinearLayout noDataLi;
    @BindView(R.id.shop_cb)
    CheckBox shopCb;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.goPay_tv)
    TextView goPayTv;
    @BindView(R.id.all_li)
    LinearLayout allLi;
    /**
     * Right-hand title-bar label; its text, 编辑 or 完成, is also the only record of whether edit mode
     * is on.
     */
    private TextView rightText;
    private ShopCarAdapter shopCarAdapter;
    private boolean flag = false;
    //map集合 定义选中map
    private Map<Integer, Boolean> selectMap = new HashMap<>();
    /**
     * 0 means the select-all box changed because the user touched it; 1 is set only while a row
     * checkbox unchecks the box, so that change leaves the other rows' selections alone.
     */
    private int selectType=0;

    @Override
    protected boolean onViewCreated() {
        titleBar.getBackLayout().setVisibility(View.GONE);
        rightText = new TextView(getMActivity());
        rightText.setText("编辑");
        titleBar.addRightView(rightText);
        // Toggles between edit mode, which shows the delete button and hides the total and
        // checkout bar, and normal mode; the current label text decides which way it goes.
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //切换编辑状态
                if (rightText.getText().toString().equals("编辑")) {
                    deleteTv.setVisibility(View.VISIBLE);
                    allLi.setVisibility(View.GONE);
                    rightText.setText("完成");
                } else {
                    deleteTv.setVisibility(View.GONE);
                    allLi.setVisibility(View.VISIBLE);
                    rightText.setText("编辑");
                }
            }
        });
        return false;
    }

    @Override
    protected void initEventAndData() {
        initShopAdapter();
        // Without a saved token no cart is requested and the list stays empty; loadData below
        // fetches without this check.
        if (!SharedPreferencesManager.getToken().isEmpty()) {
            getShopCar();
        }

    }

    /**
     * 删除购物车
     */
    private void deleteCar(String ids) {
        // The server message is shown whatever the code; on code "200" the list is reloaded, which
        // resets all selections, and a ShopCarEvent is posted for other EventBus subscribers.
        OkGo.<LzyResponse>post("https://api.shop.example/api/Cart/del")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", ids)
                .execute(new DialogCallback<LzyResponse>(getMActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        Alert(response.body().msg);
                        if (response.body().code.equals("200")) {
                            getShopCar();
                            EventBus.getDefault().post(new ShopCarEvent());
                        }
                    }
                });
    }

    /**
     * 购物车列表
     */
    private void getShopCar() {
        OkGo.<ShopCarBean>post("https://api.shop.example/api/Cart/index")
                .params("token", SharedPreferencesManager.getToken())
                .execute(new DialogCallback<ShopCarBean>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ShopCarBean> response) {
                        if (response.body().getCode().equals("200")) {
                            List<ShopCarBean.DataBean> data = response.body().getData();
                            //选择集合
                            selectMap.clear();
                            // Entries are rebuilt before setNewData so that binding the new rows
                            // finds a false entry for each position.
                            for (int i = 0; i < data.size(); i++) {
                                selectMap.put(i, false);
                            }
                            shopCarAdapter.setNewData(data);
                            // An empty cart swaps the list for the no-data layout.
                            if (data.size() > 0) {
                                noDataLi.setVisibility(View.GONE);
                                infoRc.setVisibility(View.VISIBLE);
                            } else {
                                noDataLi.setVisibility(View.VISIBLE);
                                infoRc.setVisibility(View.GONE);
                            }
                            //初始化
                            shopCb.setChecked(false);
                            // Unchecking the box may already have run its listener;
                            // selectAll(false) is called directly so the rows are cleared whatever
                            // selectType holds.
                            shopCarAdapter.selectAll(false);
                            moneyTv.setText("0");
                            shopCb.setText("全选");
                            goPayTv.setText("结算( 0 )");
                        }
                    }
                });
    }

    @OnClick({R.id.delete_tv, R.id.goPay_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_tv:
                // Selected rows are joined into a comma-separated id list, e.g. ids 3, 7 and 9
                // become "3,7,9"; the first id goes in without a comma because the buffer is still
                // empty.
                ArrayList<ShopCarBean.DataBean> deleteData = shopCarAdapter.getSelectData();
                StringBuffer str = new StringBuffer();
                for (int i = 0; i < deleteData.size(); i++) {
                    if (str.length() == 0) {
                        str.append(deleteData.get(i).getId());
                    } else {
                        str.append("," + deleteData.get(i).getId());
                    }
                }
                deleteCar(str.toString());
                break;
            case R.id.goPay_tv:
                ArrayList<ShopCarBean.DataBean> selectData = shopCarAdapter.getSelectData();
                // Checkout needs at least one selected row; otherwise only a prompt is shown.
                if (selectData.size() <= 0) {
                    Alert("请选择结算商品");
                    return;
                }
                StringBuffer checkId = new StringBuffer();
                for (int i = 0; i < selectData.size(); i++) {
                    if (checkId.length() == 0) {
                        checkId.append(selectData.get(i).getId());
                    } else {
                        checkId.append("," + selectData.get(i).getId());
                    }
                }
                checkOrder(checkId.toString());
                break;
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        getShopCar();
    }

    /**
     * 订单结算接口
     */
    private void checkOrder(String id) {
        // entrance 1 and the joined id string are passed unchanged to ConfirmOrderActivity, so
        // that screen gets the same values the order check used.
        OkGo.<CheckOrderBean>post("https://api.shop.example/api/order/checkOrder")
                .params("token", SharedPreferencesManager.getToken())
                .params("entrance", 1)
                .params("id", id)
                .execute(new DialogCallback<CheckOrderBean>(getMActivity()) {
                    @Override
                    public void onSuccess(Response<CheckOrderBean> response) {
                        if (response.body().getCode().equals("200")) {
                            CheckOrderBean.DataBean data = response.body().getData();
                            startActivity(new Intent(getMActivity(), ConfirmOrderActivity.class)
                                    .putExtra("info", data)
                                    .putExtra("entrance", 1)
                                    .putExtra("id", id + "")
                            );
                        } else {
                            Alert(response.body().getMsg());
                        }
                    }
                });
    }

    /**
     * 初始化购物车列表
     */
    private void initShopAdapter() {
        shopCarAdapter = new ShopCarAdapter();
        infoRc.setAdapter(shopCarAdapter);
        // Item click opens GoodDetailsActivity with the row's goods_id as a String extra "id",
        // e.g. goods_id 42 becomes "42".
        shopCarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int goods_id = shopCarAdapter.getData().get(position).getGoods_id();
                startActivity(new Intent(getMActivity(), GoodDetailsActivity.class)
                        .putExtra("id", goods_id + ""));
            }
        });
        infoRc.setLayoutManager(new LinearLayoutManager(getMActivity(), LinearLayoutManager.VERTICAL, false));


        // A direct click on the box resets selectType to 0, so an uncheck made by the user clears
        // every row.
        shopCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType=0;
            }
        });

        //全选中监听
        shopCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                //选中状态
                if (b) {
                    // Checking selects every row; the checkout label then uses selectMap.size(),
                    // which equals the row count because the map holds one entry per position.
                    shopCarAdapter.selectAll(true);
                    String selectPrice = shopCarAdapter.getSelectPrice();
                    moneyTv.setText("" + selectPrice);
                    goPayTv.setText("结算( " + selectMap.size() + " )");
                } else {
                    //点击全选框取消时才取消全部选中
                    if (selectType==0) {
                        shopCarAdapter.selectAll(false);
                        String selectPrice = shopCarAdapter.getSelectPrice();
                        moneyTv.setText("" + selectPrice);
                        goPayTv.setText("结算( 0 )");
                    }else{
                        String selectPrice = shopCarAdapter.getSelectPrice();
                        moneyTv.setText("" + selectPrice);
                        goPayTv.setText("结算( " + selectMap.size() + " )");
                    }
                }
            }
        });
    }

    /**
     * 加入购物车
     *
     * @param specs_id 规格id
     * @param num      数量
     */
    private void addCar(int specs_id, int num) {
        // Same endpoint as subCar; add_action "inc" raises the quantity of the given spec by num.
        OkGo.<LzyResponse>post("https://api.shop.example/api/Cart/add")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", specs_id)
                .params("num", num)
                .params("add_action", "inc")
                .execute(new DialogCallback<LzyResponse>(getMActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        Alert(response.body().msg);
                        if (response.body().code.equals("200")) {
                            getShopCar();
                            EventBus.getDefault().post(new ShopCarEvent());
                        }
                    }
                });
    }

    /**
     * 减少购物车数量
     *
     * @param specs_id 规格id
     * @param num      数量
     */
    private void subCar(int specs_id, int num) {
        // add_action "dec" lowers the quantity; unlike addCar, the event is posted before the
        // reload is started.
        OkGo.<LzyResponse>post("https://api.shop.example/api/Cart/add")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", specs_id)
                .params("num", num)
                .params("add_action", "dec")
                .execute(new DialogCallback<LzyResponse>(getMActivity()) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        Alert(response.body().msg);
                        if (response.body().code.equals("200")) {
                            EventBus.getDefault().post(new ShopCarEvent());
                            getShopCar();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_fragment_view;
    }


    /**
     * Adapter for cart rows; it reads and writes the fragment's selectMap directly, so its
     * selection methods work only once the map has an entry for each data position.
     */
    private class ShopCarAdapter extends BaseQuickAdapter<ShopCarBean.DataBean, BaseViewHolder> {

        private boolean isAll = false;

        //全选
        private void selectAll(boolean all) {
            // Writes the same value into every position 0..size-1, then rebinds all rows so each
            // row checkbox reflects the map.
            this.isAll = all;
            if (all) {
                for (int i = 0; i < getData().size(); i++) {
                    selectMap.put(i, true);
                }
            } else {
                for (int i = 0; i < getData().size(); i++) {
                    selectMap.put(i, false);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * 计算金额
         */
        private String getSelectPrice() {
            // Multiplies price by quantity for each selected position and sums in BigDecimal. For
            // example, rows priced "12.50" x "2" and "3" x "1" give 28.00, which is returned as
            // "28.0" after doubleValue. It returns "0" when either the map or the data is empty.
            BigDecimal price = BigDecimal.ZERO;
            String selectPrice = "0";
            if (selectMap.size() > 0 && getData().size() > 0) {
                // Loops over the map's size and uses getItem(i) with the same index, so map size
                // and list size must agree.
                for (int i = 0; i < selectMap.size(); i++) {
                    if (selectMap.get(i)) {
                        ShopCarBean.DataBean item = getItem(i);
                        String num = item.getNum();
                        price = price.add(new BigDecimal(item.getPrice()).multiply(new BigDecimal(num)));
                    }
                }
                selectPrice = String.valueOf(price.doubleValue());
            }
            return selectPrice;
        }

        //得到被选中的集合
        public ArrayList<ShopCarBean.DataBean> getSelectData() {
            ArrayList<ShopCarBean.DataBean> selectList = new ArrayList<>();
            List<ShopCarBean.DataBean> data = getData();
            // Rows are returned in list order; the log line runs once per selected row.
            for (int i = 0; i < data.size(); i++) {
                if (selectMap.get(i)) {
                    Log.d("数据长度", "" + data.size());
                    selectList.add(data.get(i));
                }
            }
            return selectList;
        }

        public ShopCarAdapter() {
            // Starts with an empty list; data arrives through setNewData in getShopCar.
            super(R.layout.shop_car_item, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopCarBean.DataBean item) {
            RoundRectImageView iv = helper.getView(R.id.car_iv);
            TextView goodName_tv = helper.getView(R.id.shop_name_tv);
            TextView mGuiGeTv = helper.getView(R.id.guige_tv);
            TextView mShopPriceTv = helper.getView(R.id.shopPrice_tv);
            TextView mShopNumTv = helper.getView(R.id.shop_ed);
            CheckBox mCheckBox = helper.getView(R.id.shop_cb);

            ImageLoader.defaultWith(getMActivity(), item.getImg(), iv);
            goodName_tv.setText(item.getGoods_title());
            mGuiGeTv.setText(item.getSpecs_title());
            mShopPriceTv.setText(item.getPrice());
            // A recycled row first drops the watcher of the item it showed before.
            mShopNumTv.removeTextChangedListener((TextWatcher) mShopNumTv.getTag());
            // The number is set after the old watcher is removed and before the new one is added,
            // so loading the value writes into neither item.
            mShopNumTv.setText(item.getNum());

            // Plus adds one unit on the server; the shown number changes only after the reload in
            // getShopCar.
            helper.getView(R.id.jia_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addCar(item.getSpecs_id(), 1);
                }
            });
            helper.getView(R.id.jian_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the displayed quantity, and at 1 or below this button sends no
                    // request. For example, "3" sends one decrease, and the reload then shows 2.
                    int i = Integer.parseInt(mShopNumTv.getText().toString().trim());
                    if (i <= 1) {
                        Alert("最低为1");
                    } else {
                        subCar(item.getSpecs_id(), 1);
                    }

                }
            });
            //当前条目的选中状态
            boolean b = selectMap.get(helper.getAdapterPosition());
            // Keeps the item's num in step with typed text, storing "0" when the field is emptied;
            // the watcher is kept in the view's tag so the next bind of this row can remove it.
            TextWatcher numWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (charSequence.toString().length() > 0) {
                        item.setNum(charSequence.toString());
                    } else {
                        item.setNum("0");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            mShopNumTv.addTextChangedListener(numWatcher);
            mShopNumTv.setTag(numWatcher);

            // When the field loses focus holding exactly "0", it is reset to "1", which the
            // watcher then writes back into the item.
            mShopNumTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        if (mShopNumTv.getText().toString().trim().equals("0")) {
                            Alert("最低为1");
                            mShopNumTv.setText("1");
                        }

                    }
                }
            });


            //设置选中状态
            mCheckBox.setChecked(b);
            //checkbox 点击事件
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Stores the new state at the holder's current adapter position, then
                    // recomputes the total and counts how many map entries are true.
                    selectMap.put(helper.getAdapterPosition(), b);
                    String selectPrice = shopCarAdapter.getSelectPrice();
                    moneyTv.setText(selectPrice);
                    shopCb.setText("全选");
                    int number = 0;
                    for (int i = 0; i < getData().size(); i++) {
                        if (selectMap.get(i)) {
                            number += 1;
                        }
                    }
                    // When all rows are selected the select-all box is checked, running its
                    // select-all branch. Otherwise selectType is 1 only around the uncheck, so the
                    // box's listener leaves the rows alone, and it is reset to 0 right after.
                    if (number == getData().size()) {
                        shopCb.setChecked(true);
                    } else {
                        selectType=1;
                        shopCb.setChecked(false);
                        selectType=0;
                    }
                    // Written last, so this real count replaces whatever the select-all listener
                    // put in the label.
                    goPayTv.setText("结算( " + number + " )");
                }
            });

        }
    }
}
