/*
 * Lets the user draw over a photo whose path arrives as the yap_imagePath extra, then saves the
 * result. The chosen pen and colour are kept here, and every change goes through setPen. For the
 * scatter pen, setPen gives the view fresh stamp bitmaps; for the others, it gives a freshly
 * decoded brush mask tinted with the current colour. Save takes the view's combined bitmap and
 * writes it as a new picture.
 */
package com.solmenex.pipiyacamera.ui;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.solmenex.pipiyacamera.R;

import java.io.IOException;

import unnamed.AdsInitializer;
import unnamed.BaseActivity;
import unnamed.ImageUtils;
import unnamed.PenType;
import unnamed.PermissionHelper;

/** Doodling on a photo: pens, colours, and saving it with the marks as a JPEG. */
public class YapDoodleActivity extends BaseActivity implements View.OnClickListener {
    /** Brushes by ordinal - 1: masks, tinted where clear; the eraser clears where solid. */
    public static final int[] BRUSHES = {R.drawable.doodle_brush, R.drawable.doodle_brush, R.drawable.doodle_pencil, R.drawable.doodle_eraser};
    public static final int[] COLORS = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFF000000, 0xFFFFFFFF};
    public YapDoodleView doodleView;
    public PenType pen = PenType.BRUSH;
    public int color = COLORS[0];

    @Override
    public int getLayoutId() {
        return R.layout.activity_doodle;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        doodleView = findViewById(R.id.doodle_view);
        // Before the first measure: the view takes the photo's ratio and makes its drawing layer.
        doodleView.setBackgroundBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("yap_imagePath")));
        // Applies the default brush and the first colour before any touch.
        setPen(pen);
        for (int id : new int[]{R.id.doodle_pen, R.id.doodle_color, R.id.doodle_save}) findViewById(id).setOnClickListener(this);
    }

    /** A new brush each time: configureBrush recycles it. */
    public void setPen(PenType type) {
        pen = type;
        if (type == PenType.SCATTER) {
            // Scatter uses three shape stamps instead of a BRUSHES mask, and the colour is not
            // passed on this path.
            Bitmap[] stamps = {decode(R.drawable.doodle_stamp_circle), decode(R.drawable.doodle_stamp_tri), decode(R.drawable.doodle_stamp_rect)};
            doodleView.setDrawStatus(type);
            doodleView.brushListener.stampBitmaps = stamps;
            // Half the first stamp's width, e.g. a 48 px stamp gives 24; all three stamps share
            // this offset.
            doodleView.brushListener.halfWidth = stamps[0].getWidth() / 2;
        } else {
            doodleView.configureBrush(type, decode(BRUSHES[type.ordinal() - 1]), color);
        }
    }

    public Bitmap decode(int id) {
        return BitmapFactory.decodeResource(getResources(), id);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.doodle_pen) {
            // which is 0-based and skips ordinal 0, so the first dialog entry is PenType ordinal 1
            // and doodle_pens must list the pens in ordinal order from there.
            new AlertDialog.Builder(this).setItems(R.array.doodle_pens, (d, which) -> setPen(PenType.values()[which + 1])).show();
        } else if (id == R.id.doodle_color) {
            new AlertDialog.Builder(this).setItems(R.array.doodle_colors, (d, which) -> {
                // which indexes COLORS directly, so doodle_colors must hold no more than five
                // entries, in this order; setPen then rebuilds the current pen in the new colour.
                color = COLORS[which];
                setPen(pen);
            }).show();
        } else {
            // Any other click is the save button.
            try {
                ImageUtils.notifySaved(PermissionHelper.saveBitmap(this, doodleView.getDrawBitmap()));
            } catch (IOException e) {
                AdsInitializer.showToast(R.string.save_failed);
            }
        }
    }
}
