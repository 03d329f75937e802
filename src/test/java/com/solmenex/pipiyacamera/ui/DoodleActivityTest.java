package com.solmenex.pipiyacamera.ui;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.graphics.*;
import com.solmenex.pipiyacamera.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import java.io.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoodleActivityTest {
    YapDoodleActivity doodle;

    @Before
    public void setUp() throws Exception {
        var photo = File.createTempFile("photo", ".png");
        Bitmap.createBitmap(640, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, new FileOutputStream(photo));
        doodle = Robolectric.buildActivity(YapDoodleActivity.class, new Intent().putExtra("yap_imagePath", photo.getPath())).setup().get();
    }

    void drag(float a, float b) {
        var view = doodle.doodleView;
        view.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, a, 50, 0));
        view.dispatchTouchEvent(obtain(0, 50, ACTION_MOVE, b, 50, 0));
        view.dispatchTouchEvent(obtain(0, 60, ACTION_UP, b, 50, 0));
    }

    int pick(int id, int item) {
        doodle.findViewById(id).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        drag(20, 120);
        return doodle.doodleView.doodleBitmap.getPixel(70, 50);
    }

    @Test
    public void strokeIsSaved() {
        // the photo is twice the view's size: the marks are stretched with it
        drag(20, 120);
        doodle.findViewById(R.id.doodle_save).performClick();
        ShadowLooper.idleMainLooper();
        var text = ShadowToast.getTextOfLatestToast();
        var saved = BitmapFactory.decodeFile(text.substring(text.indexOf('/')));
        assertEquals("640x320 true", saved.getWidth() + "x" + saved.getHeight() + " " + (Color.red(saved.getPixel(140, 100)) > 200));
    }

    @Test
    public void pens() {
        pick(R.id.doodle_color, 2);
        assertEquals(0xFF1E88E5, pick(R.id.doodle_pen, 1));
        assertEquals(12, doodle.doodleView.brushListener.stepSize);
        assertEquals(0, pick(R.id.doodle_pen, 3));
        pick(R.id.doodle_pen, 4);
        for (int i = 0; i < 3; i++) drag(150, 150);
        assertNotEquals(0, doodle.doodleView.doodleBitmap.getPixel(150, 50));
    }
}
