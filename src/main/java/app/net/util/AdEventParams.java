/*
 * Builds HashMap event parameters from alternating key and value strings, and renders any map as a
 * URL-encoded query string. encode takes a raw Map and prints keys and values with String.valueOf,
 * so they need not be strings.
 */
package app.net.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Event parameter maps and their query-string form.
 */
public abstract class AdEventParams {
    /**
     * Pairs of key and value: mapOf("a", "1", "b", "2") gives {a=1, b=2}. A trailing key without
     * a value is left out.
     */
    public static HashMap<String, String> mapOf(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        // The condition i + 1 < length stops before an odd last key. A repeated key keeps its last
        // value, so ("a","1","a","2") gives {a=2}.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * "k1=v1&k2=v2" with keys and values URL-encoded as UTF-8, in the map's iteration order.
     */
    public static String encode(Map params) {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // '&' goes only between pairs, so an empty map gives "" and a single pair has no
            // separator.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(urlEncode(String.valueOf(entry.getKey())));
            sb.append('=');
            // A null value prints as "null"; URLEncoder turns spaces into '+', so "a b" becomes
            // "a+b".
            sb.append(urlEncode(String.valueOf(entry.getValue())));
        }
        return sb.toString();
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8.
            throw new IllegalStateException(e);
        }
    }
}
