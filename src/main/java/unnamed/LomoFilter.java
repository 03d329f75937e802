/*
 * A filter that keeps only a context, given at construction.
 */
package unnamed;

import android.content.Context;

public class LomoFilter extends ImageFilter {
    public Context context;

    public LomoFilter(Context context) {
        this.context = context;
    }
}
