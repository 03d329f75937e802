/*
 * A filter keeping only the context handed to its constructor.
 */
package unnamed;

import android.content.Context;

public class RiseFilter extends ImageFilter {
    public Context context;

    public RiseFilter(Context context) {
        this.context = context;
    }
}
