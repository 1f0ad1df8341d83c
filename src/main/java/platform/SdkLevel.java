/*
 * Buckets the device API level into 0, 1 or 2 once at class load; for example API 19 gives 1, API
 * 21 and above give 2.
 */
package platform;

import android.os.Build;

public class SdkLevel {
    public static int level;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            SdkLevel.level = 2;
        } else if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            SdkLevel.level = 1;
        } else {
            SdkLevel.level = 0;
        }
    }
}
