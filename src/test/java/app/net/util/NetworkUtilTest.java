/*
 * Tests how NetworkUtil handles a host name that DNS cannot find, using a local HTTPS server
 * started for each test. Requests are retried at the address mapped in fixedHosts and keep their
 * path, query and headers. resolveUrl chooses between a hostCache entry, a JSON DNS answer and the
 * fixed address. setUp starts the server and maps the host, and tearDown undoes both the mapping
 * and the outside-HTTPS redirect: fixedHosts and TestSupport.outsideHttpsTo are static and would
 * otherwise carry into later tests. The handler records each request's Host, URI and X-Token in
 * seen, which the tests then compare.
 */
package app.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.util.Pair;

import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS serves the test's HTTPS
public class NetworkUtilTest {
    /**
     * The first record has type 5 and two type 1 records follow it; resolveUrl is expected to give
     * the first type 1 data, so records of other types are passed over and only the first address
     * is used.
     */
    private static final String DNS_ANSWER = "{\"Answer\":[{\"type\":5,\"data\":\"alias.test.\"},"
            + "{\"type\":1,\"data\":\"127.0.0.7\"},{\"type\":1,\"data\":\"127.0.0.8\"}]}";
    /**
     * Synchronized because the handler adds to it on the server's threads while the test thread
     * reads it.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());
    private HttpsServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetReporting();
        server = TestSupport.startHttps(ex -> {
            seen.add(ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI() + " "
                    + ex.getRequestHeaders().getFirst("X-Token"));
            // A request for the /resolve path gets the DNS answer and any other path gets "hello";
            // both come back with status 201, so a status that is passed through can be told apart
            // from a default 200.
            byte[] body = (ex.getRequestURI().getPath().equals("/resolve") ? DNS_ANSWER : "hello").getBytes();
            ex.sendResponseHeaders(201, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        // The URL carries the made-up name with the server's real port, so it can reach the server
        // only if NetworkUtil connects to the fixed address instead.
        url = "https://made-up.test:" + server.getAddress().getPort();
        NetworkUtil.fixedHosts.put("made-up.test", "127.0.0.1");
    }

    @After
    public void tearDown() {
        TestSupport.outsideHttpsTo = 0;
        server.stop(0);
        NetworkUtil.fixedHosts.remove("made-up.test");
    }

    @Test
    public void unknownHostIsRetriedOnceAtItsAddressWithItsHeaders() throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Token", "t1");
        Pair got = NetworkUtil.httpRequest(url + "/a?q=1", headers, false, true, true);
        assertEquals("201 hello", got.first + " " + got.second);
        // This call differs from the first only in passing no headers and in its third argument;
        // the status still arrives, but the body comes back null.
        got = NetworkUtil.httpRequest(url + "/b", null, true, true, true);
        assertEquals("201 null", got.first + " " + got.second);
        // The Host header is still the made-up name and the query survives, so the retry changes
        // only where it connects; the null headers send no X-Token.
        assertEquals("[made-up.test/a?q=1 t1, made-up.test/b null]", seen.toString());
        // The mapped name cannot be resolved either, so the retry fails too; the exception reaches
        // the caller and seen stays at 2, which shows no third request reached the server.
        NetworkUtil.fixedHosts.put("made-up.test", "still-unknown.test");
        try {
            NetworkUtil.httpRequest(url + "/c", null, true, true, true);
            fail();
        } catch (UnknownHostException expected) {
            assertEquals(2, seen.size());
        }
    }

    @Test
    public void resolveUrlTakesAFreshCacheEntryElseTheDnsAnswerElseTheFixedAddress() throws Exception {
        long now = System.currentTimeMillis();
        // An entry 29 minutes old still counts as fresh, and its address replaces the host in the
        // URL.
        NetworkUtil.hostCache.put("made-up.test", new Pair<>("127.0.0.9", now - 29 * 60_000));
        assertEquals("http://127.0.0.9/x", NetworkUtil.resolveUrl("http://made-up.test/x").second);
        // At 31 minutes the entry is stale, so the fixed address is used and the pair's first
        // value is the original host name.
        NetworkUtil.hostCache.put("made-up.test", new Pair<>("127.0.0.9", now - 31 * 60_000));
        Pair fixed = NetworkUtil.resolveUrl("http://made-up.test/x"); // the DNS query fails here
        assertEquals("made-up.test http://127.0.0.1/x", fixed.first + " " + fixed.second);
        // A host with no cache entry, no DNS answer and no fixed mapping gives null.
        assertNull(NetworkUtil.resolveUrl("http://nowhere.test/x"));

        TestSupport.outsideHttpsTo = server.getAddress().getPort(); // the test's server answers it
        assertEquals("http://127.0.0.7/x", NetworkUtil.resolveUrl("http://made-up.test/x").second);
        assertEquals("127.0.0.7", NetworkUtil.getCachedIp("made-up.test"));
        assertEquals("[dns.google/resolve?name=made-up.test&type=A null]", seen.toString());
    }
}
