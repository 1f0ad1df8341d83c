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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import app.net.util.AdEventParams;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS serves the test's HTTPS
public class LogTrackerTest {
    private HttpsServer server;
    private final List<String> received = new ArrayList<>();
    private String refused = "-";

    @Before
    public void setUp() throws Exception {
        TestSupport.resetReporting();
        server = TestSupport.startHttps(ex -> {
            String request = ex.getRequestHeaders().getFirst("Host") + " " + ex.getRequestURI();
            if (request.endsWith(refused)) {
                ex.close(); // drops the connection: the send fails
                return;
            }
            synchronized (received) {
                received.add(request);
            }
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
    }

    @After
    public void tearDown() throws Exception {
        sent();
        server.stop(0);
    }

    private List<String> sent() throws Exception {
        LogTracker.instance.executor.submit(() -> { }).get(60, TimeUnit.SECONDS);
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private static String path(String event) {
        return " /logstores/app-log/track?event=" + event;
    }

    private static String events(List<?> maps) {
        List<Object> sorted = new ArrayList<>();
        for (Object m : maps) {
            sorted.add(new TreeMap<>((Map<?, ?>) m));
        }
        return sorted.toString();
    }

    @Test
    public void trackSendsTheEventToTheLogEndpoint() throws Exception {
        TestSupport.pointHost("primary-log.example", server.getAddress().getPort());
        LogTracker.instance.track(AdEventParams.mapOf("event", "open"));
        assertEquals("[primary-log.example" + path("open") + "]", sent().toString());
        assertEquals(0, LogTracker.instance.pendingEvents.size());
    }

    @Test
    public void failedSendsAreQueuedSavedTriedAtSecondaryAndFlushedNewestFirstLater() throws Exception {
        TestSupport.pointHost("primary-log.example", TestSupport.closedPort());
        TestSupport.pointHost("secondary-log.example", server.getAddress().getPort());
        LogTracker.instance.track(AdEventParams.mapOf("event", "a"));
        LogTracker.instance.track(AdEventParams.mapOf("event", "b"));
        assertEquals("[secondary-log.example" + path("a") + ", secondary-log.example" + path("b") + "]",
                sent().toString());
        String queued = "[{event=a, log_send_failed_ever=1}, {event=b, log_send_failed_ever=1}]";
        assertEquals(queued, events(LogTracker.instance.pendingEvents));
        assertEquals(queued, events(FailedEventStore.load()));

        received.clear();
        refused = path("a&log_send_failed_ever=1");
        TestSupport.pointHost("primary-log.example", server.getAddress().getPort());
        LogTracker.instance.track(AdEventParams.mapOf("event", "c"));
        assertEquals("[primary-log.example" + path("c") + ", primary-log.example"
                + path("b&log_send_failed_ever=1") + "]", sent().toString());
        // a failed: the flush stops and keeps it, in memory and in the file
        assertEquals("[{event=a, log_send_failed_ever=1}]", events(LogTracker.instance.pendingEvents));
        assertEquals("[{event=a, log_send_failed_ever=1}]", events(FailedEventStore.load()));
    }

    @Test
    public void theQueueKeepsTheNewest500() throws Exception {
        TestSupport.pointHost("primary-log.example", TestSupport.closedPort());
        TestSupport.pointHost("secondary-log.example", TestSupport.closedPort());
        for (int i = 0; i < 500; i++) {
            LogTracker.instance.pendingEvents.add(AdEventParams.mapOf("event", "old" + i));
        }
        LogTracker.instance.track(AdEventParams.mapOf("event", "new"));
        sent();
        List<?> queue = FailedEventStore.load();
        assertEquals(500, queue.size());
        assertEquals("[{event=old1}]", events(queue.subList(0, 1)));
        assertEquals("[{event=new, log_send_failed_ever=1}]", events(queue.subList(499, 500)));
    }
}
