// Stand-in for the Singular SDK: only lets the app's code run.
package com.singular.sdk;

/**
 * Standard event names.
 */
public final class Events {
    public static final String sngLevelAchieved = "sngLevelAchieved";

    private Events() {
    }
}
