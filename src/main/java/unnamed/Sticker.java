/*
 * Holds the sticker's position; subclasses supply size and drawing, and contains tests a point
 * against both.
 */
package unnamed;

import android.graphics.Canvas;

/** Something drawn over the photo, at x, y of the sticker panel. */
public abstract class Sticker {
    public float x;
    public float y;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker with its top-left corner at 0, 0. */
    public abstract void draw(Canvas canvas);

    /**
     * Half-open: x 10 with width 20 covers 10 up to, but not including, 30.
     */
    public boolean contains(float px, float py) {
        return px >= x && py >= y && px < x + getWidth() && py < y + getHeight();
    }
}
