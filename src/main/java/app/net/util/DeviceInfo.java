/*
 * Static helpers that read device facts from the Android platform: build fields, screen and SIM
 * state, ADB and developer-option settings, a country code and a ROM version. getRomVersion fills
 * the shared RomSignatures.oem record once. It tests the lower-cased build brand and the
 * manufacturer against vendor signature tables in a fixed order, and reads a vendor-specific
 * system property for the version; later calls reuse that record. getCountry likewise caches its
 * answer in a public static field, preferring a stored preference over the default locale. None of
 * these caches is guarded by a lock.
 */
package app.net.util;

import app.stats.PrefsStore;

import rom.RomInfo;
import rom.RomSignatures;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public abstract class DeviceInfo {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Interactive means the device is awake and ready for user input, which is what callers treat
     * as the screen being on.
     */
    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isInteractive();
    }

    public static String getRomVersion() {
        // RomSignatures.oem doubles as the cache: once it is set, all detection below is skipped
        // and only its version is returned.
        RomInfo romInfo = RomSignatures.oem;
        if(romInfo == null) {
            // The record is created first and then filled field by field below, so later calls
            // take the cached path.
            RomSignatures.oem = new RomInfo();
            String brand;
            // An empty brand, or any failure while reading or lower-casing it, falls back to
            // "unknown", so the matches calls always get a non-null brand.
            try {
                final String buildBrand = Build.BRAND;
                if(!TextUtils.isEmpty(buildBrand)) {
                    brand = buildBrand.toLowerCase();
                }else{
                    brand = "unknown";
                }
            }catch(Throwable ignore) {
                brand = "unknown";
            }
            final String manufacturer = RomSignatures.getManufacturer();
            // This is the default osType for every branch; only the system-brand check below
            // changes it.
            RomSignatures.oem.osType = 1;
            // Signatures are tried in this fixed order and the first match wins, so a device that
            // matches two tables is named after the earlier one.
            if(RomSignatures.matches(brand, manufacturer, RomSignatures.HUAWEI)) {
                RomSignatures.oem.name = RomSignatures.HUAWEI[0];
                String version = RomSignatures.getRomVersion("ro.build.version.emui");
                boolean harmony = false;
                try {
                    // Looks up the vendor class by reflection and calls its static getOsBrand;
                    // where the class or method is absent, the exception is swallowed and harmony
                    // stays false.
                    final Class buildEx = Class.forName("com.huawei.system.BuildEx");
                    harmony = "harmony".equalsIgnoreCase(buildEx.getMethod("getOsBrand").invoke(buildEx).toString());
                }catch(Throwable ignore) {}
                if(harmony) {
                    // 2: HarmonyOS
                    RomSignatures.oem.osType = 2;
                    // This path reads a different system property for the version, which then goes
                    // through the same underscore split below.
                    version = RomSignatures.getRomVersion("hw_sc.build.platform.version");
                }
                // Only the second piece after splitting is kept: "ABC_10.1.0" stores "10.1.0", and
                // "A_1_2" stores "1". "1.0_" splits to one piece and "_" to none, and both keep
                // the raw string.
                if(version.contains("_")) {
                    final String[] parts = version.split("_");
                    if(parts.length > 1) {
                        RomSignatures.oem.version = parts[1];
                    }else{
                        RomSignatures.oem.version = version;
                    }
                }else{
                    RomSignatures.oem.version = version;
                }
            }else if(RomSignatures.matches(brand, manufacturer, RomSignatures.VIVO)) {
                RomSignatures.oem.name = RomSignatures.VIVO[0];
                RomSignatures.oem.version = RomSignatures.getRomVersion("ro.vivo.os.build.display.id");
            }else if(RomSignatures.matches(brand, manufacturer, RomSignatures.XIAOMI)) {
                RomSignatures.oem.name = RomSignatures.XIAOMI[0];
                RomSignatures.oem.version = RomSignatures.getRomVersion("ro.build.version.incremental");
            }else if(RomSignatures.matches(brand, manufacturer, RomSignatures.OPPO)) {
                RomSignatures.oem.name = RomSignatures.OPPO[0];
                RomSignatures.oem.version = RomSignatures.getRomVersion("ro.build.version.opporom");
            }else if(RomSignatures.matches(brand, manufacturer, RomSignatures.LEECO)) {
                RomSignatures.oem.name = RomSignatures.LEECO[0];
                RomSignatures.oem.version = RomSignatures.getRomVersion("ro.letv.release.version");
            }else if(RomSignatures.matches(brand, manufacturer, RomSignatures.QIHOO)) {
                RomSignatures.oem.name = RomSignatures.QIHOO[0];
                RomSignatures.oem.version = RomSignatures.getRomVersion("ro.build.uiversion");
            }else if(RomSignatures.matches(brand, manufacturer, RomSignatures.ZTE)) {
                RomSignatures.oem.name = RomSignatures.ZTE[0];
                RomSignatures.oem.version = RomSignatures.getRomVersion("ro.build.MiFavor_version");
            }else if(RomSignatures.matches(brand, manufacturer, RomSignatures.ONEPLUS)) {
                RomSignatures.oem.name = RomSignatures.ONEPLUS[0];
                RomSignatures.oem.version = RomSignatures.getRomVersion("ro.rom.version");
            }else if(RomSignatures.matches(brand, manufacturer, RomSignatures.NUBIA)) {
                RomSignatures.oem.name = RomSignatures.NUBIA[0];
                RomSignatures.oem.version = RomSignatures.getRomVersion("ro.build.rom.id");
            }else{
                // 其余ROM只取名称, 版本统一读取
                if(RomSignatures.matches(brand, manufacturer, RomSignatures.COOLPAD)) {
                    RomSignatures.oem.name = RomSignatures.COOLPAD[0];
                }else if(RomSignatures.matches(brand, manufacturer, RomSignatures.LG)) {
                    RomSignatures.oem.name = RomSignatures.LG[0];
                }else if(RomSignatures.matches(brand, manufacturer, RomSignatures.GOOGLE)) {
                    RomSignatures.oem.name = RomSignatures.GOOGLE[0];
                }else if(RomSignatures.matches(brand, manufacturer, RomSignatures.SAMSUNG)) {
                    RomSignatures.oem.name = RomSignatures.SAMSUNG[0];
                }else if(RomSignatures.matches(brand, manufacturer, RomSignatures.MEIZU)) {
                    RomSignatures.oem.name = RomSignatures.MEIZU[0];
                }else if(RomSignatures.matches(brand, manufacturer, RomSignatures.LENOVO)) {
                    RomSignatures.oem.name = RomSignatures.LENOVO[0];
                }else if(RomSignatures.matches(brand, manufacturer, RomSignatures.SMARTISAN)) {
                    RomSignatures.oem.name = RomSignatures.SMARTISAN[0];
                }else if(RomSignatures.matches(brand, manufacturer, RomSignatures.HTC)) {
                    RomSignatures.oem.name = RomSignatures.HTC[0];
                }else if(RomSignatures.matches(brand, manufacturer, RomSignatures.SONY)) {
                    RomSignatures.oem.name = RomSignatures.SONY[0];
                }else if(RomSignatures.matches(brand, manufacturer, RomSignatures.GIONEE)) {
                    RomSignatures.oem.name = RomSignatures.GIONEE[0];
                }else if(RomSignatures.matches(brand, manufacturer, RomSignatures.MOTOROLA)) {
                    RomSignatures.oem.name = RomSignatures.MOTOROLA[0];
                }else{
                    // No table matched, so the raw manufacturer string becomes the name.
                    RomSignatures.oem.name = manufacturer;
                }
                // These vendors have no dedicated property, so the version comes from
                // getRomVersion called with an empty key; what that yields is decided inside
                // RomSignatures.
                RomSignatures.oem.version = RomSignatures.getRomVersion("");
            }
            romInfo = RomSignatures.oem;
        }
        if(romInfo != null) {
            return romInfo.version;
        }
        return "unknown";
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Cache for getCountry, where null means not yet resolved. An empty country code from the
     * locale is cached like any other value and is not retried.
     */
    public static String cachedCountry;
    public static String getCountry() {
        if(cachedCountry == null) {
            // A "country" preference overrides the locale. Once the field is set, later changes to
            // the preference or the locale are not seen.
            cachedCountry = PrefsStore.instance.prefs.getString("country", null);
            if(cachedCountry == null) {
                final Locale locale = Locale.getDefault();
                if(locale != null) {
                    cachedCountry = locale.getCountry();
                }
            }
        }
        return cachedCountry;
    }

    public static boolean hasSim(Context context) {
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if(manager != null) {
            // Only ABSENT and UNKNOWN count as no SIM, so locked states such as PIN_REQUIRED still
            // return true. A null TelephonyManager returns false.
            final int simState = manager.getSimState();
            return simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN;
        }
        return false;
    }

    public static boolean isAdbEnabled(Context context) {
        // A null context or any exception from the settings lookup yields false, and only an exact
        // value of 1 counts as enabled.
        if(context != null)
            try {
                return Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
            }catch(Exception ignore) {}
        return false;
    }

    public static boolean isDevelopmentSettingsEnabled(Context context) {
        // Any non-zero value counts as enabled, unlike isAdbEnabled, which needs exactly 1. This
        // method needs a non-null context and lets exceptions from the lookup propagate.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }
}
