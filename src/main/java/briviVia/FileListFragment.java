/*
 * Shows the files of one category once storage access is granted, newest first under per-day
 * headers. Loading runs off the UI thread: loadFiles filters the FileRepository cache, sorts and
 * groups it into files, then posts setupRecyclerView to the UI thread. That builds a grid
 * FileAdapter or a list FileListAdapter depending on DocumentListActivity.layoutMode, and in both
 * modes the selection is read through gridAdapter.selectedItems, which drives the action bar and
 * the share and delete buttons. A layout-change event from the event bus rebuilds the adapter
 * without reloading.
 */
package briviVia;

import util.DateFormatter;
import util.FileUriUtils;
import util.GuideAudioPlayer;

import event.DataListener;
import event.EventBus;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.file.common_file.FileCategory;
import com.file.common_file.FileItem;
import com.file.common_file.R;
import com.file.common_file.file_docs.DocumentListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.dialog.MessageDialog;
import app.dialog.ChoiceDialog;

import storage.FileRepository;

public class FileListFragment extends Fragment implements DataListener {
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    /**
     * Always the FileAdapter whose selectedItems the action bar reads; in list mode it is not the
     * adapter attached to the recycler view.
     */
    private FileAdapter gridAdapter;
    /**
     * After a load this is the grouped list, header items included, and it is handed to the
     * adapter as is.
     */
    private List<FileItem> files = new ArrayList<>();
    private LinearLayout toolbar;
    /**
     * A FileCategory code; the ALL code keeps every file, any other code keeps files whose
     * getCategory matches it.
     */
    private int category ;
    private  LinearLayout deleteButton;
    private  LinearLayout shareButton;
    private LinearLayout actionBar;
    private LinearLayout clearButton;
    private MessageDialog confirmDialog;

    public FileListFragment(int category){
        this.category = category ;
    }

    /**
     * Runs on a worker thread, or on the UI thread after a delete. It scans only when the cache is
     * empty, and it posts the result to the UI thread because that step touches views.
     */
    private void loadFiles(){
        List<FileItem> filesAll = FileRepository.cachedFiles;
        if(filesAll.size()==0) {
            filesAll = FileRepository.scanFiles();
        }
        if(category==FileCategory.ALL.getCode()){
            // For ALL, files is the cache list itself, so the sort below reorders the cache in
            // place; grouping then builds a new list, so headers never enter the cache.
            files = filesAll ;
        } else {
            files.clear();
            for (FileItem item :filesAll){
                if(item.getCategory()==category){
                    files.add(item);
                }
            }
        }
        //按日期排序
        Collections.sort(files, (FileItem item1, FileItem item2) ->{
            return compareByDate(item1,item2);
        });
        // Grouping must follow the sort, because it only closes a day when neighbouring files
        // differ in date.
        files = groupByDate(files);
        // The page may have been left while the scan ran; then there is nothing to show.
        Activity activity = getActivity();
        if(activity == null) return;
        activity.runOnUiThread(()->{
            onFilesLoaded();
        });
    }

    private void initData() {
        loadIfPermitted();
    }

    private ChoiceDialog permissionDialog;
    // Set while storage access is asked for; onResume loads the files once it is granted.
    private boolean awaitingPermission;

    private void onClearClick(View v){
        hasSelection();
    }

    /**
     * Calls deleteRecursively on each file and drops it from this list and from the cache, so a
     * later load without a rescan leaves it out. The list is then grouped again from the cache, so
     * day headers keep their counts and a day without files loses its header.
     */
    private void deleteFiles(List<FileItem> selectedFiles){
        confirmDialog.autoDismiss(0,"",false);
        for(FileItem fi:selectedFiles){
            fi.deleteRecursively();
            files.remove(fi);
            FileRepository.cachedFiles.remove(fi);
        }
        confirmDialog.autoDismiss(0,"",true);
        // The rebuilt adapter starts with no selection, so the bar is hidden here.
        actionBar.setVisibility(View.GONE);
        // Called on the UI thread here, so the regrouping of the already pruned cache and the
        // adapter rebuild run before this method returns.
        loadFiles();
    }

    private void updateBottomBar(){
        // Shown while at least one item is selected; the list adapter's listener calls this.
        if(gridAdapter.selectedItems.size() > 0 ){
            actionBar.setVisibility(View.VISIBLE);
        } else {
            actionBar.setVisibility(View.GONE);
        }
    }

