/*
 * Tests DeviceInfo's readings under Robolectric: the ROM name and version chosen from brand or
 * manufacturer plus a system property, the parsing of one ROM's version text, the country from the
 * saved preference or else the locale, and the SIM, adb and developer-settings checks. The tests
 * change static state (system properties, Build.DISPLAY, the default locale, the detected ROM and
 * the cached country), so tearDown puts each back.
 */
package app.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rom.RomSignatures.*;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

import app.stats.PrefsStore;
import rom.RomSignatures;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    /**
     * Taken when the test instance is built, to be restored after each test.
     */
    private final Locale locale = Locale.getDefault();
    private final String display = Build.DISPLAY;

    @After
    public void tearDown() {
        ShadowSystemProperties.reset();
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", display);
        Locale.setDefault(locale);
        // Clears the detected ROM so the next test detects it again.
        RomSignatures.oem = null;
        DeviceInfo.cachedCountry = null;
    }

    /** "name version" of the ROM of a device whose brand (or, byMaker, manufacturer) is given. */
    private static String rom(String name, boolean byMaker) {
        // Clearing the detected ROM makes getRomVersion detect it afresh from the brand and
        // manufacturer set next.
        RomSignatures.oem = null;
        // Puts the name on only one of brand and manufacturer, with a neutral name on the other,
        // so either field alone must be enough.
        ShadowBuild.setBrand(byMaker ? "Acme" : name);
        ShadowBuild.setManufacturer(byMaker ? name : "Acme");
        String version = DeviceInfo.getRomVersion();
        assertEquals(1, RomSignatures.oem.osType);
        return RomSignatures.oem.name + " " + version;
    }

    @Test
    public void romNameAndVersionFollowTheBrandOrManufacturer() {
        // Each row holds a ROM's name signatures, then the system property with its version when
        // it has one; rows without a property fall back to Build.DISPLAY.
        Object[][] roms = {
            {HUAWEI, "ro.build.version.emui"}, {VIVO, "ro.vivo.os.build.display.id"},
            {XIAOMI, "ro.build.version.incremental"}, {OPPO, "ro.build.version.opporom"},
            {LEECO, "ro.letv.release.version"}, {QIHOO, "ro.build.uiversion"},
            {ZTE, "ro.build.MiFavor_version"}, {ONEPLUS, "ro.rom.version"},
            {NUBIA, "ro.build.rom.id"}, {COOLPAD}, {LG}, {GOOGLE}, {SAMSUNG}, {MEIZU}, {LENOVO},
            {SMARTISAN}, {HTC}, {SONY}, {GIONEE}, {MOTOROLA},
        };
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "display-1");
        // i % 2 alternates between matching by brand and by manufacturer.
        for (int i = 0; i < roms.length; i++) {
            String[] names = (String[]) roms[i][0];
            String version = "display-1";
            if (roms[i].length > 1) {
                // A version unique to the ROM proves its own property was read.
                version = "v-" + names[0];
                ShadowSystemProperties.override((String) roms[i][1], version);
            }
            // The device name is the last signature upper-cased, while the reported name is the
            // first signature, so matching ignores case.
            assertEquals(names[0] + " " + version, rom(names[names.length - 1].toUpperCase(Locale.ROOT), i % 2 == 1));
        }
        // An unmatched device reports its manufacturer in lower case, "acme", with the display
        // version.
        assertEquals("acme display-1", rom("Unbranded", false));
    }

    @Test
    public void emuiVersionIsTheTextAfterTheFirstUnderscore() {
        // Pairs of property text and expected version: the text between the first and second
        // underscore, the whole text when nothing follows the underscore or there is none, and
        // "unknown" for empty text.
        String[][] cases = {{"abc_1.2.3", "1.2.3"}, {"a_b_c", "b"}, {"abc_", "abc_"}, {"9.1", "9.1"}, {"", "unknown"}};
        for (String[] c : cases) {
            ShadowSystemProperties.override("ro.build.version.emui", c[0]);
            assertEquals("EMUI " + c[1], rom("HUAWEI", false));
        }
    }

    @Test
    public void countryComesFromThePreferenceElseTheLocale() {
        Locale.setDefault(Locale.JAPAN);
        // Clearing the cache makes getCountry read again instead of returning the earlier value.
        DeviceInfo.cachedCountry = null;
        PrefsStore.instance.putString("country", "BR");
        assertEquals("BR", DeviceInfo.getCountry());
        DeviceInfo.cachedCountry = null;
        PrefsStore.instance.prefs.edit().remove("country").commit();
        // Without the preference, the default locale's country is used: JP for Locale.JAPAN.
        assertEquals("JP", DeviceInfo.getCountry());
    }

    @Test
    public void simAdbAndDeveloperSettingsAreReadFromTheSystem() {
        Context app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        assertTrue(DeviceInfo.hasSim(app));
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(DeviceInfo.hasSim(app));
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_UNKNOWN);
        // Only the ready state counts as having a SIM; absent and unknown both give false.
        assertFalse(DeviceInfo.hasSim(app));

        ContentResolver settings = app.getContentResolver();
        // Both start off in a fresh Robolectric environment.
        assertFalse(DeviceInfo.isAdbEnabled(app) || DeviceInfo.isDevelopmentSettingsEnabled(app));
        // Robolectric keeps Secure apart from Global; a device reads these moved keys either way
        Settings.Secure.putInt(settings, Settings.Global.ADB_ENABLED, 1);
        // A value of 2 also counts as enabled, not just 1.
        Settings.Secure.putInt(settings, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 2);
        assertTrue(DeviceInfo.isAdbEnabled(app) && DeviceInfo.isDevelopmentSettingsEnabled(app));
        // A null context gives false instead of an exception.
        assertFalse(DeviceInfo.isAdbEnabled(null));
    }
}
