/*
 * Runs the wrapped Runnable at most once, on the first dispose; afterwards toString shows
 * disposed=true and a null reference.
 */
package disposables;

final class RunnableDisposable extends ReferenceDisposable<Runnable> {
    RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    public String toString() {
        return "RunnableDisposable(disposed=" + this.isDisposed() + ", " + this.get() + ")";
    }

    @Override
    protected void onDisposed(Runnable value) {
        value.run();
    }
}
