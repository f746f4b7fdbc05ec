/*
 * Shows the user's favourited goods, opens a good's detail page on tap, and in manage mode lets
 * the user tick rows and delete them in one request. Tick state is kept in selectMap, keyed by
 * list position, not in the rows. It is reset to false on every load, set by the per-row
 * checkboxes, and overwritten by the select-all box. The delete button joins the selected ids, and
 * after a successful delete the list is loaded again, which resets every tick.
 */
package com.cs.tpy.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.qclibrary.view.RoundRectImageView;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.MyCollectionBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.cs.tpy.ui.main.GoodDetailsActivity;
import com.cs.tpy.utils.ImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.collection_rc)
    RecyclerView collectionRc;
    @BindView(R.id.noData_tv)
    TextView noDataTv;
    @BindView(R.id.shop_cb)
    CheckBox shopCb;
    private CollectionAdapter collectionAdapter;
    /**
     * The checkbox of whichever row was bound last; it is reassigned on every convert call.
     */
    private CheckBox good_cb;
    /**
     * Position to ticked flag; every index below the adapter's size is put by getCollection before
     * any row can be read.
     */
    private Map<Integer, Boolean> selectMap = new HashMap<>();
    /**
     * Set to 1 only while a row's listener unticks select-all, so shopCb's listener knows not to
     * clear every row.
     */
    private int selectType = 0;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottomRl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    /**
     * Read in convert, so a toggle takes effect on rows only after notifyDataSetChanged rebinds
     * them.
     */
    private boolean showCb = false;

    @Override
    protected boolean onViewCreated() {
        // The title bar's first right slot is treated as a TextView whose text doubles as the mode
        // flag.
        final TextView rightText = (TextView) titleBar.getRightLayout(0);
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text "管理" means manage mode is off, so a tap enters it and relabels the
                // button "完成"; any other text leaves manage mode.
                if (rightText.getText().toString().equals("管理")) {
                    deleteTv.setVisibility(View.VISIBLE);
                    bottomRl.setVisibility(View.VISIBLE);
                    rightText.setText("完成");
                    showCb = true;
                } else {
                    deleteTv.setVisibility(View.GONE);
                    bottomRl.setVisibility(View.GONE);
                    rightText.setText("管理");
                    // no item has been bound yet when the list is empty
                    if (good_cb != null) {
                        good_cb.setVisibility(View.GONE);
                    }
                    showCb = false;
                }
                // Rebinding every row shows or hides each row's checkbox according to showCb.
                collectionAdapter.notifyDataSetChanged();
            }
        });
        return false;
    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected void initEventAndData() {
        // The adapter is created before the first load, because the response handler fills it.
        initCollectionAdapter();
        getCollection();
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<MyCollectionBean.DataBean> all = collectionAdapter.getData();
                StringBuffer sb = new StringBuffer();
                // Collects ids of ticked positions as a comma list; with ids 7, 8 and 9 and
                // positions 0 and 2 ticked, the string is "7,9".
                for (int j = 0; j < all.size(); j++) {
                    if (selectMap.get(j)) {
                        if (sb.toString().isEmpty()) {
                            sb.append(all.get(j).getId());
                        } else {
                            sb.append("," + all.get(j).getId());
                        }
                    }
                }
                // With nothing ticked, no request is sent and the user gets an alert instead.
                if (sb.toString().isEmpty()) {
                    Alert("请选择要删除的商品");
                } else {
                    deleteCollection(sb.toString());
                }

            }
        });
    }

    private void deleteCollection(String ids) {
        OkGo.<LzyResponse>post("https://api.shop.example/api/my/favoritesDelete")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", ids)
                .execute(new DialogCallback<LzyResponse>(this) {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        // Only code "200" reloads; on any other code the ticks and rows stay as
                        // they were.
                        if (response.body().code.equals("200")) {
                            getCollection();
                        }
                    }
                });
    }


    private void initCollectionAdapter() {
        collectionAdapter = new CollectionAdapter();
        collectionRc.setAdapter(collectionAdapter);
        collectionRc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        shopCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap by the user keeps selectType at 0, so unticking select-all by hand clears
                // every row.
                selectType = 0;
            }
        });

        collectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int id = collectionAdapter.getData().get(position).getGoods_id();
                // The detail screen receives the goods id as a String extra named "id", not as an
                // int.
                startActivity(new Intent(MyCollectionActivity.this, GoodDetailsActivity.class).putExtra("id", id + ""));
            }
        });

        shopCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ticking always selects every row. Unticking clears them only when selectType is
                // 0, so it does not clear them when a row's own listener unticked select-all.
                if (b) {
                    collectionAdapter.selectAll(true);
                } else if (selectType == 0) {
                    collectionAdapter.selectAll(false);
                }
            }
        });
    }


    private void getCollection() {
        OkGo.<MyCollectionBean>post("https://api.shop.example/api/my/favoritesList")
                .params("token", SharedPreferencesManager.getToken())
                .execute(new DialogCallback<MyCollectionBean>(this) {
                    @Override
                    public void onSuccess(Response<MyCollectionBean> response) {
                        if (response.body().getCode().equals("200")) {
                            List<MyCollectionBean.DataBean> dataBeans = response.body().getData();
                            // Set before the size check, so an empty response also empties the
                            // adapter.
                            collectionAdapter.setNewData(dataBeans);
                            if (dataBeans.size() > 0) {
                                for (int i = 0; i < dataBeans.size(); i++) {
                                    // Only indices 0 to size-1 are reset; stale entries beyond a
                                    // shorter new list remain, but every loop stops at
                                    // getData().size() and never reads them.
                                    selectMap.put(i, false);
                                }
                                noDataTv.setVisibility(View.GONE);
                                collectionRc.setVisibility(View.VISIBLE);
                            } else {
                                noDataTv.setVisibility(View.VISIBLE);
                                collectionRc.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private class CollectionAdapter extends BaseQuickAdapter<MyCollectionBean.DataBean, BaseViewHolder> {
        private boolean isAll = false;

        public CollectionAdapter() {
            super(R.layout.collection_item_view);
        }

        /**
         * Overwrites the tick of every current position, then rebinds so each row's checkbox shows
         * the new state.
         */
        private void selectAll(boolean isAll) {
            this.isAll = isAll;
            if (isAll) {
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

        @Override
        protected void convert(final BaseViewHolder helper, MyCollectionBean.DataBean item) {
            final RoundRectImageView carIv = helper.getView(R.id.car_iv);
            // The row's checkbox uses the same id as the screen's select-all box, but lookup is
            // scoped to this row's view.
            good_cb = helper.getView(R.id.shop_cb);
            if (showCb) {
                good_cb.setVisibility(View.VISIBLE);
            } else {
                good_cb.setVisibility(View.GONE);
            }
            final TextView staus = helper.getView(R.id.staus_tv);
            helper.setText(R.id.good_name_tv, item.getTitle());
            helper.setText(R.id.guige_tv, item.getSpecs_title());
            helper.setText(R.id.shopPrice_tv, item.getPrice());
            helper.setText(R.id.yishou_num_tv, "已售" + item.getSales_volume());
            ImageLoader.defaultWith(MyCollectionActivity.this, item.getImg(), carIv);
            // Status "0" shows the label "失效", "1" hides it, and any other value shows "售空".
            if (item.getStatus().equals("0")) {
                staus.setText("失效");
                staus.setVisibility(View.VISIBLE);
            } else if (item.getStatus().equals("1")) {
                staus.setVisibility(View.GONE);
            } else {
                staus.setText("售空");
                staus.setVisibility(View.VISIBLE);
            }
            // Reads the tick by the holder's current adapter position, which must match the key
            // getCollection and selectAll used.
            Boolean isChecked = selectMap.get(helper.getAdapterPosition());
            good_cb.setChecked(isChecked);
            good_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Records the new tick, then counts ticked positions to decide whether
                    // select-all should follow. With 3 rows, ticking the third of them gives 3 ==
                    // 3, so select-all turns on.
                    selectMap.put(helper.getAdapterPosition(), b);
                    shopCb.setText("全选");
                    int a = 0;
                    for (int i = 0; i < getData().size(); i++) {
                        if (selectMap.get(i)) {
                            a++;
                        }
                    }
                    if (a == getData().size()) {
                        shopCb.setChecked(true);
                    } else {

                        // Raising selectType around setChecked(false) stops shopCb's listener from
                        // clearing the other rows' ticks; it is restored to 0 right after.
                        selectType = 1;
                        shopCb.setChecked(false);
                        selectType = 0;
                    }
                }
            });


        }
    }
}