    // Inserts a date header (with the count of files on that day) after each day's run of files, then reverses the list
    private  List<FileItem> groupByDate(List<FileItem> files){
        List<FileItem> groupedFiles = new ArrayList<>();
        // dayCount counts the files in the current day's run and restarts at 1 after each header.
        // Example: A and B on day 1 and C on day 2 give A, B, H1(2), C, H2(1), which reverses to
        // H2, C, H1, B, A.
        int dayCount = 1 ;
        for (int i=0;i<files.size();i++){
            FileItem file = files.get(i);
            groupedFiles.add(file);
            String dateStr = DateFormatter.format(new Date(  file.lastModified), DateFormatter.DATE_FORMAT);
            // The last file has no next one, so the empty string ends its run and gives it a
            // header.
            String nextDateStr = i==files.size()-1 ? "" :DateFormatter.format(new Date(  files.get(i+1).lastModified), DateFormatter.DATE_FORMAT);
            // Days are compared by their DATE_FORMAT strings, so any two times that format to the
            // same date share a header.
            if(dateStr.equals(nextDateStr)==false){
                FileItem header = new FileItem();
                // The header takes the timestamp of the day's last file in sort order, which the
                // adapters format as the header's date.
                header.lastModified = file.lastModified;
                // Setting selected is what marks this item as a header: the adapters give it view
                // type 0.
                header.selected = true ;
                header.childCount = dayCount ;
                groupedFiles.add(header);
                dayCount=1;
            } else {
                dayCount++ ;
            }
        }
        Collections.reverse(groupedFiles);
        return groupedFiles ;
    }

    private void updateBottomBarVisibility(){
        // Same rule as updateBottomBar; the grid adapter's selection listener calls this one.
        if(gridAdapter.selectedItems.size() > 0 ){
            actionBar.setVisibility(View.VISIBLE);
        } else {
            actionBar.setVisibility(View.GONE);
        }
    }

    private void onShareClick(View v){
        List<FileItem> selected = gridAdapter.selectedItems;
        for(FileItem item:selected){
            // If any selected item has itemType 1, a toast is shown and nothing is shared.
            if(item.itemType==1){
                GuideAudioPlayer.showToast(getContext(),getResources().getString(R.string.share_not_supported));
                return ;
            }
        }
        if(selected.size()==1){
            FileItem item = selected.get(0);
            // A single image is shared as a decoded bitmap, a video by its path and anything else
            // as a file path.
            if(item.isImage() == true){
                GuideAudioPlayer.shareImage(getActivity(), BitmapFactory.decodeFile(item.path));
            } else if(item.isVideo()){
                GuideAudioPlayer.shareVideo(getActivity(),item.path);
            } else {
                GuideAudioPlayer.shareFile(getActivity(),item.path);
            }
        } else if(selected.size() > 1){
            // Several items are shared together as a list of Uris built from their paths; an empty
            // selection shares nothing.
            ArrayList<Uri> uris = new ArrayList<>();
            for(FileItem item:selected){
                Uri uri = FileUriUtils.toUri(item.path);
                uris.add(uri);
            }
            GuideAudioPlayer.shareFiles(getActivity(),uris);
        }
    }

    private void onFilesLoaded() {
        // Reached only through runOnUiThread in loadFiles, since it rebuilds views.
        setupRecyclerView();
    }

    private boolean hasSelection(){
        List<FileItem> selectedItems = gridAdapter.selectedItems;
        // A null list and an empty list both count as no selection.
        if(selectedItems != null && selectedItems.size()>0){
            return true ;
        } else {
            return false ;
        }
    }

