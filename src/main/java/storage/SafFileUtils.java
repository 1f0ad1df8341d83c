/*
 * Maps shared-storage paths that must go through the storage access framework to document Uris of
 * the external storage provider and back, and lists the children of a document folder. isSafPath
 * decides whether a path needs this route. toUri builds a tree Uri rooted at the path's
 * second-level folder, so one grant covers the whole subtree, and toPath reverses it by dropping
 * the volume prefix from the Uri's last segment. Every method measures paths against the same
 * FileUtils.getRootPath root.
 */
package storage;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * From Android 11 the folders Android/data and Android/obb of the shared storage cannot be read
 * as files; the app reads them through the storage access framework instead. These helpers map
 * such paths to the external storage provider's document Uris and back.
 */
public class SafFileUtils {
    private static final String AUTHORITY = "com.android.externalstorage.documents";
    /**
     * Prefix of every document id on the primary volume; toPath drops everything up to and
     * including its colon.
     */
    private static final String PRIMARY = "primary:";

    /**
     * True from API 30 for Android/data and Android/obb under the storage root, and for anything
     * beneath them.
     */
    public static boolean isSafPath(String path) {
        // Below API 30 these folders can still be read as files, so no path needs the framework
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false;
        String root = FileUtils.getRootPath();
        return isUnder(path, root + "/Android/data") || isUnder(path, root + "/Android/obb");
    }

    private static boolean isUnder(String path, String folder) {
        // The trailing slash check keeps a sibling such as Android/database from matching
        // Android/data.
        return path.equals(folder) || path.startsWith(folder + "/");
    }

    /**
     * The document Uri of a SAF path, inside the tree of its top folder: for
     * "&lt;root&gt;/Android/data/x" the tree is "primary:Android/data" and the document
     * "primary:Android/data/x". The tree is the folder the user grants access to, so every
     * document below it is reached through that one grant.
     */
    public static Uri toUri(String path) {
        // Drops the root and its slash: with root "/r", "/r/Android/data/x" gives
        // "Android/data/x". The path must lie strictly under the root, or this cuts at the wrong
        // place or throws.
        String relative = path.substring(FileUtils.getRootPath().length() + 1);
        String[] parts = relative.split("/");
        // parts[0] and parts[1] are Android and data or obb; a relative path with fewer than two
        // segments throws ArrayIndexOutOfBoundsException, so only paths accepted by isSafPath
        // belong here.
        String treeId = PRIMARY + parts[0] + "/" + parts[1];
        Uri treeUri = DocumentsContract.buildTreeDocumentUri(AUTHORITY, treeId);
        return DocumentsContract.buildDocumentUriUsingTree(treeUri, PRIMARY + relative);
    }

    /**
     * The path of a document Uri from toUri, or of a child Uri that DocumentFile built from one:
     * the document id is the Uri's last segment.
     */
    public static String toPath(Uri uri) {
        String documentId = uri.getLastPathSegment();
        // Keeps what follows the first colon, so "primary:Android/data/x" becomes root +
        // "/Android/data/x"; an id without a colon gives indexOf -1 and the whole id is kept.
        return FileUtils.getRootPath() + "/" + documentId.substring(documentId.indexOf(':') + 1);
    }

    /**
     * The children of the document folder that the Uri names, in the provider's order; an empty
     * list when there are none or they cannot be listed (DocumentFile then logs the failure).
     */
    public static List<DocumentFile> listFiles(Context context, Uri uri) {
        DocumentFile folder = DocumentFile.fromTreeUri(context, uri);
        // Copied into an ArrayList so callers can add and remove; Arrays.asList alone is
        // fixed-size.
        return new ArrayList<>(Arrays.asList(folder.listFiles()));
    }
}
