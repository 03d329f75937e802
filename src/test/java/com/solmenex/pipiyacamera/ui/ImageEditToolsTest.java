/*
 * Robolectric tests of the photo editor's tools on a 40x30 photo filled with one colour: the
 * adjust dialog, BitmapFilter's three modes, stickers and text on the sticker view, text fitting,
 * and saving through export and process. Helpers open a tab and return its latest AlertDialog,
 * apply an adjust mode and read a pixel from the GPU bitmap, and drag across the sticker view.
 */
package com.solmenex.pipiyacamera.ui;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static android.graphics.Bitmap.Config.ARGB_8888;
import static android.graphics.Color.rgb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.solmenex.pipiyacamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.BitmapFilter;
import unnamed.TextSticker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditToolsTest {
    /**
     * rgb(100,150,200) everywhere, so a pixel check does not depend on where it reads.
     */
    static final int PHOTO = rgb(100, 150, 200);
    YapImageEditActivity editor;

    @Before
    public void open() throws Exception {
        File file = File.createTempFile("photo", ".png");
        Bitmap photo = Bitmap.createBitmap(40, 30, ARGB_8888);
        photo.eraseColor(PHOTO);
        photo.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        editor = Robolectric.buildActivity(YapImageEditActivity.class,
                new Intent().putExtra("yap_imagePath", file.getPath())).setup().get();
    }

    AlertDialog tab(int id) {
        editor.findViewById(id).performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    int adjust(int mode, int value, int button) {
        AlertDialog dialog = tab(R.id.tab_adjust);
        // The mode is chosen by view id inside the dialog; the tests use the raw ids 1 and 2.
        dialog.findViewById(mode).performClick();
        ((SeekBar) dialog.findViewById(android.R.id.progress)).setProgress(value);
        dialog.getButton(button).performClick();
        // Idling lets the posted filter update reach the GPU bitmap before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return editor.imageView.getGPUBitmap().getPixel(5, 5);
    }

    @Test
    public void adjustTabChangesTheShownPhoto() {
        assertEquals(PHOTO, adjust(1, 200, BUTTON_NEGATIVE));
        // Cancel leaves the photo as it was. OK with 200 in mode 1 adds 72 to each channel,
        // clipped at 255, so (100,150,200) becomes (172,222,255).
        assertEquals(rgb(172, 222, 255), adjust(1, 200, BUTTON_POSITIVE));
        assertEquals(rgb(150, 175, 192), adjust(2, 64, BUTTON_POSITIVE));
    }

    @Test
    public void bitmapFilterModes() {
        Bitmap photo = editor.imageView.getGPUBitmap();
        BitmapFilter filter = new BitmapFilter(photo);
        // Each group of three in expected is one mode at levels 128, 256 and 64, with offset v-128
        // and scale v/128.
        int[] values = {128, 256, 64}, expected = {PHOTO, rgb(72, 172, 255), rgb(114, 139, 164), PHOTO,
                rgb(228, 255, 255), rgb(36, 86, 136), PHOTO, rgb(60, 160, 255), rgb(120, 145, 170)};
        for (int i = 0; i < 9; i++) { // modes 2, 1, 0
            int v = values[i % 3];
            filter.setLevel(v);
            filter.offset = v - 128;
            filter.scale = v / 128f;
            // 2 - i/3 gives modes 2, 1, 0. At level 128 every mode leaves the photo as it is. Mode
            // 1 adds the offset: 256 gives +128, clipped to (228,255,255), and 64 gives -64,
            // (36,86,136).
            assertEquals(expected[i], filter.render(2 - i / 3).getPixel(0, 0));
        }
        // render must leave the source bitmap untouched.
        assertEquals(PHOTO, photo.getPixel(0, 0));
    }

    void addSticker() {
        // The sticker tab's dialog holds one clickable view per sticker, found by its drawable id.
        tab(R.id.tab_sticker).findViewById(R.drawable.sticker_green).performClick();
    }

    float drag(YapStickerView panel, float x, float y) {
        for (int action : new int[]{0, 2, 1}) { // down, move, up
            // Actions 0, 2 and 1 are down, move and up; x grows by 10 before each, so the drag
            // runs from x+10 to x+30.
            panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x += 10, y, 0));
        }
        return panel.stickers.get(1).x;
    }

    @Test
    public void stickerAndTextAreDrawnAndDragged() {
        addSticker();
        AlertDialog dialog = tab(R.id.tab_text);
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("Hi");
        dialog.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        YapStickerView panel = editor.imageView.stickerView;
        int x = panel.getWidth() / 2, y = panel.getHeight() / 2, white = 0;
        Bitmap shot = Bitmap.createBitmap(x * 2, y * 2, ARGB_8888);
        panel.draw(new Canvas(shot));
        // Counts pure white pixels on a 40-pixel line through the centre, where the white text is
        // drawn.
        for (int i = -20; i < 20; i++) white += shot.getPixel(x + i, y) == Color.WHITE ? 1 : 0;
        assertTrue(white > 0);
        // 30 pixels up and left of the centre must show the sticker's green.
        assertEquals(rgb(0, 200, 0), shot.getPixel(x - 30, y - 30));
        // the sticker's edge below the text: brought to the front, moved
        assertEquals(x - 22, drag(panel, x, y + 31), 1);
        panel.setLocked(true);
        // Once locked, a drag must leave the sticker where the earlier drag put it.
        assertEquals(x - 22, drag(panel, x, y + 31), 1);
    }

    @Test
    public void addTextFitsShrinksOrCutsTheText() {
        String[] texts = {"Hi", "", "Hello there, dear friends", "many words ".repeat(40)};
        // Red texts of growing length; the empty one still becomes a sticker.
        for (String text : texts) editor.addText(text, Color.RED);
        TextSticker[] s = editor.imageView.stickerView.stickers.toArray(new TextSticker[4]);
        float[] sizes = new float[4];
        for (int i = 0; i < 4; i++) sizes[i] = s[i].textPaint.getTextSize();
        // Short texts keep size 32, the middle one shrinks to a size between 12 and 32, and the
        // very long one stops at the floor of 12.
        assertTrue(sizes[0] == 32 && sizes[1] == 32 && sizes[2] < 32 && sizes[2] > 12 && sizes[3] == 12);
        for (int i = 0; i < 3; i++) assertEquals(texts[i], s[i].text);
        assertNull(s[1].staticLayout);
        // The empty text gets no layout, and the long text, even at 12, is cut with an ellipsis to
        // fit at most 60 high.
        assertTrue(s[3].text.endsWith("\u2026") && s[3].staticLayout.getHeight() <= 60);
    }

    // the final bitmap: twice the view, the sticker in the middle
    void assertSaved(int button) throws Exception {
        addSticker();
        editor.findViewById(button).performClick();
        // Waits for the background save, then idles so the loading dialog gets dismissed.
        editor.runningTask.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.loading.isShowing());
        Bitmap saved = BitmapFactory.decodeFile(button == R.id.export
                ? ShadowToast.getTextOfLatestToast().toString().substring(9) : editor.savePath);
        View gpu = editor.imageView.gpuImageView;
        // The output is saved at twice the GPU view's size.
        assertEquals(gpu.getWidth() * 2 + "x" + gpu.getHeight() * 2, saved.getWidth() + "x" + saved.getHeight());
        int c = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // The centre pixel must be mostly green, since the sticker covers it.
        assertTrue(Color.green(c) > 180 && Color.red(c) + Color.blue(c) < 40);
    }

    @Test
    public void exportSavesANewPhoto() throws Exception {
        assertSaved(R.id.export);
    }

    @Test
    public void processSavesThenRewritesItsPhoto() throws Exception {
        assertSaved(R.id.process);
    }
}
