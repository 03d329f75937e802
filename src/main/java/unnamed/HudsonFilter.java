/*
 * Keeps only a context, given at construction, with no other settings.
 */
package unnamed;

import android.content.Context;

public class HudsonFilter extends ImageFilter {
    public Context context;

    public HudsonFilter(Context context) {
        this.context = context;
    }
}
