/*
 * Calls togglePanel on every dismissal of the enhance dialog, whether through Apply or Cancel, so
 * each opening is paired with exactly one more toggle.
 */
package unnamed;

import android.content.DialogInterface;

import com.solmenex.pipiyacamera.ui.YapGridPuzzleActivity;

/** Hears the enhance panel close and gives back the template drawer that opening it toggled. */
public class EnhanceListener implements DialogInterface.OnDismissListener {
    public YapGridPuzzleActivity activity;

    public EnhanceListener(YapGridPuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        YapGridPuzzleActivity.togglePanel(activity);
    }
}
