package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The executors Task uses on Android: a background pool sized from the processor count, and the
 * main thread.
 */
final class PlatformExecutors {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private PlatformExecutors() {
    }

    /**
     * Core threads time out after one second of idling, so an unused pool holds no threads.
     */
    static ExecutorService getMainExecutorService() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CPU_COUNT + 1, CPU_COUNT * 2 + 1,
                1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    static Executor getUiExecutor() {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Executor() {
            @Override
            public void execute(Runnable runnable) {
                handler.post(runnable);
            }
        };
    }
}
