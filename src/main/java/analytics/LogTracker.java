/*
 * Sends analytics events to a log endpoint as URL-encoded query strings on one background thread.
 * track hands each map to the single-thread executor, so sendEvent handles one event at a time.
 * Events that fail are appended to pendingEvents, which starts from FailedEventStore.load and is
 * saved back after each change, and a later successful send drains that queue.
 */
package analytics;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.net.util.AdEventParams;
import app.net.util.NetworkUtil;

public final class LogTracker {
    public static final LogTracker instance = new LogTracker();
    public ArrayList pendingEvents = FailedEventStore.load();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    private void sendEvent(Map params) {
        String path = AdEventParams.encode(params);
        String primaryUrl = "https://primary-log.example/logstores/app-log/track?" + path;
        boolean sent = false;
        // A MalformedURLException counts as delivered, like a success, so the event is not queued;
        // only an IOException marks it as failed.
        try {
            NetworkUtil.prefetch(primaryUrl);
            sent = true;
        } catch (MalformedURLException e) {
            sent = true;
        } catch (IOException ignored) {
        }
        if (sent) {
            // Flush queued events
            while (!pendingEvents.isEmpty()) {
                // Drains newest first, removing and saving after each delivered event, and stops
                // at the first failure so the rest stay queued.
                int idx = pendingEvents.size() - 1;
                Map queued = (Map) pendingEvents.get(idx);
                String queuedUrl = "https://primary-log.example/logstores/app-log/track?"
                        + AdEventParams.encode(queued);
                boolean queuedOk = false;
                try {
                    NetworkUtil.prefetch(queuedUrl);
                    queuedOk = true;
                } catch (MalformedURLException e) {
                    queuedOk = true;
                } catch (IOException ignored) {
                }
                if (!queuedOk) break;
                pendingEvents.remove(idx);
                FailedEventStore.save(pendingEvents);
            }
            return;
        }
        // Primary failed: queue event with failure flag
        params.put("log_send_failed_ever", "1");
        // A full queue drops its oldest entry, so 500 entries become 499 and then 500 again.
        if (pendingEvents.size() >= 500) {
            pendingEvents.remove(0);
        }
        pendingEvents.add(params);
        FailedEventStore.save(pendingEvents);
        // Fallback to secondary endpoint
        String secondaryUrl = "https://secondary-log.example/logstores/app-log/track?" + path;
        // The event stays queued whatever this attempt returns.
        try {
            NetworkUtil.prefetch(secondaryUrl);
        } catch (IOException ignored) {
        }
    }

    public final void track(Map map) {
        executor.execute(() -> {
            sendEvent(map);
        });
    }
}
