/*
 * Holds the process-wide task executors on one eagerly built singleton: a background pool chosen
 * by runtime and a depth-limited inline executor, both returned by static getters.
 */
package app.task;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class TaskExecutors {
    private static final TaskExecutors instance = new TaskExecutors();
    /**
     * Off Android this is a cached thread pool; on Android, detected through java.runtime.name,
     * PlatformExecutors supplies the pool.
     */
    private final ExecutorService threadPool = !isAndroid() ? Executors.newCachedThreadPool() : PlatformExecutors.getMainExecutorService();
    private final ScheduledExecutorService scheduledPool = Executors.newSingleThreadScheduledExecutor();
    private final Executor inlineExecutor = new DepthLimitedExecutor();

    private TaskExecutors() {
    }

    // Runs tasks on the calling thread until the nesting depth exceeds 15, then hands them to the background pool.
    private static class DepthLimitedExecutor implements Executor {
        private ThreadLocal<Integer> depth = new ThreadLocal<>();

        /**
         * Removes the ThreadLocal entry when the depth returns to 0, so idle threads keep no
         * stored count.
         */
        private int decrementDepth() {
            Integer depth = this.depth.get();
            if (depth == null) {
                depth = 0;
            }
            int intValue = depth.intValue() - 1;
            if (intValue == 0) {
                this.depth.remove();
            } else {
                this.depth.set(Integer.valueOf(intValue));
            }
            return intValue;
        }

        private int incrementDepth() {
            Integer depth = this.depth.get();
            if (depth == null) {
                depth = 0;
            }
            int intValue = depth.intValue() + 1;
            this.depth.set(Integer.valueOf(intValue));
            return intValue;
        }

        @Override // java.util.concurrent.Executor
        public void execute(Runnable runnable) {
            // Depth is counted per thread: e.g. 15 nested inline runs are allowed, and the 16th
            // goes to the background pool, where the running thread keeps its own count.
            int incrementDepth = incrementDepth();
            try {
                if (incrementDepth <= 15) {
                    runnable.run();
                } else {
                    TaskExecutors.getBackgroundExecutor().execute(runnable);
                }
            } finally {
                // The finally block restores the count even when the runnable throws, and also
                // after a hand-off, because the handed-off runnable runs on another thread.
                decrementDepth();
            }
        }
    }

    public static ExecutorService getBackgroundExecutor() {
        return instance.threadPool;
    }

    static Executor getImmediateExecutor() {
        return instance.inlineExecutor;
    }

    private static boolean isAndroid() {
        String property = System.getProperty("java.runtime.name");
        // A missing runtime name counts as not Android; the match ignores case.
        if (property == null) {
            return false;
        }
        return property.toLowerCase(Locale.US).contains("android");
    }
}
