/*
 * Declares an ImageFilter subclass that keeps the Android Context passed to its constructor in a
 * public field.
 */
package unnamed;

import android.content.Context;

public class InkwellFilter extends ImageFilter {
    public Context context;

    public InkwellFilter(Context context) {
        this.context = context;
    }
}
