/*
 * Tests two rules of ReportUtil. Reporting is on only after AttributionState accepts a check and
 * only while IpSuspectChecker has not reported. The register time is made once, in UTC+8, and is
 * read back from PrefsStore after that. setUp resets the shared reporting state, and tearDown
 * restores the default time zone that the second test changes.
 */
package app.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.stats.AttributionState;
import app.stats.IpSuspectChecker;
import app.stats.PrefsStore;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ReportUtilTest {
    /**
     * Read when the test object is built, before any test changes the zone, so tearDown puts back
     * the real default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetReporting();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void reportingNeedsAnAttributionFlagAndNoSuspectIpReport() {
        assertFalse(ReportUtil.isReportingEnabled());
        // A check with 4 turns on the attribution flag that reporting needs.
        AttributionState.instance.check(4);
        assertTrue(ReportUtil.isReportingEnabled());
        IpSuspectChecker.instance.reported = true;
        assertFalse(ReportUtil.isReportingEnabled());
    }

    @Test
    public void registerTimeIsStoredOnceAsTwelveDigitsOfUtcPlus8() {
        // New York is more than ten hours from UTC+8, so a time formatted in the default zone
        // would fall outside the before/after window.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        SimpleDateFormat utc8 = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        utc8.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        String before = utc8.format(new Date());
        String time = ReportUtil.getRegisterTime();
        String after = utc8.format(new Date());
        // Twelve-digit yyyyMMddHHmm strings sort as text in time order, so the stored time must
        // lie between the two bracketing readings even if a minute ends during the call.
        assertTrue(time, time.matches("\\d{12}") && time.compareTo(before) >= 0 && time.compareTo(after) <= 0);
        assertEquals(time, PrefsStore.instance.prefs.getString("register_time", null));
        // Overwriting the stored value shows that the stored time wins over a fresh timestamp on
        // later calls.
        PrefsStore.instance.putString("register_time", "201901010000");
        assertEquals("201901010000", ReportUtil.getRegisterTime());
    }
}
