/*
 * Fixes SplitLayout at category 1 with five pieces; the theme passes through.
 */
package unnamed;

/** The regular layouts of five pieces. */
public class FivePieceLayout extends SplitLayout {
    public FivePieceLayout(int theme) {
        super(1, 5, theme);
    }
}
