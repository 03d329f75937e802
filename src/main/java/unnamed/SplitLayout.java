/*
 * Builds every area as a rectangle in the unit square during construction; subclasses only fix the
 * category and the piece count.
 */
package unnamed;

import android.graphics.RectF;

import com.xiaopo.flying.puzzle.PuzzleLayout;

/**
 * A collage layout from one rule: cut the area in two and each side again, down to one piece per
 * area. The theme's mixed-radix digits pick each cut: across the parent cut or along it, how many
 * pieces go to the first side (theme 0 starts near half), and where the cut falls (at the pieces'
 * share, or a third nearer either edge); the second side reads the rest plus one, so that sides
 * differ and themes do not repeat. Category 0 (the extra layouts) starts six themes on.
 */
public class SplitLayout extends PuzzleLayout {
    public int category, theme;

    public SplitLayout(int category, int pieces, int theme) {
        this.category = category;
        this.theme = theme;
        split(pieces, category == 0 ? theme + 6 : theme, false, 0, 0, 1, 1);
    }

    void split(int n, int t, boolean v, float l, float top, float r, float b) {
        if (n == 1) {
            areas.add(new RectF(l, top, r, b));
            return;
        }
        v ^= t % 2 == 1;
        t /= 2;
        // a lies in 1..n-1, so both sides always get at least one piece.
        int a = (n / 2 - 1 + t % (n - 1)) % (n - 1) + 1;
        t /= n - 1;
        float f = (float) a / n;
        f = t % 3 == 1 ? f * 2 / 3 : t % 3 == 2 ? 1 - (1 - f) * 2 / 3 : f;
        t /= 3;
        // Example with two pieces, theme 2: v stays false, t becomes 1, a is 1, and t%3 is 1, so f
        // is 1/3. The cut is horizontal at y 1/3, giving a top third and a bottom two thirds.
        float x = l + (r - l) * f, y = top + (b - top) * f;
        split(a, t, !v, l, top, v ? x : r, v ? b : y);
        split(n - a, t + 1, !v, v ? x : l, v ? top : y, r, b);
    }
}
