/*
 * Tests FileIndexActivity, the folder browser, reached from the home page or started with
 * FileIndexActivity.startPath. It covers folder taps, the breadcrumb trail, the root button, back
 * handling, new folders, view mode, the sort panel, and share and delete of a selection. makeTree
 * resets static state and builds a small tree under the shadow storage root before each test. Its
 * helpers are static and visible outside the class. expect runs the main looper in 50 ms steps
 * until the list and trail match, because both fill after the action that changes them.
 */
package com.file.common_file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import GalsaVex.SelectableFileAdapter;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class FileIndexActivityTest {
    /**
     * Set by makeTree; the tests use it to place files and check what a page made or removed.
     */
    public static File root;

    /** The tree the tests browse: A/B/C (C holds only a hidden file), A/b.txt, top.txt. */
    public static void makeTree() throws Exception {
        FileIndexActivity.startPath = null;
        SelectableFileAdapter.selectedFiles.clear();
        SelectableFileAdapter.viewType = 0;
        // Granted up front, so home and category taps reach the pages instead of the
        // all-files-access prompt.
        TestSupport.grantAllFilesAccess();
        // Environment.isExternalStorageManager() reads the user's first storage volume.
        ShadowEnvironment.addExternalDir("primary");
        root = Environment.getExternalStorageDirectory();
        // C holds only a hidden file, so opening C shows an empty list.
        TestSupport.makeFile(new File(root, "A/B/C/.keep"), 1);
        TestSupport.makeFile(new File(root, "A/b.txt"), 5);
        TestSupport.makeFile(new File(root, "top.txt"), 5);
    }

    @Before
    public void setUp() throws Exception {
        makeTree();
    }

    /**
     * Reads the given text view from laid-out children only, in order.
     */
    static List<String> texts(RecyclerView list, int textId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return names;
    }

    public static View row(Activity page, int listId, String text) {
        RecyclerView list = page.findViewById(listId);
        // The breadcrumb lists rvBreadcrumbs and YtYYRRY label rows with tv_path; every other list
        // uses tv_name.
        int textId = listId == R.id.rvBreadcrumbs || listId == R.id.YtYYRRY ? R.id.tv_path : R.id.tv_name;
        int i = texts(list, textId).indexOf(text);
        // Unlike the home test's row(), this does not wait; it fails at once, naming the missing
        // text.
        assertTrue(text + " not shown", i >= 0);
        return list.getChildAt(i);
    }

    /** Lets time pass until the page lists these entries under these breadcrumbs. */
    static void expect(Activity page, int listId, int crumbsId, List<String> files, String... crumbs) {
        RecyclerView list = page.findViewById(listId);
        RecyclerView bar = page.findViewById(crumbsId);
        // At most 40 steps of 50 ms, about two seconds of looper time. It stops as soon as both
        // the names and the trail match.
        for (int i = 0; i < 40 && !(texts(list, R.id.tv_name).equals(files)
                && texts(bar, R.id.tv_path).equals(Arrays.asList(crumbs))); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Compares one joined string, such as "[B, b.txt] [A]", so a failure shows the names and
        // the trail side by side.
        assertEquals(files + " " + Arrays.asList(crumbs),
                texts(list, R.id.tv_name) + " " + texts(bar, R.id.tv_path));
    }

    public static void expect(Activity page, List<String> files, String... crumbs) {
        expect(page, R.id.rvFiles, R.id.rvBreadcrumbs, files, crumbs);
    }

    /** Home, then a tap on a root folder: the browser opens at that folder. */
    static ActivityController<FileIndexActivity> indexFromHome(String folder) {
        Activity home = TestSupport.startHome();
        // Waits for the home list to fill, since row() here does not wait.
        TestSupport.waitUntil(() -> ((RecyclerView) home.findViewById(R.id.TYRrr)).getChildCount() > 0);
        row(home, R.id.TYRrr, folder).performClick();
        // Builds the browser from the intent the home tap started, and setup() takes it through to
        // resume.
        return Robolectric.buildActivity(FileIndexActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
    }

    public static Activity openFromHome(String folder) {
        return indexFromHome(folder).get();
    }

    /** Types a name into the new-folder dialog on screen and submits it. */
    static Dialog submitName(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText(name);
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        return dialog;
    }

    static List<String> list(String... names) {
        return Arrays.asList(names);
    }

    /**
     * Taps move down A, B and C, adding one crumb each. C shows the empty layout. The A crumb
     * returns to A and hides it again. The root button lists the root with no crumbs.
     */
    @Test
    public void folderTapsBreadcrumbsAndRootNavigate() {
        Activity page = openFromHome("A");
        expect(page, list("B", "b.txt"), "A");
        row(page, R.id.rvFiles, "B").performClick();
        expect(page, list("C"), "A", "B");
        row(page, R.id.rvFiles, "C").performClick();
        expect(page, list(), "A", "B", "C");
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutEmpty).getVisibility());
        row(page, R.id.rvBreadcrumbs, "A").performClick();
        expect(page, list("B", "b.txt"), "A");
        assertEquals(View.GONE, page.findViewById(R.id.layoutEmpty).getVisibility());
        page.findViewById(R.id.tvRootPath).performClick();
        expect(page, list("A", "top.txt"));
    }

    /**
     * The trail A/x/b/x/c holds "x" twice, so the cut must fall at the tapped crumb and not at the
     * first x. A tap on the last crumb, D, changes nothing even after 200 ms.
     */
    @Test
    public void breadcrumbTapCutsTheTrailAtThatEntryAndTheLastEntryIsInert() {
        new File(root, "A/x/b/x/c").mkdirs();
        new File(root, "D").mkdirs();
        FileIndexActivity.startPath = root + "/A/x/b/x/c";
        // Only create runs here, so the looper can run the posted trail before start.
        ActivityController<FileIndexActivity> started = Robolectric.buildActivity(FileIndexActivity.class).create();
        // The trail, posted for 50 ms later, waits for the view that start makes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity page = started.start().postCreate(null).resume().visible().get();
        expect(page, list(), "A", "x", "b", "x", "c");
        ((RecyclerView) page.findViewById(R.id.rvBreadcrumbs)).getChildAt(3).performClick();
        expect(page, list("c"), "A", "x", "b", "x");

        page.findViewById(R.id.tvRootPath).performClick();
        expect(page, list("A", "D", "top.txt"));
        row(page, R.id.rvFiles, "D").performClick();
        expect(page, list(), "D");
        row(page, R.id.rvBreadcrumbs, "D").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        expect(page, list(), "D");
    }

    @Test
    public void foldersCategoryOpensAtRootAndBackLeavesSelectionGoesUpThenCloses() {
        Activity home = TestSupport.startHome();
        TestSupport.waitUntil(() -> ((RecyclerView) home.findViewById(R.id.TYRrr)).getChildCount() > 0);
        // Tapping A at home sets startPath, and its intent is dropped. The page opened below must
        // still list the root.
        row(home, R.id.TYRrr, "A").performClick();
        shadowOf(home).getNextStartedActivity();
        RecyclerView categories = home.findViewById(R.id.TRYrrTy);
        // Finds the category by its label text "Folders", so this relies on English resources.
        TestSupport.waitUntil(() -> texts(categories, R.id.tv_label).contains("Folders"));
        categories.getChildAt(texts(categories, R.id.tv_label).indexOf("Folders")).performClick();
        Activity page = Robolectric.buildActivity(FileIndexActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        expect(page, list("A", "top.txt"));
        row(page, R.id.rvFiles, "A").performClick();
        expect(page, list("B", "b.txt"), "A");
        row(page, R.id.rvFiles, "b.txt").performLongClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutBottomBar).getVisibility());

        // Back first leaves selection while staying in A. It then goes up to the root, and only at
        // the root does it finish.
        page.onBackPressed();
        assertEquals(View.GONE, page.findViewById(R.id.layoutBottomBar).getVisibility());
        expect(page, list("B", "b.txt"), "A");
        page.onBackPressed();
        expect(page, list("A", "top.txt"));
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /**
     * The new folder N is made in A, the folder on screen. A second N fails with a toast and keeps
     * the dialog open. ivViewMode switches between grid and list.
     */
    @Test
    public void newFolderAndListOrGridActOnTheFolderOnScreen() {
        Activity page = openFromHome("A");
        expect(page, list("B", "b.txt"), "A");
        page.findViewById(R.id.ivNewFolder).performClick();
        Dialog dialog = submitName("N");
        assertTrue(new File(root, "A/N").isDirectory());
        assertEquals("Folder created", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        expect(page, list("B", "N", "b.txt"), "A");

        page.findViewById(R.id.ivNewFolder).performClick();
        dialog = submitName("N");
        assertEquals("Could not create the folder", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        RecyclerView files = page.findViewById(R.id.rvFiles);
        page.findViewById(R.id.ivViewMode).performClick();
        assertTrue(files.getLayoutManager() instanceof GridLayoutManager);
        page.findViewById(R.id.ivViewMode).performClick();
        assertFalse(files.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void sortPanelOrdersTheFolderOnScreen() throws Exception {
        new File(root, "S/dir").mkdirs();
        // Modified times of 1000, 3000 and 2000 seconds after the epoch give b the newest date and
        // a the oldest.
        TestSupport.makeFile(new File(root, "S/a.txt"), 300).setLastModified(1_000_000L);
        TestSupport.makeFile(new File(root, "S/b.txt"), 100).setLastModified(3_000_000L);
        TestSupport.makeFile(new File(root, "S/c.txt"), 200).setLastModified(2_000_000L);
        Activity page = openFromHome("S");
        expect(page, list("dir", "a.txt", "b.txt", "c.txt"), "S");
        page.findViewById(R.id.ivMore).performClick();
        View popup = page.findViewById(R.id.layoutSortPopup);
        assertEquals(View.VISIBLE, popup.getVisibility());

        // Size ascending gives b (100), c (200), a (300); a second tap reverses it. The time sort
        // then keeps the descending direction, so the newest comes first: b, c, a.
        page.findViewById(R.id.layoutSortSize).performClick();
        expect(page, list("dir", "b.txt", "c.txt", "a.txt"), "S");
        page.findViewById(R.id.layoutSortSize).performClick();
        expect(page, list("dir", "a.txt", "c.txt", "b.txt"), "S");
        page.findViewById(R.id.layoutSortTime).performClick();
        expect(page, list("dir", "b.txt", "c.txt", "a.txt"), "S");
        ((Switch) page.findViewById(R.id.switchSortOrder)).setChecked(true);
        expect(page, list("b.txt", "c.txt", "a.txt", "dir"), "S");
        assertEquals("Files first", ((TextView) page.findViewById(R.id.tvSortMode)).getText().toString());

        long now = SystemClock.uptimeMillis();
        // A touch at (1, 1) lies outside the popup and closes it.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, popup.getVisibility());
    }

    /**
     * With only folder B selected, share shows a toast and starts nothing. B is then unchecked and
     * b.txt and c.txt are checked, so share sends both. Delete removes both files but keeps B and
     * its subtree; the list reloads to B and the bar hides.
     */
    @Test
    public void selectionSharesFilesButNoFolderAndDeletesInTheFolderOnScreen() throws Exception {
        TestSupport.makeFile(new File(root, "A/c.txt"), 5);
        Activity page = openFromHome("A");
        expect(page, list("B", "b.txt", "c.txt"), "A");
        row(page, R.id.rvFiles, "B").performLongClick();
        page.findViewById(R.id.btnShare).performClick();
        assertEquals("Folders can't be shared", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        row(page, R.id.rvFiles, "B").performClick();
        row(page, R.id.rvFiles, "b.txt").performClick();
        row(page, R.id.rvFiles, "c.txt").performClick();
        page.findViewById(R.id.btnShare).performClick();
        // The chooser carries the send intent as EXTRA_INTENT.
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        page.findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        assertFalse(new File(root, "A/b.txt").exists());
        assertFalse(new File(root, "A/c.txt").exists());
        assertTrue(new File(root, "A/B/C").isDirectory());
        expect(page, list("B"), "A");
        assertEquals(View.GONE, page.findViewById(R.id.layoutBottomBar).getVisibility());
    }
}
