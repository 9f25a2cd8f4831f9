/*
 * Shows every gallery image, newest first, in a grid whose first cell is a camera cell when
 * ImagePicker.showCamera is set, so each grid position is shifted by cameraCells(). Taps toggle
 * images in a working copy of the picked list, within selectLimit, in multi mode; in single mode a
 * tap returns that one image at once. A photo from takePicture comes back through
 * onActivityResult. Every result leaves through finishWith, which crops a single image in single
 * mode when crop is on. All settings are read from the shared ImagePicker instance.
 */
package com.garvodex.yunshang.imagePacker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvodex.yunshang.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Picks images from the phone's gallery (MediaStore) as ImagePicker is set: several up to the
 * select limit with a done button, or one that is returned at once (centre-cropped to the output
 * size when crop is on). A camera cell first, when shown, or the extra "TAKE", takes a photo
 * instead. Extra "IMAGES": the images already picked. Result code 1004 with the picked
 * ArrayList&lt;ImageItem&gt; in "extra_result_items".
 */
public class ImageGridActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Result code sent with the picked items; it is not RESULT_OK, so the caller must check for
     * this value.
     */
    private static final int RESULT_CODE_ITEMS = 1004;
    private static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /**
     * Matched in onActivityResult so that results of other requests are ignored.
     */
    private static final int REQUEST_CAMERA = 1001;

    private ImagePicker imagePicker;
    private ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Working copy of the picks; toggling it leaves the given list and imagePicker.selectedImages
     * as they were.
     */
    private ArrayList<ImageItem> selected;
    /**
     * Set by takePicture and read back in onActivityResult, where the camera has written the
     * photo.
     */
    private File cameraFile;
    private TextView btnOk;
    private GridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        imagePicker = ImagePicker.getInstance();
        ArrayList<ImageItem> given = (ArrayList<ImageItem>) getIntent().getSerializableExtra("IMAGES");
        // The "IMAGES" extra takes precedence over the shared selectedImages; a new ArrayList is
        // made either way.
        selected = new ArrayList<>(given != null ? given : imagePicker.selectedImages);

        findViewById(R.id.btn_back).setOnClickListener(this);
        btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        // The done button exists only in multi mode, but its text is still set so it is right
        // whenever it shows.
        btnOk.setVisibility(imagePicker.multiMode ? View.VISIBLE : View.GONE);
        updateOk();

        // Filled before the adapter is attached, so the first getCount already sees the images.
        loadImages();
        GridView gridView = findViewById(R.id.gridview);
        gridView.setAdapter(adapter = new GridAdapter());
        gridView.setOnItemClickListener(this);

        // Only on a first start, so a screen recreated (e.g. after rotation) does not open the
        // camera a second time.
        if (savedInstanceState == null && getIntent().getBooleanExtra("TAKE", false)) {
            takePicture();
        }
    }

    private void loadImages() {
        // Column 0 is the file path and column 1 the display name, as read in the loop below.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // With no cursor the grid shows only the camera cell, if any.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.path = cursor.getString(0);
            item.name = cursor.getString(1);
            images.add(item);
        }
        cursor.close();
    }

    /**
     * Example: with the camera shown, grid position 3 is images.get(2); without it, images.get(3).
     */
    private int cameraCells() {
        return imagePicker.showCamera ? 1 : 0;
    }

    /**
     * Matched by path, so a pick counts even when it is a different ImageItem object from the
     * grid's own.
     */
    private int indexOfSelected(String path) {
        for (int i = 0; i < selected.size(); i++) {
            if (path.equals(selected.get(i).path)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Example: two picks with limit 9 read "完成(2/9)".
     */
    private void updateOk() {
        btnOk.setText("完成(" + selected.size() + "/" + imagePicker.selectLimit + ")");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else {
            // Only the done button remains, so any other click returns the current picks.
            finishWith(selected);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < cameraCells()) {
            // In single mode atLimit is always false, so the camera always opens.
            if (!atLimit()) {
                takePicture();
            }
            return;
        }
        ImageItem item = images.get(position - cameraCells());
        if (!imagePicker.multiMode) {
            ArrayList<ImageItem> one = new ArrayList<>();
            one.add(item);
            finishWith(one);
            return;
        }
        // A tap on a picked image unpicks it even at the limit; only new picks are refused there.
        int index = indexOfSelected(item.path);
        if (index >= 0) {
            selected.remove(index);
        } else if (atLimit()) {
            return;
        } else {
            selected.add(item);
        }
        // Refreshes the button count and redraws the checkboxes from selected.
        updateOk();
        adapter.notifyDataSetChanged();
    }

    /** In multi mode, says so when the select limit is reached. */
    private boolean atLimit() {
        // Single mode is never at the limit, because it returns one image per tap.
        if (imagePicker.multiMode && selected.size() >= imagePicker.selectLimit) {
            Toast.makeText(this, "最多选择" + imagePicker.selectLimit + "张图片", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private void takePicture() {
        // The millisecond time keeps names distinct between shots; the file lies in the app's own
        // pictures folder.
        cameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority
        // covers that folder.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile));
        // Lets the camera app write the photo through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == RESULT_OK) {
            ImageItem photo = new ImageItem();
            photo.path = cameraFile.getAbsolutePath();
            photo.name = cameraFile.getName();
            // From the grid in multi mode the photo joins the picked images; otherwise it is the
            // one result.
            boolean take = getIntent().getBooleanExtra("TAKE", false);
            // From the grid in multi mode the photo is appended to selected; the camera cell was
            // blocked at the limit, so this stays within selectLimit.
            ArrayList<ImageItem> result = imagePicker.multiMode && !take ? selected : new ArrayList<ImageItem>();
            result.add(photo);
            finishWith(result);
        } else if (getIntent().getBooleanExtra("TAKE", false)) {
            // Opened only to take a photo and then cancelled, the screen closes without a result.
            finish();
        }
    }

    private void finishWith(ArrayList<ImageItem> items) {
        // A one-item list in multi mode is never cropped.
        if (imagePicker.crop && !imagePicker.multiMode && items.size() == 1) {
            ImageItem cropped = new ImageItem();
            cropped.path = crop(items.get(0).path);
            cropped.name = new File(cropped.path).getName();
            items.set(0, cropped);
        }
        // ArrayList and ImageItem are both Serializable, so the list goes into the extra as is.
        setResult(RESULT_CODE_ITEMS, new Intent().putExtra(EXTRA_RESULT_ITEMS, items));
        finish();
    }

    /**
     * Cuts the largest centred part with the crop frame's aspect out of the image and saves it at
     * the output size; a circle frame keeps only the circle (as PNG) unless saveRectangle is set.
     */
    private String crop(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds no bitmap is made; only outWidth and outHeight are filled.
        decode(path, options);
        // Example: 4000x3000 with 800x800 output gives min(5, 3) = 3, so the sampled image stays
        // at least as large as the output on its shorter side; the max keeps images smaller than
        // the output at full size.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / imagePicker.outPutX, options.outHeight / imagePicker.outPutY));
        options.inJustDecodeBounds = false;
        Bitmap source = decode(path, options);

        float aspect = (float) imagePicker.focusWidth / imagePicker.focusHeight;
        int width = source.getWidth();
        int height = source.getHeight();
        // Example: a 2000x1500 bitmap with aspect 1 gives cropWidth 1500 and cropHeight 1500, so
        // the source rect is (250, 0, 1750, 1500), centred horizontally.
        int cropWidth = Math.min(width, Math.round(height * aspect));
        int cropHeight = Math.min(height, Math.round(cropWidth / aspect));
        Rect from = new Rect((width - cropWidth) / 2, (height - cropHeight) / 2, (width + cropWidth) / 2, (height + cropHeight) / 2);

        // Whatever the source size, the result is exactly outPutX by outPutY; drawBitmap scales
        // the source rect to fill it.
        Bitmap out = Bitmap.createBitmap(imagePicker.outPutX, imagePicker.outPutY, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        boolean circle = imagePicker.style == CropImageView.Style.CIRCLE && !imagePicker.saveRectangle;
        // Clipping to the oval leaves the corners transparent, which is why a circle is saved as
        // PNG, since JPEG has no alpha.
        if (circle) {
            Path clip = new Path();
            clip.addOval(new RectF(0, 0, out.getWidth(), out.getHeight()), Path.Direction.CW);
            canvas.clipPath(clip);
        }
        canvas.drawBitmap(source, from, new Rect(0, 0, out.getWidth(), out.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));

        // Written to the app cache under a time-based name, with the extension matching the format
        // used below.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + (circle ? ".png" : ".jpg"));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // The quality of 90 applies to JPEG; PNG is lossless and ignores it.
            out.compress(circle ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getAbsolutePath();
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (FileInputStream stream = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException e) {
            // Read errors become unchecked, so they surface from crop and finishWith uncaught.
            throw new IllegalStateException(e);
        }
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The camera cell, when shown, adds one to the image count.
            return cameraCells() + images.size();
        }

        @Override
        public Object getItem(int position) {
            // The camera cell has no item.
            return position < cameraCells() ? null : images.get(position - cameraCells());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, so every visibility below is set again for each position,
            // as a cell may last have shown the camera.
            View cell = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.activity_image_grid_item, parent, false);
            ImageView thumb = cell.findViewById(R.id.iv_thumb);
            CheckBox check = cell.findViewById(R.id.cb_check);
            boolean camera = position < cameraCells();
            cell.findViewById(R.id.tv_camera).setVisibility(camera ? View.VISIBLE : View.GONE);
            thumb.setVisibility(camera ? View.GONE : View.VISIBLE);
            check.setVisibility(camera || !imagePicker.multiMode ? View.GONE : View.VISIBLE);
            if (!camera) {
                ImageItem item = images.get(position - cameraCells());
                imagePicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, thumb, 0, 0);
                // The tick follows selected by path, so it stays right after notifyDataSetChanged.
                check.setChecked(indexOfSelected(item.path) >= 0);
            }
            return cell;
        }
    }
}
