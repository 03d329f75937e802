/*
 * An ImageFilter holding just the Context it was constructed with.
 */
package unnamed;

import android.content.Context;

public class XproFilter extends ImageFilter {
    public Context context;

    public XproFilter(Context context) {
        this.context = context;
    }
}
