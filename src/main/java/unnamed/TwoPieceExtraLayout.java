/*
 * A SplitLayout built with first argument 0 and two pieces; only the theme varies.
 */
package unnamed;

/** The extra layouts of two pieces. */
public class TwoPieceExtraLayout extends SplitLayout {
    public TwoPieceExtraLayout(int theme) {
        super(0, 2, theme);
    }
}
