/*
 * Gives each constant one bit by its ordinal; for example, BrowserSecure gets mask 1.
 */
package serializer;

/**
 * Writer features, each one bit of a feature mask.
 */
public enum JsonFeatures {
    /** Prefixes function calls with FunctionCall.prefix. */
    BrowserSecure;

    public final int mask;

    JsonFeatures() {
        mask = 1 << ordinal();
    }
}
