/*
 * Shows a home screen for local storage: a grid of category shortcuts opens per-type list pages
 * after a permission check, and a list or grid of the entries under the storage root lets the user
 * open, share, move or delete them. Each resume rescans the root on a background thread, sorts the
 * result folders first and by name, and hands it to the adapter on the UI thread. The sort menu
 * and its switch change sortType, sortDirection and foldersFirst, and resortAndRefresh re-sorts
 * the in-memory fileItems with those fields. The layout mode comes from the adapter's static
 * viewType, and the recycler's layout manager is swapped only when that value differs from
 * currentLayoutMode. A touch outside the open sort menu closes it and reaches no other view.
 */
package com.file.common_file;

import util.DensityUtil;
import util.FileUriUtils;
import util.GuideAudioPlayer;

import GalsaVex.IconListAdapter;
import GalsaVex.SelectableFileAdapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ChoiceDialog;
import app.dialog.InputDialog;
import app.dialog.MessageDialog;
import app.ui2.ShadowDrawable;

import com.file.common_file.file_big.BigFileListActivity;
import com.file.common_file.file_docs.DocumentListActivity;
import com.file.common_file.file_image.ImageListActivity;
import com.file.common_file.file_music.MusicListActivity;
import com.file.common_file.file_video.VideoListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import base.BaseActivity;

import storage.FileUtils;

import permission.PermissionRequester;

public class FileHomeActivity extends BaseActivity {
    private RecyclerView categoryRecycler;
    private IconListAdapter categoryAdapter;
    /**
     * Rebuilt by initCategories, which clears it first so a second call does not duplicate the
     * shortcuts.
     */
    private List<IconListAdapter.IconItem> categoryItems = new ArrayList<>();
    private ImageView newFolderButton;
    private ImageView viewModeButton;
    private ImageView menuButton;
    /**
     * Its visibility is set by onSelectionChanged, updateBottomBar, onBackPressed, onDeleteClick
     * and deleteFiles.
     */
    private LinearLayout bottomBar; // 选中后代表显示
    /**
     * Created only on API 30 and above by requestStoragePermission; onResume dismisses it, so it
     * does not stay over the page after the user returns.
     */
    private ChoiceDialog permissionDialog;


    /**
     * Kept as a field so deleteFiles, which runs from this dialog's confirm listener, can call
     * autoDismiss on it.
     */
    private MessageDialog deleteDialog;
    private RecyclerView fileRecycler;
    private SelectableFileAdapter fileAdapter;
    /**
     * scanFiles replaces this list on the UI thread, and resortAndRefresh sorts the same list in
     * place before handing it to the adapter.
     */
    private List<FileItem> fileItems = new ArrayList<>();

    private LinearLayout shareButton;
    private LinearLayout moveButton;
    private LinearLayout deleteButton;
    private LinearLayout selectButton;

    private LinearLayout popupMenu;
    private LinearLayout sortByNameLayout;
    private LinearLayout sortBySizeLayout;
    private LinearLayout sortByDateLayout;

    private TextView sortModeLabel;
    private Switch sortModeSwitch;
    private ImageView sortByNameArrow;
    private TextView sortByNameLabel;
    private TextView sortBySizeLabel;
    private TextView sortByDateLabel;
    private ImageView sortBySizeArrow;
    private ImageView sortByDateArrow;

    private int foldersFirst = 1; //1:文件夹在文件上面 0:文件显示在上面
    private int sortType = 1;     //1:名称排序 2:大小排序 3:时间排序
    private int sortDirection = 1;//1:升序              0:降序
    /**
     * Starts at 0 so that updateLayoutManager returns early when the adapter's viewType is also 0,
     * keeping the LinearLayoutManager set in onCreate.
     */
    private int currentLayoutMode = 0; // 0=列表, 1=网格

