/*
 * Tests AppExecutors. The direct executor runs a task inside execute, while the main-thread
 * executor posts the task even when called on the main thread, so it runs only when the main
 * Looper is idled. shutdownAndAwaitTermination interrupts running tasks. If the calling thread is
 * interrupted while waiting, it throws RuntimeException and leaves the interrupt flag set.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class AppExecutorsTest {

    @Test
    public void directRunsAtOnceAndMainThreadPostsEvenFromTheMainThread() {
        List<String> ran = new ArrayList<>();
        AppExecutors.getDirectExecutor().execute(() -> ran.add("direct"));
        AppExecutors.getMainThreadExecutor().execute(() -> ran.add("main"));
        // The test runs on the main thread, so "main" being absent here shows the task was posted
        // rather than run inline.
        assertEquals(List.of("direct"), ran);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("direct", "main"), ran);
    }

    @Test
    public void shutdownInterruptsTasksAndAnInterruptedWaitKeepsTheFlag() throws Exception {
        ExecutorService sleeping = Executors.newSingleThreadExecutor();
        // The latch ensures the task is inside sleep before shutdown, so the interrupt it gets can
        // only come from the shutdown.
        CountDownLatch started = new CountDownLatch(1);
        AtomicBoolean interrupted = new AtomicBoolean();
        sleeping.execute(() -> {
            started.countDown();
            try {
                Thread.sleep(60_000);
            } catch (InterruptedException e) {
                interrupted.set(true);
            }
        });
        started.await();
        // This returns well before the 60-second sleep would end, because the sleep is
        // interrupted.
        AppExecutors.shutdownAndAwaitTermination(sleeping);
        assertTrue(sleeping.isTerminated());
        assertTrue(interrupted.get());

        ExecutorService busy = Executors.newSingleThreadExecutor();
        CountDownLatch running = new CountDownLatch(1);
        AtomicBoolean release = new AtomicBoolean();
        busy.execute(() -> {
            running.countDown();
            // The spin loop ignores interrupts, so the executor cannot terminate and the caller's
            // wait is what gets interrupted.
            while (!release.get()) {
                Thread.onSpinWait();
            }
        });
        running.await();
        // With the flag already set, the wait inside shutdownAndAwaitTermination throws
        // InterruptedException at once.
        Thread.currentThread().interrupt();
        try {
            assertThrows(RuntimeException.class, () -> AppExecutors.shutdownAndAwaitTermination(busy));
            // Thread.interrupted both checks and clears the flag, so the flag does not leak into
            // later tests.
            assertTrue(Thread.interrupted());
        } finally {
            // Released in finally so the spinning thread ends even if an assertion fails;
            // otherwise it would spin for the rest of the run.
            release.set(true);
        }
    }
}
