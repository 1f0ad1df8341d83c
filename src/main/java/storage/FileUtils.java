/*
 * Static helpers over java.io.File: storage root lookups, extension and mime parsing, size
 * formatting, a recursive big-file search, recursive copies that return 0 or -1 instead of
 * throwing, and reading an APK's label and icon through the PackageManager. Recursive walks skip
 * folders they cannot list, and copyFolder calls copyFile for each file it meets.
 */
package storage;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.file.common_file.FileItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.DisplayItem;

/**
 * Paths, names and copies of files on the shared storage.
 */
public class FileUtils {
    /**
     * Files of this size or more count as big files (10 MB).
     */
    private static final long BIG_FILE_SIZE = 10L * 1024 * 1024;

    /**
     * The root of the shared storage, e.g. "/storage/emulated/0".
     */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static File getRootDir() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Creates one folder; false when it already exists or cannot be made (e.g. its parent is
     * missing).
     */
    public static boolean mkdir(String path) {
        // mkdir creates only the last path element; copyFolder uses mkdirs, which also creates the
        // parents.
        return new File(path).mkdir();
    }

    /**
     * The mime type for the name's extension, looked up in lower case; "" when the name has no
     * extension or the type is unknown.
     */
    public static String getMimeType(String name) {
        String extension = getExtension(name);
        if (extension.isEmpty()) return "";
        // The leading dot is dropped before the lookup; for example, "Photo.JPG" gives ".JPG",
        // then "jpg", then "image/jpeg".
        String mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension.substring(1).toLowerCase(Locale.ROOT));
        return mimeType == null ? "" : mimeType;
    }

    /**
     * The part from the last dot on, dot included, as written ("a.PDF" gives ".PDF"); "" when the
     * name has no dot.
     */
    public static String getExtension(String name) {
        // The last dot decides, so "a.tar.gz" gives ".gz". A hidden name such as ".profile" gives
        // the whole name, and a dot in a folder part of a path also counts: "/a.b/c" gives ".b/c".
        int index = name.lastIndexOf('.');
        if (index < 0) return "";
        return name.substring(index);
    }

    /**
     * Binary units with one decimal: 1536 gives "1.5KB", 10485760 gives "10.0MB".
     */
    public static String formatSize(long size) {
        // Each step divides as a double, and Locale.US keeps the decimal point a dot. For example,
        // 1048575 is just under 1024*1024, so it is shown in KB and rounds to "1024.0KB".
        if (size < 1024) return size + "B";
        else if (size < 1024L * 1024) return String.format(Locale.US, "%.1fKB", size / 1024.0);
        else if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1fMB", size / 1024.0 / 1024);
        // Sizes of 1 GB and up stay in GB; there is no larger unit.
        return String.format(Locale.US, "%.1fGB", size / 1024.0 / 1024 / 1024);
    }

    /**
     * Every file of at least 10 MB under the folder, at any depth, with name, path, size and time.
     */
    public static List<FileItem> listBigFiles(File folder) {
        List<FileItem> result = new ArrayList<>();
        collectBigFiles(folder, result);
        return result;
    }

    private static void collectBigFiles(File folder, List<FileItem> result) {
        File[] fs = folder.listFiles();
        // Folders that cannot be listed are skipped; unlike FileRepository, hidden entries are
        // included.
        if (fs == null) return;
        for (File f : fs) {
            if (f.isDirectory()) {
                collectBigFiles(f, result);
            } else if (f.length() >= BIG_FILE_SIZE) {
                // Reached for files of at least BIG_FILE_SIZE, so a file of exactly 10485760 bytes
                // is included.
                FileItem item = new FileItem(f.getPath());
                item.name = f.getName();
                item.size = f.length();
                item.lastModified = f.lastModified();
                result.add(item);
            }
        }
    }

    /**
     * Copies one file, replacing dst if it exists. Returns 0 on success and -1 when nothing or
     * only part was copied, including when dst is src itself (copying a file onto itself would
     * empty it).
     */
    public static int copyFile(String src, String dst) {
        File srcFile = new File(src);
        File dstFile = new File(dst);
        try {
            // Canonical paths resolve ".", ".." and symbolic links, so two spellings of the same
            // file are caught before FileOutputStream would truncate it.
            if (srcFile.getCanonicalPath().equals(dstFile.getCanonicalPath())) return -1;
        } catch (IOException e) {
            return -1;
        }
        // Both streams close on every path, the output first. A failure after dst was opened
        // leaves it empty or partly written.
        try (InputStream in = new FileInputStream(srcFile);
             OutputStream out = new FileOutputStream(dstFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Copies a folder and everything beneath it into dst, which is created when missing. Returns
     * 0 when every entry was copied and -1 otherwise; dst equal to src or inside it gives -1
     * without copying, since the copy would then land in the folder being copied.
     */
    public static int copyFolder(String src, String dst) {
        File srcDir = new File(src);
        File dstDir = new File(dst);
        try {
            String srcPath = srcDir.getCanonicalPath();
            String dstPath = dstDir.getCanonicalPath();
            // The separator is appended so that a sibling sharing a prefix is not taken for a
            // child: copying /a to /ab is allowed, and /a to /a/b is refused.
            if (dstPath.equals(srcPath) || dstPath.startsWith(srcPath + File.separator)) return -1;
        } catch (IOException e) {
            return -1;
        }
        File[] fs = srcDir.listFiles();
        // null means src is not a folder or cannot be read.
        if (fs == null) return -1;
        // An existing folder is reused, so files already in dst stay and those with the same names
        // are overwritten.
        if (!dstDir.isDirectory() && !dstDir.mkdirs()) return -1;
        int result = 0;
        for (File f : fs) {
            File target = new File(dstDir, f.getName());
            int r = f.isDirectory() ? copyFolder(f.getPath(), target.getPath())
                    : copyFile(f.getPath(), target.getPath());
            // A failed entry marks the result but does not stop the loop, so the remaining entries
            // are still copied.
            if (r != 0) result = -1;
        }
        return result;
    }

    /**
     * The label and icon of the app inside an APK file; null when the file cannot be read as a
     * package.
     */
    public static DisplayItem getDisplayItem(Activity activity, File file) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
            if (info == null || info.applicationInfo == null) return null;
            ApplicationInfo appInfo = info.applicationInfo;
            // Without these the label and icon would be looked up in an installed package.
            appInfo.sourceDir = file.getPath();
            appInfo.publicSourceDir = file.getPath();
            return new DisplayItem(pm.getApplicationLabel(appInfo).toString(), pm.getApplicationIcon(appInfo));
        } catch (Exception e) {
            // Any exception from parsing the archive or loading its resources is printed and gives
            // null, the same as a file that cannot be read.
            e.printStackTrace();
            return null;
        }
    }
}
