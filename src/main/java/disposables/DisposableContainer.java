/*
 * Contract for adding, removing, and removing-then-disposing Disposables.
 */
package disposables;

public interface DisposableContainer {
    public boolean remove(Disposable disposable);

    public boolean removeAndDispose(Disposable disposable);

    public boolean add(Disposable disposable);
}
