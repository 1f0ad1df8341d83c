/*
 * Holds ROM signature tables and static helpers for identifying the device's ROM. matches tests
 * brand and manufacturer strings against a table. getManufacturer and getRomVersion read build
 * values or system properties, falling back to "unknown". oem holds the detected result.
 */
package rom;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * ROM signatures: each array holds the ROM's name first, then the lower-case brand and
 * manufacturer names that identify it.
 */
public abstract class RomSignatures {
    /**
     * Names are matched as substrings, so a short name such as "lg" or "360" also matches any
     * longer brand that contains it.
     */
    public static final String[] HUAWEI = {"EMUI", "huawei", "honor"};
    public static final String[] VIVO = {"Funtouch", "vivo"};
    public static final String[] XIAOMI = {"MIUI", "xiaomi", "redmi"};
    public static final String[] OPPO = {"ColorOS", "oppo"};
    public static final String[] LEECO = {"EUI", "leeco", "letv"};
    public static final String[] QIHOO = {"360UI", "360", "qiku"};
    public static final String[] ZTE = {"MiFavor", "zte"};
    public static final String[] ONEPLUS = {"HydrogenOS", "oneplus"};
    public static final String[] NUBIA = {"nubiaUI", "nubia"};
    public static final String[] COOLPAD = {"CoolOS", "coolpad", "yulong"};
    public static final String[] LG = {"LG", "lg", "lge"};
    public static final String[] GOOGLE = {"Android", "google"};
    public static final String[] SAMSUNG = {"OneUI", "samsung"};
    public static final String[] MEIZU = {"Flyme", "meizu"};
    public static final String[] LENOVO = {"ZUI", "lenovo"};
    public static final String[] SMARTISAN = {"SmartisanOS", "smartisan", "deltainno"};
    public static final String[] HTC = {"Sense", "htc"};
    public static final String[] SONY = {"Sony", "sony"};
    public static final String[] GIONEE = {"AmigoOS", "gionee", "amigo"};
    public static final String[] MOTOROLA = {"Motorola", "motorola"};

    /**
     * The ROM found by DeviceInfo.getRomVersion; null until it first runs.
     */
    public static RomInfo oem;

    /**
     * Build.MANUFACTURER in lower case; "unknown" when it is empty or cannot be read.
     */
    public static String getManufacturer() {
        try {
            final String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                // Lower-cased to compare against the lower-case names in the signature tables.
                return manufacturer.toLowerCase();
            }
        } catch (Throwable ignore) {
        }
        return "unknown";
    }

    /**
     * True when brand or manufacturer contains one of the names after the first element (the
     * ROM's name).
     */
    public static boolean matches(String brand, String manufacturer, String[] names) {
        // Starts at index 1 to skip the ROM name; for example, brand "redmi" matches XIAOMI
        // through its third element. Case is not folded here, and a null brand or manufacturer
        // throws NullPointerException.
        for (int i = 1; i < names.length; i++) {
            if (brand.contains(names[i]) || manufacturer.contains(names[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * The value of a system property; an empty name reads Build.DISPLAY instead. "unknown" when
     * the value is empty or cannot be read.
     */
    public static String getRomVersion(String property) {
        String value = null;
        if (TextUtils.isEmpty(property)) {
            value = Build.DISPLAY;
        } else {
            try {
                // android.os.SystemProperties is not public API, so it is reached through
                // reflection; any failure leaves value null.
                final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                final Method get = systemProperties.getMethod("get", String.class, String.class);
                // The empty default makes a missing property return "", which then becomes
                // "unknown".
                value = (String) get.invoke(null, property, "");
            } catch (Throwable ignore) {
            }
        }
        return TextUtils.isEmpty(value) ? "unknown" : value;
    }
}
