/*
 * Fixes SplitLayout at category 1 with one piece, so every theme gives the whole area.
 */
package unnamed;

/** The regular layouts of one piece. */
public class OnePieceLayout extends SplitLayout {
    public OnePieceLayout(int theme) {
        super(1, 1, theme);
    }
}
