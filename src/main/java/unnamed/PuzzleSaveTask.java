/*
 * Writes the file on the calling thread and sends every view change through runOnUiThread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.solmenex.pipiyacamera.R;
import com.solmenex.pipiyacamera.ui.YapGridPuzzleActivity;

import java.io.IOException;

/** Saves the captured collage as a JPEG, then ends the progress and tells the user where it went. */
public class PuzzleSaveTask implements Runnable {
    public YapGridPuzzleActivity activity;
    public Bitmap bitmap;

    public PuzzleSaveTask(YapGridPuzzleActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            // notifySaved posts its own gallery scan and toast to the main thread.
            ImageUtils.notifySaved(PermissionHelper.saveBitmap(activity, bitmap));
        } catch (IOException e) {
            // A failed write shows the failure toast instead; the views below are restored in
            // either case.
            activity.runOnUiThread(() -> AdsInitializer.showToast(R.string.puzzle_save_failed));
        }
        activity.runOnUiThread(() -> {
            // Hides the progress bar and shows the done button and the floating button again.
            activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
            activity.findViewById(R.id.done).setVisibility(View.VISIBLE);
            activity.fab.setVisibility(View.VISIBLE);
        });
    }
}
