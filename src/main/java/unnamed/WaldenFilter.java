/*
 * An ImageFilter that only keeps the Context given to its constructor.
 */
package unnamed;

import android.content.Context;

public class WaldenFilter extends ImageFilter {
    public Context context;

    public WaldenFilter(Context context) {
        this.context = context;
    }
}
