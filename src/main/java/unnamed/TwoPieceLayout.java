/*
 * A SplitLayout built with first argument 1 and two pieces; only the theme varies.
 */
package unnamed;

/** The regular layouts of two pieces. */
public class TwoPieceLayout extends SplitLayout {
    public TwoPieceLayout(int theme) {
        super(1, 2, theme);
    }
}
