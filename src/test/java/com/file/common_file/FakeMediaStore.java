/*
 * Serves a content provider under the "media" authority for tests. The static add() appends rows
 * to one shared list, and query() returns the rows whose table Uri equals the queried Uri, shaped
 * to the requested projection. install() has to run before add() in each test: it empties the list
 * and registers the provider, and because the list is static, rows from an earlier test would
 * otherwise remain. Only query is answered; every write throws.
 */
package com.file.common_file;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the system's media provider (authority "media"): answers queries on the external
 * images, video and audio tables with a row per file a test adds, in the order added. A null
 * projection gives every column; audio's _data comes as the path's bytes ending in a NUL byte.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * The order here fixes the row layout. A stored row holds the table Uri at index 0 and then
     * one value per column, so column i sits at row index 1 + i.
     */
    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DURATION};
    /**
     * Static, so every provider instance and the static add() share it. Each row is {table Uri,
     * _ID, display name, data, size, duration}.
     */
    private static final List<Object[]> rows = new ArrayList<>();

    /** Clears the tables and registers the provider for the test's Application. */
    public static void install() {
        rows.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    /** Adds a row for the file to the table that the content Uri names (images, video, audio). */
    public static void add(Uri table, File file, int durationMs) {
        // Audio rows keep the path as a byte array. The other tables keep it as a String, so a
        // cursor on audio returns a blob for _data.
        Object data = isAudio(table)
                ? (file.getPath() + "\0").getBytes(StandardCharsets.UTF_8) : file.getPath();
        // _ID is the current row count plus one across all tables together. An image added first
        // gets 1, and an audio file added next gets 2. The size is read from the file at add time.
        rows.add(new Object[]{table, (long) rows.size() + 1, file.getName(), data, file.length(), durationMs});
    }

    private static boolean isAudio(Uri table) {
        // Matches a whole path segment, so any table Uri with an "audio" segment counts as audio.
        return table.getPathSegments().contains("audio");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Filters and sort orders are refused, not ignored, so a caller that depends on them fails
        // at once.
        if (selection != null || sortOrder != null) {
            throw new UnsupportedOperationException("selection and sort order not served");
        }
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            // Uri equality is exact, so a query must pass the same Uri that add() was given; any
            // other Uri yields an empty cursor.
            if (!row[0].equals(uri)) continue;
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // For projection {_data, _id}, _data maps to 2 and reads row[3], and _id maps to 0
                // and reads row[1].
                int column = Arrays.asList(COLUMNS).indexOf(columns[i]);
                if (column < 0) throw new IllegalArgumentException("no column " + columns[i]);
                values[i] = row[1 + column];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
