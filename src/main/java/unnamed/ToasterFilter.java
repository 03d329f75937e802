/*
 * A filter storing nothing but the context from its constructor.
 */
package unnamed;

import android.content.Context;

public class ToasterFilter extends ImageFilter {
    public Context context;

    public ToasterFilter(Context context) {
        this.context = context;
    }
}
