/*
 * Checks under Robolectric what the interstitial listener does on show, close and error callbacks:
 * the events it hands to the collector, the values it saves in preferences, the attribution flags,
 * the level and revenue reports it queues on the log tracker, and the rating and init values it
 * passes to the ad SDK. Results are read from logs: the collector logs each event under
 * "EventCollector" and the SDK logs its calls under "ATSDK", and the helpers parse those tags.
 * Singletons such as PrefsStore, ConfigHolder and IpSuspectChecker carry state across tests, so
 * event counts are taken relative to the log as it stood at setUp.
 */
package ad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.filep.audf.ad.strategy.bean.RevenueReportCondition;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import analytics.LogTracker;
import app.net.util.DeviceInfo;
import app.stats.AttributionState;
import app.stats.ConfigHolder;
import app.stats.IpSuspectChecker;
import app.stats.PrefsStore;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdEventListenerTest {
    /**
     * A new RevenueState for each test instance; the shared stores used below are not reset by it.
     */
    private final InterstitialAdEventListener listener = new InterstitialAdEventListener(new RevenueState());
    /**
     * The same preferences the listener writes, read back to check what it saved.
     */
    private final SharedPreferences prefs = PrefsStore.instance.prefs;
    /**
     * Collector log entries already present, so newEvents reports only entries added since.
     */
    private int seen;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetReporting(); // the first show turns reporting on: its sends fail locally
        seen = ShadowLog.getLogsForTag("EventCollector").size();
    }

    /** The events collected since the last call, as the collector logs them, params sorted. */
    private String newEvents() {
        List<ShadowLog.LogItem> all = ShadowLog.getLogsForTag("EventCollector");
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem e : all.subList(seen, all.size())) {
            // Each entry is "name params"; splitting at the first space keeps the spaces inside
            // params.
            String[] event = e.msg.split(" ", 2);
            String params = event[1];
            if (!params.equals("null")) {
                // Params are a Map's toString: the braces are stripped and the entries sorted, so
                // HashMap order cannot change the text; "null" is left as it is.
                List<String> entries = Arrays.asList(params.substring(1, params.length() - 1).split(", "));
                Collections.sort(entries);
                params = "{" + String.join(", ", entries) + "}";
            }
            // Gives, for example, ad_show_success[{ad_source=6, ad_type=0, cpm=3.5}].
            out.add(event[0] + "[" + params + "]");
        }
        seen = all.size();
        return out.toString();
    }

    /** What the SDK was last given through the named call, as it logs it; null when never. */
    private static String sdk(String call) {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ATSDK")) {
            // The last matching entry wins, so the result reflects the latest call, with the call
            // name and its space cut off.
            if (item.msg.startsWith(call + " ")) last = item.msg.substring(call.length() + 1);
        }
        return last;
    }

    private void show(double ecpm) {
        // Every show uses network 6 and country US; only the eCPM varies.
        listener.onInterstitialAdShow(new ATAdInfo(ecpm, 6, "US"));
    }

    /** The saved stats: count rate level score enabled. */
    private String savedStats() throws Exception {
        // Fails the test when no stats were saved.
        JSONObject s = new JSONObject(prefs.getString("user_price_data", null));
        return s.getInt("count") + " " + s.getDouble("rate") + " " + s.getInt("level") + " "
                + s.getDouble("score") + " " + s.getBoolean("enabled");
    }

    @Test
    public void showIsReportedCountedAndItsRatingPassedToTheSdk() throws Exception {
        // Seconds, to bracket the PLAY_TIME the listener stores in seconds.
        long before = System.currentTimeMillis() / 1000;
        show(3.5);
        assertEquals("[ad_show_success[{ad_source=6, ad_type=0, cpm=3.5}]]", newEvents());
        assertEquals("US", DeviceInfo.cachedCountry);
        assertEquals("US", prefs.getString("country", null));
        int playTime = prefs.getInt("PLAY_TIME", 0);
        assertTrue(playTime >= before && playTime <= System.currentTimeMillis() / 1000);
        assertEquals(4, AttributionState.instance.flags);
        // One show at 3.5: count 1, rate 3.5, level 1, score 3.5, not yet enabled.
        assertEquals("1 3.5 1 3.5 false", savedStats());
        // An eCPM of 3.5 reaches the SDK as the integer rating 3.
        assertEquals(Collections.singletonMap("cpm", 3).toString(), sdk("initCustomMap"));
        assertEquals("YOUR_TOPON_APP_ID YOUR_TOPON_APP_KEY " + RuntimeEnvironment.getApplication(), sdk("init"));
        // The first show's report fails to send locally, so it is found in the queue with the
        // failure marker.
        assertTrue(logged().contains("{event=app_ad_show_success, log_send_failed_ever=1}"));
    }

    @Test
    public void closeReportsTheWholeSecondsOfASeenShow() {
        // A close with no show before it reports nothing.
        listener.onInterstitialAdClose(new ATAdInfo(3.5, 6, "US"));
        assertEquals("[]", newEvents());
        show(3.5);
        newEvents();
        // Backdating the start by 2.5 s yields duration 2: only whole seconds are reported.
        listener.showStartTime = System.currentTimeMillis() - 2500;
        listener.onInterstitialAdClose(new ATAdInfo(3.5, 6, "US"));
        assertEquals("[ad_show_duration[{ad_source=6, ad_type=0, cpm=3.5, duration=2}]]", newEvents());
    }

    @Test
    public void playAndAutoLoadErrorsAreReportedWithTheirPrefix() {
        AutoLoadEventListener autoLoad = new AutoLoadEventListener();
        listener.onInterstitialAdVideoError(new AdError("4001", "no fill"));
        // A null error still yields an ad_error event, with null params.
        listener.onInterstitialAdVideoError(null);
        autoLoad.onInterstitialAutoLoadFail("p1", new AdError("2002", "timeout"));
        autoLoad.onInterstitialAutoLoadFail("p1", null);
        autoLoad.onInterstitialAutoLoaded("p1");
        // Show errors get the prefix show_error_ and auto-load errors auto_load_error_ in front of
        // the code; a successful auto-load is reported as ad_load_success with no params.
        assertEquals("[ad_error[{err_code=show_error_4001, err_msg=no fill}], ad_error[null], "
                + "ad_error[{err_code=auto_load_error_2002, err_msg=timeout}], ad_error[null], ad_load_success[null]]",
                newEvents());
    }

    /** What went to the log tracker (all queued, as the sends fail). */
    private static String logged() throws Exception {
        // Waits for the tracker's pending work so the queue is complete before it is read.
        TestSupport.drainLog();
        return TestSupport.sorted(LogTracker.instance.pendingEvents);
    }

    private static RevenueReportCondition condition(String country, int count, double cpm) {
        RevenueReportCondition c = new RevenueReportCondition();
        c.country = country;
        c.count = count;
        c.cpm = cpm;
        return c;
    }

    @Test
    public void levelEventIsSentOnceWhenTheCountrysConditionIsMet() throws Exception {
        ConfigHolder.instance.entries.add(condition("FR", 1, 0.0));
        // The FR entry is for another country, so only the US entry, 2 shows and 2.0, applies to
        // these shows.
        ConfigHolder.instance.entries.add(condition("US", 2, 2.0));
        show(3.0);
        // One show is short of the required count of 2.
        assertFalse(ConfigHolder.instance.stats.enabled);
        show(1.5);
        // The second show meets the condition although its own eCPM, 1.5, is below 2.0, so the
        // condition is not checked against each show's eCPM alone.
        assertTrue(ConfigHolder.instance.stats.enabled);
        show(0.1);
        String level = "{event=sngLevelAchieved, log_send_failed_ever=1, sngAttrLevel=1}";
        String log = logged();
        // Equal first and last positions mean the level event was queued once, even though a third
        // show followed.
        assertEquals(log.indexOf(level), log.lastIndexOf(level));
        assertTrue(log.contains(level));
    }

    @Test
    public void revenueOfFiveShowsIsReportedAndResetOnlyWhenSent() throws Exception {
        IpSuspectChecker.instance.reported = true; // reporting off: the report is not sent
        for (int i = 0; i < 5; i++) {
            show(2.0);
        }
        // Five shows at 2.0 give count 5, rate 10.0, level 5, score 10.0, and with reporting off
        // that revenue is kept.
        assertEquals("5 10.0 5 10.0 false", savedStats());
        IpSuspectChecker.instance.reported = false;
        show(2.0);
        // The sixth show sends the report, which resets level and score to 0 while count and rate
        // keep growing.
        assertEquals("6 12.0 0 0.0 false", savedStats());
        assertTrue(logged().contains("{amount=0.009, currency=USD, event=ad_revenue, log_send_failed_ever=1}"));
    }

    @Test
    public void userPriceKeepsTheLastThreeEcpmsAndTheSdkRestartsOnARatingChange() {
        IpSuspectChecker.instance.reported = true;
        for (double ecpm = 1.0; ecpm <= 4.0; ecpm++) {
            show(ecpm);
        }
        // Only the last three eCPMs are kept, newest first, joined by #.
        assertEquals("4.0#3.0#2.0", prefs.getString("user_price", null));
        assertEquals(Collections.singletonMap("cpm", 3).toString(), sdk("initCustomMap"));
        // Records an init with nulls, so a re-init on the next show would replace this entry.
        ATSDK.init(null, null, null);
        show(3.0); // 3.0, 4.0, 3.0: the rating stays 3
        assertEquals("3.0#4.0#3.0", prefs.getString("user_price", null));
        // Still the nulls: the rating did not change, so the SDK was not initialised again.
        assertEquals("null null null", sdk("init"));
    }
}
