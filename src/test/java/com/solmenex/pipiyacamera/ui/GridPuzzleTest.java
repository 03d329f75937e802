/*
 * Robolectric tests of the grid collage screen, started with four 1x1 photos in distinct colours.
 * Helpers fake taps and seek-bar drags, render the PuzzleView into a bitmap, read the colour at a
 * piece's centre, and count pixels of each photo colour plus a cyan-like handle colour. Every
 * helper idles the main looper so that posted work lands before any check. Layout areas are
 * fractions of the view, so centres are scaled by its size in pixels.
 */
package com.solmenex.pipiyacamera.ui;

import static android.graphics.Color.LTGRAY;
import static android.graphics.Color.MAGENTA;
import static android.graphics.Color.blue;
import static android.graphics.Color.green;
import static android.graphics.Color.red;
import static android.graphics.Color.rgb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.solmenex.pipiyacamera.R;
import com.xiaopo.flying.puzzle.PuzzleView;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.PermissionHelper;
import unnamed.SplitLayout;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridPuzzleTest {
    YapGridPuzzleActivity a;
    PuzzleView view;

    static int color(int i) {
        // Four distinct opaque colours: i 0 gives rgb(40,220,0), 1 gives rgb(60,200,200), 2 gives
        // rgb(80,180,0) and 3 gives rgb(100,160,200).
        return rgb(40 + 20 * i, 220 - 20 * i, i % 2 * 200);
    }

    static String photo(int color) throws Exception {
        File f = File.createTempFile("photo", ".png");
        // A single-pixel PNG, so however it is scaled it fills its piece with one exact colour.
        Bitmap.createBitmap(new int[]{color}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(f));
        return f.getPath();
    }

    @Before
    public void start() throws Exception {
        ArrayList<YapPhotoBean> photos = new ArrayList<>();
        // Each photo gets its own colour, so piece i can be told apart by color(i).
        for (int i = 0; i < 4; i++) photos.add(new YapPhotoBean("d", "p", 1, 1, 1, 0, 0, photo(color(i))));
        a = Robolectric.buildActivity(YapGridPuzzleActivity.class, new Intent().putExtra("yap_puzzle_files", photos)).setup().get();
        view = a.puzzleView;
        // The photos decode asynchronously, so setup waits until all four bitmaps have arrived.
        await(() -> a.photoBitmaps.size() == 4);
    }

    static void await(BooleanSupplier done) throws Exception {
        // Polls up to 300 times, 10ms apart with an idle in between, which is about three seconds,
        // then asserts so a timeout fails the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++, idle()) Thread.sleep(10);
        assertTrue(done.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void tap(View v, float x, float y) {
        // Actions 0 and 1 are ACTION_DOWN and ACTION_UP, which makes a tap at one point.
        for (int e = 0; e < 2; e++) v.dispatchTouchEvent(MotionEvent.obtain(0, 0, e, x, y, 0));
        idle();
    }

    void tapPiece(int i) {
        RectF r = view.layout.areas.get(i);
        // Fractions become pixels: a centre at 0.25 in a 400-wide view is tapped at x 100.
        tap(view, r.centerX() * view.getWidth(), r.centerY() * view.getHeight());
    }

    void drag(float f) {
        // Taps the seek bar at fraction f of its width.
        tap(a.degreeSeekBar, f * a.degreeSeekBar.getWidth(), 5);
    }

    Bitmap shot() {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    int centre(Bitmap b, int i) {
        RectF r = view.layout.areas.get(i);
        // Scales the same fractional centre to the bitmap's size instead of the view's.
        return b.getPixel((int) (r.centerX() * b.getWidth()), (int) (r.centerY() * b.getHeight()));
    }

    static int[] count(Bitmap b) {
        // Slots 0 to 3 count exact photo colours, and slot 4 counts handle-coloured pixels.
        int[] n = new int[5];
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++) {
                int c = b.getPixel(x, y);
                for (int i = 0; i < 4; i++) if (c == color(i)) n[i]++;
                // Handle test: low red with high green and blue. No photo colour can match it,
                // since each has red of at least 40.
                if (red(c) < 40 && green(c) > 215 && blue(c) > 215) n[4]++;
            }
        return n;
    }

    @Test
    public void handOverThenTemplateTap() {
        // At the start, every piece shows its own photo.
        for (int i = 0; i < 4; i++) assertEquals(color(i), centre(shot(), i));
        tapPiece(1);
        // A rotation is set by hand so the tab change can be shown to clear it.
        a.pieceRotations.set(1, 90);
        // Tab 3 selects theme 3. Switching must clear the selection to -1 and every rotation to 0,
        // while each photo stays in its own piece.
        a.puzzleTabList.getChildAt(3).performClick();
        assertEquals(3, ((SplitLayout) view.layout).theme);
        assertEquals(-1, a.selectedPicture);
        assertEquals(Arrays.asList(0, 0, 0, 0), a.pieceRotations);
        for (int i = 0; i < 4; i++) assertEquals(color(i), centre(shot(), i));
    }

    @Test
    public void layoutsFillTheSquare() {
        int[] themes = {6, 6, 6, 8, 17, 12, 9, 11, 8, 4, 2, 6}; // regular of 1..9 pieces, extra of 1..3
        for (int k = 0; k < 12; k++)
            for (int t = 0; t < themes[k]; t++) {
                // k 0 to 8 asks kind 1 with k+1 pieces, and k 9 to 11 asks kind 0 with k-8 pieces;
                // for example k 10 is kind 0 with 2 pieces.
                List<RectF> areas = PermissionHelper.getPuzzleLayout(k < 9 ? 1 : 0, k % 9 + 1, t).areas;
                float sum = 0;
                for (RectF r : areas) sum += r.width() * r.height();
                // Areas are fractions of a unit square, so the pieces of a layout must add up to
                // the whole square within 1e-4.
                assertEquals(1, sum, 1e-4);
                assertEquals(k % 9 + 1, areas.size());
            }
    }

    @Test
    public void rotationDragsThenSnaps() {
        tapPiece(1);
        click(R.id.tool_rotation);
        // A tap at 405/720 of the bar's width must read as 45 degrees.
        drag(405 / 720f);
        assertEquals(45, (int) a.pieceRotations.get(1));
        assertEquals(45, view.pieces.get(1).degrees, 0);
        // The first click after the drag snaps 45 down to 0, and each later click adds 90,
        // wrapping from 270 back to 0.
        for (int angle : new int[]{0, 90, 180, 270, 0}) {
            click(R.id.tool_rotation);
            assertEquals(angle, (int) a.pieceRotations.get(1));
            // The view's angle may keep counting past 360, so only the angle mod 360 is compared.
            assertEquals(0, (view.pieces.get(1).degrees - angle) % 360, 0);
        }
    }

    @Test
    public void cornerAndPaddingChangeEveryPiece() {
        int[] before = count(shot());
        tapPiece(0);
        click(R.id.tool_radian);
        // Full corner rounding, then padding at a fifth of the bar; each step must shrink every
        // photo's visible pixel count further.
        drag(1);
        int[] round = count(shot());
        click(R.id.tool_padding);
        drag(.2f);
        int[] padded = count(shot());
        for (int i = 0; i < 4; i++) assertTrue(padded[i] < round[i] && round[i] < before[i]);
    }

    @Test
    public void replaceLoadsThePickedPhoto() throws Exception {
        tapPiece(3);
        click(R.id.edit_replace);
        // The replace button starts a picker for a result, and the test answers it as that picker
        // would.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // -1 is RESULT_OK, and the photo path goes under the key named by the template_file
        // string.
        shadowOf(a).receiveResult(pick, -1, new Intent().putExtra(a.getString(R.string.template_file), photo(MAGENTA)));
        // The replacement loads asynchronously, so the test waits until piece 3's centre turns
        // magenta.
        await(() -> centre(shot(), 3) == MAGENTA);
    }

    @Test
    public void clearReloadEnhanceTheSelectedPiece() {
        tapPiece(0);
        assertEquals(View.VISIBLE, a.controlPanel.getVisibility());
        click(R.id.edit_clear);
        // A cleared piece shows a light grey background in place of its photo.
        assertEquals(LTGRAY, centre(shot(), 0));
        click(R.id.edit_reload);
        assertEquals(color(0), centre(shot(), 0));
        click(R.id.edit_enhance);
        // Slider 1 at 228, confirmed with button -1 (positive), must turn rgb(40,220,0) into
        // rgb(140,255,100): red and blue gain 100, and green clips at 255.
        a.enhancePanel.bars[1].setProgress(228);
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        idle();
        assertEquals(rgb(140, 255, 100), centre(shot(), 0));
        assertEquals(View.VISIBLE, a.drawerLayout.getVisibility());
        // A tap at (2,2) must hide the control panel.
        tap(view, 2, 2);
        assertEquals(View.GONE, a.controlPanel.getVisibility());
    }

    @Test
    public void doneSavesTheCollageWithoutHandles() throws Exception {
        a.puzzleLayout.setPadding(30, 40, 0, 0); // the collage is cropped at its offset
        // Tab 2's layout with a small corner radius, so selection handles show on screen before
        // Done is pressed.
        a.puzzleTabList.getChildAt(2).performClick();
        tapPiece(0);
        click(R.id.tool_radian);
        drag(.05f);
        Bitmap before = shot();
        assertTrue(count(before)[4] > 0);
        click(R.id.done);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The saved path starts after the toast's first 9 characters.
        Bitmap out = BitmapFactory.decodeFile(ShadowToast.getTextOfLatestToast().toString().substring(9));
        assertEquals(before.getWidth() + "x" + before.getHeight(), out.getWidth() + "x" + out.getHeight());
        // Only the green channel is compared, with a tolerance of 6.
        for (int i = 0; i < 4; i++) assertEquals(green(color(i)), green(centre(out, i)), 6);
        // The saved collage must contain no handle-coloured pixels, even though the screen showed
        // some.
        assertEquals(0, count(out)[4]);
    }
}
