// Stand-in for the Singular SDK: only lets the app's code run.
package com.singular.sdk;

/**
 * Standard event attribute names.
 */
public final class Attributes {
    public static final String sngAttrLevel = "sngAttrLevel";

    private Attributes() {
    }
}
