// Stand-in for the TopOn (AnyThink) ad SDK: only lets the app's code run.
package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

/**
 * Callbacks of the automatic interstitial loading of one placement.
 */
public interface ATInterstitialAutoLoadListener {
    void onInterstitialAutoLoaded(String placementId);

    void onInterstitialAutoLoadFail(String placementId, AdError adError);
}
