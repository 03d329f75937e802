/*
 * An ImageFilter that only stores the Context passed to its constructor.
 */
package unnamed;

import android.content.Context;

public class AmaroFilter extends ImageFilter {
    public Context context;

    public AmaroFilter(Context context) {
        this.context = context;
    }
}
