/*
 * Tests LogTracker's send path against a local HTTPS server: which host each event reaches, and
 * how failed events are queued in memory and in FailedEventStore and flushed later. The handler
 * records the Host header and URI of every request it answers; a request ending with the refused
 * text is closed without a response, so that send fails. TestSupport points the log hosts at the
 * server, and drainLog waits for the tracker's work before results are read.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.net.util.AdEventParams;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS serves the test's HTTPS
public class LogTrackerTest {
    /**
     * The request URI as recorded, after the host and a space.
     */
    private static final String PATH = " /logstores/app-log/track?event=";
    private HttpsServer server;
    /**
     * Filled on the server's threads while the test reads it, so it is synchronized.
     */
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    /**
     * The request suffix the server refuses; "-" until a test sets it, which no request in these
     * tests ends with.
     */
    private volatile String refused = "-";

    @Before
    public void setUp() throws Exception {
        TestSupport.resetReporting();
        server = TestSupport.startHttps(ex -> {
            String request = ex.getRequestHeaders().getFirst("Host") + " " + ex.getRequestURI();
            if (!request.endsWith(refused)) {
                received.add(request);
                ex.sendResponseHeaders(200, -1);
            }
            ex.close(); // without a response: the connection drops and the send fails
        });
    }

    @After
    public void tearDown() throws Exception {
        // Waits for pending sends before the server stops, so none of them runs into the next
        // test.
        TestSupport.drainLog();
        server.stop(0);
    }

    private void track(String event) {
        LogTracker.instance.track(AdEventParams.mapOf("event", event));
    }

    private String sent() throws Exception {
        TestSupport.drainLog();
        String sent = received.toString();
        received.clear();
        return sent;
    }

    @Test
    public void failedSendsAreQueuedAndTriedAtSecondaryThenSentNewestFirstAfterTheNextSent() throws Exception {
        TestSupport.pointHost("secondary-log.example", server.getAddress().getPort());
        track("a");
        track("b");
        // Both events reach the secondary host, yet both are also queued with the failure marker,
        // in memory and in the file.
        assertEquals("[secondary-log.example" + PATH + "a, secondary-log.example" + PATH + "b]", sent());
        String queued = "[{event=a, log_send_failed_ever=1}, {event=b, log_send_failed_ever=1}]";
        assertEquals(queued, TestSupport.sorted(LogTracker.instance.pendingEvents));
        assertEquals(queued, TestSupport.sorted(FailedEventStore.load()));

        // Refuses only a's retry, so the flush fails part way.
        refused = "event=a&log_send_failed_ever=1";
        TestSupport.pointHost("primary-log.example", server.getAddress().getPort());
        track("c"); // sent, then the queue
        // The flush sends the newest queued event, b, first; a is refused next.
        assertEquals("[primary-log.example" + PATH + "c, primary-log.example" + PATH + "b&log_send_failed_ever=1]",
                sent());
        // a failed: the flush stops and keeps it, in memory and in the file
        queued = "[{event=a, log_send_failed_ever=1}]";
        assertEquals(queued, TestSupport.sorted(LogTracker.instance.pendingEvents));
        assertEquals(queued, TestSupport.sorted(FailedEventStore.load()));
    }

    @Test
    public void theQueueSavedByAnEarlierRunIsSentAfterTheNextSentEvent() throws Exception {
        ArrayList<Object> saved = new ArrayList<>();
        saved.add(AdEventParams.mapOf("event", "a", "log_send_failed_ever", "1"));
        saved.add(AdEventParams.mapOf("event", "b", "log_send_failed_ever", "1"));
        FailedEventStore.save(saved);
        // It starts from the queue saved just above.
        LogTracker restarted = new LogTracker(); // as the next process makes it
        TestSupport.pointHost("primary-log.example", server.getAddress().getPort());
        restarted.track(AdEventParams.mapOf("event", "c"));
        // An empty task queued after the send waits for it and its flush to finish; this tracker
        // is not the shared instance, so drainLog does not cover it.
        restarted.executor.submit(() -> { }).get(60, TimeUnit.SECONDS);
        restarted.executor.shutdown();
        assertEquals("[primary-log.example" + PATH + "c, primary-log.example" + PATH + "b&log_send_failed_ever=1, "
                + "primary-log.example" + PATH + "a&log_send_failed_ever=1]", sent());
        // Every queued event was sent, so the saved queue is emptied.
        assertEquals(0, FailedEventStore.load().size());
    }

    @Test
    public void theQueueKeepsTheNewest500() throws Exception {
        for (int i = 0; i < 500; i++) {
            // Fills the in-memory queue to 500 directly, bypassing the file.
            LogTracker.instance.pendingEvents.add(AdEventParams.mapOf("event", "old" + i));
        }
        // No host points at the server now, so this send fails and new is queued, pushing out the
        // oldest entry, old0, to stay at 500.
        track("new");
        TestSupport.drainLog();
        List<?> queue = FailedEventStore.load();
        assertEquals(500, queue.size());
        assertEquals("[{event=old1}]", TestSupport.sorted(queue.subList(0, 1)));
        assertEquals("[{event=new, log_send_failed_ever=1}]", TestSupport.sorted(queue.subList(499, 500)));
    }
}
