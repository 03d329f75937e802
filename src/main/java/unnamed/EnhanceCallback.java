/*
 * Swaps the selected piece's displayed bitmap in the puzzle view and redraws; the activity's
 * photoBitmaps list is left unchanged.
 */
package unnamed;

import android.graphics.Bitmap;

import com.solmenex.pipiyacamera.ui.YapGridPuzzleActivity;
import com.xiaopo.flying.puzzle.PuzzleView;

/** Shows the enhanced photo in the selected piece; reloadPiece brings back the photo it had. */
public class EnhanceCallback {
    public YapGridPuzzleActivity activity;

    public EnhanceCallback(YapGridPuzzleActivity activity) {
        this.activity = activity;
    }

    public void onEnhanced(Bitmap bitmap) {
        PuzzleView view = YapGridPuzzleActivity.getPuzzleView(activity);
        view.pieces.get(YapGridPuzzleActivity.getSelectedPiece(activity)).bitmap = bitmap;
        // Needed because assigning the field alone does not redraw.
        view.invalidate();
    }
}
