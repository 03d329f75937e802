/*
 * Passes 1 and 8, with the caller's theme, to SplitLayout.
 */
package unnamed;

/** The regular layouts of eight pieces. */
public class EightPieceLayout extends SplitLayout {
    public EightPieceLayout(int theme) {
        super(1, 8, theme);
    }
}
