/*
 * Fixes SplitLayout at category 1 with four pieces; the theme passes through.
 */
package unnamed;

/** The regular layouts of four pieces. */
public class FourPieceLayout extends SplitLayout {
    public FourPieceLayout(int theme) {
        super(1, 4, theme);
    }
}
