/*
 * Sends the source to ImageLoader.load, or null when sourceSet is false.
 */
package unnamed;

import java.util.concurrent.Executor;

public class ImageRequest {
    public String source;
    public boolean sourceSet;

    public void into(ImageTarget target, ImageTarget listener, Executor executor) {
        ImageLoader.load(sourceSet ? source : null, target, listener, executor);
    }
}
