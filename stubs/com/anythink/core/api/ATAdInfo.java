// Stand-in for the TopOn (AnyThink) ad SDK: only lets the app's code run.
package com.anythink.core.api;

/**
 * Information about one shown ad; the stand-in holds the values given to its constructor.
 */
public class ATAdInfo {
    private final double ecpm;
    private final int networkFirmId;
    private final String country;

    public ATAdInfo(double ecpm, int networkFirmId, String country) {
        this.ecpm = ecpm;
        this.networkFirmId = networkFirmId;
        this.country = country;
    }

    public double getEcpm() {
        return ecpm;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getCountry() {
        return country;
    }
}
