/*
 * Tests the launcher's privacy page. On first launch the page is shown and UaasInitializer logs
 * one reportActiveOpen; declining finishes the page and stores nothing; the policy link opens
 * URL_RULE. A stored consent of exactly "1" skips straight to the home page and scans storage,
 * while any other value keeps the page open. setUp empties the static FileRepository.cachedFiles
 * and puts one file at the storage root and one in a subfolder for the scan to find.
 */
package com.file.chexplorerer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import com.file.common_file.FileHomeActivity;
import com.file.common_file.FileItem;
import com.filep.audf.UaasInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.file.chexplorerer.bean.constant.UrlConstant;
import core.AppContextHolder;
import settings.SettingsStore;
import storage.FileRepository;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private File root;

    @Before
    public void setUp() throws Exception {
        // The list is static and would keep earlier tests' results; the waits below check its
        // size.
        FileRepository.cachedFiles = new ArrayList<>();
        root = Environment.getExternalStorageDirectory();
        TestSupport.makeFile(new File(root, "a.txt"), 10);
        // A file in a subfolder shows that the scan walks into folders.
        TestSupport.makeFile(new File(root, "d/b.txt"), 10);
    }

    private static SettingsStore settings() {
        return SettingsStore.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Starts the app again, as the system does on a new process, and opens the launcher page. */
    private static Activity relaunch() {
        ((AppApplication) RuntimeEnvironment.getApplication()).onCreate();
        return Robolectric.buildActivity(PrivacyActivity.class).setup().get();
    }

    @Test
    public void firstLaunchShowsThePrivacyPageAndReportsTheOpen() {
        // By the time the test runs, the application object is already the one held in
        // AppContextHolder.context.
        assertSame(RuntimeEnvironment.getApplication(), AppContextHolder.context);
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertTrue(privacy.findViewById(R.id.btnAgree).isShown());
        assertFalse(privacy.isFinishing());
        assertNull(shadowOf(privacy).getNextStartedActivity());
        // Exactly one matching log entry shows that a launch reports the open once.
        assertEquals(1, ShadowLog.getLogsForTag("UaasInitializer").stream()
                .filter(log -> log.msg.equals("reportActiveOpen")).count());
    }

    @Test
    public void declineClosesThePageAndStoresNothing() {
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.btnDecline).performClick();
        assertTrue(privacy.isFinishing());
        assertNull(shadowOf(privacy).getNextStartedActivity());
        // Declining stores no consent value at all, not even a refusal.
        assertNull(settings().getString(SettingsStore.PRIVACY_AGREED_KEY));
    }

    @Test
    public void policyLinkViewsTheRules() {
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.tvPrivacyPolicy).performClick();
        Intent view = shadowOf(privacy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(UrlConstant.URL_RULE, view.getDataString());
        // The link leaves the page open, so the user can still agree or decline.
        assertFalse(privacy.isFinishing());
    }

    @Test
    public void laterLaunchWithConsentGoesHomeAndScansTheStorage() throws Exception {
        // A hidden file is added so the expected count of 2 also shows that it was skipped.
        TestSupport.makeFile(new File(root, ".hidden"), 10);
        // Consent is stored before relaunch, as it would be from an earlier run.
        settings().putString(SettingsStore.PRIVACY_AGREED_KEY, "1");
        Activity privacy = relaunch();
        assertEquals(FileHomeActivity.class.getName(),
                shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(privacy.isFinishing());
        // The scan runs in the background, so the test waits for both files.
        TestSupport.waitUntil(() -> FileRepository.cachedFiles.size() == 2);
        List<String> paths = new ArrayList<>();
        for (FileItem item : FileRepository.cachedFiles) {
            paths.add(item.path);
        }
        // The order of the scan's results is not what is tested, so the paths are sorted before
        // comparing.
        Collections.sort(paths);
        assertEquals(List.of(root + "/a.txt", root + "/d/b.txt"), paths);
    }

    @Test
    public void onlyOneCountsAsConsent() throws Exception {
        // Each turn stores one value other than "1", null included, and relaunches.
        for (String value : new String[]{null, "true", "0"}) {
            settings().putString(SettingsStore.PRIVACY_AGREED_KEY, value);
            Activity privacy = relaunch();
            // Tasks given to AsyncTask.execute run in order: once this one has run, a scan that
            // the launch queued has ended.
            CountDownLatch queued = new CountDownLatch(1);
            AsyncTask.execute(queued::countDown);
            // The 5-second limit keeps a stuck queue from hanging the test.
            assertTrue(queued.await(5, TimeUnit.SECONDS));
            // With no consent there is no scan, no navigation and the page stays open.
            assertTrue(value, FileRepository.cachedFiles.isEmpty());
            assertFalse(value, privacy.isFinishing());
            assertNull(value, shadowOf(privacy).getNextStartedActivity());
        }
    }
}
