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

import com.wang.avi.R;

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
import unnamed.EditTool;
import unnamed.ExportTask;
import unnamed.FilterItem;
import unnamed.FilterTool;
import unnamed.FilterType;
import unnamed.ImageUtils;
import unnamed.ProcessTask;
import unnamed.StickerTool;
import unnamed.ToolPanel;

public class YapImageEditActivity extends BaseActivity implements View.OnClickListener {
    public String imagePath = "";
    public FilterTool filterTool;
    public YapImageEditView imageView;
    public ToolPanel toolPanel;
    public StickerTool stickerTool;
    public List<FilterItem> filterItems;
    public ExecutorService executor = Executors.newFixedThreadPool(10);
    public BitmapFilter gpuFilter;
    public Future runningTask;
    public Bitmap originalBitmap;
    public boolean imageModified;

    @Override
    public void initFromIntent(Intent intent) {
        imagePath = getIntent().getStringExtra("yap_imagePath");

        List<FilterItem> filterList = new ArrayList<>();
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
        return 2131492892;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(2131623943));
        this.imageView = findViewById(2131296331);
        this.imageView.setImage(this.imagePath);
        TextView filterTab = findViewById(2131296680);
        TextView stickerTab = findViewById(2131296683);
        TextView drawTab = findViewById(2131296682);
        TextView adjustperspect = findViewById(2131296681);
        // Each of the four tabs is at least a quarter of the screen wide, e.g. 270 px on a 1080 px
        // screen.
        filterTab.setMinWidth(ImageUtils.getScreenWidth() / 4);
        stickerTab.setMinWidth(ImageUtils.getScreenWidth() / 4);
        drawTab.setMinWidth(ImageUtils.getScreenWidth() / 4);
        adjustperspect.setMinWidth(ImageUtils.getScreenWidth() / 4);
        findViewById(2131296680).setOnClickListener(this);
        findViewById(2131296683).setOnClickListener(this);
        findViewById(2131296682).setOnClickListener(this);
        findViewById(2131296681).setOnClickListener(this);

        findViewById(2131296495).setOnClickListener(this);
        findViewById(2131296498).setOnClickListener(this);
        this.toolPanel = new ToolPanel(this);
        this.stickerTool = new StickerTool(this);
    }

    public void setPreviewDrawable(Bitmap bitmap) {
        imageView.addSticker(new BitmapDrawable(bitmap));
    }

    /**
     * originalBitmap is only set by the first applyAdjustment, so before that this does nothing.
     */
    public void resetPreview() {
        if (originalBitmap != null) imageView.setImage(originalBitmap);
    }

    /**
     * Only drops state after an adjustment. A null gpuFilter makes the next applyAdjustment take a
     * fresh snapshot, and a null filterTool is rebuilt on the next filter tap.
     */
    public void discardEdits() {
        if (imageModified) {
            gpuFilter = null;
            filterTool = null;
        }
    }

    @Override
    public void onClick(View v) {
        EditTool selected2;
        switch (v.getId()) {
            case 2131296495:
                showLoading();
                // Stickers are locked before the background task starts, and stay locked, so the
                // image does not change while it is being processed.
                imageView.setStickerLocked(true);
                // Only the latest task is kept. An earlier one is no longer referenced and will
                // not be cancelled in onDestroy.
                this.runningTask = this.executor.submit(new ExportTask(this));
                break;
            case 2131296498:
                showLoading();
                imageView.setStickerLocked(true);
                this.runningTask = this.executor.submit(new ProcessTask(this));
                break;
            case 2131296680:
                // Created on first use and then reused, so it keeps its state across taps until
                // discardEdits clears it.
                if (this.filterTool == null) {
                    this.filterTool = new FilterTool(getActivity());
                }
                selected2 = this.filterTool;
                selected2.show();
                break;
            case 2131296681:
                (new EditMode(this)).show();
                // Clears the flag so that discardEdits keeps the current filter until another
                // adjustment is made.
                imageModified = false;
                break;
            case 2131296682:
                selected2 = this.stickerTool;
                selected2.show();
                break;
            case 2131296683:
                selected2 = this.toolPanel;
                selected2.show();
                break;
            default:
                break;
        }
    }

    // Applies the value to the bitmap filter according to the currently selected edit mode.
    public void applyAdjustment(int value) {
        imageModified = true;
        if (gpuFilter == null) {
            this.originalBitmap = imageView.getGPUBitmap();
            gpuFilter = new BitmapFilter(originalBitmap);
        }
        switch (EditMode.currentMode) {
            case 1:
                // Centres the value on 128: 128 gives offset 0, 200 gives 72, 0 gives -128.
                gpuFilter.offset = value - 128;
                imageView.setImage(gpuFilter.render(1));
                break;
            case 2:
                gpuFilter.setLevel(value);
                imageView.setImage(gpuFilter.render(2));
                break;
            case 3:
                // Maps the value to a scale factor: 128 gives 1.0, 64 gives 0.5, 192 gives 1.5.
                gpuFilter.scale = 1f * value / 128;
                imageView.setImage(gpuFilter.render(0));
                break;
            default:
                break;
        }
    }

    /**
     * Index 0 is the entry with a null filter type. The other indices follow the order of the list
     * built in initFromIntent.
     */
    public void selectFilter(int i) {
        imageView.setFilterType(filterItems.get(i).filterType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.runningTask != null) {
            // true interrupts the task if it is already running.
            this.runningTask.cancel(true);
        }
        this.executor.shutdown();
    }

    public void addText(String content, int textColor) {
        imageView.addText(content, textColor);
    }

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, YapImageEditActivity.class);
        // The key must match the one read in initFromIntent.
        intent.putExtra("yap_imagePath", path);
        context.startActivity(intent);
    }

    public final void saveBitmapToFile(Bitmap bitmap, boolean isDestroyedBitmap) {
        // A null bitmap is ignored silently, and no notification is sent.
        if (bitmap == null) {
            return;
        }

        // When true, this overwrites savePath. Otherwise it writes a new file named with the
        // current time in milliseconds.
        String outputPath = isDestroyedBitmap ? savePath
                : (Environment.getExternalStorageDirectory().getAbsolutePath() +
                getResources().getString(2131624084) +
                getString(R.string.app_name) + getResources().getString(
                2131624095) + System.currentTimeMillis() + ".jpg");

        try {
            File destFile = new File(outputPath);
            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }

            if (!destFile.exists()) {
                destFile.createNewFile();
            }

            try (FileOutputStream fos = new FileOutputStream(destFile)) {
                // JPEG at quality 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }

            if (isDestroyedBitmap) {
                ImageUtils.refreshGallery(this, destFile);
            } else {
                ImageUtils.notifySaved(destFile.getAbsolutePath());
            }

        } catch (Exception e) {
            // Failures are only logged. Neither the gallery refresh nor the save notification is
            // sent.
            e.printStackTrace();
        }
    }

}
