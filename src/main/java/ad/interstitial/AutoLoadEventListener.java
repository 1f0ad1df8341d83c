/*
 * Reports how automatic interstitial loading went to the event collector. A failure becomes an
 * ad_error event carrying an auto_load_error_ code and the error description, and a success
 * becomes an ad_load_success event.
 */
package ad.interstitial;

import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.filep.audf.statistics.EventCollector;

import java.util.HashMap;

import app.net.util.AdEventParams;

public final class AutoLoadEventListener implements ATInterstitialAutoLoadListener
{
  public final void onInterstitialAutoLoadFail(String placementId, AdError adError) {
    HashMap<String, String> params = null;
    if (adError != null) {
      // When the error is null the params stay null, but an ad_error event is still collected.
      params = AdEventParams.mapOf("err_code", "auto_load_error_" + adError.getCode(), "err_msg", adError.getDesc());
    }
    EventCollector.getInstance().collect("ad_error", params);
  }

  public final void onInterstitialAutoLoaded(String placementId) {
    EventCollector.getInstance().collect("ad_load_success");
  }
}
