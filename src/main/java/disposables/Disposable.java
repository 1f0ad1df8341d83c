/*
 * Defines one dispose action, with factories for a shared no-op instance and for running a
 * non-null Runnable on dispose.
 */
package disposables;

import java.util.Objects;

import internal.EmptyDisposable;

public interface Disposable {
    void dispose();

    public static Disposable empty() {
        return EmptyDisposable.INSTANCE;
    }

    public static Disposable fromRunnable(Runnable runnable) {
        Objects.requireNonNull(runnable, "run is null");
        return new RunnableDisposable(runnable);
    }
}
