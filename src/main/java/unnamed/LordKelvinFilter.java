/*
 * Keeps only a context from construction; the filter has no other settings.
 */
package unnamed;

import android.content.Context;

public class LordKelvinFilter extends ImageFilter {
    public Context context;

    public LordKelvinFilter(Context context) {
        this.context = context;
    }
}
