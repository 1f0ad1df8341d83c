/*
 * Formats dates, timestamps and durations for display, and offers small text checks. Both date
 * patterns take the default locale once, at class load, and every date is formatted through
 * format, which serializes calls per format object.
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates, times and durations as shown in the lists.
 */
public class DateFormatter {
    /**
     * A day, e.g. "2024-05-01"; the lists group files by this text. SimpleDateFormat is not
     * thread-safe, so use it through format.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Minute precision. Being private, it is reached only through formatDate and so always under
     * format's lock.
     */
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * Formats under the format's own lock, because several lists group their files on worker
     * threads at the same time and may share one format.
     */
    public static String format(Date date, SimpleDateFormat format) {
        // Locking the format object rather than the class lets two different formats run at once
        // while calls on the same one exclude each other.
        synchronized (format) {
            return format.format(date);
        }
    }

    /**
     * The date and time of a file's timestamp in ms, e.g. "2024-05-01 13:45".
     */
    public static String formatDate(long time) {
        return format(new Date(time), DATE_TIME_FORMAT);
    }

    /**
     * A duration in ms as minutes and seconds, e.g. 65000 gives "1:05".
     */
    public static String formatDuration(int duration) {
        // Integer division drops the milliseconds: 65999 ms gives 65 s, shown as "1:05". Minutes
        // are not capped, so 3600000 gives "60:00".
        int seconds = duration / 1000;
        // Locale.US keeps ASCII digits whatever the default locale is.
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static class StringUtils {
        /**
         * True for null or "".
         */
        public static boolean isEmpty(CharSequence text) {
            return text == null || text.length() == 0;
        }

        /**
         * True for null, "" or whitespace only.
         */
        public static boolean isBlank(CharSequence text) {
            if (text == null) return true;
            // Returns at the first non-whitespace character; an empty text skips the loop and
            // counts as blank.
            for (int i = 0; i < text.length(); i++) {
                if (!Character.isWhitespace(text.charAt(i))) return false;
            }
            return true;
        }
    }
}
