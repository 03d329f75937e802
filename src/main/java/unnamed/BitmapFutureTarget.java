/*
 * Turns the callback load into a blocking call through a one-count latch, released on success or
 * failure.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

/** A target that is its own listener; get() waits for the load. */
public class BitmapFutureTarget<R> extends ImageTarget {
    public final CountDownLatch done = new CountDownLatch(1);
    public R result;

    public BitmapFutureTarget(int width, int height) {
        super(width, height);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoaded(Bitmap bitmap) {
        // R must be Bitmap or a supertype, or the caller's use of get() throws ClassCastException.
        result = (R) bitmap;
        done.countDown();
    }

    @Override
    public void onFailed(Exception e) {
        done.countDown();
    }

    /** The bitmap, or null when the load failed. */
    public R get() throws InterruptedException {
        // Never returns if the callback runs on the same thread that is waiting here.
        done.await();
        return result;
    }
}
