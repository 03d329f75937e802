/*
 * Routes each degree-bar value to the puzzle view, reading the mode, the selection and the stored
 * angles through static accessors on the activity.
 */
package unnamed;

import com.solmenex.pipiyacamera.ui.YapGridPuzzleActivity;
import com.xiaopo.flying.puzzle.DegreeSeekBar;
import com.xiaopo.flying.puzzle.PuzzleView;

import java.util.List;

/** Applies the degree bar by edit mode: 0 all pieces' padding, 1 their corners, 2 the selected piece's angle. */
public class DegreeScrollListener implements DegreeSeekBar.ScrollingListener {
    public YapGridPuzzleActivity activity;

    public DegreeScrollListener(YapGridPuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onScroll(int value) {
        PuzzleView view = YapGridPuzzleActivity.getPuzzleView(activity);
        // Modes other than 0, 1 and 2 ignore the bar.
        switch (YapGridPuzzleActivity.getEditMode(activity)) {
            case 0:
                view.setPiecePadding(value);
                break;
            case 1:
                view.setPieceRadian(value);
                break;
            case 2:
                // pieceRotations keeps the angle and the view turns by the difference; ±360 wraps to 0.
                List<Integer> angles = YapGridPuzzleActivity.getPieceRotations(activity);
                int piece = YapGridPuzzleActivity.getSelectedPiece(activity), angle = value % 360;
                // E.g. with 30 stored and value 90, it turns by 60 and stores 90; value 360 with
                // 90 stored gives angle 0 and a turn of -90. pieceRotations needs an entry for
                // every piece index.
                view.rotate(angle - angles.get(piece));
                angles.set(piece, angle);
                break;
        }
    }
}
