// Stand-in for the TopOn (AnyThink) ad SDK: only lets the app's code run.
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

/**
 * SDK set-up. The stand-in only keeps the last values given, readable through the getters.
 */
public final class ATSDK {
    private static Map<String, Object> customMap;
    private static Context context;
    private static String appId;
    private static String appKey;

    private ATSDK() {
    }

    public static synchronized void initCustomMap(Map<String, Object> map) {
        customMap = map;
    }

    public static synchronized void init(Context ctx, String id, String key) {
        context = ctx;
        appId = id;
        appKey = key;
    }

    public static synchronized Map<String, Object> getCustomMap() {
        return customMap;
    }

    public static synchronized Context getContext() {
        return context;
    }

    public static synchronized String getAppId() {
        return appId;
    }

    public static synchronized String getAppKey() {
        return appKey;
    }
}
