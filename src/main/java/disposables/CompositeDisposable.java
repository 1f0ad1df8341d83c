/*
 * Holds a set of Disposables and disposes them all at most once. The volatile disposed flag is
 * read without the lock as a fast path and rechecked inside synchronized blocks; dispose swaps the
 * set out under the lock and disposes its members after leaving it. Once disposed, the container
 * stays disposed and add disposes anything offered to it.
 */
package disposables;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import util.DisposableSet;
import util.ExceptionHelper;
import exceptions.CompositeException;
import exceptions.ErrorHandler;

public final class CompositeDisposable
        implements Disposable,
        DisposableContainer {
    DisposableSet<Disposable> disposables;
    volatile boolean disposed;

    /**
     * Disposes a snapshot of the set, continuing past failures; each error goes to
     * ErrorHandler.onError, then a single error is rethrown through ExceptionHelper.wrapOrThrow
     * and two or more are thrown together as a CompositeException.
     */
    void disposeAll(DisposableSet<Disposable> disposables) {
        if (disposables == null) {
            return;
        }
        List list = null;
        for (Object object : disposables.toArray()) {
            if (!(object instanceof Disposable)) continue;
            try {
                ((Disposable) object).dispose();
            } catch (Throwable t) {
                ErrorHandler.onError(t);
                if (list == null) {
                    list = new ArrayList();
                }
                list.add(t);
            }
        }
        if (list != null) {
            if (list.size() == 1) {
                throw ExceptionHelper.wrapOrThrow((Throwable) list.get(0));
            }
            throw new CompositeException(list);
        }
    }

    @Override
    public void dispose() {
        DisposableSet<Disposable> set;
        if (this.disposed) {
            return;
        }
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            set = this.disposables;
            this.disposables = null;
        }
        // Runs outside the lock, so member dispose callbacks do not hold this container's monitor.
        this.disposeAll(set);
    }

    @Override
    public boolean remove(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            DisposableSet<Disposable> set = this.disposables;
            // Removal does not dispose the item; a null set means nothing was ever added.
            if (set == null || !set.remove(disposable)) {
                return false;
            }
        }
        return true;
    }

    public boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public boolean removeAndDispose(Disposable disposable) {
        // Disposes only what was actually removed, so an item not in the set is left alone.
        if (this.remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    DisposableSet<Disposable> set = this.disposables;
                    // The set is created lazily on the first add.
                    if (set == null) {
                        set = new DisposableSet();
                        this.disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // A container that is already disposed disposes the incoming item at once and reports
        // false.
        disposable.dispose();
        return false;
    }
}
