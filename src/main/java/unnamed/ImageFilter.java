/*
 * Base of every filter here: subclasses add only settings, and runOnDraw gives them a first-in,
 * first-out queue of pending work.
 */
package unnamed;

import java.util.LinkedList;

/**
 * A filter as the GPU view's renderer runs it. The renderer is a stand-in here (no GL runs), so a
 * filter only holds its settings and the work queued for its next draw.
 */
public class ImageFilter {
    /**
     * Final, so the lock taken on it is always the same object.
     */
    public final LinkedList<Runnable> runOnDraw = new LinkedList<>();

    /** Queues work, such as handing a uniform to the shader, for the next draw. */
    public void runOnDraw(Runnable runnable) {
        // Locks the list itself, since LinkedList alone does not guard against adds from several
        // threads.
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }
}
