/*
 * Keeps only a context from construction and no other settings.
 */
package unnamed;

import android.content.Context;

public class SutroFilter extends ImageFilter {
    public Context context;

    public SutroFilter(Context context) {
        this.context = context;
    }
}
