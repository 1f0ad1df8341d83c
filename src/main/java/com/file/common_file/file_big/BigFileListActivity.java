/*
 * Lists large files found under the storage root, largest first, and lets the user share or delete
 * a selection of them. Once storage access is confirmed, loadFiles shows a loading dialog and
 * scans on a background thread. scanFiles sorts the result into allFiles and posts refreshList to
 * the UI thread, which hands allFiles to the adapter. Without access, the screen asks for it and
 * sets awaitingPermission so onResume rescans after access is granted. The adapter's selection
 * callback updates the bottom bar, and a delete removes files from disk and from allFiles before
 * the list is redrawn.
 */
package com.file.common_file.file_big;

import util.FileUriUtils;
import util.GuideAudioPlayer;
import util.LoadingDialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.file.common_file.FileItem;
import com.file.common_file.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import base.BaseActivity;

import storage.FileUtils;

import app.dialog.ChoiceDialog;
import app.dialog.MessageDialog;

public class BigFileListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private BigFileAdapter adapter;
    private LinearLayout shareButton;
    private ChoiceDialog permissionDialog; // 申请读写文件权限的弹窗
    // Set while storage access is asked for; onResume scans once it is granted.
    private boolean awaitingPermission;
    private LoadingDialog loadingDialog;
    private LinearLayout deleteButton; // 删除文件的按钮
    private LinearLayout selectButton;
    private MessageDialog deleteDialog; // 删除确认弹窗
    private LinearLayout bottomBar;
    private LinearLayout tipView;
    /**
     * After refreshAdapter this is the same list object as adapter.items, so removing an item here
     * also removes it from the adapter.
     */
    List<FileItem> allFiles = new ArrayList<>();


    private boolean hasSelection() {
        return adapter.selectedItems != null && adapter.selectedItems.size() > 0;
    }

    /**
     * If any selected item has itemType 1, nothing is shared. A single item is shared by its kind:
     * an image as a decoded bitmap, a video or other file by its path. Two or more items go as a
     * list of Uris, and an empty selection shares nothing.
     */
    private void onShareClick(View v) {
        List<FileItem> list = adapter.selectedItems;
        for (FileItem item : list) {
            if (item.itemType == 1) {
                GuideAudioPlayer.showToast(this, getResources().getString(R.string.share_not_supported));
                return;
            }
        }
        if (list.size() == 1) {
            FileItem first = list.get(0);
            if (first.isImage()) {
                GuideAudioPlayer.shareImage(this, BitmapFactory.decodeFile(first.path));
            } else if (first.isVideo()) {
                GuideAudioPlayer.shareVideo(this, first.path);
            } else {
                GuideAudioPlayer.shareFile(this, first.path);
            }
        } else if (list.size() > 1) {
            ArrayList<Uri> uriList = new ArrayList<>();
            for (FileItem item : list) {
                uriList.add(FileUriUtils.toUri(item.path));
            }
            GuideAudioPlayer.shareFiles(this, uriList);
        }
    }

    /**
     * 更新底部删除工具栏的可见性，只有选中文件才可见
     */
    private void updateBottomBar() {
        // The bar shows if any selected item is still checked. Example: unchecking the last item
        // removes it from selectedItems, the loop finds nothing, and the bar hides.
        boolean checked = false;
        for (FileItem item : adapter.selectedItems) {
            if (item.checked) {
                checked = true;
                break;
            }
        }
        bottomBar.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The settings screen and the runtime permission prompt both resume this activity when
        // they close; clearing the flag limits each request to one rescan.
        if (awaitingPermission && hasStoragePermission()) {
            awaitingPermission = false;
            loadFiles(0);
        }
        // Brings the bar back in line with selection mode when the screen returns.
        if (adapter.selectionMode) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press leaves selection mode and unchecks everything; only a back press
        // outside selection mode closes the screen.
        if (adapter.selectionMode) {
            // 选择模式，返回，关闭选择模式，更新ui
            adapter.setSelectionMode(false);
            bottomBar.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_file_list);
        setStatusBarColor(R.color.status_bar, false);
        recyclerView = findViewById(R.id.rv_big_files);
        bottomBar = findViewById(R.id.ll_bottom_bar);
        // init uses recyclerView, so it must run after the lookups above; it can start a scan
        // before bindViews wires the buttons.
        init();
        setupTitle();
        bindViews();
    }

    private void refreshList() {
        refreshAdapter();
    }

    /**
     * Orders largest first. Example: sizes 5 and 3 give diff 2, which returns -1 and places the 5
     * first. Returning the sign instead of casting diff to int keeps large gaps from flipping
     * their sign.
     */
    private static int compareBySizeDesc(FileItem o1, FileItem o2) {
        long diff = o1.size - o2.size;
        if (diff == 0) {
            return 0;
        } else if (diff > 0) {
            return -1;
        } else {
            return 1;
        }
    }

    private void init() {
        adapter = new BigFileAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setSelectionListener(() -> updateBottomBar());
        loadFiles(0);
    }

    @Override
    protected void setupTitle() {
        super.setupTitle();
        TextView title = findViewById(com.file.common_base.R.id.tv_title);
        title.setText(getResources().getString(R.string.big_file_title));
    }

    // 绑定点击事件
    private void bindViews() {
        shareButton = findViewById(R.id.ll_share);
        tipView = findViewById(R.id.ll_tip);
        deleteButton = findViewById(R.id.ll_delete);
        selectButton = findViewById(R.id.ll_select);
        tipView.setVisibility(View.GONE);
        shareButton.setOnClickListener(v -> onShareClick(v));
        deleteButton.setOnClickListener(v -> onDeleteClick(v));
        selectButton.setOnClickListener(v -> onSelectClick(v));
    }

    private void onDeleteClick(View v) {
        if (hasSelection()) {
            List<FileItem> selected = adapter.selectedItems;
            long total = 0;
            for (FileItem item : selected) {
                total += item.size;
            }
            deleteDialog = new MessageDialog(this);
            deleteDialog.show();
            deleteDialog.setTexts(null, "确定删除" + selected.size() + "个文件（" + FileUtils.formatSize(total) + "）吗", null);
            deleteDialog.setConfirmListener(() -> {
                // selected is the adapter's own selectedItems object, not a copy.
                deleteFiles(selected);
            });
        }
    }

    /**
     * From Android 11 (API R) only all-files access counts; below that, both read and write
     * runtime permissions must be granted.
     */
    private boolean hasStoragePermission() {
        boolean isPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isPermission = Environment.isExternalStorageManager();
            return isPermission;
        } else {
            int readP = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writeP = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            isPermission = (readP == PackageManager.PERMISSION_GRANTED)
                    && (writeP == PackageManager.PERMISSION_GRANTED);
        }
        return isPermission;
    }

    @SuppressLint("Range")
    private void loadFiles(int type) {
        if (hasStoragePermission()) {
            // 有权限，关闭dialog
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            // 显示加载框
            showLoading();
            // The scan runs on AsyncTask's shared executor off the UI thread, and scanFiles posts
            // the refresh back itself.
            AsyncTask.execute(() -> {
                scanFiles(this);
            });
        } else {
            // 没有权限，去申请
            requestStoragePermission();
        }
    }

    /**
     * On API R and above, confirming the dialog opens the system settings page; below that, the
     * runtime prompt appears. In both cases onResume picks up the result through
     * awaitingPermission.
     */
    private void requestStoragePermission() {
        awaitingPermission = true;
        int requestCode = 100;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissionDialog = new ChoiceDialog(BigFileListActivity.this);
            permissionDialog.show();
            permissionDialog.setConfirmListener(() -> {
                openAllFilesSettings();
            });
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, requestCode);
        }

    }

    private void deleteFiles(List<FileItem> selected) {
        deleteDialog.autoDismiss(0, "", false);
        long total = 0;
        int count = 0;
        // Only files that are actually deleted add to the totals. Example: of two 10 MB files, if
        // one delete fails, the dialog reports 1 file and 10 MB, and the failed item stays in
        // allFiles.
        for (FileItem item : selected) {
            File file = new File(item.path);
            // 删除前读取大小，删除后 length() 为 0
            long length = file.length();
            if (file.delete()) {
                total += length;
                count++;
                allFiles.remove(item); // 移除数据
            }
        }
        deleteDialog.autoDismiss(count, FileUtils.formatSize(total), true);
        // Must come after the loop: setItems clears selectedItems, which is the same list that
        // selected iterates.
        refreshList();
        bottomBar.setVisibility(View.GONE);
    }

    private void scanFiles(Activity activity) {
        // allFiles is replaced before the UI-thread refresh is posted, so refreshList hands the
        // new list to the adapter.
        allFiles = FileUtils.listBigFiles(FileUtils.getRootDir());
        Collections.sort(allFiles, (o1, o2) -> compareBySizeDesc(o1, o2));
        activity.runOnUiThread(() -> {
            refreshList();
        });
        // Called on the worker thread right after the refresh is posted, not inside the posted
        // task.
        dismissLoading();
    }

    private void onSelectClick(View v) {
        if (!hasSelection()) return;
    }

    /**
     * Opens this app's all-files access page; if starting that throws, it falls back to the
     * general all-files access list.
     */
    private void openAllFilesSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            startActivity(intent);
        }
    }

    private void refreshAdapter() {
        // setItems also empties the adapter's selection, so any refresh clears what was selected.
        adapter.setItems(allFiles);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showLoading() {
        // One LoadingDialog is created lazily and reused for every later scan.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

}
