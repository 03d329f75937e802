/*
 * A static toast helper that uses the application context BaseActivity.onCreate stores in
 * ImageUtils.
 */
package unnamed;

import android.widget.Toast;

public class AdsInitializer {
    /** Shows the string as a toast; 0, which the home screen passes when it has no tip, shows nothing. */
    public static void showToast(int resId) {
        if (resId != 0) Toast.makeText(ImageUtils.context, resId, Toast.LENGTH_SHORT).show();
    }
}
