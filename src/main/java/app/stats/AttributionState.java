/*
 * Holds a process-wide bit set that is written under the instance lock and read through a volatile
 * field.
 */
package app.stats;

/**
 * Attribution flags as bits; reporting is enabled once any bit is set (see ReportUtil).
 */
public final class AttributionState {
    public static final AttributionState instance = new AttributionState();

    public volatile int flags = 0;

    /**
     * Sets the given bit (a mask such as 4) in {@link #flags}; it stays set for the process.
     */
    public synchronized void check(int bit) {
        // OR keeps earlier bits, so checking the same bit twice changes nothing.
        flags |= bit;
    }
}
