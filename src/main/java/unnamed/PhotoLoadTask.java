/*
 * Gathers all the bitmaps first and hands them over in one UI-thread pass, so photoBitmaps and the
 * rotations grow in step, index for index, before reloadPieces.
 */
package unnamed;

import android.graphics.Bitmap;

import com.solmenex.pipiyacamera.ui.YapGridPuzzleActivity;

import java.util.ArrayList;
import java.util.List;

/** Loads the collage's photos off the UI thread, then puts them into the pieces, each at angle 0. */
public class PhotoLoadTask implements Runnable {
    public YapGridPuzzleActivity activity;

    public PhotoLoadTask(YapGridPuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        List<Bitmap> bitmaps = new ArrayList<>();
        // Reads tempPhotos by index, so it must hold at least getPieceCount entries.
        for (int i = 0; i < YapGridPuzzleActivity.getPieceCount(activity); i++) {
            bitmaps.add(YapGridPuzzleActivity.loadBitmapFrom(activity, activity.tempPhotos.get(i).filePath));
        }
        activity.runOnUiThread(() -> {
            // Appends after any existing entries; nothing is cleared first.
            for (Bitmap bitmap : bitmaps) {
                activity.photoBitmaps.add(bitmap);
                YapGridPuzzleActivity.getPieceRotations(activity).add(0);
            }
            YapGridPuzzleActivity.reloadPieces(activity);
        });
    }
}
