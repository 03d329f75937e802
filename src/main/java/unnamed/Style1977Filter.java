/*
 * A filter holding only the context passed at construction.
 */
package unnamed;

import android.content.Context;

public class Style1977Filter extends ImageFilter {
    public Context context;

    public Style1977Filter(Context context) {
        this.context = context;
    }
}
