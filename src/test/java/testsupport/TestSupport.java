package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import androidx.core.content.FileProvider;

import com.file.chexplorerer.PrivacyActivity;
import com.file.common_file.FileHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.function.BooleanSupplier;

import settings.SettingsStore;

/** What several tests do to set up the device. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Grants all-files access, as the system's settings page would. */
    public static void grantAllFilesAccess() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Starts the app as the launcher does, with the consent already stored: the privacy page
     * hands over to the home screen, which is returned once it has loaded the root's entries.
     */
    public static FileHomeActivity startHome() {
        SettingsStore.getInstance(RuntimeEnvironment.getApplication())
                .putString(SettingsStore.PRIVACY_AGREED_KEY, "1");
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        FileHomeActivity home = Robolectric.buildActivity(FileHomeActivity.class,
                shadowOf(privacy).getNextStartedActivity()).setup().get();
        idle();
        return home;
    }

    /** Lets the main looper run what is due, after a short wait for background threads. */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the condition holds; work on other threads gets up to 5 s. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** Makes a file of the given size (sparse), with its folders. */
    public static File makeFile(File file, long size) throws IOException {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    /**
     * Sets all-files access as Environment.isExternalStorageManager() reads it: that method needs
     * an external dir, which Robolectric lists only when one is added, and Robolectric's default
     * mode of the access op is "allowed".
     */
    public static void setAllFilesAccess(boolean granted) {
        ShadowEnvironment.addExternalDir("primary");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Drops the FileProvider's static cache of its roots, which keeps the storage root of the
     * first test that shared a file; each test has its own root.
     */
    public static void forgetFileProviderRoots() {
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }
}
