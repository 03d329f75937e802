/*
 * Supplies an executor that runs each task at once on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public class ExecutorUtils {
    public static Executor directExecutor() {
        return Runnable::run;
    }
}
