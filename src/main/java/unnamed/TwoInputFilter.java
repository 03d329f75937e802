/*
 * An ImageFilter that also holds a second input image, set through setBitmap.
 */
package unnamed;

import android.graphics.Bitmap;

/** A filter that takes a second image: the blend filters and the lookup filter. */
public class TwoInputFilter extends ImageFilter {
    public Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
