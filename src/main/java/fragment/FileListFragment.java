/*
 * Shows a browsable list of files and folders under a storage root, with a breadcrumb trail,
 * multi-select actions (share, move, delete), new-folder creation, list/grid switching and a sort
 * panel. pathStack holds the folders from the root down to the one shown, and each action that
 * needs the current folder takes its top entry, or the root path when it is empty. Folder loads go
 * through loadDirectory, which checks storage permission, lists the folder in a posted Runnable
 * and then fills fileAdapter and the empty view. Selection lives in the static
 * SelectableFileAdapter.selectedFiles and the view mode in the static viewType, so both are shared
 * beyond this fragment. The sort panel re-sorts the loaded fileItems in place by three int fields.
 */
package fragment;

import util.FileUriUtils;
import util.GuideAudioPlayer;
import util.DensityUtil;
import util.DateFormatter.StringUtils;

import event.DataListener;

import GalsaVex.TextListAdapter;
import GalsaVex.SelectableFileAdapter;

import core.AppContextHolder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.file.common_file.FileItem;
import com.file.common_file.FileMovingActivity;
import com.file.common_file.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui2.ShadowDrawable;

import app.dialog.InputDialog;
import app.dialog.MessageDialog;
import app.dialog.ChoiceDialog;

import storage.FileUtils;

/**
 * Besides loading folders itself, it takes pushed listings through DataListener.onDataChanged.
 */
public class FileListFragment extends Fragment implements DataListener {
    private TextView tvRootPath;
    /**
     * Listing of the folder shown. loadDirectory and onDataChanged replace the whole list, while
     * sortFileItems reorders it in place.
     */
    private List<FileItem> fileItems = new ArrayList<>();
    /**
     * Folders from the root down to the one shown, one FileItem per level; empty means the root
     * itself. Its top entry is the current folder for loading, moving, deleting and creating
     * folders, and the breadcrumb adapter shows this list.
     */
    private List<FileItem> pathStack = new ArrayList<>();
    private SelectableFileAdapter fileAdapter;
    private TextListAdapter breadcrumbAdapter;
    private RecyclerView rvFiles;
    private RecyclerView rvBreadcrumbs;
    private LinearLayout layoutEmpty;
    private ImageView ivNewFolder, ivViewMode, ivMore;
    private LinearLayout layoutSortPopup;

    private LinearLayout layoutSortName, layoutSortSize, layoutSortTime;
    private TextView tvSortName, tvSortSize, tvSortTime;

    private Switch switchSortOrder;
    private ImageView ivSortNameArrow, ivSortSizeArrow, ivSortTimeArrow;
    private TextView tvSortMode;

    /**
     * Decides where an itemType 1 entry goes when compared with an itemType 0 entry: 1 puts it
     * first, 0 puts it last. The switch in the sort panel sets it.
     */
    private int sortDirection = 1;
    /**
     * Key for entries of the same kind: 1 is name, 2 is size and 3 is last-modified time. Any
     * other value leaves them tied.
     */
    private int sortField = 1;
    /**
     * 1 keeps the key's ascending order and 0 reverses it. Tapping the key that is already chosen
     * flips it.
     */
    private int sortOrder = 1;
    private LinearLayout layoutBottomBar;
    private LinearLayout btnShare;
    private LinearLayout btnDelete;
    private LinearLayout btnCopy;
    private LinearLayout btnMove;
    /**
     * Kept in a field so that onResume and loadDirectory can dismiss it before another one is
     * shown.
     */
    private ChoiceDialog permissionDialog;
    /**
     * Holds the delete confirmation; deleteSelectedItems then reuses it through autoDismiss.
     */
    private MessageDialog progressDialog;


    /**
     * Builds the trail for path at once. The breadcrumb update runs 50 ms later in a posted
     * Runnable, because no view exists yet.
     */
    public FileListFragment(String path) {
        Log.d("fileList", "FileListFragment: "+path);
        setPath(path, 50);

    }

