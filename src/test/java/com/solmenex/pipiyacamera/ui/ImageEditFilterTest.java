/*
 * Robolectric tests of the photo editor's filters. Picking from the filter dialog's 17 entries
 * sets the matching filter on the GPU view, every FilterType maps to a filter whose class name
 * matches it, the tone curve gets its preset points, and readShort reads big-endian shorts. Photos
 * are blank PNGs of chosen sizes, so each load can be told apart by its width.
 */
package com.solmenex.pipiyacamera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.muzhi.camerasdk.library.filter.GPUImageView;
import com.solmenex.pipiyacamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import unnamed.AmaroFilter;
import unnamed.FilterType;
import unnamed.ImageFilter;
import unnamed.ToneCurveFilter;
import unnamed.WaldenFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditFilterTest {

    static String photo(int width, int height) throws Exception {
        File file = File.createTempFile("photo", ".png");
        // try-with-resources closes the stream, so the PNG is fully written before its path is
        // used.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    ImageFilter pick(YapImageEditActivity editor, int item) {
        editor.findViewById(R.id.tab_filter).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(17, dialog.getListView().getCount());
        shadowOf(dialog).clickOnItem(item);
        // Returns whatever filter the GPU view holds after the item is clicked.
        return editor.imageView.getGPUImageView().filter;
    }

    @Test
    public void openedPhotoTakesThePickedFilter() throws Exception {
        YapImageEditActivity editor = Robolectric.buildActivity(YapImageEditActivity.class,
                new Intent().putExtra("yap_imagePath", photo(40, 30))).setup().get();
        assertEquals(editor.getString(R.string.image_edit_title), editor.getSupportActionBar().getTitle());
        GPUImageView gpu = editor.imageView.getGPUImageView();
        assertEquals(40, gpu.getCurrentBitMap().getWidth());

        // Items 2 and 15 give the Amaro and Walden filters, and item 0 gives the plain base
        // filter.
        assertTrue(pick(editor, 2) instanceof AmaroFilter);
        assertTrue(pick(editor, 15) instanceof WaldenFilter);
        assertEquals(ImageFilter.class, pick(editor, 0).getClass());

        // A good load followed by one that fails: the failing path must not replace the 20-wide
        // photo.
        editor.imageView.setImageUrl(photo(20, 10));
        editor.imageView.setImageUrl("/no/such/photo.png");
        // Polls for up to about 2 seconds for the new photo; the extra wait afterwards lets a late
        // callback from the bad path run before the check.
        for (int i = 0; i < 100 && gpu.getCurrentBitMap().getWidth() != 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, gpu.getCurrentBitMap().getWidth());
    }

    @Test
    public void everyFilterTypeMapsToItsOwnFilter() {
        YapImageEditView view = new YapImageEditView(RuntimeEnvironment.getApplication());
        // A null type falls back to the base ImageFilter.
        view.setFilterType(null);
        assertEquals(ImageFilter.class, view.gpuImageView.filter.getClass());
        for (FilterType type : FilterType.values()) {
            view.setFilterType(type);
            // Class names are reduced to their distinctive part and must appear in the enum name
            // with underscores removed: ToneCurveFilter gives TONECURVE, found in TONE_CURVE.
            String name = view.gpuImageView.filter.getClass().getSimpleName().toUpperCase()
                    .replace("FILTER", "").replace("BLEND", "").replace("STYLE", "");
            assertTrue(type + " gave " + name, type.name().replace("_", "").contains(name));
        }
        view.setFilterType(FilterType.TONE_CURVE);
        ToneCurveFilter curve = (ToneCurveFilter) view.gpuImageView.filter;
        assertEquals(3, curve.compositePoints.length);
        // The middle composite point is (128,140) on a 0 to 255 scale, stored as fractions of
        // about 0.502 and 0.549.
        assertEquals(128 / 255f, curve.compositePoints[1].x, 1e-4);
        assertEquals(140 / 255f, curve.compositePoints[1].y, 1e-4);
        assertEquals(2, curve.bluePoints.length);
    }

    @Test
    public void readShortIsBigEndianAndFailsAtTheEnd() throws Exception {
        ToneCurveFilter filter = new ToneCurveFilter();
        InputStream in = new ByteArrayInputStream(new byte[]{1, 2, (byte) 0xff, (byte) 0xfe, 3});
        // Bytes 1,2 give 1*256+2 = 258; 0xff,0xfe give 0xfffe, which is -2 as a signed short; the
        // lone 3 is too short for a short and throws EOFException.
        assertEquals(258, filter.readShort(in));
        assertEquals(-2, filter.readShort(in));
        assertThrows(EOFException.class, () -> filter.readShort(in));
    }
}