    /**
     * 返回键：先关闭排序菜单，再退出选择模式，最后关闭页面
     */
    @Override
    public void onBackPressed() {
        // The menu check comes first, so a back press with both the menu open and selection mode
        // active only closes the menu.
        if (popupMenu.getVisibility() == View.VISIBLE) {
            popupMenu.setVisibility(View.GONE);
        } else if (fileAdapter.selectionMode) {
            // 取消选择模式
            fileAdapter.setSelectionMode(false);
            bottomBar.setVisibility(View.GONE);
        } else {
            // 正常退出
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tyRyy);

        setStatusBarColor(
                R.color.trYTYtT, false
        );

        categoryRecycler = findViewById(R.id.TRYrrTy);
        fileRecycler = findViewById(R.id.TYRrr);
        newFolderButton = findViewById(R.id.YyYyRTtRr);
        viewModeButton = findViewById(R.id.yRyYtrYY);
        menuButton = findViewById(R.id.TRrTt);
        bottomBar = findViewById(R.id.RtYY);
        popupMenu = findViewById(R.id.yYYtRrrT);
        sortByNameLayout = findViewById(R.id.RyyyrYrRr);
        sortBySizeLayout = findViewById(R.id.tT);
        sortByDateLayout = findViewById(R.id.RtTTyttR);
        sortByNameLabel = findViewById(R.id.RyrRR);
        sortBySizeLabel = findViewById(R.id.RYYTRrR);
        sortByDateLabel = findViewById(R.id.YRYYYy);
        sortModeLabel = findViewById(R.id.rytTtYT);
        sortModeSwitch = findViewById(R.id.TYrtt);
        sortByNameArrow =  findViewById(R.id.yTtTRrTt);
        sortBySizeArrow = findViewById(R.id.YRyRTRY);
        sortByDateArrow = findViewById(R.id.yyr);

        // Categories are laid out four per row.
        categoryRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        categoryAdapter = new IconListAdapter(this);
        categoryRecycler.setAdapter(categoryAdapter);

        fileRecycler.setLayoutManager(new LinearLayoutManager(this));
        fileAdapter = new SelectableFileAdapter(this);
        fileRecycler.setAdapter(fileAdapter);

        // Because viewType is static, it can still be 1 from an earlier toggle; in that case this
        // call replaces the linear manager just set with a grid.
        updateLayoutManager();

        fileAdapter.setOnSelectionListener(new SelectableFileAdapter.OnSelectionListener() {
            @Override
            public void onItemClick(FileItem file) {
                // An itemType of 1 marks a folder; its path is handed to the browser through the
                // static FileIndexActivity.startPath instead of an intent extra.
                if (file.itemType == 1) {
                    FileIndexActivity.startPath = file.path;
                    Intent intent = new Intent(FileHomeActivity.this, FileIndexActivity.class);
                    startActivity(intent);
                    return;
                }

                // Any other entry is opened by the item itself.
                file.open(FileHomeActivity.this);
            }

            @Override
            public void onSelectionChanged() {
                // The two flags reduce to one test: the bar shows when any entry in selectedFiles
                // has checked set, and the loop stops at the first such entry. An empty list
                // leaves isSelected false, so the bar becomes INVISIBLE, which keeps its space in
                // the layout, unlike the GONE used elsewhere.
                boolean isSelected = false;
                boolean isShot = true;
                for (FileItem item : fileAdapter.selectedFiles) {
                    int check = item.checked ? 1 : 0;
                    if (isShot && check == 1) {
                        isShot = false;
                        isSelected = true;
                        break;
                    }
                }

                FileHomeActivity.this.bottomBar.setVisibility(
                        isSelected ? View.VISIBLE : View.INVISIBLE
                );

            }
        });

        bindClickListeners();

        initViews();

        // initCategories needs categoryAdapter from above, and setupViews needs the sort views and
        // popupMenu found above.
        initCategories();
        bindBottomButtons();

        setupViews();
    }

