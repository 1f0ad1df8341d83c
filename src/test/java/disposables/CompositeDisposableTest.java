/*
 * Specifies CompositeDisposable's contract. Held members are disposed once when the composite is
 * disposed, and removed members are left alone. Anything added after disposal is refused and
 * disposed at once. When members fail, the loop still disposes every member. A single failure is
 * rethrown as the same object, while several are gathered into a CompositeException with each one
 * suppressed, in the order the members were added.
 */
package disposables;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import exceptions.CompositeException;

public class CompositeDisposableTest {

    @Test
    public void disposesHeldMembersOnceAndLateAdditionsAtOnce() {
        AtomicInteger a = new AtomicInteger();
        AtomicInteger b = new AtomicInteger();
        AtomicInteger late = new AtomicInteger();
        Disposable da = Disposable.fromRunnable(a::incrementAndGet);
        Disposable db = Disposable.fromRunnable(b::incrementAndGet);
        CompositeDisposable composite = new CompositeDisposable();
        assertTrue(composite.add(da));
        assertTrue(composite.add(db));
        // remove returns true only on the first call. Removing does not dispose db, so b stays 0.
        assertTrue(composite.remove(db));
        assertFalse(composite.remove(db));
        assertEquals(0, b.get());

        // A second composite dispose and a direct da.dispose() still leave a at 1, so each
        // Disposable from fromRunnable runs its action at most once.
        composite.dispose();
        composite.dispose();
        da.dispose();
        assertEquals(1, a.get());
        assertEquals(0, b.get());
        assertTrue(composite.isDisposed());
        // After disposal, add returns false and disposes the new member immediately, which is why
        // late reaches 1.
        assertFalse(composite.add(Disposable.fromRunnable(late::incrementAndGet)));
        assertEquals(1, late.get());
        // da was dropped when the composite was disposed, so removeAndDispose finds nothing and
        // returns false.
        assertFalse(composite.removeAndDispose(da));
        // empty() returns one shared instance on every call.
        assertSame(Disposable.empty(), Disposable.empty());
    }

    @Test
    public void oneFailureIsRethrownAndSeveralComeTogetherAfterAllAreDisposed() {
        IllegalStateException one = new IllegalStateException("one");
        CompositeDisposable single = new CompositeDisposable();
        // A lambda works as a Disposable whose dispose runs its body.
        single.add(() -> {
            throw one;
        });
        // With one failure, dispose throws that exact object, unwrapped.
        assertSame(one, assertThrows(IllegalStateException.class, single::dispose));

        IllegalArgumentException two = new IllegalArgumentException("two");
        AtomicInteger others = new AtomicInteger();
        CompositeDisposable several = new CompositeDisposable();
        several.add(() -> {
            throw one;
        });
        // This member sits between two failing ones. Its count of 1 shows the first failure did
        // not stop the loop.
        several.add(others::incrementAndGet);
        several.add(() -> {
            throw two;
        });
        CompositeException error = assertThrows(CompositeException.class, several::dispose);
        // The suppressed exceptions follow the order the members were added.
        assertArrayEquals(new Throwable[] {one, two}, error.getSuppressed());
        assertEquals(1, others.get());
    }
}
