/*
 * Shows a dialog with a text field above a row of colour swatches and, on OK, hands the typed text
 * and the chosen colour to the edit activity's addText. The swatch click listeners and the OK
 * button share the color field, so whichever swatch was tapped last is the colour that gets used.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solmenex.pipiyacamera.R;
import com.solmenex.pipiyacamera.ui.YapImageEditActivity;

/** Asks for a text and its colour (white unless a swatch is tapped), then adds it as a sticker. */
public class ToolPanel implements EditTool {
    public static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.BLUE};
    public YapImageEditActivity activity;
    public int color;

    public ToolPanel(YapImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        // Reset on every show, so a colour picked in an earlier dialog never carries over into a
        // new one.
        color = COLORS[0];
        EditText input = new EditText(activity);
        // The fixed id lets code holding the dialog find this field in its view tree.
        input.setId(android.R.id.edit);
        LinearLayout swatches = new LinearLayout(activity);
        // Swatches are 40dp squares turned into pixels: at density 2 that is 80 pixels a side.
        int size = Math.round(40 * activity.getResources().getDisplayMetrics().density);
        for (int c : COLORS) {
            View swatch = new View(activity);
            swatch.setBackgroundColor(c);
            swatch.setAlpha(c == color ? 1f : .4f);
            swatch.setOnClickListener(v -> {
                color = c;
                // Every swatch is dimmed before the tapped one is lit, so exactly one stays at
                // full alpha.
                for (int i = 0; i < swatches.getChildCount(); i++) swatches.getChildAt(i).setAlpha(.4f);
                v.setAlpha(1f);
            });
            swatches.addView(swatch, size, size);
        }
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.addView(input);
        panel.addView(swatches);
        // Cancel has no listener, so it only closes the dialog; OK reads the field and color at
        // the moment it is tapped.
        new AlertDialog.Builder(activity).setTitle(R.string.edit_text).setView(panel)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> activity.addText(input.getText().toString(), color))
                .show();
    }
}