    /**
     * 初始化分类入口列表及其点击事件
     * 需要记录对应的类
     */
    private void initCategories() {
        categoryItems.clear();

        // The fourth argument is read back as item.keywords, the permissions that onCategoryClick
        // asks for the image entry below API 33; null marks entries that go through the storage
        // check instead.
        categoryItems.add(new IconListAdapter.IconItem(
                R.drawable.YRyRTRY, FileTypeLabel.DOC.getLabel(), DocumentListActivity.class,
                null
        ));
        categoryItems.add(new IconListAdapter.IconItem(
                R.drawable.RYYTRrR, FileTypeLabel.IMAGE.getLabel(), ImageListActivity.class,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
        ));
        categoryItems.add(new IconListAdapter.IconItem(
                R.drawable.rYt, FileTypeLabel.VIDEO.getLabel(), VideoListActivity.class,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
        ));
        categoryItems.add(new IconListAdapter.IconItem(
                R.drawable.tT, FileTypeLabel.AUDIO.getLabel(), MusicListActivity.class,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
        ));
        // ZIP and APK open the same page as documents; onCategoryClick tells them apart by a
        // tabIndex extra of 4 or 5.
        categoryItems.add(new IconListAdapter.IconItem(
                R.drawable.YRTtY, FileTypeLabel.ZIP.getLabel(), DocumentListActivity.class,
                null
        ));
        categoryItems.add(new IconListAdapter.IconItem(
                R.drawable.RyrRR, FileTypeLabel.APK.getLabel(), DocumentListActivity.class,
                null
        ));

        categoryItems.add(new IconListAdapter.IconItem(
                R.drawable.RYYTRrR, FileTypeLabel.BIG_FILE.getLabel(), BigFileListActivity.class,
                null
        ));
        categoryItems.add(new IconListAdapter.IconItem(
                R.drawable.RtTTyttR, FileTypeLabel.FOLDER.getLabel(), FileIndexActivity.class,
                null
        ));

        categoryAdapter.setItems(categoryItems);
        categoryAdapter.setOnItemClickListener(item -> onCategoryClick(item));
    }

