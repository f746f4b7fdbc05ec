/*
 * Shows the goods of one order, identified by the "id" intent extra, so the user can rate each
 * item, write a comment and attach pictures, then sends them all in one request. getDataList loads
 * the rows and gives each an "add picture" placeholder, an empty upload list and a rating of 5.
 * OrderAdapter binds each row and writes text and rating edits straight back into the row's bean.
 * Tapping a placeholder goes through getPhotoPermission and onHead to the picker, with the row
 * position as the request code. onActivityResult passes the picked files to uploadFile, which adds
 * local paths and returned upload entries to the row's two image lists in step. The title bar's
 * right button turns every row into JSON and posts it through comment.
 */
package com.cs.tpy.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.qclibrary.view.RoundRectImageView;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.PingJiaBean;
import com.cs.tpy.bean.UpLoadBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.cs.tpy.utils.ImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateGoodActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.evaluate_rc)
    RecyclerView evaluateRc;

    private OrderAdapter orderAdapter;
    /**
     * Shared picker instance; its select limit starts at 1 in initPicker and is reset to the row's
     * remaining room on each thumbnail tap, before the picker opens.
     */
    private ImagePicker imagePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_good;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected void initEventAndData() {
        initPicker();
        initPingJiaAdapter();
        getDataList();


    }

    @Override
    protected boolean onViewCreated() {
        // Submit: each row now in the adapter becomes one JSON object, in adapter order, and the
        // whole array goes to comment as a string; rows the user never touched still carry the
        // seeded rating of 5.
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JSONArray jsonArray = new JSONArray();
                List<PingJiaBean.DataBean.OrderInfoBean> data = orderAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    PingJiaBean.DataBean.OrderInfoBean orderInfoBean = data.get(i);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", orderInfoBean.getGoods_id());
                        jsonObject.put("comment_content", orderInfoBean.getContent());
                        jsonObject.put("comment_level", orderInfoBean.getPingluntype());
                        // The imgs key is added only when the row has uploaded entries, and it
                        // holds the server-returned values from locationImg1, not the local paths
                        // shown in the grid.
                        if (orderInfoBean.getLocationImg1() != null && orderInfoBean.getLocationImg1().size() > 0) {
                            JSONArray jsonArray1 = new JSONArray();
                            for (int j = 0; j < orderInfoBean.getLocationImg1().size(); j++) {
                                jsonArray1.put(orderInfoBean.getLocationImg1().get(j));
                            }
                            jsonObject.put("imgs", jsonArray1);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The object is appended even if a put threw, so it keeps whatever fields were
                    // set before the exception.
                    jsonArray.put(jsonObject);
                }
                Log.d("EvaluateGoodActivity", jsonArray.toString());
                comment(jsonArray.toString());


            }
        });
        return false;
    }

    private void initPingJiaAdapter() {

        orderAdapter = new OrderAdapter();
        evaluateRc.setAdapter(orderAdapter);
        evaluateRc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Posts the JSON array as goods_comment with the token and the order id; the server message is
     * shown on every success callback, but the screen closes only when code is "200".
     */
    private void comment(String string) {
        PostRequest<LzyResponse> order = OkGo.<LzyResponse>post("https://api.shop.example/api/order/comment")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", getIntent().getStringExtra("id"))
                .params("goods_comment", string);
        order.execute(new DialogCallback<LzyResponse>(this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                Alert(response.body().msg);
                if (response.body().code.equals("200")) {
                    finish();
                }
            }
        });
    }

    private void getDataList() {
        PostRequest<PingJiaBean> order = OkGo.<PingJiaBean>post("https://api.shop.example/api/order/commentPage")
                .params("token", SharedPreferencesManager.getToken())
                .params("id", getIntent().getStringExtra("id"));
        order.execute(new DialogCallback<PingJiaBean>(this) {
            @Override
            public void onSuccess(Response<PingJiaBean> response) {
                if (response.body().getCode().equals("200")) {
                    List<PingJiaBean.DataBean.OrderInfoBean> order_info = response.body().getData().getOrder_info();
                    for (int i = 0; i < order_info.size(); i++) {
                        PingJiaBean.DataBean.OrderInfoBean orderInfoBean = order_info.get(i);
                        // Each row's display list starts as just the "0" placeholder; uploads are
                        // inserted at index 0 and delete never removes the last tile, so the
                        // placeholder stays last.
                        List<String> locationImg = new ArrayList<>();
                        locationImg.add("0");
                        orderInfoBean.setLocationImg(locationImg);
                        orderInfoBean.setLocationImg1(new ArrayList<>());
                        orderInfoBean.setPingluntype(5);
                    }
                    orderAdapter.setNewData(order_info);

                }
            }
        });
    }


    /**
     * Binds one order row; text, rating and pictures are written into the row's bean, which is the
     * data the submit handler reads.
     */
    private class OrderAdapter extends BaseQuickAdapter<PingJiaBean.DataBean.OrderInfoBean, BaseViewHolder> {


        public OrderAdapter() {
            super(R.layout.order_pingjia_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, PingJiaBean.DataBean.OrderInfoBean item) {

            // Holders are not recycled, so a holder whose text watcher and listeners point at one
            // bean is never rebound to another row.
            helper.setIsRecyclable(false);
            RoundRectImageView goods_iv = helper.getView(R.id.goods_iv);
            TextView goods_name_tv = helper.getView(R.id.goods_name_tv);
            EditText content_ed = helper.getView(R.id.content_ed);
            TextView time_tv = helper.getView(R.id.time_tv);
            RecyclerView img_rc = helper.getView(R.id.img_rc);
            RatingBar evaluate_rb = helper.getView(R.id.evaluate_rb);
            ImageLoader.defaultWith(EvaluateGoodActivity.this, item.getImg(), goods_iv);
            goods_name_tv.setText(item.getGoods_title());
            time_tv.setText("交易时间:" + item.getCreate_time());
            if (item.getContent() != null) {
                content_ed.setText(item.getContent());
            }
            // The grid shows locationImg (local paths plus placeholder) and is handed locationImg1
            // so that a delete also drops the matching uploaded entry.
            PhotoAdapter imgAdapter = new PhotoAdapter(item.getLocationImg1());
            img_rc.setAdapter(imgAdapter);
            img_rc.setLayoutManager(new GridLayoutManager(EvaluateGoodActivity.this, 5));
            imgAdapter.setNewData(item.getLocationImg());
            // Each keystroke copies the full text into the bean, so the submit handler gets the
            // latest text without reading the view.
            content_ed.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    item.setContent(s.toString());

                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });
            Log.d(TAG, "helper.getAdapterPosition():" + helper.getAdapterPosition() + "---" + item.getContent());

            imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The limit counts the placeholder as a slot: with only the placeholder the
                    // size is 1 and up to 9 pictures may be picked; with 9 pictures plus the
                    // placeholder the size is 10 and the limit is 0.
                    int sumSelect = 10 - imgAdapter.getData().size();//选几张图
                    imagePicker.setSelectLimit(sumSelect);
                    // Only the placeholder opens the picker. The row's adapter position travels on
                    // as the request code so the result can find its row.
                    if (imgAdapter.getData().get(position).equals("0")) {
                        getPhotoPermission(helper.getAdapterPosition());
                    }
                }
            });

            // Ratings below 1 are not written to the bean; the bar's progress is set back to 1
            // instead. Any other rating is stored, cut to an int, as the row's comment_level.
            evaluate_rb.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                if (rating < 1) {
                    ratingBar.setProgress(1);
                } else {
                    item.setPingluntype((int) rating);
                }
            });

        }
    }

    /**
     * Draws one row's picture grid from local paths ending in the "0" placeholder, and keeps the
     * parallel uploads list in line when a picture is deleted.
     */
    private class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        // the uploaded images, in the order of the thumbnails
        private final List<String> uploads;

        public PhotoAdapter(List<String> uploads) {
            super(R.layout.img_item_view);
            this.uploads = uploads;
        }

        @Override
        protected void convert(BaseViewHolder helper, final String item) {
            FrameLayout photo_fram = helper.getView(R.id.photo_fram);
            ImageView delete_iv = helper.getView(R.id.delete_iv);
            ImageView img_iv = helper.getView(R.id.img_iv);
            // Square tiles a fifth of the screen width less 40 pixels: on a 1080-pixel-wide
            // screen, 216 - 40 = 176 pixels per side.
            photo_fram.setLayoutParams(new FrameLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth() / 5 - 40, getWindowManager().getDefaultDisplay().getWidth() / 5 - 40));
            if (!item.equals("0")) {
                ImageLoader.cornerWith(EvaluateGoodActivity.this, item, helper.getView(R.id.img_iv));
            } else {
                img_iv.setImageResource(R.drawable.tianjiatupian);
            }
            if (helper.getAdapterPosition() == getData().size() - 1) {
                delete_iv.setVisibility(View.GONE);
            } else {
                delete_iv.setVisibility(View.VISIBLE);
            }
            delete_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the last item is the "add picture" placeholder and cannot be removed
                    if (helper.getAdapterPosition() != getData().size() - 1) {
                        // uploadFile inserts into both lists together at the front, so the same
                        // index names the same picture in each; removing it here also removes it
                        // from the bean's imgs sent on submit.
                        uploads.remove(helper.getAdapterPosition());
                        getData().remove(helper.getAdapterPosition());
                        notifyDataSetChanged();

                    }


                }
            });

        }
    }





    /**
     * Configures the shared picker once; multi-select is on with no camera tile, and the starting
     * limit of 1 is replaced by the grid's click handler before each use.
     */
    private void initPicker() {
        imagePicker = ImagePicker.getInstance();

        imagePicker.setImageLoader(new ImageLoader.GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(1);
    }

    /**
     * 获取相册权限
     */
    private void getPhotoPermission(int pos) {
        // Once storage permission is granted, the row position goes unchanged to onHead; a denial
        // only shows a prompt.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            onHead(pos);
                        } else {
                            Alert("请授权读取相册权限");
                        }

                    }
                });

    }

    /**
     * requestCode is the order row's adapter position, not a fixed code; onActivityResult uses it
     * as an index into the order adapter.
     */
    public void onHead(int requestCode) {

        Intent intent = new Intent(this, ImageGridActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry an intent are handled; each picked item's path becomes a File,
        // and the batch is uploaded for the row named by requestCode.
        if (data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            List<File> files = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                File file = new File(images.get(i).path);
                files.add(file);
            }
            uploadFile(files, requestCode);
        }
    }

    /**
     * Uploads the files as the multipart field f[] and, on code "200", records each one in the row
     * at pos.
     */
    private void uploadFile(final List<File> files, int pos) {
        PostRequest<UpLoadBean> upImgs = OkGo.<UpLoadBean>post("https://api.shop.example/api/auth/uploads")
                .params("token", SharedPreferencesManager.getToken())
                .addFileParams("f[]", files);
        upImgs.execute(new DialogCallback<UpLoadBean>(EvaluateGoodActivity.this) {
                           @Override
                           public void onSuccess(Response<UpLoadBean> response) {
                               if (response.body().getCode().equals("200")) {
                                   List<String> imgs = response.body().getData();
                                   PingJiaBean.DataBean.OrderInfoBean item = orderAdapter.getData().get(pos);
                                   List<String> locationImg = item.getLocationImg();
                                   // Each pair is inserted at index 0, so a batch lands reversed
                                   // ahead of earlier pictures: picking a then b onto ["0"] gives
                                   // [b, a, "0"] for display and [B, A] for uploads, with the i-th
                                   // returned entry paired with the i-th file and both lists
                                   // sharing indices.
                                   for (int i = 0; i < files.size(); i++) {
                                       locationImg.add(0, files.get(i).getPath());
                                       item.getLocationImg1().add(0, imgs.get(i));
                                   }
                                   orderAdapter.notifyDataSetChanged();
                               }
                           }
                       }
        );
    }


    @Override
    protected void onResumeView() {

    }
}
