/*
 * Browses plain storage paths and storage-access-framework paths as a folder tree, and copies
 * selected files into the folder the user confirms, removing each source when its copy call
 * returns 0. A stack of FileItem entries records the folders entered below the root; its top is
 * the folder on screen, and the breadcrumb row, the create-folder target and the confirm target
 * all read it. Each directory load checks storage permission first and asks for access instead of
 * listing when it is missing. Loads delivered through onDataChanged are applied only if they match
 * the stack top. Confirming returns the target path to the calling activity.
 */
package app.fragment;

import util.GuideAudioPlayer;
import util.DateFormatter.StringUtils;

import event.DataListener;

import GalsaVex.FileInfoAdapter;
import GalsaVex.SelectableFileAdapter;
import GalsaVex.TextListAdapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.file.common_file.FileItem;
import com.file.common_file.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import storage.FileUtils;

import app.dialog.ChoiceDialog;
import app.dialog.InputDialog;

/**
 * 文件浏览器
 * <br>
 * 主要功能：
 * 1.打开指定的文件夹（文件选择器）
 * <br>
 *
 *
 */
public class FileBrowserFragment extends Fragment implements DataListener {

    private TextView pathLabel;
    private RecyclerView fileList;
    private RecyclerView pathList;
    private ChoiceDialog choiceDialog;
    private FileInfoAdapter fileAdapter;
    private TextListAdapter pathAdapter;
    /**
     * Folder the selection is copied into; it is assigned only in onConfirmClick, from the stack
     * top or the root when it is empty.
     */
    private String currentPath;
    private LinearLayout emptyView;
    private LinearLayout confirmButton;
    private LinearLayout cancelButton;
    private ImageView createFolderButton;
    /**
     * Children of the folder last loaded, after sorting; each load replaces the list rather than
     * editing it.
     */
    private List<FileItem> currentFiles = new ArrayList<>();
    /**
     * Folders entered below the root, in order; the last entry is the folder on screen and an
     * empty stack means the root itself. updatePathList passes it to pathAdapter after each
     * change.
     */
    private List<FileItem> pathStack = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 显示
     *
     * @param inflater 布局加载器
     * @param container 父容器
     * @param savedInstanceState  保存的状态
     * @return 预览布局视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.TyYTr, container, false);
        pathLabel = root.findViewById(R.id.YtYyR);   // 路径显示
        fileList = root.findViewById(R.id.yttt);  //  文件列表
        pathList = root.findViewById(R.id.YtYYRRY);  //  面包屑路径列表
        emptyView = root.findViewById(R.id.yryTTY);    //  空页面
        createFolderButton = root.findViewById(R.id.yTRrYTry); //  创建文件夹按钮

        // Must run before setupListeners, which attaches click handlers to fileAdapter and would
        // otherwise find it null.
        setupRecyclerViews(); // 设置RecyclerView的适配器

        bindSelectionButtons(root);     // 绑定确定和取消按钮的事件

        setupListeners();   // 设置监听

        setupToolbar(root); // 实现工具栏

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any open permission prompt is closed, then the stack top, or the root when the stack is
        // empty, is loaded again, so returning from the settings screen re-checks permission and
        // refreshes the list.
        if (choiceDialog != null) {
            choiceDialog.dismiss();
        }
        // 根据路径堆栈加载当前目录
        if (pathStack.size() == 0) {
            loadDirectory(FileUtils.getRootPath());
        } else {
            loadDirectory(pathStack.get(pathStack.size() - 1).path);
        }
    }

    @Override
    public void onDataChanged(Object object) {
        // The result is handed to the UI thread before any view or adapter is touched.
        getActivity().runOnUiThread(
                () -> onFilesLoaded(object)
        );
    }


    /**
     *
     * 在加载完成文件后进行一些操作
     *
     */

    private void onFilesLoaded(Object object) {
        final FileItem folder=(FileItem)object;
        // A result is dropped when its folder is not the stack top, so a load for a folder the
        // user has left cannot overwrite the list; with an empty stack every result is accepted.
        if (pathStack.size() != 0 && !folder.path.equals(pathStack.get(pathStack.size()-1).path))
                return;
        // These children are sorted with FileItem's own ordering, not with compareFiles as in
        // loadDirectory.
        currentFiles = folder.children;
        // 对加载完成的数据进行排序
        Collections.sort(currentFiles, FileItem::compareTo);
        fileAdapter.setItems(currentFiles);// 在recyclerView中显示文件列表
    }


    /**
     * 实现工具栏的方法
     *
     * @param root 根视图
     */
    protected void setupToolbar(View root) {
        // The toolbar back icon closes the whole activity rather than going up one folder.
        root.findViewById(R.id.tRR).setOnClickListener(v -> onBackClick(v));
        ((TextView) root.findViewById(R.id.YRyyRrtR)).setText("");// 清空标题
        createFolderButton.setVisibility(View.VISIBLE);
    }

    /**
     * 为 fileAdapter与 pathAdapter 设置 recyclerView
     *
     */
    private void setupRecyclerViews() {
        fileAdapter = new FileInfoAdapter(getActivity());
        fileList.setLayoutManager(new LinearLayoutManager(getActivity()));  // 创建一个LayoutManager来管理item的位置
        fileList.setHasFixedSize(true);
        fileList.setAdapter(fileAdapter);

        // The breadcrumb row scrolls horizontally and shows pathStack, one entry per folder level.
        pathAdapter = new TextListAdapter(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.HORIZONTAL);    // 水平方向
        pathList.setLayoutManager(manager);
        pathList.setHasFixedSize(true);
        pathList.setAdapter(pathAdapter);
    }



    /**
     * 绑定确定和取消按钮的事件
     *
     * @param root 根视图
     */
    private void bindSelectionButtons(View root) {
        confirmButton = root.findViewById(R.id.TR);
        cancelButton = root.findViewById(R.id.yYYRR);
        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * 确认按钮事件
     *
     * @param v 被点击的视图
     */
    private void onConfirmClick(View v) {

        // When no target is set yet, it comes from the stack top, or the storage root when the
        // stack is empty; once set, later clicks reuse it.
        if (StringUtils.isEmpty(currentPath)) {
            currentPath = pathStack.size() > 0 ? pathStack.get(pathStack.size() - 1).path : FileUtils.getRootPath();
            // directly use rootPath when stack have no info
        }

        // The selection is read from a static list on SelectableFileAdapter; a null or empty list
        // makes the click do nothing.
        List<FileItem> fileItemList = SelectableFileAdapter.selectedFiles;

        if (fileItemList != null && fileItemList.size() > 0) {
            for (FileItem file : fileItemList) {
                // 复制文件和目录
                if (file.itemType == 1) {   //  目录
                    // Directories (itemType 1) are copied to currentPath/name/ and files to
                    // currentPath/name; the source is deleted recursively only when the copy call
                    // returns 0, otherwise it stays in place.
                    if (FileUtils.copyFolder(file.path, currentPath + "/" + file.name + "/") == 0) {
                        file.deleteRecursively();
                    }
                } else {    //  文件
                    if (FileUtils.copyFile(file.path, currentPath + "/" + file.name) == 0) {
                        file.deleteRecursively();
                    }
                }
                // The result intent carries the target folder under "path" with result code 1001,
                // and the activity is finished.
                Intent intent = new Intent();// 返回选择结果
                intent.putExtra("path", currentPath);
                getActivity().setResult(1001, intent);
                getActivity().finish();
            }
        }

    }


    /**
     * 取消按钮事件
     *
     * @param v 被点击的视图
     */
    private void onCancelClick(View v) {
        getActivity().finish();
    }


    /**
     * 监听器的实现
     */

    private void setupListeners() {
        // 监听fileAdapter
        fileAdapter.setOnItemClickListener(new FileInfoAdapter.OnFileClickListener() {
            @Override
            public void onItemClick(FileItem file) {
                // Entering a directory gives the path label its in-folder colour and background,
                // lists the folder, then pushes it and refreshes the breadcrumbs so they end at
                // it.
                if (file.itemType == 1) {
                    pathLabel.setTextColor(getResources().getColor(R.color.yryTTY));// 设置路径字体颜色
                    pathLabel.setBackground(getResources().getDrawable(R.drawable.rryTrr));// 设置背景
                    loadDirectory(file.path);
                    pathStack.add(file);
                    updatePathList();// 显示面包屑路径
                } else {
                    // 使用intent打开对应文件
                    File file1 = new File(file.path);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 以新的 task 栈启动目标 activity
                    intent.setAction(Intent.ACTION_VIEW);// 展示用户数据
                    // Other files open in any app that handles ACTION_VIEW for the MIME type taken
                    // from the name; the content URI comes from the FileProvider with authority
                    // packageName + ".fileprovider", which throws if the path lies outside that
                    // provider's configured roots.
                    intent.setDataAndType(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file1), FileUtils.getMimeType(file.name));
                    startActivity(intent);
                }
            }
        });
        // 监听 pathAdapter
        pathAdapter.setOnItemClickListener(item -> onBreadcrumbClick(item));
        // Tapping the path label returns to the root; tapping a breadcrumb cuts the stack back to
        // that folder.
        pathLabel.setOnClickListener(v -> onRootClick(v));
        createFolderButton.setOnClickListener(v -> showCreateFolderDialog(v));
    }

    /**
     * 展示创建文件夹 对话框
     *
     * @param view 被点击的视图
     */
    private void showCreateFolderDialog(View view) {
        InputDialog inputDialog = new InputDialog(getActivity());
        inputDialog.show();
        // The dialog is dismissed only when createFolder succeeds, so a rejected name can be
        // retried.
        inputDialog.setSubmitListener((name)->{
            createFolder(inputDialog, name);
        });
    }


    /**
     * 创建目录
     *
     * @param dialog 输入对话框
     * @param fileName 目录名称
     */

    private void createFolder(InputDialog dialog, String fileName){
        final String currentPath;
        // This local currentPath hides the field and follows the same rule as onResume: stack top,
        // or root when empty.
        if (pathStack.size() > 0) {
            currentPath = pathStack.get(pathStack.size() - 1).path;// 当前路径
        }
        else {
            currentPath = FileUtils.getRootPath();
        }

        // The folder is created as parent/name; on success a toast is shown, the dialog closes and
        // the parent is reloaded so the new folder appears; on failure only a different toast is
        // shown.
        if (FileUtils.mkdir(currentPath+"/"+fileName)) {

            GuideAudioPlayer.showToast(getContext(),getResources().getString(R.string.tyRyy));
            dialog.dismiss();
            loadDirectory( currentPath);
        } else {
            GuideAudioPlayer.showToast(getContext(), getResources().getString(R.string.TY));
        }
    }

    /**
     * 根目录按钮事件
     *
     * @param v 被点击的视图
     */
    private void onRootClick(View v) {
        // At the root the label takes a different colour and background from the pair set when
        // entering folders; the stack is cleared so the breadcrumb row empties before the root
        // listing loads.
        pathLabel.setTextColor(getResources().getColor(R.color.YYRYTRy));
        pathLabel.setBackground(getResources().getDrawable(R.drawable.tyRyy));
        pathStack.clear();
        updatePathList();// 更新路径目录
        loadDirectory(FileUtils.getRootPath());
    }

    /**
     * 左侧返回图标事件
     *
     * @param v 被点击的视图
     */
    private void onBackClick(View v) {
        getActivity().finish();
    }


    /**
     * 访问存储权限
     *
     */
    private void requestStoragePermission() {
        // On Android 11 and later, all-files access is granted from a settings screen opened only
        // if the user confirms ChoiceDialog; the dialog is kept so loadDirectory and onResume can
        // close it. Earlier versions use the runtime prompt with request code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//R
            choiceDialog = new ChoiceDialog(getContext());
            choiceDialog.show();
            choiceDialog.setConfirmListener(
                    () -> requestAllFilesAccess()
            );
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
        }
    }

    private void requestAllFilesAccess() {
        try {
            // First tries this app's own all-files settings page through a package: URI; if
            // starting it throws, it falls back to the general screen listing apps with that
            // access.
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(String.format("package:%s", getActivity().getApplicationContext().getPackageName())));
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            startActivity(intent);
        }
    }



    /**
     * 检查是否有存储权限
     *
     * @return 读/写权限
     */
    private boolean hasStoragePermission() {
        // Android 11 and later need all-files manager status; earlier versions need both read and
        // write granted, and either one missing counts as no access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {// Android 11以上,是否拥有所有文件访问权限
            return Environment.isExternalStorageManager();
        } else {
            // Android 11以下，是否拥有 读/写权限
            int read = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int write = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED;
        }
    }


    /**
     * 加载路径
     *
     * @param path 要加载的路径
     */
    private void loadDirectory(String path) {

        // Without permission nothing is listed and the current list stays as it was; the prompt is
        // shown instead.
        if (hasStoragePermission()) {

            if (choiceDialog != null) {
                choiceDialog.dismiss();
            }

            // Storage-access-framework paths are listed through listChildren and other paths
            // through listLocalFiles; a null result returns early, leaving the adapter and the
            // empty view unchanged.
            final FileItem fileFolder=new FileItem(path,getContext());
            // 根据路径类型获取文件列表
            if(FileItem.isSafPath(path)) {
                currentFiles=fileFolder.listChildren();
            }else{
                currentFiles=fileFolder.listLocalFiles();
            }
            if(currentFiles==null){
                return;
            }
            // 对路径下的文件列表进行排序
            Collections.sort(currentFiles, (file1, file2) -> compareFiles(file1, file2));
            fileAdapter.setItems(currentFiles);// 显示文件
            // The list is sorted with compareFiles, so directories come first; the empty view
            // shows only when the folder has no children.
            if (currentFiles.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

        } else {
            requestStoragePermission();
        }
    }


    /**
     * 初始化路径加载
     *
     * @param path 要打开的路径
     */

    public void navigateToPath(String path) {
        Handler handler = new Handler();
        // navigateTo runs 80 ms later on the looper of the calling thread, since a Handler built
        // with no arguments binds to that thread and needs it to have a Looper.
        handler.postDelayed(() -> navigateTo(path), 80);
    }


    /**
     * 路径加载
     *
     * @param path 要打开的路径
     */
    private void navigateTo(String path){
        pathLabel.setTextColor(getResources().getColor(R.color.yryTTY));
        pathLabel.setBackground(getResources().getDrawable(R.drawable.rryTrr));
        loadDirectory(path);
        // Rebuilds the breadcrumbs from a full path after loading it. With root
        // /storage/emulated/0 and path /storage/emulated/0/DCIM/Camera, the parts are "", "DCIM",
        // "Camera"; the empty part is skipped and entries for .../DCIM and .../DCIM/Camera are
        // added, each named by its last segment.
        String[] parts = path.replaceFirst(FileUtils.getRootPath(), "").split("/");
        String curPath = FileUtils.getRootPath();
        for (String part : parts) {
            if (StringUtils.isEmpty(part)) {
                continue;
            }
            curPath += ("/" + part);
            FileItem file = new FileItem(curPath);
            file.name = new File(curPath).getName();
            // Entries are appended after any already on the stack.
            pathStack.add(file);
        }
        updatePathList();
    }



    /**
     * 文件列表比较器，目录排在文件前面，同类按名称排序
     *
     * @param f1 第一个文件
     * @param f2 第二个文件
     * @return int
     */
    private static int compareFiles(FileItem f1, FileItem f2) {
        int type1 = f1.itemType;
        int type2 = f2.itemType;
        // A sum of 1, as with one directory (1) and one file (0), returns type2 - type1, putting
        // the directory first: directory against file gives 0 - 1 = -1. Two directories or two
        // files fall through to name order.
        if (type1 + type2 == 1) {
            return type2 - type1;
        }
        // String.compareTo is case-sensitive, so "Zoo" sorts before "apple" because uppercase
        // letters have lower codes.
        return f1.name.compareTo(f2.name);
    }




    /**
     * 面包屑路径点击事件
     *
     * @param file 被点击的路径项
     */
    private void onBreadcrumbClick(FileItem file) {
        pathLabel.setTextColor(getResources().getColor(R.color.yryTTY));// 面包屑路径设置
        pathLabel.setBackground(getResources().getDrawable(R.drawable.rryTrr));

        List<FileItem> tempStack = new ArrayList<>();
        // The stack is cut just after the entry whose path matches the clicked item, so with
        // repeated names, as in a/x/b/x/c, clicking the second x cuts there. If no path matches,
        // the whole stack is kept.
        for (FileItem f : pathStack) {
            tempStack.add(f);
            if (f.path.equals(file.path)) {
                break;
            }
        }
        pathStack = tempStack;
        updatePathList();
        // The clicked folder is loaded after the stack is cut, so the breadcrumbs and the list
        // show the same folder.
        loadDirectory(file.path);
    }

    /**
     * 更新面包屑路径目录
     */
    private void updatePathList() {
        // Called after every stack change so the breadcrumb row matches pathStack.
        pathAdapter.setItems(pathStack);
    }


    /**
     * Public hook that finishes the host activity, as the cancel and back buttons do.
     */
    public void closeFragment(){
        getActivity().finish();
    }
}
