/*
 * Lists the device's images, videos or audio from MediaStore in a four-column grid, grouped by day
 * with the newest first. The intent extra mediaType picks the collection: 0 for images, 1 for
 * video, anything else for audio. The same value picks the page title. onCreate reads it; init
 * then sets up the grid and adapter, calls initViews and loads the media once. loadMedia turns
 * each row into a FileItem and sorts the items oldest first with compareByDate; groupByDate then
 * inserts per-day header entries and reverses the list before it goes to the adapter.
 */
package com.file.common_file.file_image;

import util.DateFormatter;

import app.gallery.GalleryAdapter;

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
import com.file.common_file.FileTypeLabel;
import com.file.common_file.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import base.BaseActivity;

public class ImageListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private GalleryAdapter adapter;

    /**
     * After loading, this holds the grouped list, headers included, not the raw rows.
     */
    List<FileItem> mediaItems = new ArrayList<>();

    /**
     * Defaults to 0, images, when the intent carries no extra.
     */
    private int mediaType = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_media_list);

        setStatusBarColor(R.color.status_bar, false);

        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);

        // Must precede init, since both the title and the query depend on mediaType.
        readMediaType();
        init();
    }

    private void readMediaType() {
        mediaType = getIntent().getIntExtra("mediaType", mediaType);
    }

    private void init() {
        adapter = new GalleryAdapter(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        initViews();

        loadMedia(0);
    }

    @Override
    protected void initViews() {
        super.initViews();

        TextView idPageTitle = findViewById(com.file.common_base.R.id.tv_title);
        // Same choice as the query: 1 gives the video label, and 2 or any other value gives the
        // audio label.
        idPageTitle.setText((mediaType == 0 ? FileTypeLabel.IMAGE : mediaType == 1 ? FileTypeLabel.VIDEO : FileTypeLabel.AUDIO).getLabel());

        findViewById(R.id.btn_layout).setOnClickListener(view -> onHeaderClick(view));
    }

    private static void onHeaderClick(View view) {

    }

    // The parameter is not used; the media type comes from the field set by the intent.
    @SuppressLint("Range")
    private void loadMedia(int mediaType) {
        Uri uri;
        if (this.mediaType == 0) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (this.mediaType == 1) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }else
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        // No projection, selection or sort order is given: every column of every row is fetched,
        // and ordering is done in memory afterwards.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);

        mediaItems.clear();
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            File file = new File(path);

            FileItem item = new FileItem();
            item.name = name;
            item.path = path;
            // Times and sizes come from the file on disk, not from the MediaStore row; File
            // returns 0 for both when the path does not exist, so such an item sorts as the oldest
            // and lands at the end after grouping.
            item.lastModified = file.lastModified();
            item.size = file.length();
            mediaItems.add(item);
        }
        cursor.close();
        // compareByDate orders ascending, oldest first, which groupByDate relies on before it
        // reverses the list.
        Collections.sort(mediaItems, (o1, o2) -> compareByDate(o1, o2));
        mediaItems = groupByDate(mediaItems);
        adapter.setItems(mediaItems);
    }

    // After each day's run of items a header entry holding that day's item count is added; the result is reversed.
    public static List<FileItem> groupByDate(List<FileItem> listItems) {
        List<FileItem> items = new ArrayList<>();

        // Counts the items in the current day's run; it starts at 1 because the current item
        // always belongs to its own run.
        int allImageNumInOneDay = 1;
        for (int i = 0; i < listItems.size(); i++) {
            items.add(listItems.get(i));

            SimpleDateFormat dateFormat = DateFormatter.DATE_FORMAT;
            String imageDate = DateFormatter.format(new Date(listItems.get(i).lastModified), dateFormat);
            // The last item has no next date to match, so the final run always gets its header.
            String nextImageDate = i == listItems.size() - 1 ? "" :
                    DateFormatter.format(new Date(listItems.get(i + 1).lastModified), dateFormat);

            // Example with A and B on day 1 and C on day 2, oldest first: A raises the count to 2,
            // B is followed by a header with childCount 2, and C by a header with childCount 1,
            // giving A, B, H1, C, H2.
            if (!imageDate.equals(nextImageDate)) {
                FileItem fileItem = new FileItem();
                fileItem.lastModified = listItems.get(i).lastModified;
                // The header takes the lastModified of its day's newest item and is marked
                // selected; childCount is how many items precede it in the unreversed list.
                fileItem.selected = true;
                fileItem.childCount = allImageNumInOneDay;

                items.add(fileItem);
                allImageNumInOneDay = 1;
            } else {
                allImageNumInOneDay++;
            }
        }
        // Reversing the example gives H2, C, H1, B, A: newest day first, each header ahead of its
        // own items, and items newest first. An empty input gives an empty list.
        Collections.reverse(items);
        return items;
    }

    public static int compareByDate(FileItem item1, FileItem item2) {
        // Returns -1 when item2 is newer, so item1 comes first and the sort is ascending; for
        // example, times 100 and 200 compare to -1. Only the sign of the long difference is used,
        // and it is never narrowed to int.
        return item2.lastModified - item1.lastModified == 0 ? 0 : ((item2.lastModified - item1.lastModified) > 0 ? -1 : 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
