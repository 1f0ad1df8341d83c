package app.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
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
    private final Locale locale = Locale.getDefault();
    private final String display = Build.DISPLAY;

    @Before
    public void setUp() {
        RomSignatures.oem = null;
        DeviceInfo.cachedCountry = null;
        PrefsStore.instance.prefs.edit().clear().commit();
    }

    @After
    public void tearDown() {
        ShadowSystemProperties.reset();
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", display);
        Locale.setDefault(locale);
        RomSignatures.oem = null;
        DeviceInfo.cachedCountry = null;
    }

    /** The ROM that a device of this brand (or, when byMaker, manufacturer) reports. */
    private static String rom(String name, boolean byMaker) {
        RomSignatures.oem = null;
        ShadowBuild.setBrand(byMaker ? "Acme" : name);
        ShadowBuild.setManufacturer(byMaker ? name : "Acme");
        String version = DeviceInfo.getRomVersion();
        assertEquals(1, RomSignatures.oem.osType);
        return RomSignatures.oem.name + " " + version;
    }

    @Test
    public void romNameAndVersionFollowTheBrandOrManufacturer() {
        Object[][] roms = {
            {RomSignatures.HUAWEI, "ro.build.version.emui"}, {RomSignatures.VIVO, "ro.vivo.os.build.display.id"},
            {RomSignatures.XIAOMI, "ro.build.version.incremental"}, {RomSignatures.OPPO, "ro.build.version.opporom"},
            {RomSignatures.LEECO, "ro.letv.release.version"}, {RomSignatures.QIHOO, "ro.build.uiversion"},
            {RomSignatures.ZTE, "ro.build.MiFavor_version"}, {RomSignatures.ONEPLUS, "ro.rom.version"},
            {RomSignatures.NUBIA, "ro.build.rom.id"}, {RomSignatures.COOLPAD, null}, {RomSignatures.LG, null},
            {RomSignatures.GOOGLE, null}, {RomSignatures.SAMSUNG, null}, {RomSignatures.MEIZU, null},
            {RomSignatures.LENOVO, null}, {RomSignatures.SMARTISAN, null}, {RomSignatures.HTC, null},
            {RomSignatures.SONY, null}, {RomSignatures.GIONEE, null}, {RomSignatures.MOTOROLA, null},
        };
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "display-1");
        for (int i = 0; i < roms.length; i++) {
            String[] names = (String[]) roms[i][0];
            String property = (String) roms[i][1];
            if (property != null) {
                ShadowSystemProperties.override(property, "v-" + names[0]);
            }
            String expected = names[0] + " " + (property != null ? "v-" + names[0] : "display-1");
            assertEquals(expected, rom(names[names.length - 1].toUpperCase(Locale.ROOT), i % 2 == 1));
        }
        assertEquals("acme display-1", rom("Unbranded", false));
    }

    @Test
    public void emuiVersionIsTheTextAfterTheFirstUnderscore() {
        String[][] cases = {{"abc_1.2.3", "1.2.3"}, {"a_b_c", "b"}, {"abc_", "abc_"}, {"9.1", "9.1"}, {"", "unknown"}};
        for (String[] c : cases) {
            ShadowSystemProperties.override("ro.build.version.emui", c[0]);
            assertEquals("EMUI " + c[1], rom("HUAWEI", false));
        }
    }

    @Test
    public void countryComesFromThePreferenceElseTheLocale() {
        Locale.setDefault(Locale.JAPAN);
        PrefsStore.instance.putString2("country", "BR");
        assertEquals("BR", DeviceInfo.getCountry());
        DeviceInfo.cachedCountry = null;
        PrefsStore.instance.prefs.edit().clear().commit();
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
        assertFalse(DeviceInfo.hasSim(app));

        ContentResolver settings = app.getContentResolver();
        assertFalse(DeviceInfo.isAdbEnabled(app));
        assertFalse(DeviceInfo.isDevelopmentSettingsEnabled(app));
        // Robolectric keeps Secure apart from Global; a device reads these moved keys either way
        Settings.Secure.putInt(settings, Settings.Global.ADB_ENABLED, 1);
        Settings.Secure.putInt(settings, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 2);
        assertTrue(DeviceInfo.isAdbEnabled(app));
        assertTrue(DeviceInfo.isDevelopmentSettingsEnabled(app));
        assertFalse(DeviceInfo.isAdbEnabled(null));
    }
}
