/*
 * Walks the storage root recursively into FileItems and publishes the whole list to a volatile
 * static field. Readers on other threads then see either the old list or the complete new one.
 */
package storage;

import com.file.common_file.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list of every file under the storage root, so the category pages need not scan the
 * storage each time they open.
 */
public class FileRepository {
    /**
     * Empty until initialize has run; replaced as a whole, never filled in place.
     */
    public static volatile List<FileItem> cachedFiles = new ArrayList<>();

    /**
     * Scans the storage root and keeps the result in cachedFiles.
     */
    public static void initialize() {
        // The full recursive scan runs on the calling thread before the field changes.
        cachedFiles = scanFiles();
    }

    /**
     * Every file under the storage root, at any depth. Entries whose names start with "." are
     * skipped, and hidden folders are not entered. Folders themselves are not listed.
     */
    public static List<FileItem> scanFiles() {
        List<FileItem> result = new ArrayList<>();
        collectFiles(FileUtils.getRootDir(), result);
        return result;
    }

    private static void collectFiles(File folder, List<FileItem> result) {
        File[] fs = folder.listFiles();
        // listFiles gives null for a folder it cannot read or on an I/O error; such a folder adds
        // nothing.
        if (fs == null) return;
        for (File f : fs) {
            // This one check both drops hidden files and keeps hidden folders from being entered.
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) {
                collectFiles(f, result);
            } else {
                FileItem item = new FileItem(f.getPath());
                item.name = f.getName();
                item.size = f.length();
                item.lastModified = f.lastModified();
                result.add(item);
            }
        }
    }
}
