package app.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.util.Pair;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS serves the test's HTTPS
public class NetworkUtilTest {
    private HttpServer server;
    private final List<String> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetReporting();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            synchronized (seen) {
                seen.add(ex.getRequestURI() + " Host=" + ex.getRequestHeaders().getFirst("Host")
                        + " X-Token=" + ex.getRequestHeaders().getFirst("X-Token"));
            }
            byte[] body = "hello".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(201, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        NetworkUtil.fixedHosts.put("made-up.test", "127.0.0.1");
    }

    @After
    public void tearDown() {
        server.stop(0);
        NetworkUtil.fixedHosts.remove("made-up.test");
    }

    @Test
    public void unknownHostIsRetriedAtItsFixedAddressWithHeaders() throws Exception {
        int port = server.getAddress().getPort();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Token", "t1");
        Pair got = NetworkUtil.httpRequest("http://made-up.test:" + port + "/a?q=1", headers, false, true, true);
        assertEquals(201, got.first);
        assertEquals("hello", got.second);
        Pair head = NetworkUtil.httpRequest("http://made-up.test:" + port + "/b", null, true, true, true);
        assertEquals(201, head.first);
        assertNull(head.second);
        assertEquals("[/a?q=1 Host=made-up.test X-Token=t1, /b Host=made-up.test X-Token=null]", seen.toString());
        assertEquals(1, headers.size());
    }

    @Test
    public void resolveUrlTakesAFreshCacheEntryElseTheFixedAddressElseFails() throws Exception {
        NetworkUtil.hostCache.put("made-up.test", new Pair<>("127.0.0.9", System.currentTimeMillis() - 29 * 60_000L));
        assertEquals("http://127.0.0.9:80/x", NetworkUtil.resolveUrl("http://made-up.test:80/x").second);
        NetworkUtil.hostCache.put("made-up.test", new Pair<>("127.0.0.9", System.currentTimeMillis() - 31 * 60_000L));
        Pair fixed = NetworkUtil.resolveUrl("http://made-up.test:80/x");
        assertEquals("made-up.test", fixed.first);
        assertEquals("http://127.0.0.1:80/x", fixed.second);
        assertNull(NetworkUtil.resolveUrl("http://nowhere.test/x"));
        NetworkUtil.fixedHosts.put("made-up.test", "still-unknown.test");
        try {
            NetworkUtil.httpRequest("http://made-up.test:" + server.getAddress().getPort() + "/", null, true, true, true);
            fail("retried more than once");
        } catch (UnknownHostException expected) {
            assertEquals(0, seen.size());
        }
    }

    @Test
    public void resolveUrlTakesTheFirstARecordOfTheDnsAnswerAndCachesIt() throws Exception {
        List<String> asked = new ArrayList<>();
        HttpsServer dns = TestSupport.startHttps(ex -> {
            asked.add(ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI());
            byte[] body = ("{\"Answer\":[{\"type\":5,\"data\":\"alias.test.\"},"
                    + "{\"type\":1,\"data\":\"127.0.0.7\"},{\"type\":1,\"data\":\"127.0.0.8\"}]}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        TestSupport.outsideHttpsTo = dns.getAddress().getPort();
        try {
            assertEquals("http://127.0.0.7/x", NetworkUtil.resolveUrl("http://named.test/x").second);
            assertEquals("[dns.google/resolve?name=named.test&type=A]", asked.toString());
            assertEquals("127.0.0.7", NetworkUtil.getCachedIp("named.test"));
        } finally {
            TestSupport.outsideHttpsTo = 0;
            dns.stop(0);
        }
    }
}
