/*
 * A filter that keeps only the context given at construction.
 */
package unnamed;

import android.content.Context;

public class HefeFilter extends ImageFilter {
    public Context context;

    public HefeFilter(Context context) {
        this.context = context;
    }
}
