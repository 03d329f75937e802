/*
 * Captures the target piece at construction, so a later change of selection does not redirect the
 * result.
 */
package unnamed;

import android.graphics.Bitmap;

import com.solmenex.pipiyacamera.ui.YapGridPuzzleActivity;

/** Loads the picked photo off the UI thread and makes it the selected piece's photo, at angle 0. */
public class PhotoReplaceTask implements Runnable {
    public YapGridPuzzleActivity activity;
    public String path;
    public int piece;

    public PhotoReplaceTask(YapGridPuzzleActivity activity, String path) {
        this.activity = activity;
        this.path = path;
        piece = YapGridPuzzleActivity.getSelectedPiece(activity);
    }

    @Override
    public void run() {
        Bitmap bitmap = YapGridPuzzleActivity.loadBitmapFrom(activity, path);
        activity.runOnUiThread(() -> {
            // set replaces in place; the piece index must already exist in photoBitmaps, or it
            // throws IndexOutOfBoundsException.
            activity.photoBitmaps.set(piece, bitmap);
            YapGridPuzzleActivity.reloadPieces(activity);
        });
    }
}
