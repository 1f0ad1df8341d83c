/*
 * Tests the big-file page. The page scans external storage behind a loading dialog and lists files
 * of at least 10 MB, largest first, showing each file's size and date. A long press enters a
 * selection mode whose bottom bar shares or deletes files. Each test grants all-files access,
 * writes files of chosen sizes with TestSupport.makeFile, and opens the page from the home
 * screen's entry so it gets the real starting intent. Rows are read by laying out the list tall
 * enough that every row becomes a child view. The access test turns the grant off between building
 * the intent and starting the page, then back on before resuming.
 */
package com.file.common_file.file_big;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.file.common_file.FileHomeActivity;
import com.file.common_file.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.dialog.ChoiceDialog;
import testsupport.TestSupport;
import util.LoadingDialog;

@RunWith(RobolectricTestRunner.class)
public class BigFileListActivityTest {
    /**
     * Binary units: 10 * MB is 10,485,760 bytes, the listing threshold the tests probe. GB-sized
     * files go past what an int can hold.
     */
    private static final long MB = 1L << 20, GB = 1L << 30;
    /**
     * Adapter position of the Big files entry in the home screen's R.id.TRYrrTy list.
     */
    private static final int BIG_FILES_ENTRY = 6;
    private final File root = Environment.getExternalStorageDirectory();
    private BigFileListActivity page;
    private RecyclerView list;

    @Before
    public void reset() {
        // Every test starts with access granted; the prompt test takes it away itself.
        TestSupport.setAllFilesAccess(true);
    }

    /** The intent of the home screen's Big files entry. */
    private static Intent entry() {
        FileHomeActivity home = TestSupport.startHome();
        ((RecyclerView) home.findViewById(R.id.TRYrrTy)).findViewHolderForAdapterPosition(BIG_FILES_ENTRY)
                .itemView.performClick();
        // The intent the click started, which open and the prompt test reuse to build the page.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the page and waits for its scan, shown behind the loading dialog, to end. */
    private void open() {
        page = Robolectric.buildActivity(BigFileListActivity.class, entry()).setup().get();
        // The loading dialog has to be the newest dialog right after setup. The test waits for it
        // to close, then idles the main looper so the list receives the scan's results.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        TestSupport.waitUntil(() -> !loading.isShowing());
        TestSupport.idle();
        list = page.findViewById(R.id.rv_big_files);
    }

    private File file(String name, long size) throws Exception {
        return TestSupport.makeFile(new File(root, name), size);
    }

    /** The texts of one view of every row, laid out tall enough for all of them. */
    private List<String> column(int id) {
        int exactly = View.MeasureSpec.EXACTLY;
        // Measuring at a fixed 5000-pixel height makes the RecyclerView bind every row of these
        // short lists, so child index i is list position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), exactly),
                View.MeasureSpec.makeMeasureSpec(5000, exactly));
        list.layout(0, 0, list.getWidth(), 5000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private View bar() {
        return page.findViewById(R.id.ll_bottom_bar);
    }

    private Dialog confirmDelete() {
        page.findViewById(R.id.ll_delete).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    @Test
    public void listsFilesOfAtLeastTenMbLargestFirstWithSizeAndDate() throws Exception {
        file("ten.bin", 10 * MB);
        // One byte under 10 MB shows the threshold is inclusive: ten.bin is listed and small.bin
        // is not.
        file("small.bin", 10 * MB - 1);
        // Placed two folders deep to show that the scan descends into subfolders.
        File deep = file("d/e/movie.mkv", 25 * MB);
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MAY, 1, 13, 45, 0);
        deep.setLastModified(c.getTimeInMillis());

        open();
        assertEquals(Arrays.asList("movie.mkv", "ten.bin"), column(R.id.tv_name));
        // Sizes are shown in whole MB, so 25 * MB reads 25MB and exactly 10 * MB reads 10MB.
        assertEquals(Arrays.asList("25MB", "10MB"), column(R.id.tv_size));
        // The date column is formatted yyyy-MM-dd HH:mm from the last-modified time set above.
        assertEquals("2024-05-01 13:45", column(R.id.tv_date).get(0));
    }

    @Test
    public void withoutAccessThePromptLeadsToTheSettingsPageAndTheGrantToTheList() throws Exception {
        file("a.bin", 20 * MB);
        Intent intent = entry();
        // Access is revoked after the entry intent exists, so the page's own check is what raises
        // the prompt.
        TestSupport.setAllFilesAccess(false);
        ActivityController<BigFileListActivity> started = Robolectric.buildActivity(BigFileListActivity.class, intent).setup();
        page = started.get();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof ChoiceDialog && prompt.isShowing());
        prompt.findViewById(R.id.btn_dialog_confirm).performClick();
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // The settings intent names this app through a package: URI.
        assertEquals("package:" + page.getPackageName(), settings.getDataString());

        TestSupport.setAllFilesAccess(true);
        // Pausing and resuming makes the page check access again and scan. waitUntil polls because
        // the rows arrive only after the scan completes.
        started.pause().resume();
        list = page.findViewById(R.id.rv_big_files);
        TestSupport.waitUntil(() -> column(R.id.tv_name).equals(Arrays.asList("a.bin")));
    }

    @Test
    public void longPressStartsSelectionAndTapsToggleChecks() throws Exception {
        file("a.bin", 20 * MB);
        file("b.bin", 10 * MB);
        open();
        assertEquals(View.GONE, bar().getVisibility());

        // The long press enters selection with row 0 checked and reveals the bar.
        assertTrue(list.getChildAt(0).performLongClick());
        assertEquals(View.VISIBLE, bar().getVisibility());
        TestSupport.idle();
        // After idling, the other rows also show their check marks.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_check).getVisibility());
        list.getChildAt(1).performClick();
        // Row 1 is now checked and row 0 unchecked, and the bar stays while one file is selected.
        list.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, bar().getVisibility());
        list.getChildAt(1).performClick();
        // Unchecking the last file leaves selection, so the bar is either GONE or INVISIBLE.
        assertTrue(bar().getVisibility() != View.VISIBLE);
    }

