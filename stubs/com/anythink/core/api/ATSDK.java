// Stand-in for the TopOn (AnyThink) ad SDK: only lets the app's code run.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * SDK set-up. The stand-in only logs what it is given.
 */
public final class ATSDK {
    private static final String TAG = "ATSDK";

    private ATSDK() {
    }

    public static void initCustomMap(Map<String, Object> map) {
        Log.d(TAG, "initCustomMap " + map);
    }

    public static void init(Context ctx, String id, String key) {
        Log.d(TAG, "init " + id + " " + key + " " + ctx);
    }
}
