/*
 * Runs the points-store home screen. On start it builds a two-column goods grid and posts one
 * request; when the reply's code is "200", it fills that grid and the category pager. Tapping a
 * goods card opens IntegralShopDetailsActivity with the goods id as a string extra, and tapping a
 * category opens IntegralStoreClassActivity. The title bar's first right item opens
 * SearchShowActivity. The three view fields are filled by IntegralSotreActivity_ViewBinding.
 */
package com.cs.tpy.ui.mine;

import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.mtjsoft.www.gridpager.GridPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.qclibrary.view.TypefaceUtil;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.IntegralBean;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.ui.main.SearchShowActivity;
import com.cs.tpy.utils.ImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class IntegralSotreActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.gridpager)
    GridPager gridpager;
    @BindView(R.id.info_rc)
    RecyclerView infoRc;
    /**
     * Holds the goods shown in infoRc. The item click reads each position back from this adapter's
     * data list.
     */
    private NewGoodAdapter newGoodAdapter;
    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_sotre;
    }

    @Override
    protected boolean onViewCreated() {
        // Only the first right-hand item of the title bar, index 0, gets a click handler here.
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(SearchShowActivity.class);
            }
        });
        return false;
    }

    @Override
    protected void onResumeView() {

    }

    /**
     * Posts with no parameters, and the reply is parsed into IntegralBean. Nothing is retried on
     * failure.
     */
    private void getIntegralList() {
        OkGo.<IntegralBean>post("https://api.shop.example/api/index/index2")
                .execute(new DialogCallback<IntegralBean>(this) {
                    @Override
                    public void onSuccess(Response<IntegralBean> response) {
                        // For any other code, nothing here updates the goods list or the
                        // categories. The code is compared as a String.
                        if(response.body().getCode().equals("200")){
                            IntegralBean.DataBean dataBean = response.body().getData();
                            List<IntegralBean.DataBean.GoodsBean> goods = dataBean.getGoods();
                            List<IntegralBean.DataBean.ClassBean> classX = dataBean.getClassX();
                            // setNewData replaces the whole list, so a repeated load shows only
                            // the latest goods and does not append.
                            newGoodAdapter.setNewData(goods);
                            setClass(classX);
                        }
                    }
                });
    }

    @Override
    protected void initEventAndData() {
        // The adapter must exist before getIntegralList runs, because onSuccess calls
        // newGoodAdapter.setNewData.
        initNewGoodAdapter();
        getIntegralList();
    }
    private void initNewGoodAdapter() {
        newGoodAdapter = new NewGoodAdapter();
        infoRc.setAdapter(newGoodAdapter);
        // Two columns: on a 1080-pixel-wide screen each cell is about 540 px wide. That width
        // matches the image size worked out in convert().
        infoRc.setLayoutManager(new GridLayoutManager(this, 2));
        infoRc.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rec, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets 20 px on each side, so adjacent columns sit 40 px apart and the
                // outer edges sit 20 px in.
                rec.right = 20;
                rec.left = 20;
            }
        });
        newGoodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so this is the goods that was bound
                // at the tapped cell.
                IntegralBean.DataBean.GoodsBean goodsBean = newGoodAdapter.getData().get(position);
                Intent intent = new Intent(IntegralSotreActivity.this, IntegralShopDetailsActivity.class);
                // The id is sent as a String built by concatenation, so a numeric id of 15 arrives
                // as "15".
                intent.putExtra("id", ""+goodsBean.getId());
                startActivity(intent);


            }
        });
    }
    /**
     * Logs each category title, then hands the list to GridPager. position in both callbacks
     * indexes classX directly, so the list must not change while the pager is shown.
     */
    private void setClass(List<IntegralBean.DataBean.ClassBean> classX) {
        for (int i = 0;i<classX.size() ; i++) {
            Log.d("IntegralSotreActivity",classX.get(i).getTitle());
        }

        // The pager gets classX.size() cells, so an empty list gives no cells.
        gridpager.setDataAllCount(classX.size()) .setItemBindDataListener(new GridPager.ItemBindDataListener() {
            @Override
            public void BindData(ImageView iv, TextView tv, int position) {
                // Category images get rounded corners of 6 dp, converted to pixels for this
                // device.
                ImageLoader.cornerWith(IntegralSotreActivity.this,(classX.get(position).getImg()),
                        iv,
                        TypefaceUtil.dip2Px(iv.getContext(), 6));
                tv.setText(classX.get(position).getTitle());
                tv.setTextSize(10);
            }
        }).setGridItemClickListener(new GridPager.GridItemClickListener() {//条目点击事件
            @Override
            public void click(int position) {
                // Sends the category id as the String extra "classid", with "id" empty and "show"
                // true.
                IntegralBean.DataBean.ClassBean classBean = classX.get(position);
                Intent intent =new Intent(IntegralSotreActivity.this,IntegralStoreClassActivity.class);
                intent.putExtra("classid",""+classBean.getId());
                intent.putExtra("id","");
                intent.putExtra("show",true);
                startActivity(intent);
            }
        }).show();
    }
    /**
     * 新品推荐适配器
     */
    private class NewGoodAdapter extends BaseQuickAdapter<IntegralBean.DataBean.GoodsBean, BaseViewHolder> {
        public NewGoodAdapter() {
            super(R.layout.hot_sale_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, IntegralBean.DataBean.GoodsBean bean) {
            // The image side is half the screen width minus 80 px: 1080 / 2 - 80 = 460 px. The
            // division is on ints, and the value is worked out again for every bound item.
            int width = getWindowManager().getDefaultDisplay().getWidth() / 2-80;
            ImageView imageView = helper.getView(R.id.goods_iv);
            TextView nameTv = helper.getView(R.id.goods_name_tv);
            TextView priceTv = helper.getView(R.id.price_tv);
            TextView numtv = helper.getView(R.id.yishou_num_tv);
            TextView yishouTV = helper.getView(R.id.yishou_tv);
            // Fresh ConstraintLayout params make the image a width-by-width square. Because they
            // are new, they replace any constraints that goods_iv had from XML.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, width);
            imageView.setLayoutParams(layoutParams);
            ImageLoader.cornerWith(IntegralSotreActivity.this, bean.getImg(), imageView, TypefaceUtil.dip2Px(helper.itemView.getContext(), 6));

            nameTv.setText(bean.getTitle());
            // Sales volume and price are shown as the bean gives them, while yishouTV always gets
            // the same fixed label.
            numtv.setText(bean.getSales_volume());
            priceTv.setText(bean.getPrice());
           yishouTV.setText("已兑换");
        }
    }

}
