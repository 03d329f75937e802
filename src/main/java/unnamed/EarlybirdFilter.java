/*
 * An ImageFilter that only stores the Context passed to its constructor.
 */
package unnamed;

import android.content.Context;

public class EarlybirdFilter extends ImageFilter {
    public Context context;

    public EarlybirdFilter(Context context) {
        this.context = context;
    }
}
