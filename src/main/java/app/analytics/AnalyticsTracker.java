/*
 * Builds each event as a string map with AdEventParams.mapOf and hands it to the LogTracker
 * singleton, but only after ReportUtil.isReportingEnabled passes. While reporting is off, the
 * event is dropped, not queued.
 */
package app.analytics;

import analytics.LogTracker;

import app.net.util.AdEventParams;
import app.net.util.ReportUtil;

/**
 * Sends events through {@link LogTracker} while reporting is enabled. Each method returns true
 * when the event was handed to the tracker, false when reporting is off.
 */
public final class AnalyticsTracker {
    private AnalyticsTracker() {
    }

    public static boolean trackEvent(String name) {
        if (!ReportUtil.isReportingEnabled()) {
            return false;
        }
        LogTracker.instance.track(AdEventParams.mapOf("event", name));
        return true;
    }

    public static boolean trackAttributedEvent(String name, String attr, int value) {
        if (!ReportUtil.isReportingEnabled()) {
            return false;
        }
        // The value becomes its decimal text, so 3 becomes "3". An attr of "event" would replace
        // the name, because mapOf keeps a repeated key's last value.
        LogTracker.instance.track(AdEventParams.mapOf("event", name, attr, String.valueOf(value)));
        return true;
    }

    public static boolean trackRevenue(String name, String currency, double amount) {
        if (!ReportUtil.isReportingEnabled()) {
            return false;
        }
        // String.valueOf writes a double with a fraction, so 2 becomes "2.0".
        LogTracker.instance.track(
            AdEventParams.mapOf("event", name, "currency", currency, "amount", String.valueOf(amount)));
        return true;
    }
}
