/*
 * Drives the move flow end to end under Robolectric. A browser opened at folder A selects entries
 * and starts the moving page for a result. The test builds that page from the same intent, moves
 * through folders in it, confirms or cancels, and hands its result back to the browser. Every test
 * starts from the tree that FileIndexActivityTest.makeTree builds, plus an empty folder D at the
 * root. The helpers depend on call order: startMove stores the browser controller and activity in
 * fields and stops the browser, so returnResult can only run after that and after the moving page
 * has set its result.
 */
package com.file.common_file;

import static com.file.common_file.FileIndexActivityTest.expect;
import static com.file.common_file.FileIndexActivityTest.indexFromHome;
import static com.file.common_file.FileIndexActivityTest.list;
import static com.file.common_file.FileIndexActivityTest.root;
import static com.file.common_file.FileIndexActivityTest.row;
import static com.file.common_file.FileIndexActivityTest.submitName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileMovingActivityTest {
    /**
     * Kept so returnResult can restart the browser that startMove stopped.
     */
    private ActivityController<FileIndexActivity> index;
    /**
     * The browser activity behind index, used to read what it started and to feed the mover's
     * result back into it.
     */
    private Activity page;

    @Before
    public void setUp() throws Exception {
        FileIndexActivityTest.makeTree();
        // An empty destination beside A, so the mover has a folder to enter from the root.
        new File(root, "D").mkdirs();
    }

    /**
     * Checks the mover's file list in R.id.yttt and its crumb row in R.id.YtYYRRY with the same
     * helper the browser tests use.
     */
    private static void expectMover(Activity mover, List<String> files, String... crumbs) {
        expect(mover, R.id.yttt, R.id.YtYYRRY, files, crumbs);
    }

    /** Opens the browser at A, selects these entries and taps Move; the browser goes behind. */
    private Intent startMove(String... selected) {
        index = indexFromHome("A");
        page = index.get();
        expect(page, list("B", "b.txt"), "A");
        // The long press starts selection mode with the first name checked, and the plain clicks
        // add the remaining names.
        row(page, R.id.rvFiles, selected[0]).performLongClick();
        for (int i = 1; i < selected.length; i++) row(page, R.id.rvFiles, selected[i]).performClick();
        page.findViewById(R.id.btnMove).performClick();
        // The browser must have started the mover for a result, passing its current folder as the
        // "path" extra.
        Intent moving = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(FileMovingActivity.class.getName(), moving.getComponent().getClassName());
        assertEquals(root + "/A", moving.getStringExtra("path"));
        // Pausing and stopping stands in for the browser going behind the mover.
        index.pause().stop();
        return moving;
    }

    /** The moving page's result reaches the browser, which then comes back to the front. */
    private void returnResult(Intent moving, Activity mover) {
        // Robolectric does not pass results between activities, so the mover's code and intent are
        // handed to the browser by hand before it is brought back to the front.
        shadowOf(page).receiveResult(moving, shadowOf(mover).getResultCode(), shadowOf(mover).getResultIntent());
        index.restart().resume();
    }

    @Test
    public void moveGoesToTheChosenFolderAndTheBrowserShowsIt() {
        Intent moving = startMove("b.txt", "B");
        // Built from the very intent the browser started, so the mover opens at A.
        Activity mover = Robolectric.buildActivity(FileMovingActivity.class, moving).setup().get();
        expectMover(mover, list("B", "b.txt"), "A");
        // Going up from A reaches the root, where the crumb row is empty and D now appears beside
        // A.
        mover.findViewById(R.id.YtYyR).performClick();
        expectMover(mover, list("A", "D", "top.txt"));
        row(mover, R.id.yttt, "D").performClick();
        expectMover(mover, list(), "D");
        assertEquals(View.VISIBLE, mover.findViewById(R.id.yryTTY).getVisibility());
        mover.findViewById(R.id.yTRrYTry).performClick();
        // The new folder E is named through the shared dialog helper, and the mover stays in D
        // with E listed.
        submitName("E");
        expectMover(mover, list("E"), "D");
        row(mover, R.id.yttt, "E").performClick();
        expectMover(mover, list(), "D", "E");
        // Tapping the D crumb returns to D, and reopening E shows that crumbs and rows lead to the
        // same state.
        row(mover, R.id.YtYYRRY, "D").performClick();
        expectMover(mover, list("E"), "D");
        row(mover, R.id.yttt, "E").performClick();
        expectMover(mover, list(), "D", "E");

        mover.findViewById(R.id.TR).performClick();
        assertTrue(mover.isFinishing());
        // A confirm in D/E finishes with result code 1001 and the destination as "path". Both
        // b.txt and folder B, with its nested C/.keep, end up under D/E and are gone from A.
        assertEquals(1001, shadowOf(mover).getResultCode());
        assertEquals(root + "/D/E", shadowOf(mover).getResultIntent().getStringExtra("path"));
        assertTrue(new File(root, "D/E/b.txt").isFile());
        assertTrue(new File(root, "D/E/B/C/.keep").isFile());
        assertFalse(new File(root, "A/b.txt").exists());
        assertFalse(new File(root, "A/B").exists());
        returnResult(moving, mover);
        // Given that result, the browser follows the move to D/E and lists the moved entries
        // there.
        expect(page, list("B", "b.txt"), "D", "E");
    }

    @Test
    public void cancelBackArrowAndBackLeaveEverythingInPlace() {
        Intent moving = startMove("b.txt");
        // Three exits are tried, each on a fresh mover built from the same intent: two views, and
        // 0 for the system back press.
        for (int button : new int[]{R.id.yYYRR, R.id.tRR, 0}) {
            Activity mover = Robolectric.buildActivity(FileMovingActivity.class, moving).setup().get();
            expectMover(mover, list("B", "b.txt"), "A");
            if (button == 0) mover.onBackPressed();
            else mover.findViewById(button).performClick();
            assertTrue(mover.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(mover).getResultCode());
        }
        // None of the three exits moved b.txt.
        assertTrue(new File(root, "A/b.txt").isFile());
        assertFalse(new File(root, "A/B/b.txt").exists());
        // A cancelled result leaves the browser at A with its list unchanged.
        shadowOf(page).receiveResult(moving, Activity.RESULT_CANCELED, null);
        index.restart().resume();
        expect(page, list("B", "b.txt"), "A");
    }

    @Test
    public void confirmingInTheSourceFolderOrInsideAMovedFolderKeepsThatSource() {
        Intent moving = startMove("B", "b.txt");
        Activity mover = Robolectric.buildActivity(FileMovingActivity.class, moving).setup().get();
        expectMover(mover, list("B", "b.txt"), "A");
        // A confirm in A itself moves nothing: b.txt still holds its 5 bytes and B keeps its
        // subfolder.
        mover.findViewById(R.id.TR).performClick();
        assertEquals(5, new File(root, "A/b.txt").length());
        assertTrue(new File(root, "A/B/C").isDirectory());

        mover = Robolectric.buildActivity(FileMovingActivity.class, moving).setup().get();
        expectMover(mover, list("B", "b.txt"), "A");
        // The destination is B, which is itself one of the entries being moved.
        row(mover, R.id.yttt, "B").performClick();
        expectMover(mover, list("C"), "A", "B");
        mover.findViewById(R.id.TR).performClick();
        // B is not moved into itself, so no A/B/B appears, but b.txt still moves into B.
        assertTrue(new File(root, "A/B/C").isDirectory());
        assertFalse(new File(root, "A/B/B").exists());
        assertTrue(new File(root, "A/B/b.txt").isFile());
        assertFalse(new File(root, "A/b.txt").exists());
        returnResult(moving, mover);
        // The browser then opens B, which now holds C and b.txt.
        expect(page, list("C", "b.txt"), "A", "B");
    }
}
