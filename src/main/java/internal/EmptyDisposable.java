/*
 * Single-constant enum that serves as one shared no-op Disposable.
 */
package internal;

import disposables.Disposable;

/**
 * A shared Disposable whose dispose does nothing.
 */
public enum EmptyDisposable implements Disposable {
    INSTANCE;

    @Override
    public void dispose() {
    }
}
