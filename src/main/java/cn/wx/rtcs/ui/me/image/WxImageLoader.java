/*
 * Queries MediaStore for external images, newest modified first, and turns each usable row into a
 * FileItem grouped by parent folder. The constructor asks the media scanner to scan the external
 * storage root, then starts loader id 3 with this object as the callbacks. onCreateLoader builds
 * the query and records the column names. onLoadFinished rebuilds the file and folder lists and
 * then notifies ImageFinishCallback. Callers read the lists through the getters once that callback
 * fires; the same list objects are refilled on each load and set to null on reset.
 */
package cn.wx.rtcs.ui.me.image;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import cn.wx.view.utils.EmptyUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class WxImageLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    private Context mContext;
    private FragmentActivity activity;

    private ArrayList<FolderItem> mResultFolder = new ArrayList<>();
    private ArrayList<FileItem> mAllLists = new ArrayList<>();

    private ImageFinishCallback imageFinishCallback;
    private boolean hasFolderLoad = false;
    private String displayNameColumn = "";
    private String dataColumn = "";
    private String sizeColumn = "";
    private String dateModifiedColumn = "";
    /**
     * Paths placed here before a load finishes produce FileItems marked as checked.
     */
    public HashSet<String> pathSet;

    public WxImageLoader(FragmentActivity activity, Context mContext, ImageFinishCallback imageFinishCallback) {
        this.mContext = mContext;
        this.activity = activity;
        this.imageFinishCallback = imageFinishCallback;
        // The scan runs asynchronously with no MIME filter and no completion callback, so newly
        // scanned files may only appear on a later load.
        MediaScannerConnection.scanFile(mContext, new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, null);
        hasFolderLoad = false;
        LoaderManager loaderManager = activity.getSupportLoaderManager();

        pathSet = new HashSet<>();
        // initLoader reuses an existing loader with id 3 in this activity. If that loader already
        // has data, it delivers the data again to these callbacks.
        loaderManager.initLoader(3, null, this);
    }

    public ArrayList<FolderItem> getFolderList() {
        return mResultFolder;
    }

    public ArrayList<FileItem> getFilesList() {
        return mAllLists;
    }

    /**
     * 已完成图片扫描数据源加载
     */
    public interface ImageFinishCallback {
        void imageOnLoadFinished();
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] imageProjection = {
                MediaStore.Images.Media.DISPLAY_NAME, // 图片名称
                MediaStore.Images.Media.DATA, //图片路径
                MediaStore.Images.Media.SIZE, //图片大小
                MediaStore.Images.Media.DATE_MODIFIED, //修改日期
        };

        // The names are kept for the getColumnIndex lookups in onLoadFinished.
        displayNameColumn = imageProjection[0];
        dataColumn = imageProjection[1];
        sizeColumn = imageProjection[2];
        dateModifiedColumn = imageProjection[3];

        // Descending modification order means the first file seen in each folder, which becomes
        // its cover, is that folder's newest image.
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";

        return new CursorLoader(
                mContext,
                queryUri,
                imageProjection,
                null,
                null,
                sortOrder
        );
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // A closed cursor ends the method without invoking the finish callback.
        if (data != null && data.isClosed()) {
            return;
        }
        if (data != null) {
            // The lists are cleared in place, so references already handed out by the getters see
            // the new contents.
            mAllLists.clear();
            mResultFolder.clear();
            while (data.moveToNext()) {
                String displayName = data.getString(data.getColumnIndex(displayNameColumn));
                String path = data.getString(data.getColumnIndex(dataColumn));
                long size = data.getLong(data.getColumnIndex(sizeColumn));
                long dateModified = data.getLong(data.getColumnIndex(dateModifiedColumn));

                File scanFile = new File(path);
                // Rows whose file is missing or empty on disk are skipped.
                if (!(scanFile.exists() && scanFile.length() > 0)) {
                    continue;
                }
                if (displayName == null) {
                    // A missing name falls back to the last path segment, for example
                    // "/x/y/photo.jpg" gives "photo.jpg".
                    displayName = path.substring(path.lastIndexOf("/") + 1, path.length());
                }
                if (!scannerFile(path)) {
                    continue;
                }
                // Names starting with a dot are treated as hidden and left out.
                if (displayName.startsWith(".")) {
                    continue;
                }
                FileItem fileItem = new FileItem();
                if (EmptyUtil.isEmpty(displayName)) {
                    displayName = path.substring(path.lastIndexOf("/") + 1, path.length());
                }
                fileItem.setName(displayName);
                fileItem.setFile(true);
                fileItem.setPath(path);
                fileItem.setFileSize(size);
                // DATE_MODIFIED is in seconds, so it is scaled to milliseconds.
                fileItem.setLastModifyTime(dateModified * 1000);
                fileItem.setData(true);
                if (pathSet.contains(fileItem.getPath()))
                    fileItem.setChecked(true);

                if (!hasFolderLoad) {
                    File parentFile = new File(path).getParentFile();
                    FolderItem folderItem = new FolderItem();
                    folderItem.name = parentFile.getName();
                    folderItem.path = parentFile.getAbsolutePath();
                    folderItem.cover = fileItem;
                    // contains and indexOf use FolderItem equality. The first matching file
                    // creates the folder with itself as cover, and later files are appended to
                    // that folder's images.
                    if (!mResultFolder.contains(folderItem)) {
                        List<FileItem> images = new ArrayList<>();
                        images.add(fileItem);
                        folderItem.images = images;
                        mResultFolder.add(folderItem);
                    } else {
                        FolderItem fItem = mResultFolder.get(mResultFolder.indexOf(folderItem));
                        fItem.images.add(fileItem);
                    }
                }
                mAllLists.add(fileItem);
            }
            // Rewinds the cursor so that if the loader delivers the same cursor again, the while
            // loop starts from the first row.
            data.moveToPosition(-1);
        }
        // Invoked even when the cursor is null, in which case the lists keep their previous
        // contents.
        imageFinishCallback.imageOnLoadFinished();
    }

    private File file;

    private boolean scannerFile(String path) {
        if (path == null) {
            return false;
        }
        file = new File(path);
        if (file.exists() && file.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Takes a time in seconds and formats it as a year-month-day date.
     */
    private String getDate(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(time * 1000);
        return formatter.format(date);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        mResultFolder.clear();
        // After a reset, both getters return null.
        mResultFolder = null;
        mAllLists.clear();
        mAllLists = null;
    }

}
