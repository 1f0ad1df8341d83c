/*
 * Gives outgoing reports a gate and a timestamp. isReportingEnabled requires positive attribution
 * flags and no report yet from the IP-suspect checker. getRegisterTime returns a timestamp that is
 * stored in preferences on the first call.
 */
package app.net.util;

import app.stats.AttributionState;
import app.stats.IpSuspectChecker;
import app.stats.PrefsStore;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public abstract class ReportUtil{
    /** 是否可发报 */
    public static boolean isReportingEnabled() {
        return AttributionState.instance.flags > 0 && !IpSuspectChecker.instance.reported;
    }

    /** 安装时间 */
    public static String getRegisterTime() {
        PrefsStore prefsStore = PrefsStore.instance;
        String registerTime = prefsStore.prefs.getString("register_time", null);
        if(registerTime == null) {
            Calendar cal = Calendar.getInstance();
            // The stored value is 12 digits, to the minute, fixed to GMT+08:00 whatever the device
            // zone is; later calls return it unchanged.
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            registerTime = dateFormat.format(cal.getTime());
            prefsStore.putString("register_time", registerTime);
        }
        return registerTime;
    }
}
