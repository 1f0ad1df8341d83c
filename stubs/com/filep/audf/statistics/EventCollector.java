// Stand-in for the maker's base library (com.filep.audf): only lets the app's code run.
package com.filep.audf.statistics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Statistics collector. The stand-in keeps every event in memory, in the order collected, and
 * logs it; nothing is sent anywhere.
 */
public final class EventCollector {
    private static final String TAG = "EventCollector";
    private static final EventCollector INSTANCE = new EventCollector();

    /**
     * One collected event; params is null when the event was collected without any.
     */
    public static final class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    private final List<Event> events = new ArrayList<>();

    private EventCollector() {
    }

    public static EventCollector getInstance() {
        return INSTANCE;
    }

    public void collect(String name) {
        collect(name, null);
    }

    public synchronized void collect(String name, Map<String, String> params) {
        Event event = new Event(name, params);
        events.add(event);
        Log.d(TAG, event.toString());
    }

    /**
     * A copy of the events collected so far, oldest first.
     */
    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }
}
