/*
 * Models one file or folder, given either as a local path or as a storage-access-framework path,
 * and carries what the browser does with it: listing, classifying, opening and deleting. Local
 * entries are read through File, and SAF entries through a DocumentFile that only the two-argument
 * constructor creates; listChildren, deleteSelf and open pick their branch by that. Folder
 * listings hand work to a new eight-thread pool per call and keep results in listing order.
 * Deletion starts at deleteRecursively, which walks listChildren depth-first and calls deleteSelf
 * on each entry.
 */
package com.file.common_file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.file.common_file.file_video.VideoPlayActivity;

import app.ui.DisplayItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import mime.MimeRegistry;

import fileutil.FileOpener;
import storage.FileUtils;
import storage.SafFileUtils;

import util.DateFormatter.StringUtils;

public class FileItem implements Comparable<FileItem>{
    public String path;
    public Uri uri;
    public String name;
    public int itemType = 0;    // 0为文件，1为文件夹
    /**
     * Count of entries not starting with a dot, set only by countChildren during listLocalFiles.
     */
    public int childCount = 0;
    public long size;
    public long lastModified;
    public boolean selected = false;    // 标记该条是否被选择
    public int selectState = 0; // 标记状态
    public String mimeType;
    public boolean checked = false;
    public List<FileItem> children = new ArrayList<>();

    /**
     * Set only for SAF paths by the two-argument constructor; its presence sends listChildren down
     * the SAF branch, and deleteSelf and open read it for SAF paths, so such items must be built
     * with that constructor.
     */
    private DocumentFile documentFile;
    private Context context;

    public FileItem(String path) {
        this.path = path;
    }

    /**
     * For a SAF path this fills uri, name, type and modification time from the DocumentFile; for a
     * local path only path and context are kept, so name and size stay unset.
     */
    public FileItem(String path,Context context) {
        this.path = path;
        this.context = context;
        if (isSafPath(path)) {
            this.uri = SafFileUtils.toUri(this.path);
            this.documentFile = DocumentFile.fromSingleUri(context,uri);
            this.name = documentFile.getName();
            this.itemType = documentFile.isDirectory() ? 1 : 0;
            this.lastModified = documentFile.lastModified();
        }
    }

    public FileItem() {}

    public static boolean isSafPath(String path) {
        return SafFileUtils.isSafPath(path);
    }

    /**
     * Runs on a pool thread: marks the item as a folder and counts the names not starting with a
     * dot, so a, .nomedia, b gives 2; an unreadable folder, whose list is null, counts 0.
     */
    private static FileItem countChildren(FileItem item,File file) throws Exception {
        item.itemType = 1;
        int validCount = 0;
        String[] list = file.list();
        if (list != null) for (String name : list) if (!name.startsWith(".")) ++validCount;
        item.childCount = validCount;
        return item;
    }

    /**
     * Depth-first, so children go before their folder, because a non-empty directory cannot be
     * removed by File.delete. An entry that cannot be listed is removed as it is.
     */
    private void deleteTree(FileItem item) {
        if (item.itemType == 1) {
            ArrayList<FileItem> children = item.listChildren();
            if (children != null) for (FileItem child : children) {
                deleteTree(child);
            }
        }
        item.deleteSelf();
    }

    /**
     * Treats every pair as equal, so a stable sort such as Collections.sort leaves the list in its
     * given order.
     */
    @Override
    public int compareTo(FileItem fileItem) {
        return 0;
    }

    /**
     * Turns the child URI into a path so the two-argument constructor fills name, type and
     * DocumentFile; the MIME table is then keyed by that name, and no match leaves mimeType null.
     */
    private FileItem createFromDocument(DocumentFile file) throws Exception {
        FileItem item = new FileItem(SafFileUtils.toPath(file.getUri()),context);
        DisplayItem displayItem = MimeRegistry.getTable().get(item.name);
        if (displayItem != null) item.mimeType = displayItem.getName();
        return item;
    }

    public String getParentName() {
        // /storage/emulated/0/xx
        String[] s = this.path.split("/");
        // split drops trailing empty parts, so /storage/emulated/0/xx gives [, storage, emulated,
        // 0, xx] and returns 0, /a returns the empty string, and a name with no slash returns
        // root.
        if (s.length > 1) return s[s.length - 2];
        else return "root";
    }

