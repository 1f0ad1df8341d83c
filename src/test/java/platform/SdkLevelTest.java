/*
 * Checks how SdkLevel's static initializer turns Build.VERSION.SDK_INT into level: 21 gives 2, 20
 * and 18 give 1, and 17 gives 0. The initializer runs only once per loaded class, so levelOn
 * patches SDK_INT, defines a fresh copy of the class from its own bytes, reads level from that
 * copy, and restores SDK_INT afterward.
 */
package platform;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class SdkLevelTest {

    /** SdkLevel.level as its static initializer sets it on a device of the given API level. */
    private static int levelOn(int sdk) throws Exception {
        // Reads the compiled SdkLevel bytes through the loader that already has the class, so they
        // can be defined a second time.
        ClassLoader parent = SdkLevel.class.getClassLoader();
        byte[] bytes;
        try (InputStream in = parent.getResourceAsStream("platform/SdkLevel.class")) {
            bytes = in.readAllBytes();
        }
        int saved = Build.VERSION.SDK_INT;
        // The fresh class's initializer runs when getInt below first touches it. That is still
        // inside the try, so it sees this patched value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            // A child loader that defines the class directly from the bytes. Going through
            // loadClass would return the copy the parent already loaded.
            Class<?> fresh = new ClassLoader(parent) {
                Class<?> load() {
                    return defineClass("platform.SdkLevel", bytes, 0, bytes.length);
                }
            }.load();
            return fresh.getField("level").getInt(null);
        } finally {
            // Restored in finally, so later tests see the real level even when defining or reading
            // fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", saved);
        }
    }

    @Test
    public void bucketsTheApiLevel() throws Exception {
        // The normally loaded class reports 2, so the SDK level Robolectric runs this test on is
        // 21 or above.
        assertEquals(2, SdkLevel.level);
        assertEquals(2, levelOn(21));
        assertEquals(1, levelOn(20));
        assertEquals(1, levelOn(18));
        assertEquals(0, levelOn(17));
    }
}
