/*
 * Makes loaders and requests bound to a context and does the decoding. load runs decode on the
 * ImageUtils pool, then hands the bitmap or the error to the target and to a distinct listener,
 * each through the caller's executor. decode reads the file's bounds first, picks a power-of-two
 * sample size, and then scales to the exact fit.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.util.concurrent.Executor;

/** Decodes image files off the UI thread and hands the result on to a target. */
public class ImageLoader {
    public Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public static ImageLoader getRetriever(Context context) {
        return with(context);
    }

    /**
     * Ignores this loader and returns a new one for the activity.
     */
    public ImageLoader get(Activity activity) {
        return with(activity);
    }

    public ImageRequest newRequest() {
        return new ImageRequest();
    }

    public BitmapRequest asBitmap() {
        return new BitmapRequest();
    }

    /** Decodes the file, scaled down to fit the target's size, and delivers it or the failure on the executor. */
    public static void load(String path, ImageTarget target, ImageTarget listener, Executor executor) {
        ImageUtils.executor.execute(() -> {
            Bitmap decoded = null;
            // The default failure: any null decode result is reported as a FileNotFoundException
            // naming the path, even when the file exists but will not decode.
            Exception error = new FileNotFoundException(path);
            try {
                decoded = decode(path, target.width, target.height);
            } catch (RuntimeException e) {
                error = e;
            }
            Bitmap bitmap = decoded;
            Exception failure = error;
            // A listener that is the target itself gets one delivery, not two; a null listener is
            // skipped.
            for (ImageTarget t : new ImageTarget[]{target, listener == target ? null : listener}) {
                if (t == null) continue;
                executor.execute(() -> {
                    if (bitmap != null) t.onLoaded(bitmap);
                    else t.onFailed(failure);
                });
            }
        });
    }

    /**
     * Returns null when the bounds pass finds no image. Example: a 4000x3000 file for a 1000x1000
     * target gives a fit of 0.25 and an output of 1000x750; the loop stops at inSampleSize 4, and
     * the decoded bitmap is then scaled to 1000x750.
     */
    static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        // A width or height of 0 means unbounded (fit 1); fit never exceeds 1, so images are never
        // enlarged.
        float fit = width > 0 && height > 0
                ? Math.min(1f, Math.min((float) width / options.outWidth, (float) height / options.outHeight)) : 1f;
        int outWidth = Math.max(1, Math.round(options.outWidth * fit));
        int outHeight = Math.max(1, Math.round(options.outHeight * fit));
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 * fit <= 1) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // At fit 1 the decode ran with inSampleSize 1 and is already full size.
        if (bitmap == null || fit == 1f) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
    }
}
