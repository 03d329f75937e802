/*
 * Android screen for editing one image whose path arrives as an intent extra. Four tabs open
 * filter, text, sticker and adjustment tools, and two buttons submit export or process tasks to a
 * background thread pool. On the first adjustment the GPU-rendered bitmap is captured once into a
 * BitmapFilter, and every later value is rendered from that same snapshot. The snapshot is dropped
 * only through discardEdits. Saving writes a quality-100 JPEG either to savePath or to a new
 * timestamped file under external storage.
 */
package com.solmenex.pipiyacamera.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solmenex.pipiyacamera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import unnamed.BaseActivity;
import unnamed.BitmapFilter;
import unnamed.EditMode;
import unnamed.ExportTask;
import unnamed.FilterItem;
import unnamed.FilterTool;
import unnamed.FilterType;
import unnamed.ImageUtils;
import unnamed.ProcessTask;
import unnamed.StickerTool;
import unnamed.ToolPanel;

public class YapImageEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts empty and is replaced in initFromIntent, where it becomes null if the extra is
     * absent.
     */
    public String imagePath = "";
    public FilterTool filterTool;
    public YapImageEditView imageView;
    public ToolPanel toolPanel;
    public StickerTool stickerTool;
    public List<FilterItem> filterItems;
    /**
     * Ten threads serve the export and process tasks, and onDestroy shuts the pool down.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(10);
    public BitmapFilter bitmapFilter;
    /**
     * Holds only the most recently submitted task, so onDestroy can cancel no earlier one.
     */
    public Future runningTask;
    /**
     * Captured on the first adjustment. It stays null before that, so resetPreview does nothing
     * until then.
     */
    public Bitmap originalBitmap;
    /**
     * Set true by applyAdjustment and cleared when the adjust tab opens. Only a true value lets
     * discardEdits drop state.
     */
    public boolean imageModified;

    @Override
    public void initFromIntent(Intent intent) {
        // Reads getIntent() rather than the intent parameter.
        imagePath = getIntent().getStringExtra("yap_imagePath");

        List<FilterItem> filterList = new ArrayList<>();
        // The null entry at index 0 means no filter. The list holds 17 entries, indexed 0 to 16.
        filterList.add(new FilterItem(null));
        filterList.add(new FilterItem(FilterType.I_1977));
        filterList.add(new FilterItem(FilterType.I_AMARO));
        filterList.add(new FilterItem(FilterType.I_BRANNAN));
        filterList.add(new FilterItem(FilterType.I_EARLYBIRD));
        filterList.add(new FilterItem(FilterType.I_HEFE));
        filterList.add(new FilterItem(FilterType.I_HUDSON));
        filterList.add(new FilterItem(FilterType.I_INKWELL));
        filterList.add(new FilterItem(FilterType.I_LOMO));
        filterList.add(new FilterItem(FilterType.I_LORDKELVIN));
        filterList.add(new FilterItem(FilterType.I_NASHVILLE));
        filterList.add(new FilterItem(FilterType.I_SIERRA));
        filterList.add(new FilterItem(FilterType.I_SUTRO));
        filterList.add(new FilterItem(FilterType.I_TOASTER));
        filterList.add(new FilterItem(FilterType.I_VALENCIA));
        filterList.add(new FilterItem(FilterType.I_WALDEN));
        filterList.add(new FilterItem(FilterType.I_XPROII));
        this.filterItems = filterList;
    }

    public static YapImageEditView getImageView(YapImageEditActivity activity) {
        return activity.imageView;
    }

    public static void saveBitmap(YapImageEditActivity activity, Bitmap bitmap, boolean isDestroyedBitmap) {
        activity.saveBitmapToFile(bitmap, isDestroyedBitmap);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_edit;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.image_edit_title));
        this.imageView = findViewById(R.id.image_edit_view);
        this.imageView.setImage(this.imagePath);
        TextView filterTab = findViewById(R.id.tab_filter);
        TextView textTab = findViewById(R.id.tab_text);
        TextView stickerTab = findViewById(R.id.tab_sticker);
        TextView adjustTab = findViewById(R.id.tab_adjust);
        // Each tab gets a quarter of the screen width as its minimum, for example 270 px on a 1080
        // px screen.
        filterTab.setMinWidth(ImageUtils.getScreenWidth() / 4);
        textTab.setMinWidth(ImageUtils.getScreenWidth() / 4);
        stickerTab.setMinWidth(ImageUtils.getScreenWidth() / 4);
        adjustTab.setMinWidth(ImageUtils.getScreenWidth() / 4);
        findViewById(R.id.tab_filter).setOnClickListener(this);
        findViewById(R.id.tab_text).setOnClickListener(this);
        findViewById(R.id.tab_sticker).setOnClickListener(this);
        findViewById(R.id.tab_adjust).setOnClickListener(this);

        findViewById(R.id.export).setOnClickListener(this);
        findViewById(R.id.process).setOnClickListener(this);
        // These tools take the activity, so they are built after the views are found.
        this.toolPanel = new ToolPanel(this);
        this.stickerTool = new StickerTool(this);
    }

    public void setPreviewDrawable(Bitmap bitmap) {
        imageView.addSticker(new BitmapDrawable(bitmap));
    }

    public void resetPreview() {
        if (originalBitmap != null) imageView.setImage(originalBitmap);
    }

    /**
     * Only drops state after an adjustment. A null bitmapFilter makes the next applyAdjustment take a
     * fresh snapshot, and a null filterTool is rebuilt on the next filter tap.
     */
    public void discardEdits() {
        if (imageModified) {
            bitmapFilter = null;
            filterTool = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.export:
                showLoading();
                // Stickers are locked before submission. The returned Future then replaces
                // runningTask, so onDestroy cancels this task.
                imageView.setStickerLocked(true);
                this.runningTask = this.executor.submit(new ExportTask(this));
                break;
            case R.id.process:
                showLoading();
                imageView.setStickerLocked(true);
                this.runningTask = this.executor.submit(new ProcessTask(this));
                break;
            case R.id.tab_filter:
                // Built lazily and reused across taps. discardEdits nulls it so the next tap
                // builds a fresh one.
                if (this.filterTool == null) {
                    this.filterTool = new FilterTool(getActivity());
                }
                this.filterTool.show();
                break;
            case R.id.tab_adjust:
                new EditMode(this).show();
                // Opening the adjust tab clears the flag, so a discardEdits before any new
                // adjustment keeps the existing snapshot.
                imageModified = false;
                break;
            case R.id.tab_sticker:
                this.stickerTool.show();
                break;
            case R.id.tab_text:
                this.toolPanel.show();
                break;
            default:
                break;
        }
    }

    // Applies the value to the bitmap filter according to the currently selected edit mode.
    public void applyAdjustment(int value) {
        imageModified = true;
        // Only the first call captures the image. Later calls reuse the filter, so each value is
        // applied to the original and not to the previous result.
        if (bitmapFilter == null) {
            this.originalBitmap = imageView.getGPUBitmap();
            bitmapFilter = new BitmapFilter(originalBitmap);
        }
        switch (EditMode.currentMode) {
            case 1:
                // Centres the value on 128: 128 gives 0, 200 gives 72 and 0 gives -128.
                bitmapFilter.offset = value - 128;
                imageView.setImage(bitmapFilter.render(1));
                break;
            case 2:
                bitmapFilter.setLevel(value);
                imageView.setImage(bitmapFilter.render(2));
                break;
            case 3:
                // Scale is value/128: 128 gives 1.0, 64 gives 0.5 and 256 gives 2.0. Mode 3
                // renders with argument 0.
                bitmapFilter.scale = 1f * value / 128;
                imageView.setImage(bitmapFilter.render(0));
                break;
            default:
                // Any other mode still sets imageModified and takes the snapshot, but leaves the
                // image unchanged.
                break;
        }
    }

    public void selectFilter(int i) {
        // i must be 0 to 16, or List.get throws IndexOutOfBoundsException. Index 0 passes a null
        // filter type.
        imageView.setFilterType(filterItems.get(i).filterType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.runningTask != null) {
            // cancel(true) may interrupt the task if it is already running.
            this.runningTask.cancel(true);
        }
        // shutdown refuses new tasks but lets tasks already queued or running finish.
        this.executor.shutdown();
    }

    public void addText(String content, int textColor) {
        imageView.addText(content, textColor);
    }

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, YapImageEditActivity.class);
        // Uses the same key that initFromIntent reads.
        intent.putExtra("yap_imagePath", path);
        context.startActivity(intent);
    }

    public final void saveBitmapToFile(Bitmap bitmap, boolean isDestroyedBitmap) {
        // A null bitmap is ignored silently.
        if (bitmap == null) {
            return;
        }

        // When true, the file goes to savePath. Otherwise the name is the storage root, two folder
        // strings around the app name, the current millis and ".jpg", so each such save gets a new
        // name.
        String outputPath = isDestroyedBitmap ? savePath
                : (Environment.getExternalStorageDirectory().getAbsolutePath() +
                getResources().getString(R.string.save_folder_start) +
                getString(R.string.app_name) + getResources().getString(
                R.string.save_folder_end) + System.currentTimeMillis() + ".jpg");

        try {
            File destFile = new File(outputPath);
            // Missing parent directories are created, and the result of mkdirs is not checked.
            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }

            if (!destFile.exists()) {
                destFile.createNewFile();
            }

            // try-with-resources closes the stream even if compress or flush throws.
            try (FileOutputStream fos = new FileOutputStream(destFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }

            // Which post-save call runs follows the same flag that picked the path: a gallery
            // refresh for savePath, notifySaved for the timestamped file.
            if (isDestroyedBitmap) {
                ImageUtils.refreshGallery(this, destFile);
            } else {
                ImageUtils.notifySaved(destFile.getAbsolutePath());
            }

        } catch (Exception e) {
            // Any failure is only printed, so the caller cannot tell whether the file was written.
            e.printStackTrace();
        }
    }

}
