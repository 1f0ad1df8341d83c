/*
 * Keeps a static map from event name to its listeners. register and unregister change it under the
 * class lock. post copies the list under that lock and calls the listeners outside it, so a
 * listener can change registrations during a post without a concurrent modification error.
 */
package event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes data from one screen to the listeners registered for a named event.
 */
public class EventBus {
    /**
     * Guarded by the EventBus class lock; a list stays in the map once created, even after it is
     * emptied.
     */
    private static final Map<String, List<DataListener>> listeners = new HashMap<>();

    public static synchronized void register(String event, DataListener listener) {
        List<DataListener> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        // Duplicates are kept: a listener added twice is called twice per post.
        list.add(listener);
    }

    public static synchronized void unregister(String event, DataListener listener) {
        List<DataListener> list = listeners.get(event);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Calls each listener of the event on this thread, in the order they registered. Listeners
     * may register or unregister while this runs; the change counts from the next post.
     */
    public static void post(String event, Object data) {
        List<DataListener> copy;
        synchronized (EventBus.class) {
            List<DataListener> list = listeners.get(event);
            if (list == null) return;
            copy = new ArrayList<>(list);
        }
        for (DataListener listener : copy) {
            listener.onDataChanged(data);
        }
    }
}
