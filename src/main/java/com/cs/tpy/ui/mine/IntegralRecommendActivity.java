/*
 * Shows a two-column grid of recommended goods, taken from a goods record passed in the starting
 * intent under "info". initEventAndData builds and attaches the adapter first and then loads the
 * list into it. A tap on a cell opens GoodDetailsActivity with that item's id, and the adapter
 * sizes each cell's image from the screen width.
 */
package com.cs.tpy.ui.mine;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.qclibrary.view.TypefaceUtil;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.GoodDetailsBean;
import com.cs.tpy.ui.main.GoodDetailsActivity;
import com.cs.tpy.utils.ImageLoader;

import java.util.List;

public class IntegralRecommendActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.info_rc)
    RecyclerView infoRc;
    /**
     * Created in initNewestAdapter; the data load and the click handler both depend on it existing
     * first.
     */
    private RecommentAdapter recommentAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.recomment_view;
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
    protected void initEventAndData() {
        // The adapter must be attached before setNewData is called on it, which is why this call
        // comes first.
        initNewestAdapter();
        // The extra must have been put as a Serializable DataBean; a different type fails at this
        // cast.
        GoodDetailsBean.DataBean dataBean = (GoodDetailsBean.DataBean) getIntent().getSerializableExtra("info");
        List<GoodDetailsBean.DataBean.RecommendGoodsBean> recommend_goods = dataBean.getRecommend_goods();
        recommentAdapter.setNewData(recommend_goods);
    }
    private void initNewestAdapter() {
        recommentAdapter = new RecommentAdapter();
        infoRc.setAdapter(recommentAdapter);
        // Two columns per row; the image sizing in the adapter assumes this split of the screen
        // width.
        infoRc.setLayoutManager(new GridLayoutManager(this, 2));
        infoRc.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                // Gives every cell 20 pixels on the left and 20 on the right, and nothing on top
                // or bottom.
                outRect.left = 20;
                outRect.right = 20;
            }
        });
        recommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used as an index into the adapter's current list, so the click
                // always maps to the item shown in that cell.
                GoodDetailsBean.DataBean.RecommendGoodsBean item = recommentAdapter.getData().get(position);
                // The id is turned into a string by concatenation, so an id of 42 is sent as "42".
                startActivity(new Intent(IntegralRecommendActivity.this, GoodDetailsActivity.class).putExtra("id",""+item.getId()));
            }
        });
    }

    @Override
    protected void onResumeView() {

    }

    private class RecommentAdapter extends BaseQuickAdapter<GoodDetailsBean.DataBean.RecommendGoodsBean, BaseViewHolder> {
        public RecommentAdapter() {
            super(R.layout.newest_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodDetailsBean.DataBean.RecommendGoodsBean item) {
            // Half the display width in pixels, less 80, gives a square image: a 1080-pixel screen
            // gives 540, then 460, so the image is 460 by 460.
            int width = getWindowManager().getDefaultDisplay().getWidth()/2;
            int height = width-80;
            ImageView hotImg = helper.getView(R.id.goods_iv);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) hotImg.getLayoutParams();
            params.height = height;
            params.width = height;
            TextView goods_name_tv = helper.getView(R.id.goods_name_tv);
            TextView price_tv = helper.getView(R.id.price_tv);
            TextView yishou_num_tv = helper.getView(R.id.yishou_num_tv);
            TextView yishou_tv = helper.getView(R.id.yishou_tv);
            ImageLoader.cornerWith(IntegralRecommendActivity.this, item.getImg(), hotImg, TypefaceUtil.dip2Px(helper.itemView.getContext(), 6f));
            goods_name_tv.setText(item.getTitle());
            yishou_num_tv.setText(item.getSales_volume());
            price_tv.setText(item.getPrice());
            // Only a type of exactly "0" shows the first label; any other value, null included,
            // shows the second.
            if ("0".equals(item.getType())){
                yishou_tv.setText("已售");
            }else {
                yishou_tv.setText("已兑换");
            }
        }
    }
}
