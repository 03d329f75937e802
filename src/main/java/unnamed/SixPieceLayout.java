/*
 * Fixes SplitLayout at category 1 with six pieces; the theme passes through.
 */
package unnamed;

/** The regular layouts of six pieces. */
public class SixPieceLayout extends SplitLayout {
    public SixPieceLayout(int theme) {
        super(1, 6, theme);
    }
}
