/*
 * Tests PermissionGuideActivity and the path from the home page to it. The guideType extra selects
 * both the dialog and the audio asset: 0 or a missing extra gives FinishDialog with
 * guide_app_usage.mp3, 1 gives AnimatedBottomDialog with guide_folder_data.mp3, and 2 gives
 * AnimatedTopDialog with guide_all_file.mp3. Any other code shows and plays nothing. Confirming
 * closes both the dialog and the activity. The home page's all-files prompt starts guide code 2
 * together with a settings page: the app's own all-files page, or the general list when only that
 * resolves. setUp hooks ShadowMediaPlayer so every player created is kept for checking.
 */
package com.file.common_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.os.Process;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import app.dialog.AnimatedBottomDialog;
import app.dialog.AnimatedTopDialog;
import app.dialog.FinishDialog;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideActivityTest {
    /**
     * Every player created in a test is added here in order, so the last one belongs to the latest
     * guide.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // A file descriptor's data source is named by its offset, which differs per asset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Every source gets default media info, so a player can be set up and started whatever
        // asset it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private static Activity startGuide(Integer code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionGuideActivity.class);
        // A null code leaves the extra out, which tests the default choice.
        if (code != null) {
            intent.putExtra("guideType", code);
        }
        return Robolectric.buildActivity(PermissionGuideActivity.class, intent).setup().get();
    }

    private void assertGuide(Class<? extends Dialog> dialog, String asset) throws Exception {
        assertEquals(dialog, ShadowDialog.getLatestDialog().getClass());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowMediaPlayer player = players.get(players.size() - 1);
        try (AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getAssets().openFd(asset)) {
            // Comparing against the source built from this asset's own offset shows which file the
            // last player is playing.
            assertEquals(DataSource.toDataSource("asset@" + fd.getStartOffset()), player.getDataSource());
        }
        // The audio is already playing once the guide is shown.
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void eachCodeShowsItsGuideAndPlaysItsAudio() throws Exception {
        // Each start in this test adds a new dialog and a new player, and assertGuide checks only
        // the latest of each.
        startGuide(0);
        assertGuide(FinishDialog.class, "guide_app_usage.mp3");
        startGuide(1);
        assertGuide(AnimatedBottomDialog.class, "guide_folder_data.mp3");
        startGuide(2);
        assertGuide(AnimatedTopDialog.class, "guide_all_file.mp3");
        startGuide(null);
        assertGuide(FinishDialog.class, "guide_app_usage.mp3");
    }

    @Test
    public void eachGuideClosesOnItsButtonWithItsPage() {
        for (int code = 0; code <= 2; code++) {
            Activity guide = startGuide(code);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.btn_guide_confirm).performClick();
            // Idling runs any posted work, so the dialog and the activity have closed before the
            // checks.
            TestSupport.idle();
            assertFalse(dialog.isShowing());
            assertTrue(guide.isFinishing());
        }
    }

    @Test
    public void anUnknownCodeShowsAndPlaysNothing() {
        startGuide(3);
        // No dialog at all was shown during this test, and no player was ever created.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(players.isEmpty());
    }

    /**
     * Home, a category that needs all-files access, confirm; returns the home page, whose
     * started intents come latest first.
     */
    private static ShadowActivity confirmAccessPrompt() {
        // Robolectric lists no external volume, which Environment.isExternalStorageManager reads.
        ShadowEnvironment.addExternalDir("storage");
        Context app = RuntimeEnvironment.getApplication();
        // MODE_DEFAULT for the manage-external-storage op leaves the app without all-files access,
        // so the category click brings up the prompt.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        Activity home = TestSupport.startHome();
        RecyclerView categories = home.findViewById(R.id.TRYrrTy);
        // The first category is one that needs all-files access, so clicking it shows the prompt.
        categories.getChildAt(0).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.btn_dialog_confirm).performClick();
        assertFalse(prompt.isShowing());
        return shadowOf(home);
    }

    /** The all-files guide, started over the settings page. */
    private static void assertGuideStarted(ShadowActivity home) {
        Intent guide = home.getNextStartedActivity();
        assertEquals(PermissionGuideActivity.class.getName(), guide.getComponent().getClassName());
        // Code 2 is the all-files guide, the one the first test maps to AnimatedTopDialog.
        assertEquals(2, guide.getIntExtra("guideType", -1));
    }

    @Test
    public void confirmedPromptOpensTheAppsAllFilesPageWithTheGuide() {
        ShadowActivity home = confirmAccessPrompt();
        assertGuideStarted(home);
        Intent settings = home.getNextStartedActivity();
        // The app's own page is chosen first and names this package in a package: URI.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:" + RuntimeEnvironment.getApplication().getPackageName(),
                settings.getDataString());
        // Exactly two activities were started: the guide and one settings page.
        assertNull(home.getNextStartedActivity());
    }

    @Test
    public void withoutTheAppsPageTheGeneralListOpensWithTheGuide() {
        // Only the general list resolves; an intent that resolves to nothing now throws.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // This component is registered with a filter for the general action and the DEFAULT
        // category, which implicit startActivity intents must match, so only the general list
        // resolves.
        ComponentName list = new ComponentName("com.android.settings", "AllFilesList");
        IntentFilter filter = new IntentFilter(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(list);
        pm.addIntentFilterForActivity(list, filter);
        ShadowActivity home = confirmAccessPrompt();
        assertGuideStarted(home);
        Intent settings = home.getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // The general list is opened without a data URI.
        assertNull(settings.getData());
    }
}
