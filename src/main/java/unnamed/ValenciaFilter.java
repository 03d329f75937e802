/*
 * An ImageFilter that keeps the Context it is built with.
 */
package unnamed;

import android.content.Context;

public class ValenciaFilter extends ImageFilter {
    public Context context;

    public ValenciaFilter(Context context) {
        this.context = context;
    }
}
