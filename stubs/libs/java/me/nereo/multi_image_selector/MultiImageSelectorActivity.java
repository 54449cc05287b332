/* Stand-in for multi-image-selector 1.2's MultiImageSelectorActivity (library not served here): lists the
   phone's pictures (MediaStore images, plus image files under the public Pictures and DCIM folders) by file
   name; tapping one finishes with RESULT_OK and its absolute path as the ArrayList<String> extra
   "select_result". With the extra "show_camera", a first row "拍照" takes a photo through the phone's camera
   (into DCIM/Camera) and returns it the same way. Back cancels. */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * This stub shows a plain text list of file names, whereas the library's activity shows a
 * thumbnail grid with a folder switcher and a confirm button.
 */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    private static final int REQUEST_CAMERA = 100;

    private final ArrayList<String> mPaths = new ArrayList<>();
    private File mPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        mPaths.addAll(findPictures());
        ScrollView root = new ScrollView(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        root.addView(list);
        // Only the show_camera extra is read here; the library's activity also honours its
        // selection-count, selection-mode and preselected-list extras, which this stub ignores.
        if (getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false)) {
            TextView camera = new TextView(this);
            camera.setText("拍照");
            camera.setPadding(32, 24, 32, 24);
            camera.setOnClickListener(v -> takePhoto());
            list.addView(camera);
        }
        for (String path : mPaths) {
            TextView row = new TextView(this);
            row.setText(new File(path).getName());
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(v -> finishWith(path));
            list.addView(row);
        }
        if (mPaths.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            list.addView(empty);
        }
        setContentView(root);
    }

    private void takePhoto() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        mPhoto = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhoto));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mPhoto.length() > 0) {
            finishWith(mPhoto.getAbsolutePath());
        }
    }

    private void finishWith(String path) {
        ArrayList<String> result = new ArrayList<>();
        result.add(path);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
        finish();
    }

    private Set<String> findPictures() {
        Set<String> paths = new LinkedHashSet<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) paths.add(path);
            }
        } catch (RuntimeException e) {
            // No permission or no media provider: the folders below are still listed.
        }
        addImageFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), paths, 0);
        addImageFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), paths, 0);
        return paths;
    }

    private static void addImageFiles(File dir, Set<String> paths, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                if (depth < 3) addImageFiles(file, paths, depth + 1);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }
}
