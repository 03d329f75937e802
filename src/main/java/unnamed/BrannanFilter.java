/*
 * An ImageFilter that keeps only its constructor's Context.
 */
package unnamed;

import android.content.Context;

public class BrannanFilter extends ImageFilter {
    public Context context;

    public BrannanFilter(Context context) {
        this.context = context;
    }
}
