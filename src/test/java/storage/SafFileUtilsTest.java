/*
 * Tests SafFileUtils, which maps paths in the storage root's Android/data and Android/obb folders
 * to external storage document Uris and back, and tests the file page that lists those folders
 * through that provider. A DocumentsProvider subclass backs "primary:" document ids with real
 * files under FileUtils.getRootDir. Transport relays Robolectric's resolver queries to it in the
 * Bundle form it accepts. The listing test registers both with the package manager and the
 * resolver, installs an app for its label, and clears MimeRegistry's table before opening the
 * page.
 */
package storage;

import static com.file.common_file.FileIndexActivityTest.expect;
import static com.file.common_file.FileIndexActivityTest.makeTree;
import static com.file.common_file.FileIndexActivityTest.openFromHome;
import static com.file.common_file.FileIndexActivityTest.row;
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
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsProvider;
import android.widget.TextView;

import com.file.common_file.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import mime.MimeRegistry;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SafFileUtilsTest {
    /**
     * Must match the authority of the Uris SafFileUtils.toUri builds, as the second test asserts.
     */
    private static final String AUTHORITY = "com.android.externalstorage.documents";

    /** Stands in for the system's external storage provider: "primary:<path>" under the root. */
    public static class ExternalStorageProvider extends DocumentsProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor queryRoots(String[] projection) {
            // Lists no roots; documents are reached by id only.
            return new MatrixCursor(projection);
        }

        @Override
        public Cursor queryDocument(String id, String[] projection) {
            // A single row that describes the document itself.
            return addRow(new MatrixCursor(projection), id);
        }

        @Override
        public Cursor queryChildDocuments(String parentId, String[] projection, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Child ids append "/name" to the parent id and keep its "primary:" prefix, which is
            // the form isChildDocument and file() expect.
            for (String name : file(parentId).list()) addRow(cursor, parentId + "/" + name);
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openDocument(String id, String mode, CancellationSignal signal) {
            // Opening a document's content is not supported. The listing and the preview intent
            // use only the metadata rows.
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isChildDocument(String parentId, String id) {
            // A plain prefix test: "primary:a" is the parent of "primary:a/b" but not of
            // "primary:ab".
            return id.startsWith(parentId + "/");
        }

        private static File file(String id) {
            // Drops everything up to the first colon, so "primary:Android/data" becomes
            // Android/data under the root. An id with no colon is used whole, because indexOf
            // returns -1 and the substring then starts at 0.
            return new File(FileUtils.getRootDir(), id.substring(id.indexOf(':') + 1));
        }

        private static Cursor addRow(MatrixCursor cursor, String id) {
            File f = file(id);
            // Directories report the directory MIME type, while every file reports text/plain
            // whatever its extension.
            cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, id).add(Document.COLUMN_DISPLAY_NAME, f.getName())
                    .add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "text/plain")
                    .add(Document.COLUMN_LAST_MODIFIED, f.lastModified());
            return cursor;
        }
    }

    /**
     * Robolectric's resolver hands queries to providers in the pre-O form, which DocumentsProvider
     * refuses; the system's transport passes them on as a Bundle, as this does.
     */
    private static class Transport extends ContentProvider {
        /**
         * The provider that every query is forwarded to.
         */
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
            // createSqlQueryBundle packs the selection, its args and the sort order into one
            // Bundle. The null argument is the cancellation signal.
            return target.query(uri, projection, ContentResolver.createSqlQueryBundle(selection, args, sort), null);
        }

        @Override
        public String getType(Uri uri) {
            return target.getType(uri);
        }

        /**
         * Writes are not relayed: insert gives null, and delete and update report 0 rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void dataFoldersListThroughTheProviderWithTheirAppNames() throws Exception {
        makeTree();
        // Two 3-byte files in the demo app's files folder, alongside makeTree's files. The photo's
        // path is kept for the preview check.
        TestSupport.makeFile(new File(FileUtils.getRootDir(), "Android/data/com.demo.app/files/a.txt"), 3);
        String photo = TestSupport.makeFile(new File(FileUtils.getRootDir(), "Android/data/com.demo.app/files/p.png"), 3).getPath();
        // The provider as the system has it: a documents provider that the package manager knows.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        info.name = ExternalStorageProvider.class.getName();
        // Exported with Uri grants, and guarded by MANAGE_DOCUMENTS for both reading and writing.
        info.exported = info.grantUriPermissions = true;
        info.readPermission = info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        pm.addOrUpdateProvider(info);
        // The PROVIDER_INTERFACE filter makes the package manager report this provider as a
        // documents provider.
        pm.addIntentFilterForProvider(new ComponentName(info.packageName, info.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        // The resolver gets the wrapped instance, so every query reaches the provider through
        // Transport.
        ShadowContentResolver.registerProviderInternal(AUTHORITY,
                new Transport(Robolectric.setupContentProvider(ExternalStorageProvider.class)));
        // An installed app, whose name MimeRegistry reads when it first builds its table.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.demo.app";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.nonLocalizedLabel = "Demo App";
        pm.installPackage(app);
        // Nulling the private static table makes MimeRegistry rebuild it on next use, after this
        // app is installed. Otherwise a table built earlier in the JVM would lack "Demo App".
        Field table = MimeRegistry.class.getDeclaredField("table");
        table.setAccessible(true);
        table.set(null, null);

        Activity page = openFromHome("Android");
        expect(page, Arrays.asList("data"), "Android");
        row(page, R.id.rvFiles, "data").performClick();
        expect(page, Arrays.asList("com.demo.app"), "Android", "data");
        // For a package folder, the row's tv_date view holds the app's label where a date would
        // otherwise be.
        TextView appName = row(page, R.id.rvFiles, "com.demo.app").findViewById(R.id.tv_date);
        assertEquals("Demo App", appName.getText().toString());
        row(page, R.id.rvFiles, "com.demo.app").performClick();
        expect(page, Arrays.asList("files"), "Android", "data", "com.demo.app");
        row(page, R.id.rvFiles, "files").performClick();
        expect(page, Arrays.asList("a.txt", "p.png"), "Android", "data", "com.demo.app", "files");
        // The preview gets the photo's document Uri, which it can read.
        row(page, R.id.rvFiles, "p.png").performClick();
        // The preview extra is the document Uri as a string, the same one toUri gives for the
        // photo's path.
        assertEquals(SafFileUtils.toUri(photo).toString(),
                shadowOf(page).getNextStartedActivity().getStringExtra("EXTRA_PREVIEW_PHOTO"));
    }

    @Test
    public void onlyDataAndObbAreSafPathsAndUriAndPathAreInverse() {
        // Paths are built on the real root, because only the data and obb folders directly under
        // it count.
        String root = FileUtils.getRootPath();
        assertTrue(SafFileUtils.isSafPath(root + "/Android/data"));
        assertTrue(SafFileUtils.isSafPath(root + "/Android/obb/x/y.obb"));
        // "database" shares the letters of "data" but is another folder, so the match is on whole
        // path segments, not on a text prefix.
        assertFalse(SafFileUtils.isSafPath(root + "/Android/database"));
        // The same segments deeper in the tree, here under DCIM, do not count.
        assertFalse(SafFileUtils.isSafPath(root + "/DCIM/Android/data"));

        String path = root + "/Android/data/com.demo.app/files/a b.txt";
        Uri uri = SafFileUtils.toUri(path);
        assertEquals(AUTHORITY, uri.getAuthority());
        // The tree id names the data folder the path lies in. The document id carries the whole
        // path relative to the root, with the space kept as is.
        assertEquals("primary:Android/data", DocumentsContract.getTreeDocumentId(uri));
        assertEquals("primary:Android/data/com.demo.app/files/a b.txt", DocumentsContract.getDocumentId(uri));
        // toPath undoes toUri, including for the obb folder itself, where the document is the
        // tree's own root.
        assertEquals(path, SafFileUtils.toPath(uri));
        assertEquals(root + "/Android/obb", SafFileUtils.toPath(SafFileUtils.toUri(root + "/Android/obb")));
    }
}