    @Test
    public void shareSendsOneFileByItsKindOrSeveralAtOnce() throws Exception {
        file("clip.mp4", 12 * MB);
        file("disk.iso", 11 * MB);
        open();
        list.getChildAt(0).performLongClick();
        page.findViewById(R.id.ll_share).performClick();
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // One .mp4 goes out with a video MIME type. The send intent is wrapped in a chooser and
        // read from its EXTRA_INTENT.
        assertEquals("video/*", send.getType());

        list.getChildAt(1).performClick();
        page.findViewById(R.id.ll_share).performClick();
        send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // Two selected files go out as one ACTION_SEND_MULTIPLE carrying both URIs.
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        list.getChildAt(0).performClick(); // only the disk image is left, shared as a file
        page.findViewById(R.id.ll_share).performClick();
        send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Sharing the .iso alone falls back to the catch-all type.
        assertEquals("*/*", send.getType());
    }

    @Test
    public void deleteConfirmsCountAndSizeThenReportsAndRemoves() throws Exception {
        File a = file("a.bin", 20 * MB);
        File b = file("b.bin", 10 * MB);
        file("keep.bin", 15 * MB);
        open();
        list.getChildAt(0).performLongClick();
        // Rows are largest first (a.bin, keep.bin, b.bin), so rows 0 and 2 select a.bin and b.bin
        // and leave keep.bin alone.
        list.getChildAt(2).performClick();
        Dialog dialog = confirmDelete();
        // The prompt sums the selection: 20 MB + 10 MB reads 30.0MB, with one decimal.
        assertEquals("确定删除2个文件（30.0MB）吗", message(dialog));

        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        // The same dialog then reports the outcome instead of closing.
        assertEquals("Deleted 2 files, 30.0MB freed", message(dialog));
        assertFalse(a.exists() || b.exists());
        assertEquals(Arrays.asList("keep.bin"), column(R.id.tv_name));
        // Deleted rows leave the list and selection mode ends.
        assertEquals(View.GONE, bar().getVisibility());
    }

    @Test
    public void deleteCountsOnlyFilesActuallyRemoved() throws Exception {
        file("a.bin", 20 * MB);
        File gone = file("b.bin", 15 * MB);
        file("c.bin", 10 * MB);
        open();
        list.getChildAt(0).performLongClick();
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        Dialog dialog = confirmDelete();
        assertEquals("确定删除3个文件（45.0MB）吗", message(dialog));

        // b.bin is removed from disk after the prompt, so only two of the three deletions can
        // succeed.
        assertTrue(gone.delete());
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        // The count and freed size cover only files the page removed: 20 MB + 10 MB, not the 45 MB
        // it first announced.
        assertEquals("Deleted 2 files, 30.0MB freed", message(dialog));
        // Only rows whose deletion succeeded are dropped, so the already-missing b.bin stays
        // listed.
        assertEquals(Arrays.asList("b.bin"), column(R.id.tv_name));
    }

    @Test
    public void sizesPastTwoGibSortLargestFirst() throws Exception {
        // Sizes from 1 GB to 5 GB cross 2^31 bytes, so the expected order holds only if the sizes
        // are compared as longs.
        file("one.img", GB);
        file("five.img", 5 * GB);
        file("small.img", 10 * MB);
        file("three.img", 3 * GB);
        open();
        assertEquals(Arrays.asList("five.img", "three.img", "one.img", "small.img"), column(R.id.tv_name));
        // 5 * GB is 5 × 1024 MB, shown as 5120MB with no switch to a larger unit.
        assertEquals("5120MB", column(R.id.tv_size).get(0));
    }

    @Test
    public void backLeavesSelectionThenClosesThePage() throws Exception {
        file("a.bin", 20 * MB);
        open();
        list.getChildAt(0).performLongClick();
        // The first back press only ends selection: the page stays open, the bar hides and the
        // check mark turns INVISIBLE.
        page.onBackPressed();
        TestSupport.idle();
        assertFalse(page.isFinishing());
        assertEquals(View.GONE, bar().getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.iv_check).getVisibility());

        // With nothing selected, back closes the page.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
