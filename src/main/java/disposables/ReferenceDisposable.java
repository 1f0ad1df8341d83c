/*
 * Holds a non-null value and treats a null reference as the disposed state.
 */
package disposables;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {
    ReferenceDisposable(T value) {
        super(Objects.requireNonNull(value, "value is null"));
    }

    @Override
    public final void dispose() {
        if (this.get() != null) {
            // getAndSet lets only one of several concurrent dispose calls receive the value, so
            // onDisposed runs at most once.
            T ref = getAndSet(null);
            if (ref != null) {
                this.onDisposed(ref);
            }
        }
    }

    public final boolean isDisposed() {
        return this.get() == null;
    }

    protected abstract void onDisposed(T value);
}
