/*
 * Lists the device's images, newest first, in a three-column grid and, depending on mode, passes
 * one path or a ticked list on. mode and target come from the intent built by start. target is a
 * class name in this app that open launches before closing the picker. The list loads once read
 * permission is held, either at once or after BaseActivity reports the grant.
 */
package com.solmenex.pipiyacamera.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.solmenex.pipiyacamera.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.CallbackExecutors;
import unnamed.ImageLoader;
import unnamed.ImageTarget;
import unnamed.ImageUtils;
import unnamed.PermissionHelper;

/** Picks from MediaStore's images: mode 1 opens the named screen with one, 0 with those ticked, 2 returns one. */
public class YapPhotosActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    public int mode;
    public String target;
    public ArrayList<YapPhotoBean> picked = new ArrayList<>();
    public ArrayAdapter<YapPhotoBean> adapter;

    public static void start(Context context, int mode, String activityClassName) {
        Intent intent = new Intent(context, YapPhotosActivity.class).putExtra("mode", mode).putExtra("target", activityClassName);
        // Only mode 2 wants a result, and only an Activity can receive one; request code 2 is what
        // the caller gets back.
        if (mode == 2 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 2);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photos;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing mode reads as 1, which opens the target with a single photo.
        mode = getIntent().getIntExtra("mode", 1);
        target = getIntent().getStringExtra("target");
        // Square cells a third of the screen wide, e.g. 1080 px gives 360 px.
        int size = ImageUtils.getScreenWidth() / 3;
        adapter = new ArrayAdapter<YapPhotoBean>(this, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new view on every call, never convertView; its alpha marks a ticked photo, the
                // same 0.4 that onItemClick sets.
                ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setLayoutParams(new AbsListView.LayoutParams(size, size));
                view.setAlpha(getItem(position).selected ? 0.4f : 1f);
                // Loads at cell size and delivers onLoaded on the main thread, where the view may
                // be touched.
                ImageLoader.load(getItem(position).filePath, new ImageTarget(size, size) {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        view.setImageBitmap(bitmap);
                    }
                }, null, CallbackExecutors.mainThread());
                return view;
            }
        };
        GridView grid = findViewById(R.id.photo_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        View done = findViewById(R.id.photo_done);
        done.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        done.setOnClickListener(this);
        if (PermissionHelper.hasPermissions(this, READ)) {
            loadPhotos();
        } else {
            // Request code 3; if it is denied nothing loads and the grid stays empty.
            PermissionHelper.requestPermissions(this, getString(R.string.permission_rationale_read), 3, READ);
        }
    }

    public void loadPhotos() {
        // The column indexes below follow this projection's order; index 7, DATA, is the file path
        // the rest of the screen uses.
        Cursor c = getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[]{Media.BUCKET_DISPLAY_NAME,
                Media.DISPLAY_NAME, Media.SIZE, Media.WIDTH, Media.HEIGHT, Media.DATE_TAKEN, Media.DATE_MODIFIED, Media.DATA},
                null, null, Media.DATE_MODIFIED + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                adapter.add(new YapPhotoBean(c.getString(0), c.getString(1), c.getLong(2), c.getInt(3), c.getInt(4),
                        c.getLong(5), c.getLong(6), c.getString(7)));
            }
            c.close();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        YapPhotoBean bean = adapter.getItem(position);
        if (mode == 0) {
            bean.selected = !bean.selected;
            // picked keeps the order of ticking, which is the order Done sends; unticking removes
            // that bean.
            if (bean.selected) picked.add(bean); else picked.remove(bean);
            // Sets the tapped cell's alpha directly, so no rebind is needed.
            view.setAlpha(bean.selected ? 0.4f : 1f);
        } else if (mode == 2) {
            // The path is returned under the key held by the template_file string.
            setResult(RESULT_OK, new Intent().putExtra(getString(R.string.template_file), bean.filePath));
            finish();
        } else {
            // Modes other than 0 and 2 all open the target with one path.
            open(new Intent().putExtra("yap_imagePath", bean.filePath));
        }
    }

    /** Done (mode 0): the photos in the order ticked. */
    @Override
    public void onClick(View v) {
        // With nothing ticked, Done does nothing.
        if (!picked.isEmpty()) open(new Intent().putParcelableArrayListExtra("yap_puzzle_files", picked));
    }

    public void open(Intent intent) {
        // finish removes the picker, so going back from the target skips it.
        startActivity(intent.setClassName(this, target));
        finish();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Any granted request code loads the list; only code 3 is requested here.
        loadPhotos();
    }
}
