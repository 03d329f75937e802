/*
 * Starts a load of model's string form; an unset model loads null, and a set null model loads
 * "null".
 */
package unnamed;

import java.util.concurrent.Executor;

public class BitmapRequest {
    public Object model;
    public boolean isModelSet;

    public void into(ImageTarget target, ImageTarget listener, Executor executor) {
        ImageLoader.load(isModelSet ? String.valueOf(model) : null, target, listener, executor);
    }
}
