/*
 * Tests the document page: a ViewPager2 of tabs that list stored files by extension, grouped under
 * date headers with per-day counts. Each tab can be shown as a grid or a list and has a selection
 * bar for sharing and deleting. Before each test the static FileRepository cache and
 * DocumentListActivity.layoutMode are reset, so no file list or layout leaks between tests. Tests
 * open the page from a home screen category entry, which decides the starting tab. Files are 10
 * bytes, dated at noon of a chosen May day plus one minute per character of the name, so longer
 * names count as newer within a day. A tab is read by selecting it, idling, and then finding its
 * list inside ViewPager2's inner RecyclerView.
 */
package com.file.common_file.file_docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.file.common_base.PermissionGuideActivity;
import com.file.common_file.FileHomeActivity;
import com.file.common_file.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.dialog.ChoiceDialog;
import docs.PermissionDialog;
import storage.FileRepository;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class DocumentListActivityTest {
    /**
     * Adapter positions of home screen category entries. The tests expect the same number to be
     * the tab each entry opens: ZIP opens tab 4 and APK opens tab 5.
     */
    private static final int DOCS = 0, ZIP = 4, APK = 5;
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void reset() {
        // Both fields are static and outlive a page, so they are reset to keep one test's files or
        // layout out of the next.
        FileRepository.cachedFiles = new ArrayList<>();
        DocumentListActivity.layoutMode = 0;
        TestSupport.setAllFilesAccess(true);
    }

    /** Opens the page from the home screen's category entry. */
    private DocumentListActivity open(int entry) {
        FileHomeActivity home = TestSupport.startHome();
        RecyclerView categories = home.findViewById(R.id.TRYrrTy);
        categories.findViewHolderForAdapterPosition(entry).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Built from the intent the home screen started, so the page opens on that entry's tab.
        DocumentListActivity page = Robolectric.buildActivity(DocumentListActivity.class, next).setup().get();
        // Idling lets the page finish its setup before the caller reads its tabs.
        TestSupport.idle();
        return page;
    }

    /** The file list of the tab shown at position, once it has loaded. */
    private static RecyclerView tab(DocumentListActivity page, int position) {
        ((TabLayout) page.findViewById(R.id.tab_layout)).getTabAt(position).select();
        TestSupport.idle();
        // ViewPager2's first child is its internal RecyclerView. Each tab's page is a view holder
        // there that holds its own R.id.recycler_view.
        RecyclerView pages = (RecyclerView) ((ViewPager2) page.findViewById(R.id.view_pager)).getChildAt(0);
        RecyclerView list = pages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.recycler_view);
        // The tab's list gets its adapter once its files are loaded, so this wait means the rows
        // can be read.
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** Header texts and file names, in the order shown (laid out tall enough for all rows). */
    private static List<String> rows(RecyclerView list) {
        int exactly = View.MeasureSpec.EXACTLY;
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), exactly),
                View.MeasureSpec.makeMeasureSpec(5000, exactly));
        list.layout(0, 0, list.getWidth(), 5000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_title);
            // File rows carry R.id.tv_title or R.id.tv_name. A row with neither is a day header,
            // and its tv_date text is taken instead.
            if (name == null) name = row.findViewById(R.id.tv_name);
            out.add((name != null ? name : (TextView) row.findViewById(R.id.tv_date)).getText().toString());
        }
        return out;
    }

    private File file(String name, int day) throws Exception {
        File f = TestSupport.makeFile(new File(root, name), 10);
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MAY, day, 12, 0, 0);
        // Adding the name length in minutes orders one day's files by name length: "one.txt" (7
        // characters) is dated 12:07 and "sixth.txt" (9) 12:09.
        c.add(Calendar.MINUTE, name.length());
        f.setLastModified(c.getTimeInMillis());
        return f;
    }

    private static View customTitle(TabLayout.Tab tab) {
        View custom = tab.getCustomView();
        // Null when the tab has no custom view, which the ZIP check expects for tab 0.
        return custom == null ? null : custom.findViewById(R.id.tab_title);
    }

    @Test
    public void entriesOpenTheirTabWithCustomViewListingItsCategory() throws Exception {
        file("a.txt", 1);
        file("bb.zip", 1);
        file("in/c.apk", 2);

        DocumentListActivity docs = open(DOCS);
        assertEquals("All", ((TextView) customTitle(((TabLayout) docs.findViewById(R.id.tab_layout)).getTabAt(0))).getText().toString());
        // The All tab lists day 2 first, with c.apk from the subfolder, then day 1 with bb.zip
        // (12:06) ahead of a.txt (12:05). Each header counts its day's files.
        assertEquals(Arrays.asList("2024-05-02 | 1 items", "c.apk", "2024-05-01 | 2 items", "bb.zip", "a.txt"),
                rows(tab(docs, 0)));

        DocumentListActivity zip = open(ZIP);
        TabLayout tabs = zip.findViewById(R.id.tab_layout);
        // Opening from the ZIP entry makes page 4 current, and only that tab gets the custom title
        // view.
        assertEquals(4, ((ViewPager2) zip.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("ZIP", ((TextView) customTitle(tabs.getTabAt(4))).getText().toString());
        assertNull(tabs.getTabAt(0).getCustomView());
        // Tab 4 holds only the .zip file, under its own day header with a count of 1.
        assertEquals(Arrays.asList("2024-05-01 | 1 items", "bb.zip"), rows(tab(zip, 4)));

        DocumentListActivity apk = open(APK);
        assertEquals(5, ((TabLayout) apk.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        // The APK entry selects tab 5, which lists only c.apk under the day 2 header.
        assertEquals(Arrays.asList("2024-05-02 | 1 items", "c.apk"), rows(tab(apk, 5)));
    }

    @Test
    public void tabsFilterByCaseSensitiveExtension() throws Exception {
        for (String name : new String[]{"a.txt", "b.pdf", "c.PDF", "d.pptx", "e.tgz", "f.gz", "g.doc", "h"}) {
            file(name, 1);
        }
        DocumentListActivity page = open(DOCS);
        // The expected contents of tabs 1 to 6. Matching is case-sensitive, so c.PDF lands with
        // the extensionless h in tab 6 rather than the pdf tab, and tab 5 gets none of these
        // names.
        String[][] expected = {{"a.txt"}, {"b.pdf"}, {"d.pptx"}, {"e.tgz", "f.gz"}, {}, {"c.PDF", "h"}};
        for (int i = 0; i < expected.length; i++) {
            List<String> rows = rows(tab(page, i + 1));
            // A non-empty tab starts with its day header, which is dropped so only file names are
            // compared.
            List<String> names = rows.isEmpty() ? rows : rows.subList(1, rows.size());
            assertEquals("tab " + (i + 1), Arrays.asList(expected[i]), names);
        }
        // .doc is in no type tab, only in All.
        assertTrue(rows(tab(page, 0)).contains("g.doc"));
    }

    @Test
    public void daysAreGroupedNewestFirstWithTheirCounts() throws Exception {
        file("one.txt", 3);
        file("two.txt", 1);
        file("three.txt", 3);
        file("four.txt", 2);
        file("five.txt", 1);
        file("sixth.txt", 3);
        DocumentListActivity page = open(DOCS);
        // Days run newest first, each header counting its files. Within a day the later minute
        // comes first, so one.txt (12:07) follows sixth.txt and three.txt (both 12:09), and
        // five.txt (12:08) precedes two.txt (12:07).
        assertEquals(Arrays.asList("2024-05-03 | 3 items", "sixth.txt", "three.txt", "one.txt",
                        "2024-05-02 | 1 items", "four.txt", "2024-05-01 | 2 items", "five.txt", "two.txt"),
                rows(tab(page, 1)));
    }

    @Test
    public void layoutButtonSwitchesEveryTabBetweenGridAndList() throws Exception {
        file("a.txt", 1);
        file("bb.zip", 1);
        DocumentListActivity page = open(DOCS);
        // With layoutMode reset to 0, tabs start as grids.
        assertTrue(tab(page, 0).getLayoutManager() instanceof GridLayoutManager);
        // Tab 4 is created before the switch, to show the switch also reaches tabs that already
        // exist.
        RecyclerView zip = tab(page, 4);

        page.findViewById(R.id.btn_layout).performClick();
        TestSupport.idle();
        // The switch reaches the tab 4 list that was created before the click.
        assertFalse(zip.getLayoutManager() instanceof GridLayoutManager);
        RecyclerView all = tab(page, 0);
        assertFalse(all.getLayoutManager() instanceof GridLayoutManager);
        // The list layout keeps the same header and file order as the grid.
        assertEquals(Arrays.asList("2024-05-01 | 2 items", "bb.zip", "a.txt"), rows(all));
        // Selection works in the list too: the bar reads the list's selection.
        assertTrue(all.getChildAt(1).performLongClick());
        // The list's grandparent is the tab page, which holds that tab's own action bar.
        View bar = ((View) all.getParent().getParent()).findViewById(R.id.ll_action_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());

        page.findViewById(R.id.btn_layout).performClick();
        TestSupport.idle();
        // A second click brings the grid back.
        assertTrue(all.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void apkRowShowsThePackagesLabelAndIcon() throws Exception {
        File apk = file("tool.apk", 1);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.tool";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Tool";
        Drawable icon = new ColorDrawable(0xff00ff00);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Robolectric's package manager is given archive info and an icon for this file's path, so
        // the row can show the package's label and icon instead of the file name.
        pm.setPackageArchiveInfo(apk.getPath(), info);
        pm.setApplicationIcon(info.packageName, icon);

        // Child 0 is the day header, so child 1 is the apk row.
        View row = tab(open(APK), 5).getChildAt(1);
        assertEquals("Tool", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The row shows the exact drawable instance that was given to the package manager.
        assertSame(icon, ((ImageView) row.findViewById(R.id.iv_thumb)).getDrawable());
    }

    @Test
    public void selectionSharesOneOrSeveralFiles() throws Exception {
        file("a.txt", 1);
        file("bb.pdf", 1);
        DocumentListActivity page = open(DOCS);
        RecyclerView list = tab(page, 0);
        View bar = ((View) list.getParent().getParent()).findViewById(R.id.ll_action_bar);
        assertEquals(View.GONE, bar.getVisibility());

        // In the All tab, child 1 is bb.pdf (12:06), ahead of a.txt (12:05).
        assertTrue(list.getChildAt(1).performLongClick());
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.findViewById(R.id.ll_share).performClick();
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // A single file goes out as ACTION_SEND with one stream URI that ends in its name.
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("bb.pdf"));

        list.getChildAt(2).performClick();
        bar.findViewById(R.id.ll_share).performClick();
        send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // Adding a.txt turns the share into one ACTION_SEND_MULTIPLE with both URIs.
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        // Unchecking both files ends selection and hides the bar.
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void deleteConfirmsThenRemovesFromDiskListAndCache() throws Exception {
        File a = file("a.txt", 1);
        File b = file("bb.txt", 1);
        file("ccc.txt", 2);
        // Fills FileRepository.cachedFiles, so the test can check that deletion also drops entries
        // from it.
        FileRepository.initialize();
        DocumentListActivity page = open(DOCS);
        RecyclerView list = tab(page, 1);
        // Tab 1 reads: day 2 header, ccc.txt, day 1 header, bb.txt, a.txt. Children 3 and 4 are
        // therefore the two day-1 files.
        list.getChildAt(3).performLongClick();
        list.getChildAt(4).performClick();
        ((View) list.getParent().getParent()).findViewById(R.id.ll_delete).performClick();

        Dialog confirm = ShadowDialog.getLatestDialog();
        // The prompt states how many files are selected, and nothing is deleted before the confirm
        // click.
        assertEquals("确定要删除所选的2个文件吗?",
                ((TextView) confirm.findViewById(R.id.tv_dialog_message)).getText().toString());
        assertTrue(a.exists() && b.exists());
        confirm.findViewById(R.id.btn_dialog_confirm).performClick();
        TestSupport.idle();

        assertFalse(a.exists() || b.exists());
        // The emptied day loses its header.
        assertEquals(Arrays.asList("2024-05-02 | 1 items", "ccc.txt"), rows(list));
        // Of the three cached files only ccc.txt is left.
        assertEquals(1, FileRepository.cachedFiles.size());
        // The bar hides once the deletion completes.
        assertEquals(View.GONE, ((View) list.getParent().getParent()).findViewById(R.id.ll_action_bar).getVisibility());

        // Child 1 is now ccc.txt, the last file in the tab.
        assertTrue(list.getChildAt(1).performLongClick());
        ((View) list.getParent().getParent()).findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        // Deleting the last file also removes its header, leaving no rows and showing the empty
        // view.
        assertEquals(Arrays.asList(), rows(list));
        assertEquals(View.VISIBLE, ((View) list.getParent().getParent()).findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void permissionPromptShowsAndWithoutAccessLeadsToSettings() throws Exception {
        file("a.txt", 1);
        FileHomeActivity home = TestSupport.startHome();
        ((RecyclerView) home.findViewById(R.id.TRYrrTy)).findViewHolderForAdapterPosition(DOCS).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Access is revoked only after the home screen started the page, so the page's own check
        // raises the prompt.
        TestSupport.setAllFilesAccess(false);
        ActivityController<DocumentListActivity> started = Robolectric.buildActivity(DocumentListActivity.class, next).setup();
        DocumentListActivity page = started.get();
        TestSupport.idle();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof ChoiceDialog && prompt.isShowing());
        prompt.findViewById(R.id.btn_dialog_confirm).performClick();
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:" + page.getPackageName(), settings.getDataString());
        // Confirming the prompt sends the user to settings and closes the prompt.
        assertFalse(prompt.isShowing());
        // Back with the access granted, the tab lists its files.
        TestSupport.setAllFilesAccess(true);
        // Resuming with access granted makes the page load its tabs.
        started.pause().resume();
        assertEquals(Arrays.asList("2024-05-01 | 1 items", "a.txt"), rows(tab(page, 0)));

        // The permission button opens a different dialog. Its confirm starts two activities in
        // order: first the guide page with the ALL_FILE guide type code, then the system settings
        // page for this app.
        page.findViewById(R.id.btn_permission).performClick();
        Dialog access = ShadowDialog.getLatestDialog();
        assertTrue(access instanceof PermissionDialog && access.isShowing());
        access.findViewById(R.id.btn_dialog_confirm).performClick();
        Intent guide = shadowOf(page).getNextStartedActivity();
        assertEquals(PermissionGuideActivity.GuideType.ALL_FILE.getCode(), guide.getIntExtra("guideType", -1));
        settings = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:" + page.getPackageName(), settings.getDataString());
    }
}
