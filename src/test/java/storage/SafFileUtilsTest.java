package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsProvider;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.file.common_file.FileIndexActivity;
import com.file.common_file.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import GalsaVex.SelectableFileAdapter;
import mime.MimeRegistry;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SafFileUtilsTest {
    private static final String AUTHORITY = "com.android.externalstorage.documents";
    private String root;

    /**
     * Stands in for the system's external storage documents provider: documents "primary:<path>"
     * are the files under the storage root.
     */
    public static class ExternalStorageProvider extends DocumentsProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor queryRoots(String[] projection) {
            return new MatrixCursor(new String[]{DocumentsContract.Root.COLUMN_ROOT_ID});
        }

        @Override
        public Cursor queryDocument(String documentId, String[] projection) {
            MatrixCursor cursor = cursor(projection);
            addRow(cursor, documentId);
            return cursor;
        }

        @Override
        public Cursor queryChildDocuments(String parentId, String[] projection, String sortOrder) {
            MatrixCursor cursor = cursor(projection);
            for (String name : file(parentId).list()) addRow(cursor, parentId + "/" + name);
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
                throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(documentId), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean isChildDocument(String parentId, String documentId) {
            return documentId.startsWith(parentId + "/");
        }

        private static MatrixCursor cursor(String[] projection) {
            return new MatrixCursor(projection != null ? projection : new String[]{
                    Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
                    Document.COLUMN_MIME_TYPE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_SIZE});
        }

        private static File file(String documentId) {
            return new File(Environment.getExternalStorageDirectory(),
                    documentId.substring(documentId.indexOf(':') + 1));
        }

        private static void addRow(MatrixCursor cursor, String documentId) {
            File f = file(documentId);
            cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, documentId)
                    .add(Document.COLUMN_DISPLAY_NAME, f.getName())
                    .add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "text/plain")
                    .add(Document.COLUMN_LAST_MODIFIED, f.lastModified())
                    .add(Document.COLUMN_SIZE, f.length());
        }
    }

    /**
     * Robolectric's resolver hands a query with selection arguments to the provider in the pre-O
     * form, which DocumentsProvider refuses; the system's transport passes it on as a Bundle.
     */
    private static class Transport extends ContentProvider {
        private final ContentProvider target;

        Transport(ContentProvider target) {
            this.target = target;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return target.query(uri, projection, ContentResolver.createSqlQueryBundle(selection, args, sort), null);
        }

        @Override
        public String getType(Uri uri) {
            return target.getType(uri);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }

    @Before
    public void setUp() throws Exception {
        root = FileUtils.getRootPath();
        FileIndexActivity.startPath = null;
        SelectableFileAdapter.selectedFiles.clear();
        SelectableFileAdapter.viewType = 0;
        TestSupport.grantAllFilesAccess();
        ShadowEnvironment.addExternalDir("primary");
    }

    /** Registers the provider as the system does: a documents provider that the package manager knows. */
    private static void installDocumentsProvider() {
        Context app = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.packageName = app.getPackageName();
        info.name = ExternalStorageProvider.class.getName();
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(
                new ComponentName(info.packageName, info.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        ShadowContentResolver.registerProviderInternal(AUTHORITY,
                new Transport(Robolectric.setupContentProvider(ExternalStorageProvider.class)));
    }

    @Test
    public void dataFoldersListThroughTheProviderWithTheirAppNames() throws Exception {
        TestSupport.makeFile(new File(root, "Android/data/com.demo.app/files/a.txt"), 3);
        installDocumentsProvider();
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.demo.app";
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = "com.demo.app";
        pkg.applicationInfo.nonLocalizedLabel = "Demo App";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
        Field table = MimeRegistry.class.getDeclaredField("table");
        table.setAccessible(true);
        table.set(null, null);

        Activity home = TestSupport.startHome();
        RecyclerView homeList = home.findViewById(R.id.TYRrr);
        TestSupport.waitUntil(() -> homeList.getChildCount() > 0);
        row(homeList, "Android").performClick();
        Activity page = Robolectric.buildActivity(FileIndexActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.rvFiles);
        waitFor(list, Arrays.asList("data"));
        row(list, "data").performClick();
        waitFor(list, Arrays.asList("com.demo.app"));
        assertEquals("Demo App", ((TextView) row(list, "com.demo.app").findViewById(R.id.tv_date)).getText().toString());
        row(list, "com.demo.app").performClick();
        waitFor(list, Arrays.asList("files"));
        row(list, "files").performClick();
        waitFor(list, Arrays.asList("a.txt"));
    }

    @Test
    public void onlyDataAndObbAreSafPathsAndUriAndPathAreInverse() {
        assertTrue(SafFileUtils.isSafPath(root + "/Android/data"));
        assertTrue(SafFileUtils.isSafPath(root + "/Android/obb/x/y.obb"));
        assertFalse(SafFileUtils.isSafPath(root + "/Android/database"));
        assertFalse(SafFileUtils.isSafPath(root + "/Android"));
        assertFalse(SafFileUtils.isSafPath(root + "/DCIM/Android/data"));

        String path = root + "/Android/data/com.demo.app/files/a b.txt";
        Uri uri = SafFileUtils.toUri(path);
        assertEquals(AUTHORITY, uri.getAuthority());
        assertEquals("primary:Android/data", DocumentsContract.getTreeDocumentId(uri));
        assertEquals("primary:Android/data/com.demo.app/files/a b.txt", DocumentsContract.getDocumentId(uri));
        assertEquals(path, SafFileUtils.toPath(uri));
        assertEquals(root + "/Android/obb", SafFileUtils.toPath(SafFileUtils.toUri(root + "/Android/obb")));
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static android.view.View row(RecyclerView list, String name) {
        return list.getChildAt(names(list).indexOf(name));
    }

    private static void waitFor(RecyclerView list, List<String> expected) {
        for (int i = 0; i < 100 && !names(list).equals(expected); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(expected, names(list));
    }
}
