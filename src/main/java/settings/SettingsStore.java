/*
 * Reads and writes string settings in the private SharedPreferences file "app_settings", with a
 * new lightweight wrapper for each getInstance call.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings as strings, kept in one SharedPreferences file.
 */
public class SettingsStore {
    public static final String PRIVACY_AGREED_KEY = "privacy_agreed";

    private static final String PREFS_NAME = "app_settings";

    private final SharedPreferences prefs;

    private SettingsStore(Context context) {
        // Uses the application context, so the store holds no activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call wraps the context's own SharedPreferences, which the context already caches, so
     * every instance reads and writes the same values.
     */
    public static SettingsStore getInstance(Context context) {
        return new SettingsStore(context);
    }

    /**
     * Returns null when the key has never been written.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and disk in the background, so a getString right after this
        // already sees the value.
        prefs.edit().putString(key, value).apply();
    }
}