    /**
     * Without a path the fragment starts at the root, since pathStack is empty.
     */
    public FileListFragment() {
    }


    /**
     * Hands the current folder to FileMovingActivity under the "path" extra, with request code
     * 1001. Nothing happens when no file is selected.
     */
    private void onMoveClicked(View v) {
        if (!hasSelection())
            return;

        Intent i = new Intent(getActivity(), FileMovingActivity.class);
        String fromPath;
        if (pathStack.size() == 0) {
            fromPath = FileUtils.getRootPath();
        } else {
            fromPath = pathStack.get(pathStack.size() - 1).path;
        }
        i.putExtra("path", fromPath);
        startActivityForResult(i, 1001);
    }

    private void onCopyClicked(View v) {
        hasSelection();
    }


    /**
     * Back closes the whole host activity rather than one folder level; onBackPressed is what
     * steps up a level.
     */
    protected void initToolbar(View rootView) {
        // 返回按钮
        rootView.findViewById(R.id.ivBack).setOnClickListener(this::onBackClicked);
        // 设置标题
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.local_pics);
        rootView.findViewById(R.id.ivNewFolder).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.ivViewMode).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.ivMore).setVisibility(View.VISIBLE);

    }

    private void onBackClicked(View v) {
        getActivity().finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.local_folder, container, false);
        tvRootPath = rootView.findViewById(R.id.tvRootPath);
        rvFiles = rootView.findViewById(R.id.rvFiles);
        rvBreadcrumbs = rootView.findViewById(R.id.rvBreadcrumbs);
        layoutEmpty = rootView.findViewById(R.id.layoutEmpty);
        ivNewFolder = rootView.findViewById(R.id.ivNewFolder);
        ivViewMode = rootView.findViewById(R.id.ivViewMode);
        ivMore = rootView.findViewById(R.id.ivMore);
        layoutSortPopup = rootView.findViewById(R.id.layoutSortPopup);
        layoutSortName = rootView.findViewById(R.id.layoutSortName);
        layoutSortSize = rootView.findViewById(R.id.layoutSortSize);
        layoutSortTime = rootView.findViewById(R.id.layoutSortTime);
        tvSortName = rootView.findViewById(R.id.tvSortName);
        tvSortSize = rootView.findViewById(R.id.tvSortSize);
        tvSortTime = rootView.findViewById(R.id.tvSortTime);
        tvSortMode = rootView.findViewById(R.id.tvSortMode);
        switchSortOrder = rootView.findViewById(R.id.switchSortOrder);
        ivSortNameArrow = rootView.findViewById(R.id.ivSortNameArrow);
        ivSortSizeArrow = rootView.findViewById(R.id.ivSortSizeArrow);
        ivSortTimeArrow = rootView.findViewById(R.id.ivSortTimeArrow);

        // The adapters are created first because bindListeners registers on fileAdapter and
        // breadcrumbAdapter, and initSortPanel needs the sort views bound above.
        initRecyclerViews();
        bindBottomBar(rootView);
        bindListeners();
        initToolbar(rootView);
        initSortPanel();
        // A path given before the view existed shows its trail now.
        if (pathStack.size() > 0) highlightRootPath();
        return rootView;
    }

    private void bindBottomBar(View rootView) {
        layoutBottomBar = rootView.findViewById(R.id.layoutBottomBar);
        btnShare = rootView.findViewById(R.id.btnShare);
        btnMove = rootView.findViewById(R.id.btnMove);
        btnDelete = rootView.findViewById(R.id.btnDelete);
        btnCopy = rootView.findViewById(R.id.btnCopy);
        btnShare.setOnClickListener(this::onShareClicked);
        btnMove.setOnClickListener(this::onMoveClicked);
        btnDelete.setOnClickListener(this::onDeleteClicked);
        btnCopy.setOnClickListener(this::onCopyClicked);


    }

    /**
     * Shares the selection, and stops with a toast as soon as any selected entry has itemType 1. A
     * single file is shared by its kind: an image is first decoded into a Bitmap, while a video or
     * any other file goes by path. Two or more files become Uris and are shared together. With
     * nothing selected, no share starts.
     */
    private void onShareClicked(View view) {

        List<FileItem> files = SelectableFileAdapter.selectedFiles;

        for(FileItem item: files){
            if(item.itemType==1){
                GuideAudioPlayer.showToast(getContext(),getResources().getString(R.string.no_share_folder));
                return;
            }
        }
        if(files.size()==1){
            FileItem item=files.get(0);
            if(item.isImage()){
                GuideAudioPlayer.shareImage(getActivity(), BitmapFactory.decodeFile(item.path));
            }else if(item.isVideo()){
                GuideAudioPlayer.shareVideo(getActivity(), item.path);
            }else{
                GuideAudioPlayer.shareFile(getActivity(), item.path);
            }
        }else if(files.size()>1){
            ArrayList<Uri> uris=new ArrayList<>();
            for(FileItem item:files){
                uris.add(FileUriUtils.toUri(item.path));
            }
            GuideAudioPlayer.shareFiles(getActivity(), uris);
        }


    }

    /**
     * Counts folders and files in the selection, then asks for confirmation. Files are deleted
     * only when the dialog's confirm listener fires.
     */
    private void onDeleteClicked(View v) {
        if (!hasSelection())
            return;
        List<FileItem> files = SelectableFileAdapter.selectedFiles;
        int folderCount = 0;
        int fileCount = 0;
        for (FileItem item : files) {
            if (item.itemType == 1)
                folderCount++;
            else
                fileCount++;
        }

        progressDialog = new MessageDialog(getContext());
        progressDialog.show();
        progressDialog.setTexts(null,buildDeleteMessage(folderCount, fileCount),null);
        progressDialog.setConfirmListener(()-> deleteSelectedItems(files));
    }

    /**
     * Returns false for a null or empty list. It does not look at each item's checked flag.
     */
    private boolean hasSelection() {
        List<FileItem> selected = SelectableFileAdapter.selectedFiles;
        return selected != null && selected.size() > 0;
    }

    /**
     * Deletes each entry recursively on the calling thread, between two autoDismiss calls on the
     * dialog. It then reloads the current folder, so the removed entries disappear, and hides the
     * action bar.
     */
    private void deleteSelectedItems(List<FileItem> files) {

        String fromPath;
        int size = pathStack.size();
        if (size > 0) {
            fromPath = pathStack.get(size - 1).path;
        } else {
            fromPath = FileUtils.getRootPath();
        }

        progressDialog.autoDismiss(0, "", false);

        for (FileItem item : files) {
            item.deleteRecursively();
        }

        progressDialog.autoDismiss(0, "", true);

        loadDirectory(fromPath);
        layoutBottomBar.setVisibility(View.GONE);

    }

    private String buildDeleteMessage(int folder, int file) {
        return "" + getResources().getString(R.string.will_delete);
    }

    /**
     * Ties the action bar to the adapter's selectionMode; onResume calls it so the bar matches on
     * return.
     */
    private void updateSelectionBar() {
        if (fileAdapter.selectionMode)
            layoutBottomBar.setVisibility(View.VISIBLE);
        else
            layoutBottomBar.setVisibility(View.GONE);
    }

    /**
     * Sets a plain list first; updateLayoutManager then swaps in a grid when the shared viewType
     * is not 0.
     */
    private void initRecyclerViews() {

        // 文件列表适配器
        fileAdapter = new SelectableFileAdapter(getActivity());

        rvFiles.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFiles.setHasFixedSize(true);
        rvFiles.setAdapter(fileAdapter);

        updateLayoutManager();

        // 面包屑导航适配器
        breadcrumbAdapter = new TextListAdapter(getActivity());


        // 设置水平布局管理器
        LinearLayoutManager breadcrumbLayoutManager = new LinearLayoutManager(getActivity());
        breadcrumbLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvBreadcrumbs.setLayoutManager(breadcrumbLayoutManager);
        rvBreadcrumbs.setHasFixedSize(true);
        rvBreadcrumbs.setAdapter(breadcrumbAdapter);
    }

    private void bindListeners() {
        fileAdapter.setOnSelectionListener(new SelectableFileAdapter.OnSelectionListener() {
            @Override
            public void onSelectionChanged() {
                // Only whether any entry is checked matters, so the loop stops at the first one.
                // With none checked, the bar becomes INVISIBLE rather than GONE, so it keeps its
                // space.
                int selectCount=0;
                for(FileItem item:SelectableFileAdapter.selectedFiles){
                    if(item.checked){
                        selectCount++;
                        break;
                    }
                }

                layoutBottomBar.setVisibility(selectCount>0? View.VISIBLE:View.INVISIBLE);

            }

            @Override
            public void onItemClick(FileItem fileItem) {
                // itemType 1 opens the entry as a folder: the root label returns to its normal
                // look, the folder is loaded and pushed on pathStack, and the breadcrumbs refresh.
                // Any other entry opens itself.
                if (fileItem.itemType == 1) {
                    tvRootPath.setTextColor(getResources().getColor(R.color.root_text_normal));
                    tvRootPath.setBackground(getResources().getDrawable(R.drawable.bg_root_normal));
                    loadDirectory(fileItem.path);

                    // loadDirectory uses only the path it is handed and posts its work, so pushing
                    // after the call still leaves the stack right by the time the listing arrives.
                    pathStack.add(fileItem);
                    updateBreadcrumbs();

                } else {
                    fileItem.open(getContext());
                }
            }

        });

        breadcrumbAdapter.setOnItemClickListener(item -> onBreadcrumbClicked(item));
        tvRootPath.setOnClickListener(this::onRootClicked);


        ivNewFolder.setOnClickListener(this::onNewFolderClicked);
        ivViewMode.setOnClickListener(this::onViewModeClicked);
        ivMore.setOnClickListener(this::onMoreClicked);

    }

    private void onMoreClicked(View v) {

        layoutSortPopup.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the sort popup and returns false when the popup is showing and the touch falls outside
     * it. Otherwise flag comes back as it was passed.
     */
    public boolean handleTouch(MotionEvent event, boolean flag) {
        if (!isTouchInsideView(layoutSortPopup, event)) {
            if (layoutSortPopup.getVisibility() == View.VISIBLE) {
                layoutSortPopup.setVisibility(View.GONE);
                flag = false;
            }
        }
        return flag;
    }


    /**
     * The box is the view's position from getLocationOnScreen plus its width and height. A point
     * exactly on an edge counts as inside.
     */
    private boolean isTouchInsideView(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location); // 获取View在屏幕中的坐标
        int viewX = location[0]; // View的x坐标
        int viewY = location[1]; // View的y坐标

        // 判断触摸事件的坐标是否在View的范围内
        return !(event.getX() < viewX ||
                event.getX() > viewX + view.getWidth() ||
                event.getY() < viewY ||
                event.getY() > viewY + view.getHeight());
    }

    /**
     * viewType is 0 or 1, so 1 - viewType switches it: 0 becomes 1 and 1 becomes 0. The layout
     * manager is then rebuilt to match.
     */
    private void onViewModeClicked(View v) {
        fileAdapter.setViewType(1 - SelectableFileAdapter.viewType);
        updateLayoutManager();
    }

    /**
     * The dialog passes the typed name to createFolder, which closes the dialog only if the folder
     * is made.
     */
    private void onNewFolderClicked(View view) {

        InputDialog inputDialog = new InputDialog(getActivity());
        inputDialog.show();
        inputDialog.setSubmitListener(input -> createFolder(inputDialog, input));

    }

    /**
     * Creates folderName under the current folder, which is the stack top or the root when the
     * stack is empty. On success a toast shows, the dialog closes and the folder reloads. On
     * failure only a toast shows, and the dialog stays open for another try.
     */
    private void createFolder(InputDialog dialog, String folderName) {
        String fromPath;
        int size = pathStack.size();
        if (size > 0) {
            fromPath = pathStack.get(size - 1).path;
        } else {
            fromPath = FileUtils.getRootPath();
        }

        if (FileUtils.mkdir(fromPath + "/" + folderName)) {
            GuideAudioPlayer.showToast(getContext(),getResources().getString(R.string.create_succeed));
            dialog.dismiss();
            loadDirectory(fromPath);
        } else {

            GuideAudioPlayer.showToast(getContext(),getResources().getString(com.file.common_base.R.string.create_failed));
        }

    }

    /**
     * From Android 11 (API 30), all-files access is granted in system settings, so a dialog leads
     * there. Older versions get the runtime request for write access with request code 100.
     */
    private void requestStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // Android 11+ 使用 MANAGE_EXTERNAL_STORAGE
            // 在设置中手动授予权限
            permissionDialog = new ChoiceDialog(getContext());
            permissionDialog.show();
            permissionDialog.setConfirmListener(this::openAllFilesSettings);

        } else {
            // Android 10- 使用 READ_EXTERNAL_STORAGE、WRITE_EXTERNAL_STORAGE
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }


    /**
     * Before Android 11 both read and write must be granted; either one alone gives false.
     */
    private boolean hasStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // Android 11+ 使用 MANAGE_EXTERNAL_STORAGE
            return Environment.isExternalStorageManager();

        } else {
            // Android 10- 使用 READ_EXTERNAL_STORAGE、WRITE_EXTERNAL_STORAGE
            int readPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED);
        }
    }


    /**
     * Tries the settings page for this app's package first. If starting it throws, it falls back
     * to the general all-files access screen.
     */
    private void openAllFilesSettings() {
        try {
            //打开"不受限制的文件"权限界面
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(String.format("package:%s", getActivity().getApplicationContext().getPackageName())));
            startActivity(intent);
        } catch (Exception e) {
            //打开"所有文件访问"权限界面
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Returning from the settings page lands here, so the permission dialog is closed and the
     * folder is reloaded. If access is still missing, loadDirectory asks again. What reloads is
     * the stack top, or the root when the stack is empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (permissionDialog != null)
            permissionDialog.dismiss();

        if (pathStack.size() == 0) {
            Log.d("fileList", "onresume");
            loadDirectory(FileUtils.getRootPath());
        } else {
            Log.d("fileList", "onresume：" + pathStack.get(pathStack.size() - 1).path);
            loadDirectory(pathStack.get(pathStack.size() - 1).path);
        }
        updateLayoutManager();
        updateSelectionBar();
    }

    /**
     * Back steps out in this order: it leaves selection mode first, then goes up one folder, and
     * only at the root finishes the activity. Example: with stack [A, A/B], one press pops A/B and
     * loads A, a second empties the stack and loads the root, and a third finishes.
     */
    public void onBackPressed() {
        if (fileAdapter.selectionMode) {
            fileAdapter.setSelectionMode(false);
            layoutBottomBar.setVisibility(View.GONE);
        } else if (pathStack != null && pathStack.size() > 0) {

            pathStack.remove(pathStack.size() - 1);

            if (pathStack.size() > 0) {

                FileItem item = pathStack.get(pathStack.size() - 1);
                updateBreadcrumbs();
                loadDirectory(item.path);
            } else {
                pathStack.clear();

                updateBreadcrumbs();
                loadDirectory(FileUtils.getRootPath());
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * Turns path into pathStack, with one entry per folder level below the root. Example: with
     * root R and path R/DCIM/Camera, the remaining "/DCIM/Camera" splits into "", "DCIM" and
     * "Camera". The empty part is skipped, so the stack becomes R/DCIM and then R/DCIM/Camera,
     * each named by its last segment.
     */
    public void setPath(String path, int delay) {
        Log.d("fileList", "setPath");
        String[] paths = path.replaceFirst(FileUtils.getRootPath(), "").split("/");
        String basePath = FileUtils.getRootPath();
        // Any earlier trail is dropped, so the stack reflects only path.
        pathStack.clear();
        for (String p : paths) {
            if (StringUtils.isEmpty(p)) continue;
            basePath = basePath + "/" + p;
            FileItem item = new FileItem(basePath);

            item.name = new File(basePath).getName();
            pathStack.add(item);
        }

        // The views are not yet bound when this runs from the constructor, so the breadcrumb
        // update is posted with a delay rather than run at once; if the view is still not made
        // by then, onCreateView shows the trail.
        new Handler().postDelayed(() -> {
            highlightRootPath();
        }, delay);
    }

    /**
     * Returns early until onCreateView has bound the views. Resources are read through
     * AppContextHolder.context because Fragment.getResources fails while the fragment is not
     * attached, which can be the case when the delayed call from setPath runs.
     */
    private void highlightRootPath() {
        if (tvRootPath == null) return;
        tvRootPath.setTextColor(AppContextHolder.context.getResources().getColor(R.color.root_text_normal));
        tvRootPath.setBackground(AppContextHolder.context.getResources().getDrawable(R.drawable.bg_root_normal));
        updateBreadcrumbs();
    }

    /**
     * The adapter receives the pathStack list object itself, so any reassignment of pathStack
     * needs this call again.
     */
    private void updateBreadcrumbs() {
        breadcrumbAdapter.setItems(pathStack);
    }

    /**
     * Asks for permission when it is missing but goes on loading anyway. The listing runs in a
     * Runnable posted 20 ms later on a Handler for the calling thread: SAF paths are listed
     * through listChildren, others through listLocalFiles. The result is sorted by compareByName
     * rather than by the sort panel's choice, and is shown only while the fragment has an
     * activity.
     */
    private void loadDirectory(String path) {
        Log.d("fileList", "load data: " + path);
        if (!hasStoragePermission()) {
            // Closes any earlier prompt so that it is not left open under the new one.
            if (permissionDialog != null)
                permissionDialog.dismiss();
            requestStoragePermission();
        }
        FileItem pathItem = new FileItem(path, getContext());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (FileItem.isSafPath(path))
                    fileItems = pathItem.listChildren();
                else
                    fileItems = pathItem.listLocalFiles();
                Collections.sort(fileItems, (a, b) -> compareByName(a, b));
                Activity activity = getActivity();
                // A fragment detached in the meantime skips the UI update, although fileItems has
                // already been replaced.
                if (activity == null)
                    return;
                activity.runOnUiThread(() -> postLoad());
            }

            // When one entry has itemType 1 and the other 0, the sum is 1 and the itemType 1 entry
            // comes first: a=0 and b=1 give 1, so b sorts ahead. Other pairs compare names with
            // String.compareTo, which is case-sensitive.
            private int compareByName(FileItem a, FileItem b) {
                if (a.itemType + b.itemType == 1) {
                    return b.itemType - a.itemType;
                } else
                    return a.name.compareTo(b.name);
            }

            // Shows the empty-folder layout when the new list has no entries and hides it
            // otherwise.
            private void postLoad() {
                fileAdapter.setItems(fileItems);
                if (fileItems.size() == 0) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    layoutEmpty.setVisibility(View.GONE);
                }
            }

        }, 20);

    }

    /**
     * Takes a pushed FileItem (data must be one) and shows its children. This happens only when
     * the stack is empty or its top has the same path, so a listing for a folder the user has left
     * is dropped. Sorting uses FileItem's own compareTo, not the sort panel's fields.
     */
    @Override
    public void onDataChanged(Object data) {
        getActivity().runOnUiThread(() -> {
            FileItem pathItem = (FileItem) data;
            if (pathStack.size() == 0 || pathItem.path.equals(pathStack.get(pathStack.size() - 1).path)) {
                fileItems = pathItem.children;
                Collections.sort(fileItems, FileItem::compareTo);
                fileAdapter.setItems(fileItems);
            }
        });
    }

    /**
     * Tapping the root clears the trail, marks the root label as selected and loads the root.
     */
    private void onRootClicked(View view) {
        tvRootPath.setTextColor(getResources().getColor(R.color.root_text_selected));
        tvRootPath.setBackground(getResources().getDrawable(R.drawable.bg_root_selected));
        pathStack.clear();
        updateBreadcrumbs();
        loadDirectory(FileUtils.getRootPath());
    }

    /**
     * Tapping any breadcrumb unmarks the root label before trimming the trail and loading the
     * tapped folder.
     */
    private void onBreadcrumbClicked(FileItem item) {
        tvRootPath.setTextColor(getResources().getColor(R.color.root_text_normal));
        tvRootPath.setBackground(getResources().getDrawable(R.drawable.bg_root_normal));
        List<FileItem> items = new ArrayList<>();
        // The stack is cut back to and including the tapped entry, found by its path (names can
        // repeat along the trail). If no entry matches, the whole stack is kept.
        for (FileItem i : pathStack) {
            items.add(i);
            if (i.path.equals(item.path)) {
                break;
            }
        }

        // pathStack now refers to a new list, which is why updateBreadcrumbs hands it to the
        // adapter again.
        pathStack = items;

        updateBreadcrumbs();
        loadDirectory(item.path);
    }

    /**
     * Gives the popup a ShadowDrawable background, with its sizes converted from dp to pixels for
     * the screen.
     */
    private void initSortPanel() {
        ShadowDrawable.apply(layoutSortPopup, Color.parseColor("#ffffff"), DensityUtil.dpToPx(getContext(), 8),
                Color.parseColor("#66000000"), DensityUtil.dpToPx(getContext(), 10), 0, 0);

        switchSortOrder.setOnCheckedChangeListener(this::onSortOrderChanged);

        layoutSortName.setOnClickListener(this::onSortNameClicked);
        layoutSortSize.setOnClickListener(this::onSortSizeClicked);
        layoutSortTime.setOnClickListener(this::onSortTimeClicked);
    }

    /**
     * Highlights the time row, and flips sortOrder only if time was already the key. The check
     * runs before sortField is set to 3, which is how a repeat tap is told apart from a switch.
     * Example: with key name and order 1, tapping time keeps order 1 and shows an ascending arrow;
     * tapping time again sets order 0 and shows a descending arrow.
     */
    private void onSortTimeClicked(View view) {
        layoutSortName.setBackgroundColor(getResources().getColor(R.color.sort_item_normal));
        layoutSortSize.setBackgroundColor(getResources().getColor(R.color.sort_item_normal));
        layoutSortTime.setBackgroundColor(getResources().getColor(R.color.sort_item_selected));

        tvSortName.setTextColor(getResources().getColor(R.color.sort_text_normal));
        tvSortSize.setTextColor(getResources().getColor(R.color.sort_text_normal));
        tvSortTime.setTextColor(getResources().getColor(R.color.sort_text_selected));
        if (sortField == 3) {
            sortOrder = 1 - sortOrder;
        }

        ivSortNameArrow.setImageResource(R.drawable.ic_sort_none);
        ivSortSizeArrow.setImageResource(R.drawable.ic_sort_none);
        ivSortTimeArrow.setImageResource(sortOrder==1 ? R.drawable.ic_sort_ascending : R.drawable.ic_sort_descending);

        sortField = 3;
        sortFileItems();
    }

    /**
     * Checked sets sortDirection to 0 and unchecked sets it to 1; the list re-sorts at once and
     * the label changes with it.
     */
    private void onSortOrderChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            sortDirection = 0;
            tvSortMode.setText(R.string.folder_first);
        } else {
            sortDirection = 1;
            tvSortMode.setText(R.string.sort_mode_default);
        }
        sortFileItems();
    }


    /**
     * Name is key 1. A first tap keeps the current order, and a repeat tap reverses it.
     */
    private void onSortNameClicked(View view) {
        layoutSortName.setBackgroundColor(getResources().getColor(R.color.sort_item_selected));
        layoutSortSize.setBackgroundColor(getResources().getColor(R.color.sort_item_normal));
        layoutSortTime.setBackgroundColor(getResources().getColor(R.color.sort_item_normal));

        tvSortName.setTextColor(getResources().getColor(R.color.sort_text_selected));
        tvSortSize.setTextColor(getResources().getColor(R.color.sort_text_normal));
        tvSortTime.setTextColor(getResources().getColor(R.color.sort_text_normal));
        if (sortField == 1) {
            sortOrder = 1 - sortOrder;
        }

        ivSortNameArrow.setImageResource(sortOrder==1 ? R.drawable.ic_sort_ascending : R.drawable.ic_sort_descending);
        ivSortSizeArrow.setImageResource(R.drawable.ic_sort_none);
        ivSortTimeArrow.setImageResource(R.drawable.ic_sort_none);

        sortField = 1;
        sortFileItems();
    }

    /**
     * Size is key 2. A first tap keeps the current order, and a repeat tap reverses it.
     */
    private void onSortSizeClicked(View view) {

        layoutSortName.setBackgroundColor(getResources().getColor(R.color.sort_item_normal));
        layoutSortSize.setBackgroundColor(getResources().getColor(R.color.sort_item_selected));
        layoutSortTime.setBackgroundColor(getResources().getColor(R.color.sort_item_normal));

        tvSortName.setTextColor(getResources().getColor(R.color.sort_text_normal));
        tvSortSize.setTextColor(getResources().getColor(R.color.sort_text_selected));
        tvSortTime.setTextColor(getResources().getColor(R.color.sort_text_normal));
        if (sortField == 2) {
            sortOrder = 1 - sortOrder;
        }

        ivSortNameArrow.setImageResource(R.drawable.ic_sort_none);
        ivSortSizeArrow.setImageResource(sortOrder==1 ? R.drawable.ic_sort_ascending : R.drawable.ic_sort_descending);
        ivSortTimeArrow.setImageResource(R.drawable.ic_sort_none);

        sortField = 2;
        sortFileItems();
    }

    /**
     * 0 gives a one-column list; any other value gives a grid of 4 columns.
     */
    private void updateLayoutManager() {
        if (SelectableFileAdapter.viewType == 0) {
            rvFiles.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            rvFiles.setLayoutManager(new GridLayoutManager(getContext(), 4));
        }
    }

    /**
     * Sorts fileItems in place and submits it again. When nothing has loaded yet, the list is
     * empty and nothing changes.
     */
    private void sortFileItems() {
        Collections.sort(fileItems, (a, b) -> compareFileItems(a, b));
        fileAdapter.setItems(fileItems);

    }

    /**
     * Mixed pairs (itemType 1 against 0, sum 1) are ordered by sortDirection alone, so sortOrder
     * never moves folders past files. Other pairs go to the chosen key. Example: folder a (1) and
     * file b (0) with direction 1 give 0 - 1 = -1, so the folder comes first; direction 0 gives 1,
     * so it comes last.
     */
    private int compareFileItems(FileItem a, FileItem b) {

        if (a.itemType + b.itemType == 1) {
            if (sortDirection == 1)
                return b.itemType - a.itemType;
            else
                return a.itemType - b.itemType;
        } else
            return compareBySortField(a, b);
    }

    /**
     * diff is the ascending comparison, negated when sortOrder is 0. For sizes 10 and 20 that
     * gives -1 in ascending order and 1 in descending order.
     */
    private int compareBySortField(FileItem a, FileItem b) {
        int diff = 0;
        if (sortField == 1) {
            diff = a.name.compareTo(b.name);
        } else if (sortField == 2) {
            diff = compareLong(a.size, b.size);
        } else if (sortField == 3) {

            diff = compareLong(a.lastModified, b.lastModified);
        }
        return sortOrder == 1 ? diff : -diff;
    }

    /**
     * Reduces the long comparison to 1, 0 or -1 for the comparator: 5 and 3 give 1, and 3 and 5
     * give -1.
     */
    private int compareLong(long a, long b) {
        return a - b > 0 ? 1 : a == b ? 0 : -1;
    }
}
