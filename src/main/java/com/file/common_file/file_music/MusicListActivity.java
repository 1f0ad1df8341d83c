/*
 * Lists audio files from MediaStore in a four-column grid, grouped by day with the newest first.
 * init sets up the adapter and header once, while the query runs in onResume, so the list is
 * rebuilt each time the screen returns to the foreground. loadAudio builds a FileItem per row and
 * sorts the items oldest first with compareByDate; groupByDate then adds per-day header entries
 * and reverses the list before handing it to the adapter. The path is read from a blob, and the
 * grouping time is logged.
 */
package com.file.common_file.file_music;

import util.DateFormatter;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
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

import audio.AudioAdapter;

public class MusicListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private AudioAdapter adapter;

    /**
     * Holds the grouped list, headers included, after each load; loadAudio empties it first so
     * repeated resumes do not stack up old entries.
     */
    List<FileItem> audioItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_media_list);

        setStatusBarColor(R.color.status_bar, false);

        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);

        // Nothing is loaded here; the first load happens in onResume, which follows onCreate.
        init();
    }

    private void init() {
        adapter = new AudioAdapter(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries again on every resume, so files added or removed while away show up on return.
        loadAudio();
    }

    @Override
    protected void initViews() {
        super.initViews();

        TextView idPageTitle = findViewById(com.file.common_base.R.id.tv_title);
        idPageTitle.setText(FileTypeLabel.AUDIO.getLabel());

        findViewById(R.id.btn_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @SuppressLint("Range")
    private void loadAudio() {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        // All columns of all audio rows are fetched; ordering happens in memory afterwards.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);

        audioItems.clear();
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
            // The path is read as a blob; its trailing terminator byte is dropped.
            byte[] bytes = cursor.getBlob(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            // The bytes are decoded with the platform's default charset.
            String path = new String(bytes, 0, bytes.length - 1);
            File file = new File(path);

            FileItem item = new FileItem();
            item.name = name;
            item.path = path;
            // Both values come from the file on disk; a missing file gives 0 for each, so it sorts
            // as the oldest and ends up last after grouping.
            item.lastModified = file.lastModified();
            item.size = file.length();
            audioItems.add(item);
        }
        cursor.close();

        // Ascending order, oldest first, is what groupByDate needs before it reverses the list.
        Collections.sort(audioItems, (o1, o2) -> compareByDate(o1, o2));
        audioItems = groupByDate(audioItems);
        adapter.setItems(audioItems);

    }


    private static int compareByDate(FileItem item1, FileItem item2) {
        // Negative when item2 is newer, so older items come first; only the sign of the long
        // difference is returned, for example -1 for times 100 and 200.
        return item2.lastModified - item1.lastModified == 0 ? 0 : ((item2.lastModified - item1.lastModified) > 0 ? -1 : 1);
    }

    // After each day's run of items a header entry holding that day's item count is added; the result is reversed.
    private List<FileItem> groupByDate(List<FileItem> fileItems) {
        List<FileItem> items = new ArrayList<>();

        // Timing covers only the grouping loop; the sort before this call is not included.
        long startTime = System.currentTimeMillis();
        // Starts at 1 because the current item always belongs to its own day's run.
        int allImageNumInOneDay = 1;
        for (int i = 0; i < fileItems.size(); i++) {
            items.add(fileItems.get(i));

            SimpleDateFormat dateFormat = DateFormatter.DATE_FORMAT;
            String imageDate = DateFormatter.format(new Date(fileItems.get(i).lastModified), dateFormat);
            // The last item has nothing to match, so it always closes the final day's run with a
            // header.
            String nextImageDate = i == fileItems.size() - 1 ? "" :
                    DateFormatter.format(new Date(fileItems.get(i + 1).lastModified), dateFormat);

            // Example: rows dated day 1, day 1, day 2 yield item, item, a header with childCount
            // 2, item, and a header with childCount 1; reversal then puts the day 2 header first.
            if (!imageDate.equals(nextImageDate)) {
                FileItem fileItem = new FileItem();
                fileItem.lastModified = fileItems.get(i).lastModified;
                // The header copies the lastModified of its day's newest item and is marked
                // selected.
                fileItem.selected = true;
                fileItem.childCount = allImageNumInOneDay;

                items.add(fileItem);
                allImageNumInOneDay = 1;
            } else {
                allImageNumInOneDay++;
            }
        }
        long endTime = System.currentTimeMillis();
        long timeDuration = endTime - startTime;
        // Logs the grouping time in milliseconds at debug level.
        Log.d("timedur2", "" + timeDuration);
        // After reversal, each header precedes its day's items and the newest day comes first; an
        // empty input returns an empty list.
        Collections.reverse(items);
        return items;
    }
}
