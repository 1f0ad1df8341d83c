/*
 * Tests the whole first run. Agreeing on the privacy page stores consent, finishes the page,
 * starts the home page and starts a storage scan. The home list then shows the root's entries,
 * folders first and hidden files left out.
 */
package com.file.chexplorerer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.file.common_file.FileHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import settings.SettingsStore;
import storage.FileRepository;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void agreeingOpensHomeListingTheRootFoldersFirst() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // The tree holds a plain file, an empty folder, a hidden file and a folder with one file,
        // so one listing can show both the ordering and the filtering.
        TestSupport.makeFile(new File(root, "a.txt"), 10);
        new File(root, "b_dir").mkdirs();
        TestSupport.makeFile(new File(root, ".hidden"), 10);
        TestSupport.makeFile(new File(root, "c_dir/inner.txt"), 10);
        TestSupport.grantAllFilesAccess();

        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // The static list is replaced just before the click, so the wait counts only what this
        // click's scan adds.
        FileRepository.cachedFiles = new ArrayList<>();
        privacy.findViewById(R.id.btnAgree).performClick();
        // The scan counts files only, walks into folders and skips hidden files: a.txt and
        // c_dir/inner.txt make 2.
        TestSupport.waitUntil(() -> FileRepository.cachedFiles.size() == 2);

        // Consent is stored as the string "1".
        assertEquals("1", SettingsStore.getInstance(privacy).getString(SettingsStore.PRIVACY_AGREED_KEY));
        assertTrue(privacy.isFinishing());
        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(FileHomeActivity.class.getName(), next.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(FileHomeActivity.class, next).setup().get();
        RecyclerView list = home.findViewById(R.id.TYRrr);
        TestSupport.waitUntil(() -> list.getChildCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        // Three rows: the two folders come before the file, and .hidden is not listed.
        assertEquals(Arrays.asList("b_dir", "c_dir", "a.txt"), names);
    }
}
