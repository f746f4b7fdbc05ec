/*
 * Lists the reviews for the item whose id arrives as the "id" intent extra, filtered by a radio
 * group. initEventAndData wires the filter buttons, builds the list adapter and sends the first
 * POST. Each filter change stores a new comment_level in the shared field and re-sends the same
 * request. A "200" reply sets the four button labels with counts and replaces the list. Each
 * review row holds its own three-column image grid, and tapping an image opens that review's
 * images in the viewer returned by iwHelper.
 */
package com.cs.tpy.ui.main;

import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.view.CircleImageView;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.EvaluateBean;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.utils.ImageLoader;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class EvaluateActivity extends BaseActivity implements ImageWatcherHelper.Provider {

    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.all_rb)
    RadioButton allRb;
    @BindView(R.id.good_rb)
    RadioButton goodRb;
    @BindView(R.id.cha_rb)
    RadioButton chaRb;
    @BindView(R.id.youtu_rb)
    RadioButton youtuRb;
    @BindView(R.id.evaluate_rg)
    RadioGroup evaluateRg;
    @BindView(R.id.info_rc)
    RecyclerView infoRc;
    private int page = 1;
    /**
     * Filter sent with each request: "*" for all reviews, and "1", "0" or "2" for the good, bad
     * and with-image buttons; initRadioGroup sets it before every reload.
     */
    private String comment_level = "*";

    private ImageWatcherHelper imageWatcherHelper;

    private CommentAdapter commentAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.evaluate_layout;
    }

    @Override
    protected boolean onViewCreated() {
        imageWatcherHelper = ImageWatcherHelper.with(this, new ImageLoader.GlideSimpleLoader());
        return false;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected void initEventAndData() {

        // "All" is checked before the listener is attached, so the default choice fires no request
        // of its own; the first load comes only from getDataList below.
        initRadioGroup();

        // The adapter has to exist before any reply arrives, because the success callback writes
        // straight into commentAdapter.
        initCommentAdapter();

        getDataList();

    }

    /**
     * Sends the item id, page, current comment_level and a page size of 20. Only onSuccess is
     * overridden here, and a body whose code is not "200" leaves the labels and list untouched.
     */
    private void getDataList() {
        PostRequest request = OkGo.post("https://api.shop.example/api/index/commentList")
                .params("id", getIntent().getStringExtra("id"))
                .params("page", page)
                .params("comment_level", comment_level)
                .params("limit", 20);

        request.execute(new DialogCallback<EvaluateBean>(EvaluateActivity.this) {
            @Override
            public void onSuccess(Response<EvaluateBean> response) {
                if (response.body().getCode().equals("200")) {
                    EvaluateBean.DataBeanX data = response.body().getData();

                    // Each label gets its count after two spaces. "All" uses comment_3, bad
                    // comment_0, good comment_1 and with-image comment_2, the same digits as the
                    // matching comment_level values. For example, comment_1 of 12 makes the good
                    // button read "好评  12".
                    allRb.setText("全部  " + data.getComment_3());
                    chaRb.setText("差评  " + data.getComment_0());
                    goodRb.setText("好评  " + data.getComment_1());
                    youtuRb.setText("有图  " + data.getComment_2());

                    List<EvaluateBean.DataBeanX.ResultBean.DataBean> data1 = data.getResult().getData();

                    // setNewData swaps in the whole new list rather than appending, so results
                    // from an earlier filter are not kept.
                    commentAdapter.setNewData(data1);

                }
            }
        });
    }

    private void initCommentAdapter() {
        //评论内容适配器
        commentAdapter = new CommentAdapter();
        infoRc.setAdapter(commentAdapter);
        infoRc.setLayoutManager(new LinearLayoutManager(EvaluateActivity.this));
    }


    /**
     * Each case maps a button id to its comment_level and reloads; any other id, such as -1 when
     * the group is cleared, changes nothing.
     */
    private void initRadioGroup() {

        allRb.setChecked(true);

        evaluateRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.all_rb:
                        comment_level = "*";
                        getDataList();
                        break;
                    case R.id.good_rb:
                        comment_level = "1";
                        getDataList();
                        break;
                    case R.id.cha_rb:
                        comment_level = "0";
                        getDataList();
                        break;
                    case R.id.youtu_rb:
                        comment_level = "2";
                        getDataList();
                        break;
                }
            }
        });

    }

    @Override
    protected void onResumeView() {
    }

    private class CommentAdapter extends BaseQuickAdapter<EvaluateBean.DataBeanX.ResultBean.DataBean, BaseViewHolder> {

        public CommentAdapter() {
            super(R.layout.commtent_item_view);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, EvaluateBean.DataBeanX.ResultBean.DataBean result) {

            CircleImageView headIv = baseViewHolder.getView(R.id.comment_head_iv);
            TextView comment_name_tv = baseViewHolder.getView(R.id.comment_name_tv);
            TextView comment_time_tv = baseViewHolder.getView(R.id.comment_time_tv);
            TextView comment_content_tv = baseViewHolder.getView(R.id.comment_content_tv);
            RecyclerView imageRc = baseViewHolder.getView(R.id.comment_image_rc);

            ImageLoader.defaultWith(EvaluateActivity.this, result.getAvatar(), headIv);
            comment_name_tv.setText(result.getNickname());
            comment_time_tv.setText(result.getCreate_time());
            comment_content_tv.setText(result.getContent());

            List<String> bitmaps = result.getImgs();

            // A fresh grid adapter and three-column layout are set on every bind, so a recycled
            // row drops the previous review's images and tap handler.
            CommentImgAdapter commentImgAdapter = new CommentImgAdapter();
            imageRc.setAdapter(commentImgAdapter);
            imageRc.setLayoutManager(new GridLayoutManager(EvaluateActivity.this, 3));
            commentImgAdapter.setNewData(bitmaps);

            // URIs are parsed in the same order as the grid's data, so tap position i opens the
            // matching image; if iwHelper returns null the list stays empty.
            List<Uri> uriList = new ArrayList<>();
            if (iwHelper() != null) {
                for (int g = 0; g < bitmaps.size(); g++) {
                    uriList.add(Uri.parse(bitmaps.get(g)));
                }
            }

            commentImgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                    iwHelper().show(uriList, i);

                }
            });

        }

    }


    private class CommentImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public CommentImgAdapter() {
            super(R.layout.comment_img_item);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, String url) {
            Log.d("evaluate", url);

            ConstraintLayout imaCl = baseViewHolder.getView(R.id.ima_cl);
            ImageView imageView = baseViewHolder.getView(R.id.comment_iv);
            ImageLoader.cornerWith(EvaluateActivity.this, url, imageView);

            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int screenWidth = display.getWidth();

            // Each side is a third of the screen width in pixels minus 65, e.g. 1080 / 3 - 65 =
            // 295; integer division drops any remainder.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(screenWidth / 3 - 65, screenWidth / 3 - 65);
            imaCl.setLayoutParams(layoutParams);


        }
    }


    /**
     * Viewer lookup for ImageWatcherHelper.Provider; returns the instance built in onViewCreated,
     * or null before that has run.
     */
    @Override
    public ImageWatcherHelper iwHelper() {
        return imageWatcherHelper;
    }

}
