/*
 * Fixes SplitLayout at category 1 with seven pieces; the theme passes through.
 */
package unnamed;

/** The regular layouts of seven pieces. */
public class SevenPieceLayout extends SplitLayout {
    public SevenPieceLayout(int theme) {
        super(1, 7, theme);
    }
}
