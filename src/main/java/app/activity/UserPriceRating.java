/*
 * Computes an integer rating from the '#'-separated values stored under "user_price" in the stats
 * preferences, reading the preference on every call and keeping no state of its own.
 */
package app.activity;

import app.stats.PrefsStore;

/**
 * The user's price rating from the recent eCPM values kept in preference "user_price".
 */
public final class UserPriceRating {
    private UserPriceRating() {
    }

    /**
     * Average of the first three values of "user_price" ("3.0#2.0#1.5" gives 2), rounded down;
     * 0 when there is none.
     */
    public static int computeRating() {
        String value = PrefsStore.instance.prefs.getString("user_price", "");
        if (value == null || value.isEmpty()) {
            return 0;
        }
        double sum = 0.0;
        int n = 0;
        for (String part : value.split("#")) {
            if (n == 3) {
                break;
            }
            // Empty parts, as from "3.0##2.0" or a leading '#', are skipped and do not count
            // toward the three values.
            if (part.isEmpty()) {
                continue;
            }
            // A part that is not a number throws NumberFormatException to the caller.
            sum += Double.parseDouble(part);
            n++;
        }
        if (n == 0) {
            return 0;
        }
        // Values 2.0 and 1.5 average 1.75, which floors to 1.
        return (int) Math.floor(sum / n);
    }
}
