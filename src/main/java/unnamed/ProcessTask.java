/*
 * Order matters: savePath is taken from getFilterImage before saveBitmap runs with true, so it is
 * already set while saving.
 */
package unnamed;

import com.solmenex.pipiyacamera.ui.YapImageEditActivity;
import com.solmenex.pipiyacamera.ui.YapImageEditView;

/** Saves the merged photo, keeps its path as savePath and rewrites that file with the final bitmap. */
public class ProcessTask implements Runnable {
    public YapImageEditActivity activity;

    public ProcessTask(YapImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            YapImageEditView view = YapImageEditActivity.getImageView(activity);
            activity.savePath = view.getFilterImage();
            YapImageEditActivity.saveBitmap(activity, view.getFinalBitmap(), true);
        } finally {
            // In finally, so the loading indicator hides even if either step throws.
            activity.runOnUiThread(activity::hideLoading);
        }
    }
}
