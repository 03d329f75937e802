/*
 * Robolectric tests of the doodle screen with native graphics, opened on a blank 640x320 PNG. drag
 * fakes a horizontal stroke along y 50, and pick chooses an item in a dialog, draws a stroke and
 * returns the pixel halfway along it. Together they let tests read exactly what a pen or colour
 * choice did to the doodle bitmap.
 */
package com.solmenex.pipiyacamera.ui;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static android.view.MotionEvent.obtain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.solmenex.pipiyacamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.PenType;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoodleActivityTest {
    YapDoodleActivity doodle;

    @Before
    public void setUp() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        // PNG is lossless, so the quality value of 0 is ignored; the bitmap is all transparent.
        Bitmap.createBitmap(640, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, new FileOutputStream(photo));
        doodle = Robolectric.buildActivity(YapDoodleActivity.class, new Intent().putExtra("yap_imagePath", photo.getPath())).setup().get();
    }

    void drag(float a, float b) {
        YapDoodleView view = doodle.doodleView;
        // Down at x a, a move to x b at 50ms and an up at b at 60ms, all in view coordinates on
        // the row y 50.
        view.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, a, 50, 0));
        view.dispatchTouchEvent(obtain(0, 50, ACTION_MOVE, b, 50, 0));
        view.dispatchTouchEvent(obtain(0, 60, ACTION_UP, b, 50, 0));
    }

    int pick(int id, int item) {
        doodle.findViewById(id).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        drag(20, 120);
        // x 70 is the middle of the 20-to-120 stroke drawn just above.
        return doodle.doodleView.doodleBitmap.getPixel(70, 50);
    }

    @Test
    public void strokeIsSaved() {
        // the photo is twice the view's size: the marks are stretched with it
        drag(20, 120);
        doodle.doodleView.requestLayout(); // a later layout pass keeps the marks
        ShadowLooper.idleMainLooper();
        doodle.findViewById(R.id.doodle_save).performClick();
        ShadowLooper.idleMainLooper();
        String text = ShadowToast.getTextOfLatestToast();
        // The saved path is cut from the toast starting at its first slash.
        Bitmap saved = BitmapFactory.decodeFile(text.substring(text.indexOf('/')));
        // The view point (70,50) doubles to (140,100) in the photo; the save must keep the 640x320
        // size and show a strongly red mark there.
        assertEquals("640x320 true", saved.getWidth() + "x" + saved.getHeight() + " " + (Color.red(saved.getPixel(140, 100)) > 200));
    }

    @Test
    public void pens() {
        // Colour item 2 is picked first; the pen picks that follow all draw with it.
        pick(R.id.doodle_color, 2);
        // Pen item 1 draws in the colour picked above and sets the brush step size to 12.
        assertEquals(0xFF1E88E5, pick(R.id.doodle_pen, 1));
        assertEquals(12, doodle.doodleView.brushListener.stepSize);
        // Pen item 3 leaves the middle of the stroke fully transparent, so the pixel reads 0.
        assertEquals(0, pick(R.id.doodle_pen, 3));
        pick(R.id.doodle_pen, 4);
        // A blank 8x8 bitmap becomes the scatter brush, and three zero-length drags at x 150 must
        // still leave a non-zero pixel at (150,50).
        doodle.doodleView.configureBrush(PenType.SCATTER, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 0);
        for (int i = 0; i < 3; i++) drag(150, 150);
        assertNotEquals(0, doodle.doodleView.doodleBitmap.getPixel(150, 50));
    }
}
