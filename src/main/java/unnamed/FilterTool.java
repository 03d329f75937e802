/*
 * Shows one dialog row per filterItems entry and sends the tapped row's index straight to
 * selectFilter, so the names and the items share one order.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.solmenex.pipiyacamera.ui.YapImageEditActivity;

/** The filter tab: lists the editor's filterItems by name, and a pick applies it. */
public class FilterTool implements EditTool {
    public YapImageEditActivity activity;

    public FilterTool(Activity activity) {
        // Throws ClassCastException unless it is given the image editor activity.
        this.activity = (YapImageEditActivity) activity;
    }

    @Override
    public void show() {
        String[] names = new String[activity.filterItems.size()];
        for (int i = 0; i < names.length; i++) {
            FilterType type = activity.filterItems.get(i).filterType;
            // A null type reads Original; otherwise the constant's name loses its first two
            // characters.
            names[i] = type == null ? "Original" : type.name().substring(2);
        }
        new AlertDialog.Builder(activity).setItems(names, (dialog, i) -> activity.selectFilter(i)).show();
    }
}
