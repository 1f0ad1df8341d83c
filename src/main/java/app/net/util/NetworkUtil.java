/*
 * HTTP helpers built on HttpURLConnection, with a fallback for hosts the system resolver cannot
 * find. httpRequest makes a direct, proxy-free request. When that fails with UnknownHostException
 * and tryResolveHost is set, resolveUrl asks a DNS-over-HTTPS JSON endpoint for an IPv4 address,
 * falling back to fixedHosts. It rewrites the URL to that address and retries once, sending the
 * original name in the Host header and using it for TLS hostname checks. Live lookups are cached
 * in hostCache for 30 minutes under the class lock. prefetch and httpGet are thin wrappers with
 * preset flags.
 */
package app.net.util;

import app.json.JsonArray;
import app.json.JsonObject;
import app.json.JsonParser;

import android.util.Log;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import javax.net.ssl.HttpsURLConnection;

public abstract class NetworkUtil {
    /**
     * Maps each host to Pair(ip, lookup time in ms). It is a plain HashMap, so every access goes
     * through the NetworkUtil class lock: getCachedIp is static synchronized, and the put in
     * resolveUrl locks NetworkUtil.class.
     */
    public final static HashMap hostCache = new HashMap();
    /**
     * Used only when the live lookup yields no address. These entries never go into hostCache, so
     * the lookup is tried again on each call.
     */
    public final static ConcurrentHashMap fixedHosts = new ConcurrentHashMap();
    static {
        fixedHosts.put("cdn.example", "203.0.113.10");
        fixedHosts.put("events-a.example", "203.0.113.11");
        fixedHosts.put("events-b.example", "203.0.113.12");
        // Read by openjdk once, at its first connection: set here, before any request
        System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
    }

    public synchronized static String getCachedIp(final String host) {
        final Pair cachedIp = (Pair) hostCache.get(host);
        if(cachedIp != null) {
            // Entries expire after 1800 * 1000 ms, which is 30 minutes. An expired entry stays in
            // the map and is ignored until a new lookup overwrites it.
            if(System.currentTimeMillis() - (long)cachedIp.second <= 1800 * 1000L) {
                return (String)cachedIp.first;
            }
        }
        return null;
    }

    public static void prefetch(final String url) throws IOException {
        // Does not read the body, rethrows IOExceptions and allows the host fallback; the status
        // it fetches is discarded. The request method stays at the connection default.
        NetworkUtil.httpRequest(url, null, true, true, true);
    }

    /**
     * 预解析Host
     *
     * @return null表示解析失败, 否则 First: Host, Second: 替换为IP后的url
     */
    public static Pair resolveUrl(final String url) {
        try {
            final URL u = new URL(url);
            String host, ip;

            host = u.getHost();
            ip = NetworkUtil.getCachedIp(host);
            if(ip == null) {
                // 解析IP
                try {
                    final String lookupUrl = String.format("https://dns.google/resolve?name=%s&type=A", host);
                    // The lookup runs with tryResolveHost false, so an unreachable resolver cannot
                    // recurse back into resolveUrl. Any failure in the request or the parsing is
                    // swallowed and leaves ip null.
                    final String content = (String) NetworkUtil.httpRequest(lookupUrl, null, false, false, false).second;
                    final JsonObject respJson = JsonParser.parse(content);
                    final JsonArray answer = respJson.getArray("Answer");
                    if(answer != null) {
                        // Takes the first answer of type 1, an A record, and skips CNAME or other
                        // records listed before it.
                        for(int i = 0; i < answer.size(); i++) {
                            final JsonObject elem = answer.getObject(i);
                            final int type = elem.getInt("type");
                            if(type == 1) {  // ipv4
                                ip = elem.getString("data");
                                break;
                            }
                        }
                    }
                }catch(Exception ignore) {}
                // Only live lookups are cached; a fixed fallback address is not.
                if(ip != null) {
                    synchronized(NetworkUtil.class) {
                        NetworkUtil.hostCache.put(host, new Pair(ip, System.currentTimeMillis()));
                    }
                }else{
                    ip = (String) fixedHosts.get(host);
                }
            }
            if(ip != null) {
                final String ipUrl = url.replace(host, ip);
                return new Pair(host, ipUrl);
            }
        }catch(Exception e) {
            // A malformed URL or any other failure is logged, and the method returns null.
            Log.e("NetworkUtil", "", e);
        }
        return null;
    }

