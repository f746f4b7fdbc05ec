/*
 * Stand-in for the image picker's grid screen (see com.lzy.imagepicker.ImagePicker): lists the
 * pictures on the device (MediaStore), lets the user tick them, or takes a photo through the
 * app's FileProvider (authority <package>.fileprovider), and returns the chosen files as
 * ImagePicker.RESULT_CODE_ITEMS with an ArrayList of ImageItem.
 */
package com.lzy.imagepicker.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends AppCompatActivity {
    /** Boolean extra: open the camera at once instead of the grid. */
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";
    public static final int REQUEST_CODE_TAKE = 1001;
    private static final String CAMERA_TILE = "";

    private final ImagePicker picker = ImagePicker.getInstance();
    /** Paths shown in the grid, newest first; CAMERA_TILE first when the camera tile is on. */
    private final List<String> tiles = new ArrayList<>();
    private final List<String> selected = new ArrayList<>();
    private File takeImageFile;
    private TextView okButton;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        okButton = findViewById(R.id.btn_ok);
        okButton.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        okButton.setOnClickListener(v -> returnPaths(selected));
        adapter = new TileAdapter();
        GridView grid = findViewById(R.id.gridview);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onTileClick(tiles.get(position)));
        if (picker.isShowCamera()) tiles.add(CAMERA_TILE);
        tiles.addAll(devicePictures());
        findViewById(R.id.empty_tv).setVisibility(tiles.isEmpty() ? View.VISIBLE : View.GONE);
        showSelection();
        if (savedInstanceState != null) {
            takeImageFile = (File) savedInstanceState.getSerializable("take");
        } else if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            takePicture();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("take", takeImageFile);
    }

    /** The picture files MediaStore knows, newest first; none when it can't be read. */
    private List<String> devicePictures() {
        List<String> paths = new ArrayList<>();
        // No storage permission is requested before this query, unlike the library's grid screen,
        // which asks for it at runtime. Here a refused read only shows the toast below and leaves
        // the grid without device pictures.
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (path != null && new File(path).isFile()) paths.add(path);
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
        }
        return paths;
    }

    private void onTileClick(String path) {
        if (path.equals(CAMERA_TILE)) {
            takePicture();
        } else if (!picker.isMultiMode()) {
            List<String> one = new ArrayList<>();
            one.add(picker.isCrop() ? crop(path) : path);
            returnPaths(one);
        } else if (selected.remove(path)) {
            showSelection();
        } else if (selected.size() >= picker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
            showSelection();
        }
    }

    private void showSelection() {
        okButton.setEnabled(!selected.isEmpty());
        okButton.setText(selected.isEmpty() ? "完成" : "完成(" + selected.size() + "/" + picker.getSelectLimit() + ")");
        adapter.notifyDataSetChanged();
    }

    private void takePicture() {
        File dir = new File(getCacheDir(), "camera");
        dir.mkdirs();
        // The photo is written under the app's cache directory, so it never reaches the device
        // gallery. The library saves camera shots to shared storage and adds them to the gallery.
        takeImageFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", takeImageFile);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(camera, REQUEST_CODE_TAKE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_TAKE) return;
        if (resultCode == RESULT_OK && takeImageFile != null && takeImageFile.length() > 0) {
            List<String> photo = new ArrayList<>();
            photo.add(picker.isCrop() ? crop(takeImageFile.getPath()) : takeImageFile.getPath());
            returnPaths(photo);
        } else if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            finish();
        }
    }

    /**
     * The centre of the picture in the focus frame's proportions, scaled to focusWidth x
     * focusHeight, as a new JPEG in the cache; the original path when it can't be read.
     */
    private String crop(String path) {
        // The cut is made automatically around the centre, with no crop screen. The library opens
        // its own crop screen, where the user moves the frame before the picture is returned.
        int width = picker.getFocusWidth(), height = picker.getFocusHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) return path;
        int w = source.getWidth(), h = source.getHeight();
        int cropW = (long) w * height > (long) h * width ? h * width / height : w;
        int cropH = cropW == w ? w * height / width : h;
        Bitmap cut = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        Bitmap out = Bitmap.createScaledBitmap(cut, width, height, true);
        File dir = new File(getCacheDir(), "crop");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_crop.jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            return path;
        }
        return file.getPath();
    }

    private void returnPaths(List<String> paths) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : paths) items.add(new ImageItem(path));
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }

    private class TileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return tiles.size();
        }

        @Override
        public String getItem(int position) {
            return tiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) view = getLayoutInflater().inflate(R.layout.image_grid_item, parent, false);
            int size = getResources().getDisplayMetrics().widthPixels / 3;
            view.setLayoutParams(new GridView.LayoutParams(size, size));
            String path = getItem(position);
            boolean camera = path.equals(CAMERA_TILE);
            ImageView thumb = view.findViewById(R.id.iv_thumb);
            thumb.setImageDrawable(null);
            if (!camera && picker.getImageLoader() != null) {
                picker.getImageLoader().displayImage(ImageGridActivity.this, path, thumb, size, size);
            }
            view.findViewById(R.id.tv_camera).setVisibility(camera ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_check).setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
