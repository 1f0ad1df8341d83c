/*
 * On creation, queries every video in external MediaStore and builds a FileItem for each. It sorts
 * and groups them by day with ImageListActivity's helpers, then hands the grouped list to a
 * MediaListAdapter in a four-column grid. The page title and status bar are set through
 * BaseActivity. This class hides the empty view at start and never shows it again.
 */
package com.file.common_file.file_video;

import app.adapter.MediaListAdapter;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.file.common_file.FileItem;
import com.file.common_file.R;
import com.file.common_file.file_image.ImageListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import base.BaseActivity;

/**
 * Lists videos from MediaStore, grouped by day with a count header before each day. Each video's
 * duration in milliseconds is kept in selectState for the cell to show.
 */
public class VideoListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private MediaListAdapter adapter;

    /**
     * loadVideos replaces this with the grouped list it gives the adapter.
     */
    List<FileItem> videoItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_media_list);

        setStatusBarColor(R.color.status_bar, false);

        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);

        // init needs the recyclerView found above.
        init();
    }

    private void init() {
        adapter = new MediaListAdapter(this);
        // The layout manager is set before the adapter, so the adapter can install its span
        // lookup when it is attached.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        initViews();

        // Loaded once here and not on resume, so the list reflects the store as it was at
        // creation.
        loadVideos();
    }

    @Override
    protected void initViews() {
        // super.initViews wires the shared back view before the title is set.
        super.initViews();

        TextView idPageTitle = findViewById(com.file.common_base.R.id.tv_title);
        idPageTitle.setText(R.string.file_type_video);

        findViewById(R.id.btn_layout).setOnClickListener(view -> onHeaderClick(view));
    }

    private static void onHeaderClick(View view) {

    }

    /**
     * Lint's Range warning is suppressed because getColumnIndex can return -1 for these by-name
     * lookups.
     */
    @SuppressLint("Range")
    private void loadVideos() {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        // A null projection returns every column.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);

        // Cleared first, so a second call would not duplicate entries.
        videoItems.clear();
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            // DATA is a file system path; File only wraps it and opens nothing.
            File file = new File(path);

            FileItem item = new FileItem();
            item.name = name;
            item.path = path;
            // Time and size come from the file system, not MediaStore. A missing file gives 0 for
            // both.
            item.lastModified = file.lastModified();
            item.size = file.length();
            // The duration in milliseconds, shown on the video's cell.
            item.selectState = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
            videoItems.add(item);
        }
        // Closed after the loop; the items hold only copied strings and numbers, not the cursor.
        cursor.close();
        // Grouped by day as the image list is: the comparator puts the oldest item first, and
        // groupByDate's reversal then makes the list newest first.
        Collections.sort(videoItems, ImageListActivity::compareByDate);
        videoItems = ImageListActivity.groupByDate(videoItems);
        adapter.setItems(videoItems);
    }
}