    private void onCategoryClick(IconListAdapter.IconItem item) {
        // Routing compares label text, so two items with equal labels take the same branch.
        if (item.label.equals(FileTypeLabel.IMAGE.getLabel())) {
            // On API 33 and above, image access is requested as the separate media read
            // permissions, and the page opens only if all three are granted. Below that, the
            // item's storage permissions are asked for.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionRequester.of(this)
                        .permissions(
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_AUDIO,
                                Manifest.permission.READ_MEDIA_VIDEO
                        )
                        .request((allGranted, granted, denied) -> {
                            // The result handler opens the page only if every permission was
                            // granted; a denial opens nothing and shows nothing.
                            onMediaPermissionResult(item, allGranted, granted, denied);
                        });
            } else {
                PermissionRequester.of(this)
                        .permissions(item.keywords)
                        .request((allGranted, granted, denied) -> {
                            onMediaPermissionResult(item, allGranted, granted, denied);
                        });
            }

        } else if (item.label.equals(FileTypeLabel.IMAGE.getLabel())) {
            PermissionRequester.of(this)
                    .permissions(item.keywords)
                    .request((allGranted, granted, denied) -> {
                        onDocumentPermissionResult(item, allGranted, granted, denied);
                    });

        } else if (item.label.equals(FileTypeLabel.IMAGE.getLabel())) {
            PermissionRequester.of(this)
                    .permissions(item.keywords)
                    .request((allGranted, granted, denied) -> {
                        onVideoPermissionResult(item, allGranted, granted, denied);
                    });

        } else {
            // On API 30 and above this means all-files access, below it both read and write.
            // Without it the user is asked, no page opens, and the category must be tapped again
            // after granting.
            if (hasStoragePermission()) {
                // 跳转到目标页面
                Intent intent = new Intent(this, item.targetClass);
                // A category names no folder: the folder browser opens at the root, not at the
                // folder that an earlier folder tap left in startPath.
                FileIndexActivity.startPath = null;

                // Zip 分类传递标签索引
                if (item.label.equals(FileTypeLabel.ZIP.getLabel())) {
                    // Only the ZIP and APK entries carry a tabIndex; every other category opens
                    // its page without one.
                    intent.putExtra("tabIndex", 4);
                }
                if (item.label.equals(FileTypeLabel.APK.getLabel())) {
                    intent.putExtra("tabIndex", 5);
                }

                startActivity(intent);
            } else {
                requestStoragePermission();
            }
        }
    }

    /**
     * Starts item.targetClass only when allGranted is true, so a partial grant opens nothing.
     */
    private void onMediaPermissionResult(
            IconListAdapter.IconItem item, boolean allGranted, List<String> granted, List<String> denied
    ) {
        if (allGranted) {
            startActivity(new Intent(this, item.targetClass));
        }
    }

    private void onDocumentPermissionResult(
            IconListAdapter.IconItem item, boolean allGranted, List<String> granted, List<String> denied
    ) {
        if (allGranted) {
            startActivity(new Intent(this, item.targetClass));
        }
    }

    private void onVideoPermissionResult(
            IconListAdapter.IconItem item, boolean allGranted, List<String> granted, List<String> denied
    ) {
        if (allGranted) {
            startActivity(new Intent(this, item.targetClass));
        }
    }

    private void bindClickListeners() {
        newFolderButton.setOnClickListener(view -> onNewFolderClick(view));
        viewModeButton.setOnClickListener(view -> toggleLayoutMode(view));
        menuButton.setOnClickListener(view -> onMenuClick(view));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Dismissed on every resume, so a permission dialog shown before the user left the page
        // does not remain on return.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }

        // Picks up any change to the static viewType made while this page was hidden.
        updateLayoutManager();

        // Rescans on every resume so entries added, moved or deleted elsewhere appear. The scan
        // restores the default folders-first-by-name order, not the choice made in the sort menu.
        reloadFiles();

        updateBottomBar();
    }

    /**
     * 新建文件夹
     */
    private void onNewFolderClick(View view) {
        InputDialog dialog = new InputDialog(this);
        dialog.show();
        // The dialog stays open when creation fails, so the user can try another name.
        dialog.setSubmitListener(name -> {
            onFolderNameEntered(dialog, name);
        });
    }

    private void onFolderNameEntered(InputDialog dialog, String name) {
        // The folder is always created directly under the storage root; for the name "Notes" the
        // path is the root plus "/Notes". On success a toast is shown, the dialog closes and the
        // list reloads; on failure only a toast appears.
        if (FileUtils.mkdir(FileUtils.getRootPath() + "/" + name)) {
            GuideAudioPlayer.showToast(this, getResources().getString(R.string.tyRyy));
            dialog.dismiss();
            reloadFiles();
        } else {
            GuideAudioPlayer.showToast(this, getResources().getString(R.string.TY));
        }
    }

    /**
     * 转换此列表的显示模式
     */
    private void toggleLayoutMode(View v) {
        // 1 - viewType flips 0 to 1 and 1 to 0; updateLayoutManager then fits the recycler's
        // layout manager to the new value.
        fileAdapter.setViewType(
                1 - SelectableFileAdapter.viewType
        );

        updateLayoutManager();
    }

    /**
     * 显示排序菜单
     */
    private void onMenuClick(View v) {
        // The menu is closed again by back or by a touch outside it in dispatchTouchEvent.
        popupMenu.setVisibility(View.VISIBLE);
    }

    /**
     * 更新底部操作栏状态
     * 处于选择模式时显示
     */
    private void updateBottomBar() {
        if (fileAdapter.selectionMode) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置底部栏每个按钮的点击事件
     */
    private void bindBottomButtons() {
        shareButton = findViewById(R.id.tRTTR);
        moveButton = findViewById(R.id.yYrrY);
        deleteButton = findViewById(R.id.ty);
        selectButton = findViewById(R.id.YtYRyTtry);

        shareButton.setOnClickListener(view -> onShareClick(view));
        moveButton.setOnClickListener(view -> onMoveClick(view));
        deleteButton.setOnClickListener(view -> onDeleteClick(view));
        selectButton.setOnClickListener(view -> onSelectClick(view));
    }

    /**
     * 分享文件
     */
    private void onShareClick(View view) {
        // A single selected folder blocks the whole share: a toast is shown and nothing is shared.
        List<FileItem> selectedFiles = fileAdapter.selectedFiles;
        for (FileItem file : selectedFiles) {
            if (file.itemType == 1) {
                GuideAudioPlayer.showToast(this, getResources().getString(R.string.yyr));
                return;
            }
        }

        // One image is decoded into a bitmap in memory and shared as that bitmap; a video or any
        // other file is shared by its path.
        if (selectedFiles.size() == 1) {
            // 只有一个文件，直接调用分享
            FileItem file = selectedFiles.get(0);
            if (file.isImage()) {
                GuideAudioPlayer.shareImage(
                        this,
                        BitmapFactory.decodeFile(file.path)
                );

            } else if (file.isVideo()) {
                GuideAudioPlayer.shareVideo(
                        this,
                        file.path
                );

            } else {
                GuideAudioPlayer.shareFile(
                        this,
                        file.path
                );

            }

        } else if (selectedFiles.size() > 1) {
            // 多个文件
            ArrayList<Uri> files = new ArrayList<>();
            // Each path is turned into a Uri and all are shared together. An empty selection
            // matches neither branch, so nothing happens.
            for (FileItem item : selectedFiles) {
                files.add(FileUriUtils.toUri(item.path));
            }

            GuideAudioPlayer.shareFiles(
                    this,
                    files
            );
        }
    }

    /**
     * 移动文件
     */
    private void onMoveClick(View view) {
        // Without a selection nothing happens; otherwise the mover page opens at the storage root.
        if (!hasSelection()) {
            return;
        }

        String basePath = FileUtils.getRootPath();
        Intent intent = new Intent(this, FileMovingActivity.class);
        intent.putExtra("path", basePath);
        startActivity(intent);
    }

    /**
     * 仅检查当前是否有选中的文件
     */
    private void onSelectClick(View view) {
        hasSelection();
    }

    /**
     * 删除文件(文件)
     */
    private void onDeleteClick(View view) {
        if (!hasSelection()) {
            return;
        }

        // 先计数文件和文件夹
        List<FileItem> selectedFiles = fileAdapter.selectedFiles;
        // Folders and plain files are counted apart by itemType and passed to buildDeleteMessage.
        int folderCount = 0;
        int fileCount = 0;
        for (FileItem file : selectedFiles) {
            if (file.itemType == 1) {
                folderCount += 1;
            } else {
                fileCount += 1;
            }
        }

        int total = folderCount + fileCount;
        if (total == 0) {
            // 没有选中项，隐藏底部栏
            bottomBar.setVisibility(View.GONE);
            return;
        }

        // 弹出一个确认框
        deleteDialog = new MessageDialog(this);
        // The dialog is shown before its texts and listener are set.
        deleteDialog.show();
        deleteDialog.setTexts(
                null,
                buildDeleteMessage(folderCount, fileCount),
                null
        );

        // The lambda holds the list object read from the adapter above, not a copy, so it deletes
        // whatever that list holds when the user confirms.
        deleteDialog.setConfirmListener(() -> {
            deleteFiles(selectedFiles);
        });
    }

    private String buildDeleteMessage(int folderCount, int fileCount) {
        StringBuilder sb = new StringBuilder();
        sb.append(getResources().getString(R.string.yryTTY));

        return sb.toString();
    }

    /**
     * 删除选中的文件并刷新列表
     */
    private void deleteFiles(List<FileItem> items) {
        // Deletion runs on the UI thread between two autoDismiss calls on the confirm dialog.
        deleteDialog.autoDismiss(0, "", false);
        for (FileItem item : items) {
            // Each item removes itself and, for a folder, its contents.
            item.deleteRecursively();
        }
        deleteDialog.autoDismiss(0, "", true);

        // The list is rescanned from disk instead of removing the deleted items from fileItems.
        reloadFiles();
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * 重新加载文件
     */
    private void reloadFiles() {
        // Each call starts its own thread, so scans started close together can overlap; whichever
        // posts its result last sets the list.
        new Thread(() -> scanFiles(this)).start();
    }

    /**
     * 扫描文件
     */
    private void scanFiles(Activity activity) {
        // 查询全部文件
        List<FileItem> scanned = new FileItem(FileUtils.getRootPath()).listLocalFiles();
        // Uses the fixed default order of compareByFileFlag; sortType, sortDirection and
        // foldersFirst are not read here.
        Collections.sort(scanned, (f1, f2) -> compareByFileFlag(f1, f2));

        // The sorted list replaces fileItems on the UI thread, which alone sorts and shows it.
        activity.runOnUiThread(() -> {
            fileItems = scanned;
            applyFilesToAdapter();
        });
    }

    private static int compareByFileFlag(FileItem f1, FileItem f2) {
        int type1 = f1.itemType;
        int type2 = f2.itemType;
        // For itemType values of 0 and 1, a sum other than 1 means both items have the same type,
        // so they are ordered by name. Otherwise type2 - type1 puts the itemType 1 entry (folder)
        // first: folder f1 against file f2 gives 0 - 1 = -1.
        if (type1 + type2 != 1) {
            // String.compareTo is case-sensitive, so "Zoo" sorts before "apple" because uppercase
            // letters have lower codes.
            return f1.name.compareTo(f2.name);
        }

        // 排序类型:文件夹在最上面
        return type2 - type1;
    }

    private void applyFilesToAdapter() {
        fileAdapter.setItems(fileItems);
    }

    /**
     * Each sort row works the same way: it highlights its own row and label, flips the direction
     * only when it is already the active sort, and shows its arrow for the current direction. From
     * name ascending, tapping name gives name descending; tapping size then keeps descending and
     * sorts by size.
     */
    private void onSortByNameClick(View view) {
        sortByNameLayout.setBackgroundColor(getResources().getColor(R.color.rryTrr));
        sortBySizeLayout.setBackgroundColor(getResources().getColor(R.color.TyYTr));
        sortByDateLayout.setBackgroundColor(getResources().getColor(R.color.TyYTr));

        sortBySizeLabel.setTextColor(getResources().getColor(R.color.yttt));
        sortByNameLabel.setTextColor(getResources().getColor(R.color.TY));
        sortByDateLabel.setTextColor(getResources().getColor(R.color.yttt));

        // 如果当前已是名称排序，则切换方向
        if (sortType == 1) {
            sortDirection = 1 - sortDirection;
        }

        sortByNameArrow.setImageResource(sortDirection == 1 ? R.drawable.yTtTRrTt : R.drawable.YRYYYy);
        sortBySizeArrow.setImageResource(R.drawable.RyyyrYrRr);
        sortByDateArrow.setImageResource(R.drawable.RyyyrYrRr);

        // sortType is set only after the check above, so that check still sees the sort that was
        // active before the tap.
        sortType = 1;

        resortAndRefresh();
    }

    /**
     * Same steps as the name row, for sortType 2.
     */
    private void onSortBySizeClick(View view) {
        sortByNameLayout.setBackgroundColor(getResources().getColor(R.color.TyYTr));
        sortBySizeLayout.setBackgroundColor(getResources().getColor(R.color.rryTrr));
        sortByDateLayout.setBackgroundColor(getResources().getColor(R.color.TyYTr));

        sortBySizeLabel.setTextColor(getResources().getColor(R.color.TY));
        sortByNameLabel.setTextColor(getResources().getColor(R.color.yttt));
        sortByDateLabel.setTextColor(getResources().getColor(R.color.yttt));

        // 如果当前已是大小排序，则切换方向
        if (sortType == 2) {
            sortDirection = 1 - sortDirection;
        }

        sortByNameArrow.setImageResource(R.drawable.RyyyrYrRr);
        sortBySizeArrow.setImageResource(sortDirection == 1 ? R.drawable.yTtTRrTt : R.drawable.YRYYYy);
        sortByDateArrow.setImageResource(R.drawable.RyyyrYrRr);

        sortType = 2;

        resortAndRefresh();
    }

    /**
     * Same steps as the name row, for sortType 3.
     */
    private void onSortByDateClick(View view) {
        sortByNameLayout.setBackgroundColor(getResources().getColor(R.color.TyYTr));
        sortBySizeLayout.setBackgroundColor(getResources().getColor(R.color.TyYTr));
        sortByDateLayout.setBackgroundColor(getResources().getColor(R.color.rryTrr));

        sortBySizeLabel.setTextColor(getResources().getColor(R.color.yttt));
        sortByNameLabel.setTextColor(getResources().getColor(R.color.yttt));
        sortByDateLabel.setTextColor(getResources().getColor(R.color.TY));

        // 如果当前已是时间排序，则切换方向
        if (sortType == 3) {
            sortDirection = 1 - sortDirection;
        }

        sortByNameArrow.setImageResource(R.drawable.RyyyrYrRr);
        sortBySizeArrow.setImageResource(R.drawable.RyyyrYrRr);
        sortByDateArrow.setImageResource(sortDirection == 1 ? R.drawable.yTtTRrTt : R.drawable.YRYYYy);

        sortType = 3;

        resortAndRefresh();
    }

    private void setupViews() {
        // 修改阴影效果
        ShadowDrawable.apply(
                popupMenu, Color.parseColor("#ffffff"), DensityUtil.dpToPx(this, 8.0F),
                Color.parseColor("#66000000"), DensityUtil.dpToPx(this, 10.0F), 0, 0
        );

        // Checked puts files above folders, unchecked puts folders on top; the label follows and
        // the list is re-sorted at once.
        sortModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    foldersFirst = 0;
                    sortModeLabel.setText(R.string.YYRYTRy);
                } else {
                    foldersFirst = 1;
                    sortModeLabel.setText(R.string.yttt);
                }

                resortAndRefresh();
            }
        });

        sortByNameLayout.setOnClickListener(v -> onSortByNameClick(v));
        sortBySizeLayout.setOnClickListener(v -> onSortBySizeClick(v));
        sortByDateLayout.setOnClickListener(v -> onSortByDateClick(v));
    }

    /**
     * 按 foldersFirst 规则进行 排序
     */
    private int compareWithDirection(FileItem f1, FileItem f2) {
        // For itemType values of 0 and 1, a sum other than 1 means both entries have the same type
        // and are ordered by sortType. A folder and a file are ordered by foldersFirst alone,
        // whatever sortDirection is: with foldersFirst 1, folder f1 against file f2 gives 0 - 1 =
        // -1, so the folder comes first; with foldersFirst 0 it gives 1 - 0 = 1.
        int type1 = f1.itemType;
        int type2 = f2.itemType;
        if (type1 + type2 != 1) {
            return compareByType(f1, f2);
        }

        if (foldersFirst == 1) {
            return type2 - type1;
        }

        // 文件夹在后
        return type1 - type2;
    }

    /**
     * 根据当前排序类型进行排序
     */
    private int compareByType(FileItem f1, FileItem f2) {
        int result;
        if (sortType == 1) {
            result = f1.name.compareTo(f2.name);

        } else if (sortType == 2) {
            result = compareLong(f1.size, f2.size);

        } else if (sortType == 3) {
            result = compareLong(f1.lastModified, f2.lastModified);

        } else {
            result = 0;
        }

        // Descending negates the result: sizes 2048 and 1024 give 1 ascending and -1 descending.
        // Any sortType other than 1, 2 or 3 makes every pair equal.
        return sortDirection == 1 ? result : -result;
    }

    /**
     * Returns only -1, 0 or 1: for 2048 against 1024 the difference is 1024, so the result is 1.
     */
    private int compareLong(long f1, long f2) {
        long difference = f1 - f2;
        if (difference > 0) {
            return 1;
        } else if (f1 == f2) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * 重新按当前排序规则进行排序并刷新列表
     */
    private void resortAndRefresh() {
        // Collections.sort is stable, so entries that compare equal keep their previous order. The
        // sort runs on the UI thread, which is also where scanFiles replaces the list.
        Collections.sort(fileItems, (f1, f2) -> compareWithDirection(f1, f2));
        fileAdapter.setItems(fileItems);
    }

    /**
     * On API 30 and above, all-files access is the only check; below it, read and write must both
     * be granted.
     */
    private boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }

        int readPriv = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePriv = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return readPriv == PackageManager.PERMISSION_GRANTED && writePriv == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasSelection() {
        List<FileItem> items = fileAdapter.selectedFiles;
        // A null or empty selection both count as nothing selected.
        return items != null && items.size() > 0;
    }

    private void requestStoragePermission() {
        // On API 30 and above the user first confirms a dialog, whose button leads to all-files
        // access; below that, only WRITE_EXTERNAL_STORAGE is requested, with request code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissionDialog = new ChoiceDialog(this);
            permissionDialog.show();
            permissionDialog.setConfirmListener(() -> onAllFilesPermissionGranted());

        } else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    100
            );
        }
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super means the touch that closes the menu reaches no
        // view, so it does not also tap an entry under the menu.
        if (!isTouchInsideView(popupMenu, ev) && popupMenu.getVisibility() == View.VISIBLE) {
            popupMenu.setVisibility(View.GONE);
            return false;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断触摸事件
     */
    private boolean isTouchInsideView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();

        // The edges count as inside: for a view with left 100 and width 200, any x from 100 to 300
        // is inside.
        return !(ev.getX() < left) && !(ev.getX() > right) && !(ev.getY() < top) && !(ev.getY() > bottom);
    }

    /**
     * 授予权限
     */
    private void onAllFilesPermissionGranted() {
        FileUriUtils.openAllFilesAccess(this);
    }

    /**
     * 更新布局管理器
     */
    private void updateLayoutManager() {
        // Returning early keeps the current layout manager, so resuming without a mode change does
        // not replace it and reset the list's scroll position.
        if (currentLayoutMode == SelectableFileAdapter.viewType) {
            return;
        }

        // 布局模式变化时切换布局管理器
        currentLayoutMode = SelectableFileAdapter.viewType;

        if (currentLayoutMode == 0) {
            fileRecycler.setLayoutManager(new LinearLayoutManager(this));
        } else {
            // Any viewType other than 0 gives the four-column grid.
            fileRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        }
    }
}
