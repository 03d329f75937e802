/*
 * Resets the editing state on every selection change: the edit mode goes to -1, no tool stays
 * selected, and the degree bar hides whatever the index is.
 */
package unnamed;

import android.view.View;

import com.solmenex.pipiyacamera.ui.YapGridPuzzleActivity;
import com.xiaopo.flying.puzzle.PuzzleView;

/** Records the tapped piece and shows the piece tools, or hides them when none is selected. */
public class PieceSelectedListener implements PuzzleView.OnPieceSelectedListener {
    public YapGridPuzzleActivity activity;

    public PieceSelectedListener(YapGridPuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPieceSelected(int index) {
        YapGridPuzzleActivity.setSelectedPiece(activity, index);
        YapGridPuzzleActivity.setEditMode(activity, -1);
        YapGridPuzzleActivity.selectToolById(activity, View.NO_ID);
        YapGridPuzzleActivity.getDegreeSeekBar(activity).setVisibility(View.GONE);
        // A negative index means no piece is selected, so the control panel hides; any other index
        // shows it.
        YapGridPuzzleActivity.getControlPanel(activity).setVisibility(index < 0 ? View.GONE : View.VISIBLE);
    }
}
