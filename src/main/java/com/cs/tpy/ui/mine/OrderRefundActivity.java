/*
 * Lets the user request a refund for the order whose id came in the launching Intent. The user
 * picks a reason from a bottom popup list, writes an explanation, attaches photos and submits with
 * the title bar's right button. The reason list comes from one server request at start and fills
 * an adapter inside the popup; a tapped reason is kept in refund_reason and shown in resonTv. The
 * photo grid holds picked file paths followed by the string "0", whose tile opens the image picker
 * once storage permission is granted. On submit the other paths become File objects in a multipart
 * request, and the screen closes when the server answers with code "200".
 */
package com.cs.tpy.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.AppUtils;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.RefundListBean;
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

public class OrderRefundActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.selece_rl)
    RelativeLayout seleceRl;
    @BindView(R.id.content_ed)
    EditText contentEd;
    @BindView(R.id.img_rc)
    RecyclerView imgRc;
    @BindView(R.id.main_li)
    LinearLayout mainLi;
    @BindView(R.id.reson_tv)
    TextView resonTv;
    private ImagePicker imagePicker;
    /**
     * Photo paths in display order. The string "0" is appended once in initImgAdapter as the
     * add-image entry, and it stays last because picked images are inserted at index 0.
     */
    List<String> fileList = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    /**
     * Rebuilt from the photo adapter's data on every submit tap, leaving out the "0" entry, and
     * sent as the refund request's image files.
     */
    List<File> upLoadFileList = new ArrayList<>();
    private PopupWindow refundListWindow;
    private RefundListAdapter refundListAdapter;
    private RecyclerView refund_rc;
    /**
     * Empty until a reason is tapped in the popup; the submit handler will not send the request
     * while it is empty.
     */
    private String refund_reason = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_refund;
    }

    @Override
    protected boolean onViewCreated() {

        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              upLoadFileList.clear();
              List<String> strings = photoAdapter.getData();
              for (int i=0;i < strings.size(); i++){
                  if (! strings.get(i).equals("0")){
                      upLoadFileList.add(new File(strings.get(i)));
                  }
              }
              // The check comes after the files are collected, so a missing reason only shows an
              // alert and nothing is sent.
              if (refund_reason.isEmpty()){
                  Alert("请选择退款原因");
                  return;
              }
              applyRefund();
            }
        });
        return false;
    }

    @Override
    protected void initEventAndData() {
        initPicker();
        // initRefundListWindow must run before initRefundAdapter, because refund_rc is found in
        // the popup's inflated view there and the adapter setup would otherwise meet a null field.
        // getRefundList runs last so its callback finds refundListAdapter already created.
        initRefundListWindow();
        initRefundAdapter();
        initImgAdapter();
        getRefundList();
    }

    private void initRefundAdapter() {
        refundListAdapter = new RefundListAdapter();
        refund_rc.setAdapter(refundListAdapter);
        refund_rc.setLayoutManager(new LinearLayoutManager(this));

        refundListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps the tapped reason for submission and closes the popup, and the dismiss
                // listener then restores the dimmed background.
                refund_reason = refundListAdapter.getData().get(position);
                resonTv.setText(refund_reason);
                refundListWindow.dismiss();
            }
        });
    }

    private void initImgAdapter() {
        photoAdapter = new PhotoAdapter();
        imgRc.setAdapter(photoAdapter);
        imgRc.setLayoutManager(new GridLayoutManager(this,5));
        fileList.add("0");
        photoAdapter.setNewData(fileList);
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The picker limit is 10 minus the current item count, with the "0" entry
                // included. With no photos the list holds only "0", so the limit is 9; with 4
                // photos the count is 5, so the limit is 5.
                int end = 10-photoAdapter.getData().size();
                imagePicker.setSelectLimit(end);
                List<String> data = photoAdapter.getData();
                // Only the "0" tile opens the picker; a tap on a picked image just updates the
                // limit.
                if (data.get(position).equals("0")){
                    getPhotoPermission();
                }
            }
        });
    }

    /**
     * Opens the picker grid for a result under the given request code. REORDER_TO_FRONT brings an
     * existing instance forward instead of stacking a new one.
     */
    public void onHead(int request) {
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, request);
    }

    private void getPhotoPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The picker opens only after the user grants storage access; a refusal shows an alert
        // asking for album permission.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            onHead(123);
                        } else {
                            /**
                             * 提示用户,他必须要同意才能使用此功能
                             */
                            Alert("请授权读取相册权限");
                        }
                    }
                });
    }

    private void initRefundListWindow() {
        refundListWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.refund_list_window_view,null);
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refundListWindow.dismiss();
            }
        });
        refund_rc = view.findViewById(R.id.refund_rc);

        refundListWindow.setContentView(view);
        // Outside touches together with a non-null background drawable let a tap outside the popup
        // dismiss it.
        refundListWindow.setOutsideTouchable(true);
        refundListWindow.setBackgroundDrawable(new BitmapDrawable());
        // Every dismissal, whether by cancel, by an outside tap or by choosing a reason, restores
        // the window alpha that showRefundWindow lowered to 0.5.
        refundListWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(1.0f,OrderRefundActivity.this);
            }
        });
    }

    private void showRefundWindow() {
        // mainLi supplies the window for the popup, and Gravity.BOTTOM places the popup at the
        // bottom edge of the screen.
        refundListWindow.showAtLocation(mainLi, Gravity.BOTTOM, 0, 0);
        AppUtils.backgroundAlpha(0.5f,this);
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected void onResumeView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick(R.id.selece_rl)
    public void onViewClicked() {
        showRefundWindow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * 添加图片
         */
        if (data != null){

            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            for (int i=0; i < images.size(); i++){
                fileList.add(0,images.get(i).path);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    private void getRefundList() {
       PostRequest postRequest = OkGo.post("https://api.shop.example/api/order/refundPage")
               .params("token",SharedPreferencesManager.getToken());
    postRequest.execute(new DialogCallback<RefundListBean>(this) {
        @Override
        public void onSuccess(Response<RefundListBean> response) {
            if (response.body().getCode().equals("200")){
                // Only a "200" response fills the reason list; other codes leave the popup list as
                // it was and show no alert.
                List<String> strings = response.body().getData();
                refundListAdapter.setNewData(strings);
            }
        }
    });

    }

    /**
     * Sends the token, the order id, the chosen reason, the typed explanation and the collected
     * files under the array-style key refund_reason_imgs[]. The server message is always shown,
     * and only code "200" closes the screen.
     */
    private void applyRefund() {
       PostRequest postRequest = OkGo.post("https://api.shop.example/api/order/applyRefund")
               .params("token", SharedPreferencesManager.getToken())
               .params("id", getIntent().getStringExtra("id"))
               .params("refund_reason",refund_reason)
               .params("refund_reason_explain",contentEd.getText().toString())
               .addFileParams("refund_reason_imgs[]",upLoadFileList);
        postRequest.execute(new DialogCallback<LzyResponse>(this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                Alert(response.body().msg);
                if (response.body().code.equals("200")){
                    finish();
                }
            }
        });
    }

    private void initPicker() {
        // The settings go onto the shared ImagePicker instance. The select limit of 1 is replaced
        // by the computed limit whenever a grid tile is tapped.
        imagePicker = ImagePicker.getInstance();
        //设置图片加载器
        imagePicker.setImageLoader(new ImageLoader.GlideImageLoader());
        imagePicker.setShowCamera(false);   //不显示相机
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素
        imagePicker.setMultiMode(true); //多选
        imagePicker.setSelectLimit(1);
    }
    private class PhotoAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

        public PhotoAdapter() {
            super(R.layout.img_item_view);
        }

        @Override
        protected void convert(final BaseViewHolder helper, String item) {
            FrameLayout photo_fram = helper.getView(R.id.photo_fram);
            ImageView delete_iv = helper.getView(R.id.delete_iv);
            ImageView img_iv = helper.getView(R.id.img_iv);
            // Each tile is a square of one fifth of the display width minus 40 pixels, to match
            // the five-column grid; on a display 1080 pixels wide that is 176 pixels.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth()/5-40,getWindowManager().getDefaultDisplay().getWidth()/5-40);
            photo_fram.setLayoutParams(params);
            if(!item.equals("0")) {
                //加载已选图片
                ImageLoader.cornerWith(OrderRefundActivity.this,item,helper.getView(R.id.img_iv));
            } else {
                img_iv.setImageResource(R.drawable.tianjiatupian);
            }

            // The last item is the "0" entry, so that tile never shows a delete icon.
            if (helper.getAdapterPosition() == getData().size()-1){
                delete_iv.setVisibility(View.GONE);
            }else {
                delete_iv.setVisibility(View.VISIBLE);
            }

            delete_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured when the row is
                    // bound, so the right item is removed after earlier deletions shift the list;
                    // a click at the last position is ignored.
                    if (helper.getAdapterPosition() != getData().size()-1){
                        getData().remove(helper.getAdapterPosition());
                        notifyDataSetChanged();
                    }

                }
            });
        }

    }

    private class RefundListAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

        public RefundListAdapter() {
            super(R.layout.refund_list_item_view);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.title_tv,item);
        }
    }
}
