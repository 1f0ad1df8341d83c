/*
 * Checks the Audio page end to end. A registered song's row shows its name and a size in whole
 * megabytes. A tap starts a view intent carrying the song's FileProvider Uri and an audio MIME
 * type. Taking the page through stop and restart makes it query the media store again. setUp
 * installs the fake store and grants all-files access before openCategory builds the page.
 */
package com.file.common_file.file_music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.file.common_file.FakeMediaStore;
import com.file.common_file.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MusicListActivityTest {

    @Before
    public void setUp() {
        FakeMediaStore.install();
        TestSupport.grantAllFilesAccess();
        // Environment.isExternalStorageManager() reads the first external volume, which a device has.
        ShadowEnvironment.addExternalDir("emulated");
    }

    @Test
    public void rowsShowNameAndSizeATapOpensTheFileAndComingBackReloads() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // 3 * 1024 * 1024 bytes is exactly 3 MB, which the row shows as "3MB". makeFile makes the
        // file sparse, so no data is written.
        File song = TestSupport.makeFile(new File(root, "Music/song.mp3"), 3 * 1024 * 1024);
        FakeMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song, 0);

        ActivityController<Activity> controller = TestSupport.openCategory("Audio");
        Activity page = controller.get();
        assertEquals("Audio", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Child 0 is the day header, so the song's row is child 1.
        assertEquals("song.mp3", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("3MB", ((TextView) list.getChildAt(1).findViewById(R.id.tv_size)).getText().toString());
        list.getChildAt(1).performClick();

        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The data must equal the Uri FileProvider builds for this package's ".fileprovider"
        // authority, not a plain file Uri.
        assertEquals(FileProvider.getUriForFile(page, page.getPackageName() + ".fileprovider", song), view.getData());
        assertEquals("audio/mpeg", view.getType());

        // The second song is registered after the first load, so a count that includes it proves
        // the page queried the store again.
        FakeMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                TestSupport.makeFile(new File(root, "Music/new.mp3"), 10), 0);
        // Runs the stop and restart callbacks a page gets when the user comes back to it. idle
        // then lets the reload post its result.
        controller.pause().stop().restart().start().resume();
        TestSupport.idle();
        // 3 is one header row plus the two songs, which were both made just now and so fall on the
        // same day.
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
