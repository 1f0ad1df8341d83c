/*
 * A process-wide singleton with one volatile flag, false until something sets it.
 */
package app.stats;

/**
 * Whether a suspect IP has been reported; reporting stops once it has (see ReportUtil).
 */
public final class IpSuspectChecker {
    public static final IpSuspectChecker instance = new IpSuspectChecker();

    public volatile boolean reported = false;
}
