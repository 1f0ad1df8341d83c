/*
 * Drives the Images, Videos and Audio category pages through the home screen against a fake media
 * store, checking the image grid's layout and tap-to-preview, the day grouping all three pages
 * share, and the empty case. Each test registers its files with FakeMediaStore first and only then
 * opens the page with TestSupport.openCategory, so the page finds the rows when it first loads.
 * setUp installs a fresh fake store and grants the read-media permissions before any page opens.
 * Tests that also open Videos or Audio call allowAllFiles first.
 */
package com.file.common_file.file_image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.file.common_file.FakeMediaStore;
import com.file.common_file.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ImageListActivityTest {

    /**
     * Runs before each test, so every page reads an empty, freshly installed store and already
     * holds the three read-media permissions.
     */
    @Before
    public void setUp() {
        FakeMediaStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @Test
    public void imagesShowInAFourColumnGridAndATapPreviewsThePhoto() throws Exception {
        // The photo must exist on disk as a real, decodable PNG because the preview page loads its
        // pixels. The 40x10 size gives a 4:1 ratio that the last assertion checks.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/cat.png");
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 10, BufferedImage.TYPE_INT_RGB), "png", photo);
        FakeMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo, 0);

        Activity page = TestSupport.openCategory("Images").get();
        assertEquals("Images", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        // The header row at position 0 spans all 4 columns, while a photo cell at position 1 takes
        // a single column, so four photos share a grid row.
        assertEquals(4, layout.getSpanCount());
        assertEquals(4, layout.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, layout.getSpanSizeLookup().getSpanSize(1));
        // Child 0 is the day header, so the photo's cell is child 1.
        grid.getChildAt(1).performClick();

        // Under Robolectric the tap only records the intent it started. Building the preview
        // activity from that intent shows the intent carries everything the preview needs to show
        // the photo.
        Intent next = shadowOf(page).getNextStartedActivity();
        Activity preview = Robolectric.buildActivity(BGAPhotoPreviewActivity.class, next).setup().get();
        ImageView shown = preview.findViewById(R.id.iv_preview_photo);
        // The drawable may be set after setup returns, so this polls with waitUntil instead of
        // asserting at once.
        TestSupport.waitUntil(() -> shown.getDrawable() != null);
        // The 40x10 photo, scaled to the page's width.
        assertEquals(shown.getDrawable().getIntrinsicWidth(), 4 * shown.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void theThreePagesGroupByDayNewestFirstWithEachDaysCount() throws Exception {
        // Needed here because this test opens the Videos and Audio pages as well as Images.
        allowAllFiles();
        // SimpleDateFormat parses in the JVM's default time zone, so the late-evening entry stays
        // on the same day as the morning one for a page that groups by day in that zone too.
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // Two entries fall on the later day and one on the earlier day. Every page should
        // therefore show the later day first with 2 items, then the earlier day with 1.
        String[] times = {"2024-05-01 09:00", "2024-05-02 08:00", "2024-05-02 23:00"};
        Uri[] tables = {MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI};
        for (Uri table : tables) {
            for (String t : times) {
                // The folder comes from the table's second path segment, for example "images" for
                // the images table, so each table's three files land in their own folder. The
                // space in the time becomes an underscore in the file name.
                File file = TestSupport.makeFile(new File(Environment.getExternalStorageDirectory(),
                        table.getPathSegments().get(1) + "/" + t.replace(' ', '_') + ".bin"), 10);
                file.setLastModified(time.parse(t).getTime());
                FakeMediaStore.add(table, file, 1000);
            }
        }
        // Each label runs openCategory again, starting a fresh home screen, and reads the same
        // nine registered files.
        for (String label : new String[]{"Images", "Videos", "Audio"}) {
            RecyclerView list = TestSupport.openCategory(label).get().findViewById(R.id.recycler_view);
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // View type 0 marks a header row, whose first child is the TextView with the day
                // label. Every other row is recorded only as "file", so the list compares by
                // shape.
                rows.add(list.getAdapter().getItemViewType(i) == 0
                        ? ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString() : "file");
            }
            // The label is passed as the assertion message, so a failure names the page whose
            // grouping or counts went wrong.
            assertEquals(label, Arrays.asList("2024-05-02 | 2 items", "file", "file",
                    "2024-05-01 | 1 items", "file"), rows);
        }
    }

    @Test
    public void withNoMediaThePagesShowEmptyLists() throws Exception {
        allowAllFiles();
        // With nothing registered, each page still opens with its own title, and its adapter holds
        // zero items with no header rows.
        for (String label : new String[]{"Images", "Videos", "Audio"}) {
            Activity page = TestSupport.openCategory(label).get();
            assertEquals(label, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(0, ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        }
    }

    /** What the Video and Audio entries check: all-files access, on a device with a storage volume. */
    private static void allowAllFiles() {
        TestSupport.grantAllFilesAccess();
        // Adds an "emulated" dir alongside the "primary" one that grantAllFilesAccess adds.
        ShadowEnvironment.addExternalDir("emulated");
    }
}
