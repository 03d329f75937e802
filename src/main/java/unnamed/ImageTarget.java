/*
 * Holds the bound size that decode reads; onFailed does nothing unless a subclass overrides it.
 */
package unnamed;

import android.graphics.Bitmap;

/** What an image request delivers to, and the size that bounds the decoded image (0: unbounded). */
public abstract class ImageTarget {
    public int width;
    public int height;

    public ImageTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void onLoaded(Bitmap bitmap);

    public void onFailed(Exception e) {
    }
}
