/*
 * Shows the user's invite QR code with their nickname and avatar, and saves that card as a PNG on
 * external storage. initEventAndData reads three intent extras, encodes the invite URL into a
 * 500-pixel QR bitmap with ZXing and puts it in qaIv. Tapping save asks for storage permissions
 * through RxPermissions. When they are granted, downloadLi is captured from its drawing cache,
 * written to a timestamped file and announced to the media scanner. A toast then reports success
 * or failure, depending on whether a path came back.
 */
package com.cs.tpy.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.qclibrary.view.CircleImageView;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.config.Neturls;
import com.cs.tpy.utils.ImageLoader;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Hashtable;

public class MyQrCodeActivity extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.user_head_iv)
    CircleImageView userHeadIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.xiaoshoujingli_tv)
    TextView xiaoshoujingliTv;
    @BindView(R.id.qa_iv)
    ImageView qaIv;
    @BindView(R.id.download_li)
    LinearLayout downloadLi;
    /**
     * Invite code from the intent, appended to the invite base URL to form the QR content.
     */
    private String invite_code;
    private File file;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qr_code;
    }

    @Override
    protected int getScreenMode() {
        return 2;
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

        invite_code = getIntent().getStringExtra("invite_code");
        nameTv.setText(getIntent().getStringExtra("nickname"));
        ImageLoader.defaultWith(this, getIntent().getStringExtra("avatar"), userHeadIv);
        // A missing invite_code extra is concatenated as the text null. A null result from the
        // encoder leaves qaIv with no image.
        Bitmap bitmap = createQRCodeBitmap(Neturls.inviteCodeUrl + invite_code);
        qaIv.setImageBitmap(bitmap);
    }


    /**
     * 生成黑白二维码
     *
     * @param content 文本内容
     */
    public static Bitmap createQRCodeBitmap(String content) {
        /**第一个参数是文本内容，第二个参数是生成的类型（这里是二维码），
         第三、四个参数是长和宽，这里都是500像素（bitMatrix内存，布尔数组），
         最后一个参数是二维码的附加信息，使用一个Hashtable，这里是一个设置编码的参数
         所以bitMatrix内部是存放了一个被编码后的二维码信息的矩阵，这个矩阵的每个
         元素都是0或者1、是布尔值。
         */
        Hashtable<EncodeHintType, Object> hints = new Hashtable();
        // Level H lets the code stay readable with roughly 30% damage, at the cost of more modules
        // for the same content.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//二维码等级
        // UTF-8 so that any non-ASCII characters in the content are encoded as multi-byte
        // sequences.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(content,
                    BarcodeFormat.QR_CODE, 500, 500, hints);
            int width = bitMatrix.getWidth();//获取bitMatrix的长宽
            int height = bitMatrix.getHeight();
            // One ARGB int per pixel in row-major order: pixel (x, y) sits at y * width + x, so in
            // a 500-wide matrix (3, 2) lands at index 1003.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {//根据bitMatrix的每个信息来确定二维码黑和白的部分
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        // Unset modules are fully transparent, so the light parts show whatever
                        // lies behind the image.
                        pixels[y * width + x] = 0;//透明
                    }
                }
            }
            //将上面得到的二维码的信息放到位图当中
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            // Stride equals width because the array holds rows back to back with no padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only when encoding fails, for example when the content is too long for a QR code
        // at level H.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back_iv, R.id.save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                // The capture happens only after the asynchronous permission result arrives, not
                // during this click.
                getPermission();
                break;
        }
    }

    private void getPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one Boolean, true only when both permissions are granted. Any denial
        // shows the authorization toast and saves nothing.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        if (result) {
                            String imagePath = viewSaveToImage(downloadLi);
                            // viewSaveToImage returns an empty string, not null, on each of its
                            // failure paths, so the emptiness test is what detects failure.
                            if (imagePath != null && !imagePath.isEmpty()) {
                                Toast.makeText(MyQrCodeActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MyQrCodeActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MyQrCodeActivity.this, "请授权应用权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private String viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The white cache background is there so that transparent QR pixels come out white rather
        // than clear in the PNG.
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        // May be null when no cache can be built. In that case compress throws inside the try, the
        // catch absorbs it, and the path stays empty.
        Bitmap bitmap = getCacheBitmapFromView(view);

        String imagePath = "";
        try {
            // Without mounted external storage, the thrown exception is caught below, so the
            // method returns an empty path.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File sdCardDir = Environment.getExternalStorageDirectory();
                File saveFile = new File(sdCardDir.getPath()+"/te特品源");
                if (!saveFile.exists()) {
                    saveFile.mkdirs();
                }

                // Named by the current time in milliseconds, so repeated saves create separate
                // files instead of overwriting.
                file = new File(saveFile.getAbsolutePath(),
                        Calendar.getInstance().getTimeInMillis() + ".png");
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
                // The path is returned only once the image is written.
                imagePath = file.getAbsolutePath();
                // Asks the media scanner to index the new file so that gallery apps can list it.
                sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)));
            }else {
                throw new Exception("创建文件失败!");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("imagePath=" + imagePath);

        // Frees the cache built for the capture. The copy returned by getCacheBitmapFromView is
        // not affected.
        view.destroyDrawingCache();
        return imagePath;
    }

    private Bitmap loadBitmapFromView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.parseColor("#66BF39"));
        view.draw(c);

        return bmp;
    }

    /**
     * 获得缓存图片（截屏的图片）
     */
    public static Bitmap getCacheBitmapFromView(View v) {
        final boolean drawingCacheEnabled = true;

        v.setDrawingCacheEnabled(drawingCacheEnabled);
        v.buildDrawingCache(drawingCacheEnabled);
        final Bitmap drawingCache = v.getDrawingCache();
        Bitmap bitmap;
        if (drawingCache != null) {
            // Copies the cache because disabling the cache on the next line releases the original
            // bitmap; the copy stays valid for the caller.
            bitmap = Bitmap.createBitmap(drawingCache);
            v.setDrawingCacheEnabled(false);
        } else {
            // No cache means the view could not be drawn, for instance at zero size, so callers
            // get null.
            bitmap = null;
        }

        return bitmap;
    }
}
