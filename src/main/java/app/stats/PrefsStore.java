/*
 * Wraps the private "app_stats" preferences file in a singleton; reads go through prefs directly
 * and writes through the put methods.
 */
package app.stats;

import android.content.Context;
import android.content.SharedPreferences;

import core.AppContextHolder;

/**
 * The app's statistics preferences, opened from the application context that
 * {@link AppContextHolder} holds when this class is first used.
 */
public final class PrefsStore {
    /**
     * Created when the class is first used, so AppContextHolder.context must be set by then.
     */
    public static final PrefsStore instance = new PrefsStore(AppContextHolder.context);

    public final SharedPreferences prefs;

    private PrefsStore(Context context) {
        prefs = context.getSharedPreferences("app_stats", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but the new value can be read at once.
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
