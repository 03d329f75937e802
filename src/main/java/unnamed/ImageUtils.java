/*
 * Holds app-wide statics: the context used by notifySaved and the thread pool that ImageLoader
 * decodes on, plus helpers for screen width and the gallery scan.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solmenex.pipiyacamera.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageUtils {
    /** The application context, set by BaseActivity, for the calls that are given none. */
    public static Context context;
    /**
     * A cached pool that makes threads as needed and reuses idle ones.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static void refreshGallery(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /** Tells the user where the file went and lets the gallery see it; callable from any thread. */
    public static void notifySaved(String path) {
        // Posts to the main looper because a Toast needs a looper thread. context must be set
        // before the post runs, or getString throws.
        new Handler(Looper.getMainLooper()).post(() -> {
            refreshGallery(context, new File(path));
            Toast.makeText(context, context.getString(R.string.saved_to, path), Toast.LENGTH_LONG).show();
        });
    }
}
