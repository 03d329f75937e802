/*
 * Fixes SplitLayout at category 1 with three pieces; the theme passes through.
 */
package unnamed;

/** The regular layouts of three pieces. */
public class ThreePieceLayout extends SplitLayout {
    public ThreePieceLayout(int theme) {
        super(1, 3, theme);
    }
}
