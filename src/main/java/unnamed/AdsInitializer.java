package unnamed;

import android.widget.Toast;

public class AdsInitializer {
    public static void showToast(int resId) {
        Toast.makeText(ImageUtils.context, resId, Toast.LENGTH_SHORT).show();
    }
}
