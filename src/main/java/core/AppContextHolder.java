/*
 * Holds one static application context, set by init and read by static helpers such as
 * MimeRegistry.
 */
package core;

import android.content.Context;

/**
 * Keeps the application context for code that has no context of its own.
 */
public class AppContextHolder {
    /**
     * Set by init; null until the application has been created.
     */
    public static Context context;

    public static void init(Context context) {
        // The caller's own context is not kept, so no activity is held here.
        AppContextHolder.context = context.getApplicationContext();
    }
}
