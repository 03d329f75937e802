/*
 * Fixes SplitLayout at category 0, the extra set, with three pieces.
 */
package unnamed;

/** The extra layouts of three pieces. */
public class ThreePieceExtraLayout extends SplitLayout {
    public ThreePieceExtraLayout(int theme) {
        super(0, 3, theme);
    }
}
