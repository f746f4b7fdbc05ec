/*
 * Shows the recommended goods carried by a goods-detail record in a list, and opens the detail
 * screen for whichever one is tapped. The record arrives as the serializable intent extra "info".
 * initEventAndData first builds the adapter, then pulls the record's recommend_goods list and
 * hands it to the adapter. Each row is bound by the inner adapter, which sizes the row's image
 * from the display width. A click turns the row's numeric id into the string extra "id" for
 * GoodDetailsActivity.
 */
package com.cs.tpy.ui.main;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.qclibrary.view.TypefaceUtil;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.GoodDetailsBean;
import com.cs.tpy.utils.ImageLoader;

import java.util.List;

public class RecommendActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.info_rc)
    RecyclerView infoRc;

    /**
     * Created in initNewestAdapter, and it must exist before initEventAndData calls setNewData on
     * it.
     */
    private RecommentAdapter recommentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.recomment_view;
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
    protected void initEventAndData() {
        // Runs first so recommentAdapter is non-null when the list is set below.
        initNewestAdapter();
        GoodDetailsBean.DataBean dataBean = (GoodDetailsBean.DataBean) getIntent().getSerializableExtra("info");
        List<GoodDetailsBean.DataBean.RecommendGoodsBean> recommend_goods = dataBean.getRecommend_goods();
        recommentAdapter.setNewData(recommend_goods);
    }
    private void initNewestAdapter() {
        recommentAdapter = new RecommentAdapter();
        infoRc.setAdapter(recommentAdapter);
        // Adds 20 pixels of space to the left and right of every item, and none above or below.
        infoRc.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = 20;
                outRect.right = 20;
            }
        });
        recommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so position indexes the list that was
                // given to setNewData.
                GoodDetailsBean.DataBean.RecommendGoodsBean item = recommentAdapter.getData().get(position);
                // The id is appended to an empty string, so the extra is always a String; for
                // example, 42 becomes "42".
                startActivity(new Intent(RecommendActivity.this,GoodDetailsActivity.class).putExtra("id",item.getId()+""));
            }
        });
    }
    private class RecommentAdapter extends BaseQuickAdapter<GoodDetailsBean.DataBean.RecommendGoodsBean, BaseViewHolder> {

        public RecommentAdapter() {
            super(R.layout.newest_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodDetailsBean.DataBean.RecommendGoodsBean item) {
            // Half the display width minus 80 pixels; on a 1080-pixel display that is 540 - 80 =
            // 460, which is then used for both sides of the image so it stays square.
            int width = getWindowManager().getDefaultDisplay().getWidth() / 2 - 80;
            ImageView goodsIv = helper.getView(R.id.goods_iv);
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) goodsIv.getLayoutParams();
            layoutParams1.height = width;
            layoutParams1.width = width;
            TextView goodsNameTv = helper.getView(R.id.goods_name_tv);
            TextView priceTv = helper.getView(R.id.price_tv);
            TextView yishouNumTv = helper.getView(R.id.yishou_num_tv);
            TextView yishouTv = helper.getView(R.id.yishou_tv);
            // The 6 dp corner radius is converted to pixels for the current screen density.
            ImageLoader.cornerWith(RecommendActivity.this,item.getImg(), goodsIv,TypefaceUtil.dip2Px(helper.itemView.getContext(), 6.0F));
            goodsNameTv.setText(item.getTitle());
            yishouNumTv.setText(item.getSales_volume());
            priceTv.setText(item.getPrice());
            // A type of "0" picks the first label, and any other value, including null, picks the
            // second; calling equals on the literal keeps a null type from throwing.
            if ("0".equals(item.getType())) {
                yishouTv.setText("已售");
            } else {
                yishouTv.setText("已兑换");
            }
        }
    }
}