    private void openAllFilesSettings(){
        try {
            // Opens the all-files access screen for this package; if starting it throws, the catch
            // opens the general all-files access screen instead.
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(String.format("package:%s", getActivity().getApplicationContext().getPackageName())));
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            startActivity(intent);
        }
    }

    private void requestStoragePermission() {
        // Set on both paths, since onResume reloads only while this flag is set and access has
        // since been granted.
        awaitingPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissionDialog = new ChoiceDialog(getContext());
            permissionDialog.show();
            // Confirming only opens the settings screen; loading waits until the fragment resumes
            // with access.
            permissionDialog.setConfirmListener (()->{
                openAllFilesSettings();
            });
        } else {
            // Android 10 及以下处理
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    100);
        }
    }

    private static int compareByDate(FileItem item1,FileItem item2){
        // Returns -1 when item1 is older, so the sort is oldest first. Example: item1 at 1000 and
        // item2 at 2000 give l = 1000, so item1 comes first; groupByDate's reverse then shows
        // newest first.
        long l = (item2.lastModified -item1.lastModified);
        if(l==0){
            return 0;
        } else if(l > 0){
            return -1 ;
        } else {
            return 1 ;
        }
    }

    @SuppressLint("Range")
    private void loadIfPermitted(){
        // The bar starts hidden because no selection exists before an adapter is built.
        actionBar.setVisibility(View.GONE);
        if (hasStoragePermission()) {
            if(permissionDialog != null)
                permissionDialog.dismiss();
            new Thread(()-> loadFiles()).start();
        } else {
            requestStoragePermission();
        }
    }

    private void onDeleteClick(View view){
        if(hasSelection()){
            // selectedFiles is the adapter's own selectedItems list, so the confirm handler deletes
            // whatever that list holds when it runs.
            List<FileItem> selectedFiles = gridAdapter.selectedItems;
            confirmDialog = new MessageDialog(getContext());
            confirmDialog.show();
            // The message includes the number of files selected at the time of the click.
            confirmDialog.setTexts(null,"确定要删除所选的"+selectedFiles.size()+"个文件吗?",null);
            confirmDialog.setConfirmListener(()->{
                deleteFiles(selectedFiles);
            });
        }
    }

    /**
     * Each call builds a new adapter, which resets the selection state. In list mode gridAdapter
     * is replaced too and shares the list adapter's selection, which the bar's buttons read.
     */
    private void setupRecyclerView() {
        // layoutMode 0 gives a four-column grid; any other value gives a vertical list.
        if(DocumentListActivity.layoutMode == 0){
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            recyclerView.setHasFixedSize(true);
            gridAdapter = new FileAdapter(getActivity());
            gridAdapter.setItems(files);
            recyclerView.setAdapter(gridAdapter);
            gridAdapter.setSelectionListener(()->{
                updateBottomBarVisibility();
            });
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setHasFixedSize(true);
            FileListAdapter adapter = new FileListAdapter(getActivity());
            gridAdapter = new FileAdapter(getActivity());
            adapter.selectedItems = gridAdapter.selectedItems;
            adapter.setItems(files);
            recyclerView.setAdapter(adapter);
            adapter.setListener(()->{
                updateBottomBar();
            });
        }
        // Any non-empty file list also holds at least one header, so the empty view shows only
        // when there are no files at all.
        if(files.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 Check for MANAGE_EXTERNAL_STORAGE
            return Environment.isExternalStorageManager();
        } else {
            // Android 10 and below: check for read/write
            int readPermission = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return readPermission == PackageManager.PERMISSION_GRANTED &&
                    writePermission == PackageManager.PERMISSION_GRANTED;
        }
    }

    private void bindViews(View root){
        actionBar = root.findViewById(R.id.ll_action_bar);
        shareButton = root.findViewById(R.id.ll_share);
        toolbar = root.findViewById(R.id.ll_toolbar);
        deleteButton = root.findViewById(R.id.ll_delete);
        clearButton = root.findViewById(R.id.ll_clear);
        // The clear button and toolbar are hidden on this page, though their listeners are still
        // attached.
        clearButton.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        shareButton.setOnClickListener(this::onShareClick);
        deleteButton.setOnClickListener(this::onDeleteClick);
        clearButton.setOnClickListener(this::onClearClick);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_file_list,container,false);
        recyclerView = root.findViewById(R.id.recycler_view);
        emptyView = root.findViewById(R.id.empty_view);
        // Views are bound before initData, because loading hides the action bar and later fills
        // the recycler view.
        bindViews(root);
        initData();
        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life and paired with the unregister in onDestroy.
        EventBus.register("file_layout_change",this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister("file_layout_change",this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads once after access was asked for and has since been granted; the flag is cleared
        // first so later resumes do not reload.
        if(awaitingPermission && hasStoragePermission()){
            awaitingPermission = false;
            loadIfPermitted();
        }
    }

    @Override
    public void onDataChanged(Object param) {
        // A layout change only rebuilds the adapter over the current files, without rescanning,
        // and the new adapter starts with no selection.
        setupRecyclerView();
    }
}
