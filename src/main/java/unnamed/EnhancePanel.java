/*
 * Builds fresh sliders on every show, so each opening starts neutral. It always renders from the
 * unedited photo in photoBitmaps, so repeated enhancing does not stack.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solmenex.pipiyacamera.R;
import com.solmenex.pipiyacamera.ui.YapGridPuzzleActivity;

/**
 * A dialog of three 0-255 sliders (saturation, brightness, contrast; 128 leaves the photo as it
 * is). Apply renders the selected piece's photo through BitmapFilter and hands it to options.callback.
 */
public class EnhancePanel {
    public static class Options {
        public EnhanceCallback callback;
    }

    public YapGridPuzzleActivity activity;
    public Options options = new Options();
    public EnhanceListener listener;
    public SeekBar[] bars = new SeekBar[3];

    public EnhancePanel(YapGridPuzzleActivity activity) {
        this.activity = activity;
    }

    public void show() {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        // puzzle_enhance needs at least three labels, in the order saturation, brightness,
        // contrast.
        String[] names = activity.getResources().getStringArray(R.array.puzzle_enhance);
        for (int mode = 0; mode < 3; mode++) {
            TextView label = new TextView(activity);
            label.setText(names[mode]);
            box.addView(label);
            bars[mode] = new SeekBar(activity);
            bars[mode].setMax(255);
            bars[mode].setProgress(128);
            box.addView(bars[mode]);
        }
        // Read when the dialog opens, not at Apply.
        Bitmap photo = activity.photoBitmaps.get(YapGridPuzzleActivity.getSelectedPiece(activity));
        // options.callback must be set before Apply is pressed; listener may be null, in which
        // case dismissal goes unheard.
        new AlertDialog.Builder(activity).setTitle(R.string.puzzle_enhance).setView(box)
                .setPositiveButton(R.string.puzzle_apply, (d, which) -> options.callback.onEnhanced(render(photo)))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(listener).show();
    }

    /** Mode 0 saturation (scale), 1 brightness (offset), 2 contrast (level), in turn. */
    Bitmap render(Bitmap bitmap) {
        for (int mode = 0; mode < 3; mode++) {
            int value = bars[mode].getProgress();
            BitmapFilter filter = new BitmapFilter(bitmap);
            // All three fields come from one value, but render(mode) reads only its own. 192 gives
            // scale 1.5, offset 64 or level 192; 128 gives scale 1, offset 0 and level 128, a pass
            // that changes nothing.
            filter.scale = value / 128f;
            filter.offset = value - 128;
            filter.setLevel(value);
            // Each pass feeds the next, so brightness acts on the saturated result and contrast on
            // both.
            bitmap = filter.render(mode);
        }
        return bitmap;
    }
}
