/*
 * Checks the Videos page. A registered video's cell shows its duration in minutes and seconds. A
 * tap starts VideoPlayActivity, which puts the file's path on its VideoView and starts playback.
 * setUp installs the fake store and grants all-files access before openCategory opens the page.
 */
package com.file.common_file.file_video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.file.common_file.FakeMediaStore;
import com.file.common_file.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    @Before
    public void setUp() {
        FakeMediaStore.install();
        TestSupport.grantAllFilesAccess();
        // Environment.isExternalStorageManager() reads the first external volume, which a device has.
        ShadowEnvironment.addExternalDir("emulated");
    }

    @Test
    public void cellsShowTheDurationAndATapPlaysTheVideo() throws Exception {
        File video = TestSupport.makeFile(new File(Environment.getExternalStorageDirectory(), "Movies/trip.mp4"), 2048);
        // The last argument ends up as the cell's duration text: 65 000 ms is 65 s, shown as
        // "1:05".
        FakeMediaStore.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video, 65_000);

        Activity page = TestSupport.openCategory("Videos").get();
        assertEquals("Videos", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        // Two children: the day header and the single video cell.
        assertEquals(2, grid.getChildCount());
        assertEquals("1:05", ((TextView) grid.getChildAt(1).findViewById(R.id.tyRyy)).getText().toString());
        // Child 1 is the video cell, because child 0 is the header.
        grid.getChildAt(1).performClick();

        Intent next = shadowOf(page).getNextStartedActivity();
        Activity player = Robolectric.buildActivity(VideoPlayActivity.class, next).setup().get();
        VideoView view = player.findViewById(R.id.video_view);
        // ShadowVideoView records the path and state instead of playing. These checks show the
        // player got the plain file path, not a content Uri, and was told to start.
        assertEquals(video.getPath(), shadowOf(view).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
    }
}
