// Stand-in for the maker's base library (com.filep.audf): only lets the app's code run.
package com.filep.audf;

import android.content.Context;
import android.util.Log;

/**
 * Library entry points. The stand-in only logs the page events.
 */
public final class UaasInitializer {
    private static final String TAG = "UaasInitializer";

    /**
     * Set by {@link AppApplication#onCreate()}; null before that.
     */
    static Context context;

    private UaasInitializer() {
    }

    public static Context getContext() {
        return context;
    }

    public static void reportActiveOpen() {
        Log.d(TAG, "reportActiveOpen");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }
}
