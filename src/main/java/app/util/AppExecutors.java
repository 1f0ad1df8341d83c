/*
 * Supplies two shared executors and a test helper. One executor runs tasks inline on the caller's
 * thread, and the other posts them to the Android main looper. The helper stops an executor
 * service and waits for it to finish.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class AppExecutors {
    private static final Executor directExecutor = new Executor() {
        public void execute(@NonNull Runnable runnable) {
            // Runs the task synchronously, before execute returns.
            runnable.run();
        }
    };
    private static final Executor mainThreadExecutor = new Executor() {
        // The handler is bound to the main looper, so posted tasks run later on the UI thread in
        // posting order.
        private final Handler handler = new Handler(Looper.getMainLooper());
        public void execute(@NonNull Runnable runnable) {
            this.handler.post(runnable);
        }
    };

    public static Executor getDirectExecutor() {
        return directExecutor;
    }

    public static Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    @VisibleForTesting
    public static void shutdownAndAwaitTermination(ExecutorService service) {
        // Interrupts running tasks at once and waits up to 5 seconds. If that fails it interrupts
        // again and waits another 5, then throws.
        service.shutdownNow();

        try {
            if (!service.awaitTermination(5L, TimeUnit.SECONDS)) {
                service.shutdownNow();
                if (!service.awaitTermination(5L, TimeUnit.SECONDS)) {
                    throw new RuntimeException("Failed to shutdown");
                }
            }
        } catch (InterruptedException e) {
            service.shutdownNow();
            // Restores the interrupt status before rethrowing, so callers further up can still see
            // it.
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
    }
}
