/*
 * A process-wide singleton whose one volatile flag lets listeners on other threads see its latest
 * value.
 */
package app.launch;

/**
 * Interstitial state shared with the ad listeners.
 */
public final class InterstitialController {
    public static final InterstitialController instance = new InterstitialController();

    /** Set when an interstitial starts, shows or fails to play. */
    public volatile boolean debugFlag = false;
}
