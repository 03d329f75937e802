/*
 * A filter whose only field is the context from construction.
 */
package unnamed;

import android.content.Context;

public class SierraFilter extends ImageFilter {
    public Context context;

    public SierraFilter(Context context) {
        this.context = context;
    }
}
