/*
 * A filter holding just the context passed to its constructor.
 */
package unnamed;

import android.content.Context;

public class NashvilleFilter extends ImageFilter {
    public Context context;

    public NashvilleFilter(Context context) {
        this.context = context;
    }
}
