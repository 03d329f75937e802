/*
 * Fixes SplitLayout at category 0, the extra set, with one piece.
 */
package unnamed;

/** The extra layouts of one piece. */
public class OnePieceExtraLayout extends SplitLayout {
    public OnePieceExtraLayout(int theme) {
        super(0, 1, theme);
    }
}
