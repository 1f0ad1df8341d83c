// Stand-in for the maker's base library (com.filep.audf): only lets the app's code run.
package com.filep.audf.statistics;

import android.util.Log;

import java.util.Map;

/**
 * Statistics collector. The stand-in logs every event, its name and then its params (null when
 * collected without any); nothing is kept or sent anywhere.
 */
public final class EventCollector {
    private static final String TAG = "EventCollector";
    private static final EventCollector INSTANCE = new EventCollector();

    private EventCollector() {
    }

    public static EventCollector getInstance() {
        return INSTANCE;
    }

    public void collect(String name) {
        collect(name, null);
    }

    public void collect(String name, Map<String, String> params) {
        Log.d(TAG, name + " " + params);
    }
}
