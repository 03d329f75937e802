/*
 * Saves the editor's final bitmap through saveBitmap with false, then asks the UI thread to hide
 * the loading indicator.
 */
package unnamed;

import com.solmenex.pipiyacamera.ui.YapImageEditActivity;

/** Saves the edited photo as a new JPEG, then ends the loading. */
public class ExportTask implements Runnable {
    public YapImageEditActivity activity;

    public ExportTask(YapImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            YapImageEditActivity.saveBitmap(activity, activity.imageView.getFinalBitmap(), false);
        } finally {
            // Sits in finally, so the loading indicator is hidden even when saving throws.
            activity.runOnUiThread(activity::hideLoading);
        }
    }
}