    /**
     *
     * @param url http(s)://
     * @return First: responseCode, Second: responseContent
     * @throws IOException
     */
    public static  Pair httpRequest(final String url, final HashMap headers, final boolean headOnly, final boolean throwIOException, final boolean tryResolveHost) throws IOException {
        HttpURLConnection con = null;
        InputStream in;
        ByteArrayOutputStream out;
        try {
            // Proxy.NO_PROXY bypasses any system proxy, so the request goes straight to the named
            // host or the rewritten IP.
            con = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);

            if(headers != null) {
                // A "Host" entry set here takes effect only because the static block enables
                // restricted headers before the first connection.
                headers.forEach((BiConsumer<String, String>) con::setRequestProperty);
            }

            // when connecting by IP, verify the certificate against the original "Host"
            if(con instanceof HttpsURLConnection) {
                // The verifier is replaced only when the caller passes a Host header, as the IP
                // retry does. It then checks the certificate against that name instead of the IP
                // in the URL.
                if(headers != null) {
                    final String hostHeader = (String) headers.get("Host");
                    if(hostHeader != null)
                        ((HttpsURLConnection)con).setHostnameVerifier((hostname, session) ->
                                HttpsURLConnection.getDefaultHostnameVerifier().verify(hostHeader, session));
                }
            }

            // Allows 5 s to connect and 20 s for each read.
            con.setConnectTimeout(5 * 1000);
            con.setReadTimeout(20 * 1000);

            // This call performs the request. UnknownHostException is handled below, and other
            // IOExceptions from here propagate whatever throwIOException says.
            final int responseCode = con.getResponseCode();

            String responseContent = null;
            if(!headOnly) {
                try {
                    in = con.getInputStream();
                    out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int c;
                    while((c = in.read(buffer)) != -1) {
                        out.write(buffer, 0, c);
                    }
                    final byte[] bytes = out.toByteArray();
                    // Decoded with the platform default charset, which on Android is UTF-8.
                    responseContent = new String(bytes);
                }catch(IOException e) {
                    if(throwIOException) {
                        throw e;
                    }
                }
            }
            return new Pair(responseCode, responseContent);
        }catch(UnknownHostException e) {
            // The retry passes tryResolveHost false, so each call makes at most one fallback
            // attempt.
            if(tryResolveHost) {
                final Pair resolvedUrl = resolveUrl(url);
                if(resolvedUrl != null) {
                    // Works on a copy, so adding Host leaves the caller's map unchanged.
                    final HashMap retryHeaders = new HashMap();
                    if(headers != null) {
                        retryHeaders.putAll(headers);
                    }
                    retryHeaders.put("Host", resolvedUrl.first);
                    // openjdk不允许设置"Host" header
                    System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
                    return httpRequest((String) resolvedUrl.second, retryHeaders, headOnly, throwIOException, false);
                }
            }
            // Also reached when resolveUrl returns null, so callers see the original exception.
            throw e;
        }finally {
            // Runs after the result or the nested retry has returned, freeing this connection in
            // every case.
            if(con != null) {
                try {
                    con.disconnect();
                }catch(Exception ignore) {}
            }
        }
    }

    public static String httpGet(final String url, final HashMap headers) throws IOException {
        // Reads the body and rethrows IOExceptions, so a returned body is the full decoded
        // response.
        return (String) NetworkUtil.httpRequest(url, headers, false, true, true).second;
    }
}
