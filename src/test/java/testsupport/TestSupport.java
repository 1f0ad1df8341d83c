/*
 * Shared device setup for the Robolectric tests: granting all-files access, launching the home
 * screen past the privacy page, opening a category page from it, running the main looper while
 * background work finishes, and making sparse files. It also resets the app's reporting state so
 * network sends fail or reach a local HTTPS server. tls builds one self-signed TLS context per
 * JVM, used both by startHttps's server and by the LocalOnly factory that resetReporting installs,
 * so the client trusts the server's key. outsideHttpsTo redirects HTTPS bound for any non-loopback
 * host to a local port; resetReporting sets it to 0, which makes such connections fail.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.FileProvider;

import com.file.chexplorerer.PrivacyActivity;
import com.file.common_file.FileHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.function.BooleanSupplier;
import java.io.FileInputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import analytics.LogTracker;
import app.net.util.DeviceInfo;
import app.net.util.NetworkUtil;
import app.stats.AttributionState;
import app.stats.ConfigHolder;
import app.stats.IpSuspectChecker;
import app.stats.PrefsStore;
import app.stats.StatsSnapshot;

import settings.SettingsStore;

/** What several tests do to set up the device. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Grants all-files access, as the system's settings page would. */
    public static void grantAllFilesAccess() {
        setAllFilesAccess(true);
    }

    /**
     * Starts the app as the launcher does, with the consent already stored: the privacy page
     * hands over to the home screen, which is returned once it has loaded the root's entries.
     */
    public static FileHomeActivity startHome() {
        // Done before any page shares a file, so FileProvider rebuilds its roots against this
        // test's storage.
        forgetFileProviderRoots();
        // With the consent value already stored, the privacy page starts the home screen at once.
        // Its recorded intent is then used to build home.
        SettingsStore.getInstance(RuntimeEnvironment.getApplication())
                .putString(SettingsStore.PRIVACY_AGREED_KEY, "1");
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        FileHomeActivity home = Robolectric.buildActivity(FileHomeActivity.class,
                shadowOf(privacy).getNextStartedActivity()).setup().get();
        // Home loads the root's entries away from setup. idle lets that work post its results
        // before home is returned.
        idle();
        return home;
    }

    /** Lets the main looper run what is due, after a short wait for background threads. */
    public static void idle() {
        // 20 rounds of idle plus a 10 ms sleep, about 200 ms in all, give other threads time to
        // post to the main looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the condition holds; work on other threads gets up to 5 s. */
    public static void waitUntil(BooleanSupplier condition) {
        // 500 rounds of 10 ms make the 5 s limit. The condition is checked right after each idle,
        // so a condition that already holds returns without sleeping.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** Makes a file of the given size (sparse), with its folders. */
    public static File makeFile(File file, long size) throws IOException {
        // Creates any missing folders, so file must have a parent.
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength sets the size without writing data, so even a 3 MB file is cheap to make.
            // An existing longer file is cut down to size.
            out.setLength(size);
        }
        return file;
    }

    /** Starts home, taps the category entry with this label and builds the page it starts. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> openCategory(String label) throws Exception {
        FileHomeActivity home = startHome();
        RecyclerView categories = home.findViewById(com.file.common_file.R.id.TRYrrTy);
        // Clicks every laid-out entry whose label matches. If none matches, no activity is
        // started, next is null and the lookup below throws.
        for (int i = 0; i < categories.getChildCount(); i++) {
            View entry = categories.getChildAt(i);
            TextView text = entry.findViewById(com.file.common_file.R.id.tv_label);
            if (label.equals(text.getText().toString())) entry.performClick();
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        // Builds whatever class the intent names and runs it through setup, so the caller gets the
        // started page already resumed and can still drive its lifecycle.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(
                next.getComponent().getClassName()), next).setup();
    }

    /**
     * Puts the reporting state back (no flags, stats, queued events, preferences, cached hosts)
     * once the log thread is idle, lets HTTPS reach only 127.0.0.1 and points the log hosts at a
     * closed port there, so that sends fail.
     */
    public static void resetReporting() throws Exception {
        // Drained first, so no queued event runs while the state below is being cleared.
        drainLog();
        LogTracker.instance.pendingEvents.clear();
        PrefsStore.instance.prefs.edit().clear().commit();
        AttributionState.instance.flags = 0;
        IpSuspectChecker.instance.reported = false;
        ConfigHolder.instance.stats = new StatsSnapshot();
        ConfigHolder.instance.entries.clear();
        DeviceInfo.cachedCountry = null;
        NetworkUtil.hostCache.clear();
        // 0 makes HTTPS to outside hosts fail instead of being redirected.
        outsideHttpsTo = 0;
        pointHost("primary-log.example", 0);
        pointHost("secondary-log.example", 0);
        // Wraps the shared test context's factory, so the log client trusts the key startHttps
        // serves.
        HttpsURLConnection.setDefaultSSLSocketFactory(new LocalOnly(tls().getSocketFactory()));
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> true);
    }

    /** Waits (at most 60 s) until LogTracker has handled every event it was given. */
    public static void drainLog() throws Exception {
        // Waits for an empty task submitted to the log executor. get throws TimeoutException if it
        // has not run within 60 s.
        LogTracker.instance.executor.submit(() -> { }).get(60, TimeUnit.SECONDS);
    }

    /** Event maps as text with their keys sorted: "[{a=1, b=2}, ...]". */
    public static String sorted(List<?> maps) {
        List<Object> out = new java.util.ArrayList<>();
        for (Object map : maps) {
            // TreeMap orders the keys, so the text does not depend on the map's own iteration
            // order. Null entries stay null.
            out.add(map == null ? null : new TreeMap<>((java.util.Map<?, ?>) map));
        }
        return out.toString();
    }

    /** Caches host in NetworkUtil as 127.0.0.1:port (a closed one when port is 0). */
    public static void pointHost(String host, int port) throws IOException {
        // Port 0 lets the OS pick a free loopback port. The socket closes at the end of the block,
        // leaving nothing listening there.
        if (port == 0) {
            try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = s.getLocalPort();
            }
        }
        NetworkUtil.hostCache.put(host, new android.util.Pair<>("127.0.0.1:" + port, System.currentTimeMillis()));
    }

    /** An HTTPS server on 127.0.0.1 with a self-signed key that resetReporting's HTTPS trusts. */
    public static HttpsServer startHttps(HttpHandler handler) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", handler);
        server.start();
        return server;
    }

    /**
     * Built on first use and kept for the rest of the JVM; only the synchronized tls() reads or
     * sets it.
     */
    private static SSLContext tls;

    private static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            // Only a unique temporary name is wanted. The empty file is deleted so keytool creates
            // a new keystore at that path.
            File ks = File.createTempFile("key", ".p12");
            ks.delete();
            java.lang.Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                    "-genkeypair", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1",
                    "-keystore", ks.getPath(), "-storepass", "secret").redirectErrorStream(true).start();
            // Fails on a 60 s timeout or a nonzero exit. destroyForcibly stops a process that is
            // still running.
            if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
                p.destroyForcibly();
                throw new AssertionError("keytool failed");
            }
            // The same store serves as the server's key store and the client's trust store, so the
            // self-signed certificate is trusted by itself.
            KeyStore store = KeyStore.getInstance("PKCS12", "SUN");
            try (FileInputStream in = new FileInputStream(ks)) {
                store.load(in, "secret".toCharArray());
            }
            ks.delete();
            KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keys.init(store, "secret".toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            trust.init(store);
            tls = SSLContext.getInstance("TLS", "SunJSSE");
            // A null SecureRandom makes the context use the default source.
            tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        }
        return tls;
    }

    /** When set, HTTPS to any other host goes to this port of 127.0.0.1 instead. */
    public static volatile int outsideHttpsTo;

    /** TLS sockets that reach only this machine (an unknown host stays unknown). */
    private static final class LocalOnly extends SSLSocketFactory {
        private final SSLSocketFactory tls;

        LocalOnly(SSLSocketFactory tls) {
            this.tls = tls;
        }

        @Override
        public Socket createSocket() {
            // Returns an unconnected plain socket whose connect picks the target. The layered
            // createSocket below then wraps the connected socket in TLS.
            return new Socket() {
                @Override
                public void connect(SocketAddress a, int timeout) throws IOException {
                    InetSocketAddress to = (InetSocketAddress) a;
                    // An unresolved address counts as outside only when a redirect port is set, so
                    // an unknown host with no redirect still fails as unknown. A resolved address
                    // is outside unless it is loopback.
                    boolean outside = to.isUnresolved() ? outsideHttpsTo > 0 : !to.getAddress().isLoopbackAddress();
                    if (outside && outsideHttpsTo == 0) {
                        throw new ConnectException("test: no outside address " + a);
                    }
                    super.connect(outside ? new InetSocketAddress("127.0.0.1", outsideHttpsTo) : to, timeout);
                }
            };
        }

        /**
         * Wraps the already-connected socket with the shared TLS context, giving the original host
         * and port for the handshake.
         */
        @Override public Socket createSocket(Socket s, String h, int p, boolean c) throws IOException {
            return tls.createSocket(s, h, p, c);
        }
        // HttpsURLConnection makes unconnected sockets only
        @Override public Socket createSocket(String h, int p) { throw new UnsupportedOperationException(); }
        @Override public Socket createSocket(String h, int p, InetAddress a, int q) { throw new UnsupportedOperationException(); }
        @Override public Socket createSocket(InetAddress h, int p) { throw new UnsupportedOperationException(); }
        @Override public Socket createSocket(InetAddress h, int p, InetAddress a, int q) { throw new UnsupportedOperationException(); }
        @Override public String[] getDefaultCipherSuites() { return tls.getDefaultCipherSuites(); }
        @Override public String[] getSupportedCipherSuites() { return tls.getSupportedCipherSuites(); }
    }

    /**
     * Sets all-files access as Environment.isExternalStorageManager() reads it: that method needs
     * an external dir, which Robolectric lists only when one is added, and Robolectric's default
     * mode of the access op is "allowed".
     */
    public static void setAllFilesAccess(boolean granted) {
        ShadowEnvironment.addExternalDir("primary");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Drops the FileProvider's static cache of its roots, which keeps the storage root of the
     * first test that shared a file; each test has its own root.
     */
    public static void forgetFileProviderRoots() {
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }
}