    /**
     * Local folders only: returns null when the folder can't be read, skips dot-named entries, and
     * puts all folders first and then files, each group in listing order.
     */
    public ArrayList<FileItem> listLocalFiles() {
        ArrayList<FileItem> folders = new ArrayList<>();
        ArrayList<FileItem> files = new ArrayList<>();
        File folder = new File(this.path);
        File[] fs = folder.listFiles();
        if (fs == null) return null;

        // Only folders need a second listing to count their children, so only they go to the pool;
        // files are added straight away.
        final ExecutorService threadPool = Executors.newFixedThreadPool(8);
        List<Future<FileItem>> futures = null;
        List<Callable<FileItem>> callables = new ArrayList<>();

        for (File f : fs) {
            if (!f.getName().startsWith(".")) {
                FileItem item = new FileItem();
                item.name = f.getName();
                item.path = f.getPath();
                item.size = f.length();
                item.lastModified = f.lastModified();
                if (!f.isFile()) {  // 文件夹
                    Callable<FileItem> callable = () -> countChildren(item,f);
                    callables.add(callable);
                }
                else files.add(item);
            }
        }

        long now = System.currentTimeMillis();
        try {
            // invokeAll blocks until every task ends and returns futures in the order of the
            // callables, which keeps folders in listing order.
            futures = threadPool.invokeAll(callables);
        } catch(InterruptedException e) {
            e.printStackTrace();
        }
        threadPool.shutdown();

        for (Future<FileItem> future : futures) {
            try {
                // A folder whose counting threw is logged and left out of the result.
                FileItem item = future.get();
                folders.add(item);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        Log.d("extimesub",""+(System.currentTimeMillis() - now));
        folders.addAll(files);
        return folders;
    }

    public String getFormattedSize() {
        // Integer division truncates and MB is the largest unit: 1536 gives 1KB, 5000000 gives
        // 4MB, and 3 GiB gives 3072MB.
        if (size < 1024) return size + "B";
        else if (size < 1024 * 1024) {
            return size / 1024 + "KB";
        }
        else {
            return size / 1024 / 1024 + "MB";
        }
    }

    public String getMimeType() {
        if (StringUtils.isEmpty(this.name)) return "";
        return FileUtils.getMimeType(this.name);
    }

    public boolean isImage() {
        String mimeType = FileUtils.getMimeType(this.name);
        // Images need the image/ prefix, while isVideo and isMediaFile only search for the word
        // anywhere in the type.
        return mimeType.startsWith("image/");
    }

    public boolean isVideo() {
        String mimeType = FileUtils.getMimeType(this.name);
        return mimeType.contains("video");
    }

    public boolean isMediaFile() {
        String mimeType = FileUtils.getMimeType(this.name);
        return mimeType.contains("audio") || mimeType.contains("image") || mimeType.contains("video");
    }

    public int getCategory() {
        String extension = FileUtils.getExtension(this.name);
        // Exact matches are tested before substring ones and the first hit wins: .xlsx contains
        // .xls and gives XLS, .pptx gives PPT, while .docx matches nothing and falls to OTHER; no
        // branch returns ALL or FILE.
        if (extension.equals(".apk")) return FileCategory.APK.getCode();
        else if (extension.equals(".doc")) return FileCategory.DOC.getCode();
        else if (extension.equals(".pdf")) return FileCategory.PDF.getCode();
        else if (extension.equals(".txt")) return FileCategory.TXT.getCode();
        else if (extension.equals(".tar") || extension.equals(".tgz") || extension.equals(".z")
                || extension.equals(".zip") || extension.equals(".rar") || extension.equals(".gz")) return FileCategory.ZIP.getCode();
        else if (extension.contains(".xls")) return FileCategory.XLS.getCode();
        else if (extension.contains(".ppt")) return FileCategory.PPT.getCode();
        else if (extension.contains(".png") || extension.contains(".jpg") || extension.contains(".jpeg"))
            return FileCategory.IMAGE.getCode();
        else if (extension.contains(".mp4")) return FileCategory.VIDEO.getCode();
        return FileCategory.OTHER.getCode();
    }

    public boolean isPackage() {
        String mimeType = FileUtils.getMimeType(this.name);
        // Matches any type containing package, such as application/vnd.android.package-archive.
        return mimeType.contains("package");
    }

    public boolean deleteSelf() {
        if (isSafPath(this.path)) {
            return this.documentFile.delete();
        }
        else {
            File fi = new File(this.path);
            return fi.delete();
        }
    }

    public void open(Context context) {
        // The tests run in the order image, video, package, then a generic viewer, so a type that
        // matches several takes the first branch.
        if (isImage()) {
            // 打开图像预览Activity
            BGAPhotoPreviewActivity.IntentBuilder builder = new BGAPhotoPreviewActivity.IntentBuilder(context).saveImgDir(null);
            if (isSafPath(this.path)) builder.previewPhoto(this.documentFile.getUri().toString());
            else builder.previewPhoto(this.path);
            context.startActivity(builder.build());
        }
        else if (isVideo()) {
            // 打开视频预览Activity
            Intent intent = new Intent(context, VideoPlayActivity.class);
            if (isSafPath(this.path)) {
                // videoType 0 pairs with a URI string in videoPath, and 1 pairs with a plain file
                // path.
                intent.putExtra("videoType",0);
                intent.putExtra("videoPath",uri.toString());
            }
            else {
                intent.putExtra("videoType",1);
                intent.putExtra("videoPath",this.path);
            }
            context.startActivity(intent);
        }
        else if (isPackage()) {
            // This branch and the generic one build a File from path, so they act on local paths.
            FileOpener.openPackage(context,new File(this.path));
        }
        else {
            File file = new File(this.path);
            Intent intent = new Intent();
            // NEW_TASK lets a non-activity context start the viewer, and the read grant lets the
            // receiving app open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_VIEW);
            // The file is exposed through this app's FileProvider, whose authority is the package
            // name plus .fileprovider, with the MIME type taken from the name.
            intent.setDataAndType(FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", file), FileUtils.getMimeType(this.name));
            context.startActivity(intent);
        }
    }

    public int getIconRes() {
        String extension = FileUtils.getExtension(this.name);
        // Same extension chain as getCategory but without the image and video tests, so pictures
        // and videos get the generic icon.
        if (extension.equals(".apk")) return R.drawable.ic_file_apk;
        else if (extension.equals(".doc")) return R.drawable.ic_file_doc;
        else if (extension.equals(".pdf")) return R.drawable.ic_file_pdf;
        else if (extension.equals(".txt")) return R.drawable.ic_file_txt;
        else if (extension.equals(".tar") || extension.equals(".tgz") || extension.equals(".z")
                || extension.equals(".zip") || extension.equals(".rar") || extension.equals(".gz")) return R.drawable.ic_file_zip;
        else if (extension.contains(".xls")) return R.drawable.ic_file_xls;
        else if (extension.contains(".ppt")) return R.drawable.ic_file_ppt;

        return R.drawable.ic_file_other;
    }

    public ArrayList<FileItem> listChildren() {
        // A DocumentFile marks a SAF item; this branch returns an empty list when nothing is
        // listed, whereas the local branch returns null for an unreadable folder.
        if (documentFile != null) {
            List<DocumentFile> documentFiles = SafFileUtils.listFiles(context,uri);
            if (documentFiles == null || documentFiles.size() <= 0) return new ArrayList<>();
            ArrayList<FileItem> items = new ArrayList<>();

            // 多线程处理子文件
            final ExecutorService threadPool = Executors.newFixedThreadPool(8);
            // Each child is built on a fresh eight-thread pool; results keep listing order, and a
            // child whose creation threw is logged and dropped.
            List<Callable<FileItem>> callables = new ArrayList<>();
            List<Future<FileItem>> futures = null;

            for (DocumentFile file : documentFiles) {
                Callable<FileItem> callable = () -> createFromDocument(file);
                callables.add(callable);
            }

            try {
                futures = threadPool.invokeAll(callables);
            } catch(InterruptedException e) {
                e.printStackTrace();
            }
            threadPool.shutdown();

            for (Future<FileItem> future : futures) {
                try {
                    FileItem item = future.get();
                    items.add(item);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            return items;
        }
        // Local listing keeps hidden names too, since deleteTree, its caller, must empty a folder
        // before removing it; folders and files stay mixed in listing order, childCount stays 0.
        ArrayList<FileItem> children = new ArrayList<>();
        File folder = new File(this.path);
        File[] fs = folder.listFiles();
        if (fs == null) return null;
        for (File f : fs) {
            FileItem item = new FileItem();
            item.name = f.getName();
            item.path = f.getPath();
            item.size = f.length();
            item.lastModified = f.lastModified();
            if (!f.isFile()) {  // 文件夹
                item.itemType = 1;
            }
            children.add(item);
        }
        return children;
    }

    /**
     * Removes this item and, for a folder, everything under it; the results of the single deletes
     * are not reported.
     */
    public void deleteRecursively() {
        deleteTree(this);
    }
}
