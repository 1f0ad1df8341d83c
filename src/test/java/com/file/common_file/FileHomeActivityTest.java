/*
 * Drives FileHomeActivity under Robolectric over files in the shadow external storage root. It
 * checks listing and ordering, grid mode, category pages and permission prompts, new folders,
 * selection with share, move and delete, taps on files, and back handling. Each test makes files,
 * starts the page through TestSupport.startHome, then clicks views and reads started intents,
 * dialogs and toasts from the shadows. The h1000dp qualifier gives a tall screen, so the rows the
 * tests look up by child index are laid out. Lookups wait for the list to show the wanted names,
 * because it may fill after the page starts.
 */
package com.file.common_file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.file.common_file.file_big.BigFileListActivity;
import com.file.common_file.file_docs.DocumentListActivity;
import com.file.common_file.file_image.ImageListActivity;
import com.file.common_file.file_music.MusicListActivity;
import com.file.common_file.file_video.VideoListActivity;
import com.file.common_file.file_video.VideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import GalsaVex.SelectableFileAdapter;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import testsupport.TestSupport;
import util.DateFormatter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FileHomeActivityTest {
    private File root;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.addExternalDir("storage"); // Environment.isExternalStorageManager() reads it
        // The adapter's view type and selection, and FileIndexActivity.startPath, are static and
        // outlive a test. Resetting them gives every page the same starting mode, with nothing
        // selected and no start folder.
        SelectableFileAdapter.viewType = 0;
        SelectableFileAdapter.selectedFiles.clear();
        FileIndexActivity.startPath = null;
        root = Environment.getExternalStorageDirectory();
    }

    /**
     * Hidden entries (names that start with a dot) are left out, both at the root and in a
     * folder's count: b_dir holds x.txt and .h but shows a count of 1. The 2048-byte file shows
     * 2KB, and rows sort folders first, then by name.
     */
    @Test
    public void listShowsRootEntriesFoldersFirstAndGridHoldsOnResume() throws Exception {
        TestSupport.makeFile(new File(root, "b_dir/x.txt"), 1);
        TestSupport.makeFile(new File(root, "b_dir/.h"), 1);
        new File(root, "a_dir").mkdirs();
        File z = TestSupport.makeFile(new File(root, "z.txt"), 2048);
        TestSupport.makeFile(new File(root, ".hidden"), 1);
        FileHomeActivity home = TestSupport.startHome();

        assertNames(home, "a_dir", "b_dir", "z.txt");
        assertEquals("1" + home.getString(R.string.item_count_suffix), text(row(home, "b_dir"), R.id.tv_subtitle));
        assertEquals("2KB", text(row(home, "z.txt"), R.id.tv_subtitle));
        assertEquals(DateFormatter.formatDate(z.lastModified()), text(row(home, "z.txt"), R.id.tv_date));

        // One click on yRyYtrYY, then a pause and resume. This shows that the grid choice is still
        // applied after onResume, with four spans.
        home.findViewById(R.id.yRyYtrYY).performClick();
        new Instrumentation().callActivityOnPause(home);
        new Instrumentation().callActivityOnResume(home);
        assertNames(home, "a_dir", "b_dir", "z.txt");
        RecyclerView list = home.findViewById(R.id.TYRrr);
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // In grid mode the cell has no tv_subtitle view at all, so findViewById returns null.
        assertNull(row(home, "z.txt").findViewById(R.id.tv_subtitle));

        // A second click goes back to a list. GridLayoutManager extends LinearLayoutManager, so
        // both asserts are needed to tell the two modes apart.
        home.findViewById(R.id.yRyYtrYY).performClick();
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
    }

    @Test
    public void categoriesOpenTheirPagesWithAllFilesAccess() {
        TestSupport.grantAllFilesAccess();
        FileHomeActivity home = TestSupport.startHome();
        // Each entry gives a category's child position, the page it must start, and its tabIndex
        // extra. The extra is 0 when unset, because getIntExtra falls back to 0. Position 1 is
        // absent because images go through the media-permission path tested below.
        Object[][] expected = {{0, DocumentListActivity.class, 0}, {2, VideoListActivity.class, 0},
                {3, MusicListActivity.class, 0}, {4, DocumentListActivity.class, 4},
                {5, DocumentListActivity.class, 5}, {6, BigFileListActivity.class, 0},
                {7, FileIndexActivity.class, 0}};
        for (Object[] e : expected) {
            category(home, (int) e[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // intent from that pass's click.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), next.getComponent().getClassName());
            assertEquals(e[2], next.getIntExtra("tabIndex", 0));
        }
    }

    /**
     * With the manage-external-storage op set to errored, a category tap starts nothing and shows
     * a prompt. Confirming it starts two activities; the second is the system's all-files-access
     * settings page for this package, and the prompt is dismissed.
     */
    @Test
    public void withoutAccessCategoryPromptsAndConfirmOpensAllFilesAccessPage() {
        Context app = RuntimeEnvironment.getApplication(); // Robolectric allows every app op at first
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        FileHomeActivity home = TestSupport.startHome();
        category(home, 2).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        prompt.findViewById(R.id.btn_dialog_confirm).performClick();
        shadowOf(home).getNextStartedActivity(); // the guide shown over the settings page
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, next.getAction());
        assertEquals("package:" + home.getPackageName(), next.getDataString());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void imageAsksForMediaPermissionsAndOpensImagesWhenGranted() {
        FileHomeActivity home = TestSupport.startHome();
        category(home, 1).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The request must include READ_MEDIA_IMAGES, and nothing may open before the result comes
        // back.
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_MEDIA_IMAGES));
        shadowOf(home).getNextStartedActivity(); // the system's permission dialog
        assertNull(shadowOf(home).getNextStartedActivity());

        // Reports every requested permission as granted, in the order requested. Only then does
        // the image page start.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertEquals(ImageListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Below API 33 the entry's storage permissions stand for the media ones.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // SDK_INT is rewritten through reflection. The finally block restores it, so later tests
        // see the real level even if the click throws.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            category(home, 1).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(ImageListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * An empty name and the name of an existing folder both show the R.string.TY toast and leave
     * the dialog open. A new name makes the directory under root, shows R.string.tyRyy and closes
     * the dialog.
     */
    @Test
    public void newFolderIsMadeUnderRootAndBadNamesKeepTheDialog() {
        new File(root, "old").mkdirs();
        FileHomeActivity home = TestSupport.startHome();
        for (String bad : new String[]{"", "old"}) {
            Dialog dialog = submitFolderName(home, bad);
            assertEquals(home.getString(R.string.TY), ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }

        Dialog dialog = submitFolderName(home, "new_dir");
        assertTrue(new File(root, "new_dir").isDirectory());
        assertEquals(home.getString(R.string.tyRyy), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // The list reloads after creation and sorts by name, so new_dir comes before old.
        assertNames(home, "new_dir", "old");
    }

    /**
     * Sizes of 300, 100 and 200 bytes, and ages of 2000, 1000 and 3000 seconds, give each file a
     * different rank by name, size and date. The folder stays first under every sort. The menu
     * yYYtRrrT must open before its items can be clicked.
     */
    @Test
    public void sortMenuOrdersBySizeAndDateAndReversesTheActiveSort() throws Exception {
        new File(root, "d_dir").mkdirs();
        long now = System.currentTimeMillis();
        TestSupport.makeFile(new File(root, "a.txt"), 300).setLastModified(now - 2000_000);
        TestSupport.makeFile(new File(root, "b.txt"), 100).setLastModified(now - 1000_000);
        TestSupport.makeFile(new File(root, "c.txt"), 200).setLastModified(now - 3000_000);
        FileHomeActivity home = TestSupport.startHome();
        home.findViewById(R.id.TRrTt).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.yYYtRrrT).getVisibility());

        // The first tap on tT sorts by size ascending (b 100, c 200, a 300), and a second tap on
        // the same item reverses it.
        home.findViewById(R.id.tT).performClick();
        assertNames(home, "d_dir", "b.txt", "c.txt", "a.txt");
        home.findViewById(R.id.tT).performClick();
        assertNames(home, "d_dir", "a.txt", "c.txt", "b.txt");
        home.findViewById(R.id.RtTTyttR).performClick(); // a new sort keeps the direction
        // The direction stays descending, so the newest file comes first: b (1000 s old), a (2000
        // s), c (3000 s).
        assertNames(home, "d_dir", "b.txt", "a.txt", "c.txt");
        home.findViewById(R.id.RtTTyttR).performClick();
        assertNames(home, "d_dir", "c.txt", "a.txt", "b.txt");
        // The ascending direction from the last tap carries over to the name sort, giving a, b, c;
        // a second tap gives c, b, a.
        home.findViewById(R.id.RyyyrYrRr).performClick();
        assertNames(home, "d_dir", "a.txt", "b.txt", "c.txt");
        home.findViewById(R.id.RyyyrYrRr).performClick();
        assertNames(home, "d_dir", "c.txt", "b.txt", "a.txt");
    }

    /**
     * Checking TYrtt puts files before folders and sets the menu's mode label to R.string.YYRYTRy;
     * unchecking it restores folders first. A touch inside the open menu is consumed and keeps it
     * open. A touch 50 px below its bottom edge closes it, and dispatchTouchEvent returns false.
     */
    @Test
    public void switchPutsFilesAboveFoldersAndTouchOutsideClosesTheMenu() throws Exception {
        new File(root, "d_dir").mkdirs();
        TestSupport.makeFile(new File(root, "a.txt"), 1);
        FileHomeActivity home = TestSupport.startHome();
        home.findViewById(R.id.TRrTt).performClick();
        Switch foldersFirst = home.findViewById(R.id.TYrtt);
        foldersFirst.setChecked(true);
        assertNames(home, "a.txt", "d_dir");
        assertEquals(home.getString(R.string.YYRYTRy), text(home.findViewById(R.id.yYYtRrrT), R.id.rytTtYT));
        foldersFirst.setChecked(false);
        assertNames(home, "d_dir", "a.txt");

        View menu = home.findViewById(R.id.yYYtRrrT);
        int[] at = new int[2];
        menu.getLocationOnScreen(at);
        // 5 px inside the menu's top-left corner, in screen coordinates to match the event.
        assertTrue(home.dispatchTouchEvent(touch(at[0] + 5, at[1] + 5)));
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertFalse(home.dispatchTouchEvent(touch(at[0] + 5, at[1] + menu.getHeight() + 50)));
        assertEquals(View.GONE, menu.getVisibility());
    }

    /**
     * A long press starts selection with a.txt checked and shows the bar RtYY. Tapping a.txt again
     * unchecks it: the bar hides and nothing opens. A tap on b.txt then checks it and shows the
     * bar again, leaving b.txt as the only selected file.
     */
    @Test
    public void longPressStartsSelectionAndTapsCheckAndUncheck() throws Exception {
        TestSupport.makeFile(new File(root, "a.txt"), 1);
        TestSupport.makeFile(new File(root, "b.txt"), 1);
        FileHomeActivity home = TestSupport.startHome();
        View bar = home.findViewById(R.id.RtYY);
        assertTrue(row(home, "a.txt").performLongClick());
        assertEquals(View.VISIBLE, bar.getVisibility());
        row(home, "a.txt").performClick();
        assertFalse(bar.isShown());
        assertNull(shadowOf(home).getNextStartedActivity());
        row(home, "b.txt").performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(1, SelectableFileAdapter.selectedFiles.size());
        assertEquals("b.txt", SelectableFileAdapter.selectedFiles.get(0).name);
    }

    @Test
    public void shareSendsImageVideoOtherAndSeveralFilesButRefusesFolders() throws Exception {
        File png = new File(root, "p.png");
        // Compressing a 2 by 2 bitmap writes real PNG data into p.png, not filler bytes.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TestSupport.makeFile(new File(root, "t.txt"), 1);
        TestSupport.makeFile(new File(root, "v.mp4"), 1);
        new File(root, "d").mkdirs();
        FileHomeActivity home = TestSupport.startHome();

        row(home, "p.png").performLongClick();
        Intent sent = shared(home);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/png", sent.getType());
        assertTrue(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("share_image.png"));

        // Unchecks p.png and checks v.mp4, so only the video is selected.
        row(home, "p.png").performClick();
        row(home, "v.mp4").performClick();
        sent = shared(home);
        assertEquals("video/*", sent.getType());
        assertTrue(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/v.mp4"));

        // Unchecks the video and checks t.txt.
        row(home, "v.mp4").performClick();
        row(home, "t.txt").performClick();
        assertEquals("*/*", shared(home).getType());

        // Checks the video again, so t.txt and v.mp4 are both selected.
        row(home, "v.mp4").performClick();
        sent = shared(home);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals(2, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        row(home, "d").performClick();
        home.findViewById(R.id.tRTTR).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.yyr), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moveOpensTheMovingPageAtTheRoot() throws Exception {
        TestSupport.makeFile(new File(root, "a.txt"), 1);
        FileHomeActivity home = TestSupport.startHome();
        row(home, "a.txt").performLongClick();
        home.findViewById(R.id.yYrrY).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FileMovingActivity.class.getName(), next.getComponent().getClassName());
        // The moving page gets the folder on screen, here the root, as an absolute path in the
        // "path" extra.
        assertEquals(root.getAbsolutePath(), next.getStringExtra("path"));
    }

    /**
     * a.txt and the folder d are selected. Delete shows a confirmation with R.string.yryTTY and
     * removes nothing yet. Confirming removes a.txt and the whole d tree, including the link that
     * points nowhere. The list then reloads to keep.txt alone and the bar hides.
     */
    @Test
    public void deleteConfirmsThenRemovesFilesAndWholeFoldersAndReloads() throws Exception {
        TestSupport.makeFile(new File(root, "a.txt"), 1);
        TestSupport.makeFile(new File(root, "d/e/f.txt"), 1);
        TestSupport.makeFile(new File(root, "keep.txt"), 1);
        // An entry that can't be listed as a folder: a link to nothing.
        Files.createSymbolicLink(new File(root, "d/e/link").toPath(), new File(root, "gone").toPath());
        FileHomeActivity home = TestSupport.startHome();
        row(home, "a.txt").performLongClick();
        row(home, "d").performClick();
        home.findViewById(R.id.ty).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's message view is looked up under its android.R.id.content view.
        assertEquals(home.getString(R.string.yryTTY), text(dialog.findViewById(android.R.id.content), R.id.tv_dialog_message));
        assertTrue(new File(root, "a.txt").exists());

        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        assertFalse(new File(root, "a.txt").exists());
        assertFalse(new File(root, "d").exists());
        assertNames(home, "keep.txt");
        assertEquals(View.GONE, home.findViewById(R.id.RtYY).getVisibility());
    }

    /**
     * opened() also asserts that each tap starts exactly one activity.
     */
    @Test
    public void tapsOpenFoldersAndFilesByType() throws Exception {
        new File(root, "d").mkdirs();
        for (String name : new String[]{"a.apk", "p.png", "t.txt", "v.mp4"}) {
            TestSupport.makeFile(new File(root, name), 1);
        }
        FileHomeActivity home = TestSupport.startHome();

        row(home, "d").performClick();
        assertEquals(FileIndexActivity.class.getName(), opened(home).getComponent().getClassName());
        // A folder tap passes the folder through the static FileIndexActivity.startPath, not
        // through an intent extra.
        assertEquals(new File(root, "d").getPath(), FileIndexActivity.startPath);

        row(home, "p.png").performClick();
        Intent next = opened(home);
        assertEquals(BGAPhotoPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(new File(root, "p.png").getPath(), next.getStringExtra("EXTRA_PREVIEW_PHOTO"));

        row(home, "v.mp4").performClick();
        next = opened(home);
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(new File(root, "v.mp4").getPath(), next.getStringExtra("videoPath"));

        row(home, "a.apk").performClick();
        next = opened(home);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("application/vnd.android.package-archive", next.getType());

        row(home, "t.txt").performClick();
        next = opened(home);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("text/plain", next.getType());
        // A text file opens through this app's FileProvider authority, and the read-grant flag
        // lets the viewer read the Uri.
        assertEquals(home.getPackageName() + ".fileprovider", next.getData().getAuthority());
        assertTrue((next.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Back closes the open menu first, then leaves selection, and only then finishes the page.
     */
    @Test
    public void backClosesMenuThenLeavesSelectionThenThePage() throws Exception {
        TestSupport.makeFile(new File(root, "a.txt"), 1);
        TestSupport.makeFile(new File(root, "b.txt"), 1);
        FileHomeActivity home = TestSupport.startHome();
        home.findViewById(R.id.TRrTt).performClick();
        row(home, "a.txt").performLongClick();

        home.onBackPressed();
        assertEquals(View.GONE, home.findViewById(R.id.yYYtRrrT).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.RtYY).getVisibility());
        home.onBackPressed();
        assertEquals(View.GONE, home.findViewById(R.id.RtYY).getVisibility());
        assertFalse(home.isFinishing());

        // a new selection holds only what it checks
        row(home, "b.txt").performLongClick();
        // Deleting the new selection removes only b.txt. a.txt survives, which shows the earlier
        // selection was cleared.
        home.findViewById(R.id.ty).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        assertTrue(new File(root, "a.txt").exists());
        assertFalse(new File(root, "b.txt").exists());
        home.onBackPressed();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Opens the new-folder dialog with YyYyRTtRr, types the name and confirms. It returns the
     * dialog so callers can check whether it stayed open.
     */
    private static Dialog submitFolderName(Activity home, String name) {
        home.findViewById(R.id.YyYyRTtRr).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText(name);
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        return dialog;
    }

    /** Presses share and returns the intent that the system chooser wraps. */
    private static Intent shared(Activity home) {
        home.findViewById(R.id.tRTTR).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent itself as EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static Intent opened(Activity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        // Fails if a second activity was also started.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        return next;
    }

    private static MotionEvent touch(float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN whose down time and event time are both now, with no meta state.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    private static View category(Activity home, int index) {
        // The index is a child position, so this works only while every category child is laid
        // out.
        return ((RecyclerView) home.findViewById(R.id.TRYrrTy)).getChildAt(index);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Reads tv_name from laid-out children only, in their on-screen order.
     */
    private static List<String> names(Activity home) {
        RecyclerView list = home.findViewById(R.id.TYRrr);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tv_name));
        }
        return names;
    }

    private static View row(Activity home, String name) {
        RecyclerView list = home.findViewById(R.id.TYRrr);
        TestSupport.waitUntil(() -> names(home).contains(name));
        // The child at the name's index is that row, since names() lists the children in order.
        return list.getChildAt(names(home).indexOf(name));
    }

    private static void assertNames(Activity home, String... expected) {
        List<String> want = Arrays.asList(expected);
        // waitUntil polls until the names match. On timeout, its AssertionError is replaced by
        // assertEquals, so the failure shows the expected and the actual lists.
        try {
            TestSupport.waitUntil(() -> want.equals(names(home)));
        } catch (AssertionError e) {
            assertEquals(want, names(home));
        }
    }
}
