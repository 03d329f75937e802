/*
 * Builds the adjust dialog anew on each show. The static currentMode keeps the last chosen mode
 * across dialogs, and every slider change goes to applyAdjustment.
 */
package unnamed;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.solmenex.pipiyacamera.R;
import com.solmenex.pipiyacamera.ui.YapImageEditActivity;

/** The adjust panel: a mode (1 brightness, 2 contrast, 3 saturation) and a 0-255 slider, 128 neutral. */
public class EditMode implements EditTool {
    public static int currentMode = 1;
    public YapImageEditActivity activity;

    public EditMode(YapImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        RadioGroup modes = new RadioGroup(activity);
        String[] names = activity.getResources().getStringArray(R.array.edit_modes);
        for (int i = 0; i < names.length; i++) {
            RadioButton button = new RadioButton(activity);
            button.setId(i + 1); // the mode
            button.setText(names[i]);
            modes.addView(button);
        }
        // Selects the stored mode; the check listener is attached later, so this does not reset
        // anything.
        modes.check(currentMode);
        SeekBar seekBar = new SeekBar(activity);
        seekBar.setId(android.R.id.progress);
        seekBar.setMax(255);
        // Set before the listener is attached, so opening the dialog calls no applyAdjustment.
        seekBar.setProgress(128);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                // Fires for programmatic changes too, such as the reset to 128 on a mode switch.
                activity.applyAdjustment(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // A new mode starts from neutral, which shows the image without the last mode's change.
        modes.setOnCheckedChangeListener((group, id) -> {
            // Stored before the reset, so currentMode is already the new mode when that reset
            // calls applyAdjustment; a slider already at 128 fires nothing.
            currentMode = id;
            seekBar.setProgress(128);
        });
        panel.addView(modes);
        panel.addView(seekBar);
        // Not cancelable, so back and outside taps do nothing and only Cancel or OK closes it.
        new AlertDialog.Builder(activity).setTitle(R.string.edit_adjust).setView(panel)
                .setNegativeButton(android.R.string.cancel, (d, w) -> activity.resetPreview())
                .setPositiveButton(android.R.string.ok, (d, w) -> activity.discardEdits())
                .setCancelable(false).show();
    }
}
