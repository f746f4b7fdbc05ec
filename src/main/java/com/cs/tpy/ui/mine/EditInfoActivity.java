/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex and phone. On start it
 * builds two popups and configures the shared image picker, then posts the stored token to the
 * profile endpoint and fills the views from the reply. An avatar change runs through a permission
 * request, the picker screen, onActivityResult, Luban compression and a multipart upload. A name
 * change comes back from a separate screen by result code, and a sex change is posted when the sex
 * popup closes. sexType is shared by the profile loader, the popup's click handlers and its
 * dismiss listener.
 */
package com.cs.tpy.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cs.qclibrary.AppUtils;
import com.cs.qclibrary.utils.LogUtil;
import com.cs.qclibrary.view.CircleImageView;
import com.cs.qclibrary.view.PhotoPopupWindow;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.UserInfoBean;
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

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EditInfoActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.user_head_iv)
    CircleImageView userHeadIv;
    @BindView(R.id.head_rl)
    RelativeLayout headRl;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.name_rl)
    RelativeLayout nameRl;
    @BindView(R.id.user_sex_tv)
    TextView userSexTv;
    @BindView(R.id.sex_rl)
    RelativeLayout sexRl;
    @BindView(R.id.user_phone_tv)
    TextView userPhoneTv;
    /**
     * Avatar source chooser with a gallery action and a camera action; built once in createWindow.
     */
    private PhotoPopupWindow mPhotoPopupWindow;
    /**
     * Set at the end of createWindow; both popups are shown against it.
     */
    private View rootView;
    private static final int IMAGE_PICKER = 201;
    private static final int CAMERA = 202;
    /**
     * Built once in createSexWindow and reused for every sex change.
     */
    private PopupWindow sexWindow;
    //0 女 1 男
    private int sexType = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected int getScreenMode() {
        return 0;
    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    /**
     * createWindow runs first so rootView is set before any popup can be shown; getUserInfo runs
     * last because it fills the views asynchronously.
     */
    @Override
    protected void initEventAndData() {
        createWindow();
        initPicker();
        createSexWindow();
        getUserInfo();


    }

    /**
     * The picker is a shared singleton, so these settings apply to every later ImageGridActivity
     * launch: multi mode with a limit of 1, and cropping with an 800 x 800 focus box.
     */
    private void initPicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImageLoader.GlideImageLoader());
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(true);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(1);
    }

    /**
     * Posts the saved token to the profile endpoint and hands the parsed data to setView.
     */
    private void getUserInfo() {
        PostRequest<LzyResponse<UserInfoBean.DataBean>> postRequest = OkGo.<LzyResponse<UserInfoBean.DataBean>>post("https://api.shop.example/api/my/index")
                .params("token", SharedPreferencesManager.getToken());
        postRequest.execute(new DialogCallback<LzyResponse<UserInfoBean.DataBean>>(this) {
            @Override
            public void onSuccess(Response<LzyResponse<UserInfoBean.DataBean>> response) {
                // Only code "200" fills the views; any other code leaves them as they are.
                if (response.body().code.equals("200")) {
                    UserInfoBean.DataBean data = response.body().data;
                    setView(data);
                }
            }
        });
    }

    /**
     * Loads the avatar and text fields and syncs sexType with the server value so the popup starts
     * from it.
     */
    private void setView(UserInfoBean.DataBean data) {

        ImageLoader.defaultWith(this, data.getAvatar(), userHeadIv);
        userNameTv.setText(data.getNickname());
        userPhoneTv.setText(data.getMobile());
        // Only "0" means 女; any other value, for example "1" or "2", shows 男 and sets sexType to
        // 1.
        if (data.getSex().equals("0"))
        {
            userSexTv.setText("女");
            sexType = 0;
        }
        else
        {
            userSexTv.setText("男");
            sexType = 1;
        }


    }

    /**
     * Each option only sets sexType and dismisses; the dismiss listener does the network update.
     */
    private void createSexWindow() {
        sexWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View inflate = LayoutInflater.from(this).inflate(R.layout.sex_window_view, null);
        inflate.findViewById(R.id.man_li).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sexType must be set before dismiss, because dismiss triggers the listener that
                // reads it.
                sexType = 1;
                sexWindow.dismiss();

            }
        });
        inflate.findViewById(R.id.woman_li).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexType = 0;
                sexWindow.dismiss();
            }
        });
        sexWindow.setContentView(inflate);
        sexWindow.setOutsideTouchable(true);
        // The background drawable lets an outside tap dismiss the popup.
        sexWindow.setBackgroundDrawable(new BitmapDrawable());
        // Every dismissal posts sexType, including an outside tap with no option chosen, which
        // resends the value from setView or the last choice.
        sexWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(1.0f, EditInfoActivity.this);
                updateSex(sexType);
            }
        });
    }

    /**
     * The dim to 0.5 is undone to 1.0 by the dismiss listener.
     */
    private void showSexWindow() {
        if (rootView != null) {
            sexWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            AppUtils.backgroundAlpha(0.5f, this);
        }
    }

    @Override
    protected void onResumeView() {

    }

    /**
     * Relies on createWindow having already set rootView during initEventAndData.
     */
    private void showWindow() {

        mPhotoPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        AppUtils.backgroundAlpha(0.5f, EditInfoActivity.this);
    }

    /**
     * Both actions ask for a permission first and then close the chooser; the picker itself opens
     * later, from the permission callback.
     */
    private void createWindow() {
        mPhotoPopupWindow = new PhotoPopupWindow(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //相册
                getPhotoPermission();

                mPhotoPopupWindow.dismiss();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //拍照
                System.out.println("拍照");
                getCameraPermission();
                mPhotoPopupWindow.dismiss();
            }
        });
        mPhotoPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(1.0f, EditInfoActivity.this);
            }
        });
        // The screen's own window view is the popup anchor, since a popup needs its window token.
        rootView = getWindow().getDecorView();
    }


    /**
     * Opens the picker grid for IMAGE_PICKER; its result is handled in onActivityResult.
     */
    public void onHead() {

        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, IMAGE_PICKER);
    }


    /**
     * On a grant the gallery picker opens; on a denial a prompt is shown.
     */
    private void getPhotoPermission() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {

                            onHead();

                        } else {
                            Alert("请授权读取相册权限");
                        }
                    }
                });
    }

    private void getCameraPermission() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {

                            // The camera route opens the same picker screen with the "TAKE" extra
                            // and the same request code, so its result goes through the same
                            // branch in onActivityResult.
                            Intent intent = new Intent(EditInfoActivity.this, ImageGridActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("TAKE", true);
                            startActivityForResult(intent, IMAGE_PICKER);

                        } else {
                            Alert("请授权读取相册权限");
                        }
                    }
                });
    }

    /**
     * Each click dispatches by view id: the avatar row opens the source chooser, the name row
     * opens the name editor and the sex row opens the sex popup.
     */
    @OnClick({R.id.head_rl, R.id.name_rl, R.id.sex_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_rl:


                showWindow();

                break;
            // Passes the current name under "name" with request code 200; the reply is matched by
            // result code 111 in onActivityResult.
            case R.id.name_rl:
                //姓名
                startActivityForResult(new Intent(this, ModifyNameActivity.class).putExtra("name", userNameTv.getText().toString()), 200);

                break;
            case R.id.sex_rl:
                //性别

                showSexWindow();
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branches on resultCode, not requestCode. RESULT_CODE_ITEMS carries the picked images and
        // 111 carries the new name. data is read without a null check.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Only the first item is used, which matches the picker's select limit of 1.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            compressBitmap(images.get(0).path);

        } else if (resultCode == 111) {
            String name = data.getStringExtra("name");
            if (name != null) {

                userNameTv.setText(name);
            }
        }

    }

    /**
     * Compresses the picked image into AppUtils.getPath(); Luban skips files under 100 KB, and the
     * filter keeps empty paths and GIFs from being compressed.
     */
    private void compressBitmap(String path) {
        Luban.with(this).load(path).ignoreBy(100).setTargetDir(AppUtils.getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // For example, "a.GIF" is lowercased to "a.gif", so apply returns false
                        // and that file is not compressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

                LogUtil.d("hnt", "图片开始压缩");
            }

            @Override
            public void onSuccess(File file) {

                // On success the avatar is shown from the compressed file before the upload, so
                // the view changes even if the server rejects it.
                if (file != null) {

                    LogUtil.d("hnt", "图片压缩完成");
                    ImageLoader.defaultWith(EditInfoActivity.this, file.getPath(), userHeadIv);
                    updateUserHead(file);
                }

            }

            @Override
            public void onError(Throwable e) {

                // A compression error is only logged; no upload happens.
                LogUtil.d("hnt", "图片压缩异常");
            }
        }).launch();
    }

    /**
     * OkGo sends the File param as a multipart upload together with the token.
     */
    private void updateUserHead(File file) {
        PostRequest<LzyResponse> postRequest = OkGo.<LzyResponse>post("https://api.shop.example/api/my/updateUser")
                .params("token", SharedPreferencesManager.getToken())
                .params("avatar", file);
        postRequest.execute(new DialogCallback<LzyResponse>(this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                // The server message is shown whatever the code.
                Alert(response.body().msg);
                if (response.body().code.equals("200"))
                {

                }
            }
        });

    }

    /**
     * type is final so the callback labels the value that was sent, not a later sexType.
     */
    private void updateSex(final int type) {
        PostRequest<LzyResponse> postRequest = OkGo.<LzyResponse>post("https://api.shop.example/api/my/updateUser")
                .params("token", SharedPreferencesManager.getToken())
                .params("sex",type);

        postRequest.execute(new DialogCallback<LzyResponse>(this) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {

                Alert(response.body().msg);
                if (response.body().code.equals("200"))
                {
                    // The label changes only after code "200", so a failed update keeps the old
                    // text.
                    if (type==0)
                    {
                        userSexTv.setText("女");
                    }
                    else
                    {
                        userSexTv.setText("男");
                    }
                }

            }
        });
    }
}
