package event;

/**
 * Receives the data posted for an event it was registered for.
 */
public interface DataListener {
    /**
     * May be called on any thread: the one that posted the data.
     */
    void onDataChanged(Object data);
}
