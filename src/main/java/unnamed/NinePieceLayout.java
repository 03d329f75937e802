/*
 * Fixes SplitLayout at category 1 with nine pieces; the theme passes through.
 */
package unnamed;

/** The regular layouts of nine pieces. */
public class NinePieceLayout extends SplitLayout {
    public NinePieceLayout(int theme) {
        super(1, 9, theme);
    }
}
