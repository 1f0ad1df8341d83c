/*
 * Handles interstitial ad lifecycle callbacks by sending analytics events and keeping revenue
 * statistics. On each show it caches the ad's country and records a show event and the play time.
 * It then updates the shared counters under the ConfigHolder lock, may fire a level-achieved
 * attribution event, and reports accumulated revenue every five shows. It also keeps the last
 * three eCPM values in preferences and re-initializes the ad SDK when the rating derived from them
 * changes. The show timestamp set here is what the close callback uses to compute display
 * duration.
 */
package ad.interstitial;

import app.activity.UserPriceRating;
import app.analytics.AnalyticsTracker;
import app.json.JsonParser;
import app.launch.InterstitialController;
import app.net.util.AdEventParams;
import app.net.util.DeviceInfo;
import app.stats.AttributionState;
import app.stats.ConfigHolder;
import app.stats.PrefsStore;
import app.stats.StatsSnapshot;

import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.filep.audf.UaasInitializer;
import com.filep.audf.ad.strategy.bean.RevenueReportCondition;
import com.filep.audf.statistics.EventCollector;
import com.singular.sdk.Attributes;
import com.singular.sdk.Events;

import java.util.Date;
import java.util.HashMap;

public final class InterstitialAdEventListener extends ATInterstitialAutoEventListener
{
  public final RevenueState state;
  /**
   * Wall-clock millis of the latest show. It stays 0 until the first show, so a close with no
   * earlier show sends no duration event.
   */
  public long showStartTime = 0L;

  public InterstitialAdEventListener(RevenueState state) {
    this.state = state;
  }

  public final void onInterstitialAdVideoStart(ATAdInfo adInfo) {
    InterstitialController.instance.debugFlag = true;
  }

  public final void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
  }

  public final void onInterstitialAdVideoError(AdError adError) {
    InterstitialController.instance.debugFlag = true;
    HashMap<String, String> params = null;
    if (adError != null) {
      // The show_error_ prefix keeps these codes apart from the auto_load_error_ codes of failed
      // automatic loads.
      params =
        AdEventParams.mapOf("err_code", "show_error_" + adError.getCode(), "err_msg", adError.getDesc());
    }
    EventCollector.getInstance().collect("ad_error", params);
  }

  public final void onInterstitialAdClicked(ATAdInfo adInfo) {
  }

  public final void onInterstitialAdClose(ATAdInfo adInfo) {
    if (showStartTime > 0L) {
      // Whole seconds by integer division; for example, 2500 ms elapsed gives 2.
      long duration = (System.currentTimeMillis() - showStartTime) / 1000;
      EventCollector.getInstance().collect(
        "ad_show_duration",
        AdEventParams.mapOf("cpm", "" + adInfo.getEcpm(), "ad_type", "0",
          "ad_source", "" + adInfo.getNetworkFirmId(), "duration", "" + duration));
    }
  }

  public final void onInterstitialAdShow(ATAdInfo adInfo) {
    InterstitialController.instance.debugFlag = true;
    String country = adInfo.getCountry();
    if (country != null) {
      DeviceInfo.cachedCountry = country;
      PrefsStore.instance.putString("country", country);
    }
    EventCollector.getInstance().collect(
      "ad_show_success",
      AdEventParams.mapOf("cpm", "" + adInfo.getEcpm(), "ad_type", "0",
        "ad_source", "" + adInfo.getNetworkFirmId()));
    PrefsStore.instance.putInt("PLAY_TIME", (int) (new Date().getTime() / 1000));
    AttributionState attributionState = AttributionState.instance;
    // check(4) is called only while the 4 bit in flags is still clear.
    if ((attributionState.flags & 4) == 0) {
      attributionState.check(4);
    }
    ConfigHolder configHolder = ConfigHolder.instance;
    double revenue = adInfo.getEcpm();
    // The lock serializes changes to the shared stats and the JSON snapshot written back to
    // preferences.
    synchronized (configHolder)
    {
      AnalyticsTracker.trackEvent("app_ad_show_success");
      StatsSnapshot stats = configHolder.stats;
      // count and rate feed the attribution threshold, while level and score feed the revenue
      // report and are reset after each successful report.
      stats.count++;
      stats.rate += revenue;
      stats.level++;
      stats.score += revenue;
      // The attribution event is tried on each show until it succeeds once; after that, enabled
      // stays true.
      if (!stats.enabled) {
        UaasInitializer.getContext();
        String deviceCountry = DeviceInfo.getCountry();
        // First condition configured for the current country, if any
        RevenueReportCondition matched = null;
        if (deviceCountry != null) {
          for (RevenueReportCondition cond : configHolder.entries) {
            if (deviceCountry.equals(cond.country)) {
              matched = cond;
              break;
            }
          }
        }
        if (matched != null) {
          int count = stats.count;
          // Both a minimum show count and a minimum average eCPM must be met; for example, 10
          // shows summing to 50 average 5 and pass a cpm threshold of 5. count was just
          // incremented, so it is at least 1 and the division never divides by zero.
          if (count >= matched.count && stats.rate / count >= matched.cpm) {
            if (AnalyticsTracker.trackAttributedEvent(
              Events.sngLevelAchieved.toString(), Attributes.sngAttrLevel.toString(), 1)) {
              stats.enabled = true;
            }
          }
        }
      }
      // Once level reaches 5, it reports 75% of the summed eCPM divided by 1000, since eCPM is per
      // thousand impressions; for example, a score of 10.0 gives 0.0075 USD. If the report fails,
      // the counters keep growing and it is retried on the next show.
      if (stats.level >= 5) {
        double score = stats.score * 0.75 / 1000.0;
        if (AnalyticsTracker.trackRevenue("ad_revenue", "USD", score)) {
          stats.level = 0;
          stats.score = 0.0;
        }
      }
      // The snapshot is saved on every show, including amounts not yet reported.
      PrefsStore.instance.putString("user_price_data", JsonParser.toJson(stats));
    }

    double ecpm = adInfo.getEcpm();
    // The rating is computed before and after user_price is rewritten, to detect whether this show
    // changed it.
    int oldRating = UserPriceRating.computeRating();
    String currentPrice = PrefsStore.instance.prefs.getString("user_price", "");
    // The newest eCPM is prepended to the '#'-separated history. For example, 2.5 onto
    // '1.0#3.0#4.0' gives '2.5#1.0#3.0#4.0', which is cut below to '2.5#1.0#3.0'. With an empty
    // history, the trailing '#' splits into a single part.
    String outputValue = ecpm + "#" + (TextUtils.isEmpty(currentPrice) ? "" : currentPrice);

    // Keep only the three most recent eCPM values
    String[] parts = outputValue.split("#");
    if (parts.length >= 3) {
      outputValue = parts[0] + "#" + parts[1] + "#" + parts[2];
    }

    PrefsStore.instance.putString("user_price", outputValue);

    boolean ratingChanged = UserPriceRating.computeRating() != oldRating;

    if (ratingChanged) {
      int newRating = UserPriceRating.computeRating();

      HashMap<String, Object> userMap = new HashMap<>();
      // A non-positive rating sets no custom map, but the SDK is still re-initialized.
      if (newRating > 0) {
        userMap.put("cpm", newRating);
        ATSDK.initCustomMap(userMap);
      }
      ATSDK.init(
        UaasInitializer.getContext(),
        "YOUR_TOPON_APP_ID",
        "YOUR_TOPON_APP_KEY");
    }
    // Set last, so the duration measured on close starts after this bookkeeping.
    showStartTime = System.currentTimeMillis();
  }
}
