/*
 * Loads the device's images grouped by folder and shows them in a four-column grid, with a popup
 * list for switching between folders. Permission results come back through the helper callbacks,
 * and requestPermissionType decides what they do: 1 loads the images and 2 opens the camera. A
 * camera capture always goes to ClipPhotoActivity, whatever FROM is. mAllLists holds every
 * folder's images in folder order, and mCurrentLists mirrors the list the grid is showing.
 */
package cn.wx.rtcs.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wx.rtcs.Constant;
import cn.wx.rtcs.R;
import cn.wx.rtcs.ui.me.image.FileItem;
import cn.wx.rtcs.ui.me.image.FolderAdapter;
import cn.wx.rtcs.ui.me.image.FolderItem;
import cn.wx.rtcs.ui.me.image.PhotoGridAdapter;
import cn.wx.rtcs.ui.me.image.WxImageLoader;
import cn.wx.rtcs.utils.permission.OnRequestPermissionsCallback;
import cn.wx.rtcs.utils.permission.PermissionHelper;
import cn.wx.rtcs.utils.permission.PermissionStringUtil;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.UIUtil;
import cn.wx.wxboard.activity.BaseActivity;
import cn.wx.wxboard.utils.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lets the user pick a photo from the device's folders or take a new one with the camera. With
 * FROM 0 the chosen image goes to ClipPhotoActivity, otherwise to ImagePreviewActivity. A
 * non-empty cropped path is handed back to the caller with result code CHANGE_RESULT.
 */
public class ChangePhotoActivity extends BaseActivity implements PhotoGridAdapter.ItemCallback, OnRequestPermissionsCallback {

    /**
     * Gridview
     */
    @BindView(R.id.rv_grid)
    RecyclerView recyclerView;
    /**
     * Shown in place of the grid when the loader returns no folders.
     */
    @BindView(R.id.tv_empty)
    FrameLayout tvEmpty;

    /**
     * 顶部名称
     */
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    /**
     * 头部返回按钮
     */
    @BindView(R.id.iv_bar_back)
    ImageView ivBarBack;

    /**
     * 文件夹选择
     */
    @BindView(R.id.btn_image)
    TextView btnImage;
    /**
     * The folder popup is anchored to this view.
     */
    @BindView(R.id.vline)
    View mPopupAnchorView;

    /**
     * Overlay made visible while the folder popup is open and hidden again whenever it closes.
     */
    @BindView(R.id.masking)
    View masking;

    private Context mContext;

    private GridLayoutManager gridLayoutManager;

    private PhotoGridAdapter mPhotoAdapter;

    private FolderAdapter mFolderAdapter;

    private ListPopupWindow mFolderPopupWindow;

    /**
     * Folders reported by the loader, replaced wholesale when loading finishes.
     */
    private ArrayList<FolderItem> mResultFolder = new ArrayList<>();

    /**
     * Concatenation of the images of every folder, in folder order, backing the all-photos entry
     * of the popup.
     */
    private ArrayList<FileItem> mAllLists = new ArrayList<>();

    /**
     * Copy of whatever list the grid was last given: either all images or a single folder's
     * images.
     */
    private ArrayList<FileItem> mCurrentLists = new ArrayList<>();

    private WxImageLoader wxImageLoader;

    public final static int REQUEST_CAMERA = 32;
    /**
     * Camera output file, kept from openCamara until the capture is cancelled or a crop returns
     * with FROM 0.
     */
    private File mTmpFile;

    /**
     * Read from the "FROM" extra, defaulting to 0; 0 builds the grid adapter with true and sends
     * picks to ClipPhotoActivity.
     */
    private int iFrom = 0;

    private PermissionHelper permissionHelper;

    private ArrayList<FileItem> resultList = new ArrayList<FileItem>();

    /**
     * Passed unchanged to both adapters.
     */
    private int mediaType = 1;

    /**
     * Set to 1 before the initial request and to 2 by cameraClick; the granted callbacks branch on
     * it.
     */
    private int requestPermissionType = 1;

    /**
     * Minimum gap in milliseconds between accepted photo taps.
     */
    private static final int DB_CLICK_TIME = 1000;
    private long dbclickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_photo);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = this;
        tvBarTitle.setVisibility(View.GONE);
        btnImage.setVisibility(View.VISIBLE);
        // Must be read before requestPermission, because the grant can lead to initView, which
        // reads iFrom.
        iFrom = getIntent().getIntExtra("FROM", 0);
        requestPermission();

    }

    private void requestPermission() {
        requestPermissionType = 1;
        // The helper created here is reused by cameraClick and by both forwarding overrides, so
        // init has to run before any of them.
        permissionHelper = PermissionHelper.newInstance(ChangePhotoActivity.this);
        permissionHelper.setOnRequestPermissionsCallback(this);
        permissionHelper.requestPermissions(PermissionStringUtil.perms4, PermissionStringUtil.PTYPE4);
    }

    @Override
    public void onDenied(String[] permissions) {

    }

    @Override
    public void onRefuse() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so the helper can invoke onGranted, onDenied or onRefuse.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onGranted() {
        // Type 1 comes from the initial request and type 2 from cameraClick.
        if (requestPermissionType == 1) {
            loadingData();
        } else {
            openCamara();
        }
    }

    @Override
    public void onSettingBackGranted() {
        // Same dispatch as onGranted, used when the permission is granted from the system settings
        // screen.
        if (requestPermissionType == 1) {
            loadingData();
        } else {
            openCamara();
        }
    }

    @Override
    public void onSettingBackDenied(String[] permissions) {

    }

    private void loadingData() {
        // The dialog stays up until the loader's callback closes it.
        showLoadingDialog(this, getString(R.string.jiansuozhong));

        WxImageLoader.ImageFinishCallback imageFinishCallback = new WxImageLoader.ImageFinishCallback() {
            @Override
            public void imageOnLoadFinished() {
                // The callback reads the folder list through the wxImageLoader field, which is
                // assigned at the end of loadingData.
                mResultFolder = wxImageLoader.getFolderList();
                if (mResultFolder != null && mResultFolder.size() > 0) {
                    // initView must run first because it creates mFolderAdapter and mPhotoAdapter,
                    // which are used in the next lines.
                    initView();
                    mFolderAdapter.setData(mResultFolder);
                    // mAllLists is appended to here, not cleared, so it accumulates every folder's
                    // images for each completed load.
                    for (FolderItem folderItem : mResultFolder) {
                        mAllLists.addAll(folderItem.images);
                    }
                    mCurrentLists.clear();
                    mCurrentLists.addAll(mAllLists);
                    // The grid is given mAllLists itself, while mCurrentLists receives a copy of
                    // its contents.
                    mPhotoAdapter.setData(mAllLists);

                } else {
                    recyclerView.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                }

                // Reached on both branches, so the loading dialog closes whether or not any images
                // were found.
                closeLoadingDialog(ChangePhotoActivity.this);
            }
        };
        wxImageLoader = new WxImageLoader(this, this, imageFinishCallback);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The boolean given to the adapter follows FROM: true only for 0.
        if (iFrom == 0) {
            mPhotoAdapter = new PhotoGridAdapter(this, true, this);
        } else {
            mPhotoAdapter = new PhotoGridAdapter(this, false, this);
        }
        mPhotoAdapter.setMediaType(mediaType);
        // The button starts out labelled with the all-photos string and the total count across
        // every folder.
        btnImage.setText(getName(getString(R.string.quanbuzhaopian), getTotalImageSize()));

        btnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFolderPopupWindow == null) {
                    // Built lazily on the first tap, when recyclerView already has its laid-out
                    // width, which the popup copies.
                    createPopupFolderList();
                }

                if (mFolderPopupWindow.isShowing()) {
                    mFolderPopupWindow.dismiss();
                    masking.setVisibility(View.GONE);
                } else {
                    setDrawable(true);

                    mFolderPopupWindow.show();
                    masking.setVisibility(View.VISIBLE);
                    int index = mFolderAdapter.getSelectIndex();
                    // Scrolls to the row before the selected one when possible: a selected index
                    // of 3 scrolls to 2, while 0 stays at 0.
                    index = index == 0 ? index : index - 1;
                    mFolderPopupWindow.getListView().setSelection(index);
                }
            }
        });

        // Four columns per row.
        gridLayoutManager = new GridLayoutManager(ChangePhotoActivity.this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(mPhotoAdapter);

        mFolderAdapter = new FolderAdapter(ChangePhotoActivity.this);
        mFolderAdapter.setMediaType(mediaType);
        mFolderAdapter.setOnFolderChangeListener(new FolderAdapter.OnFolderChangeListener() {
            @Override
            public void onFolderChange(View view, int position) {
            }
        });
    }

    private void setDrawable(boolean isUp) {
        Drawable folder;
        if (isUp) {
            folder = getResources().getDrawable(R.drawable.folder_up);

        } else {
            folder = getResources().getDrawable(R.drawable.folder_down);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
        // arrow would have zero size.
        folder.setBounds(0, 0, folder.getMinimumWidth(), folder.getMinimumHeight());
        btnImage.setCompoundDrawables(null, null, folder, null);
    }

    /**
     * Formats a label and a count, for example "Camera" and 12 give "Camera(12)".
     */
    private String getName(String name, int num) {
        StringBuffer sb = new StringBuffer();
        sb.append(name);
        sb.append("(");
        sb.append(num);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Sums the image counts of all folders; it returns 0 when the folder list is null or empty.
     */
    private int getTotalImageSize() {
        int result = 0;
        if (mResultFolder != null && mResultFolder.size() > 0) {
            for (FolderItem folder : mResultFolder) {
                result += folder.images.size();
            }
        }
        return result;
    }

    private void createPopupFolderList() {
        mFolderPopupWindow = new ListPopupWindow(this);
        mFolderPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        mFolderPopupWindow.setAdapter(mFolderAdapter);
        // Both the width and the content width are set to match the grid's width at the time the
        // popup is created.
        mFolderPopupWindow.setContentWidth(recyclerView.getWidth());
        mFolderPopupWindow.setWidth(recyclerView.getWidth());
        mFolderPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The height fits at most four rows of 91 dp each. For example, 6 folders give 4 × 91 =
        // 364 dp, converted to pixels. With no folders the height stays WRAP_CONTENT.
        int maxCount = 4;
        if (mResultFolder != null && mResultFolder.size() > 0) {
            int size = mResultFolder.size();
            if (size > maxCount) {
                size = maxCount;
            }
            mFolderPopupWindow.setHeight(UIUtil.dp2px(mContext, size * 91));
        }
        mFolderPopupWindow.setAnchorView(mPopupAnchorView);
        // Modal, so a tap outside the list dismisses it instead of reaching the grid.
        mFolderPopupWindow.setModal(true);
        mFolderPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, including the one in the item handler, resets the arrow to down
                // and hides the overlay.
                setDrawable(false);
                masking.setVisibility(View.GONE);
            }
        });

        mFolderPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The selection is stored at once, and the list swap runs 100 ms later on the main
                // thread.
                mFolderAdapter.setSelectIndex(position);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFolderPopupWindow.dismiss();
                        masking.setVisibility(View.GONE);
                        // Position 0 is treated as the all-photos entry and never reads the
                        // adapter item; other positions take the FolderItem at that position.
                        if (position == 0) {
                            btnImage.setText(getName(getString(R.string.quanbuzhaopian), getTotalImageSize()));
                            mCurrentLists.clear();
                            mCurrentLists.addAll(mAllLists);
                            mPhotoAdapter.setData(mAllLists);
                        } else {
                            FolderItem folder = (FolderItem) parent.getAdapter().getItem(position);
                            if (null != folder) {
                                mCurrentLists.clear();
                                mCurrentLists.addAll(folder.images);
                                mPhotoAdapter.setData(folder.images);
                                btnImage.setText(getName(folder.name, folder.images.size()));
                            }
                        }
                        // Each folder switch scrolls the grid back to the top.
                        recyclerView.smoothScrollToPosition(0);
                    }
                }, 100);
            }
        });
    }

    /**
     * 打开相机拍照
     */
    private void openCamara() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // When external storage is not mounted, nothing happens and no message is shown.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                // Named after the current time in milliseconds, so each capture gets a new file.
                String fileName = new Date().getTime() + ".png";

                File outDir;
                // On Android R and later the file goes in an "image" folder under the public
                // Pictures directory; on earlier versions, in an "image" folder at the storage
                // root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    outDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"image");
                } else {
                    outDir = new File(Environment.getExternalStorageDirectory(),"image");
                }
                if (!outDir.exists()) {
                    outDir.mkdirs();
                }
                Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                mTmpFile = new File(outDir,fileName);
                // If the file cannot be created, a toast is shown and the whole activity closes.
                if (UIUtil.createOrExistsFile(mTmpFile)) {
                    Uri imageUri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // 通过 FileProvider 临时授权文件给相机应用
                        imageUri = FileProvider.getUriForFile(getApplicationContext(), mContext.getPackageName() + ".fileProvider",  mTmpFile);
                    } else {
                        imageUri = Uri.fromFile(mTmpFile);
                    }
                    it.putExtra("orientation", 0);
                    it.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // The result arrives in onActivityResult under REQUEST_CAMERA, and mTmpFile
                    // then holds the written photo.
                    startActivityForResult(it, REQUEST_CAMERA);
                }else{
                    Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike a failed file creation, an exception here leaves the activity open.
                Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void cameraClick() {
        // The camera opens only after onGranted or onSettingBackGranted sees type 2.
        requestPermissionType = 2;
        permissionHelper.requestPermissions(PermissionStringUtil.perms5, PermissionStringUtil.PTYPE5);
    }

    @Override
    public void itemClick(int position) {
        // Taps within 1000 ms of the last accepted tap are ignored: after one accepted at 5000, a
        // tap at 5800 is dropped and one at 6001 is taken. Because the check is strict, a gap of
        // exactly 1000 ms is also dropped.
        if ((System.currentTimeMillis() - dbclickTime) > DB_CLICK_TIME) {
            dbclickTime = System.currentTimeMillis();

            // Reads from the adapter, which holds whichever list the grid currently shows.
            FileItem photo = mPhotoAdapter.getItem(position);

            if (iFrom == 0) {
                Intent intent = new Intent(ChangePhotoActivity.this, ClipPhotoActivity.class);
                intent.putExtra("inpath", photo.getPath());
                // Both targets use request code CUT_RESULT. ClipPhotoActivity replies with result code
                // CUT_RESULT and a "cutpath" extra.
                startActivityForResult(intent, Constant.CUT_RESULT);
            } else {
                Intent intent = new Intent(ChangePhotoActivity.this, ImagePreviewActivity.class);
                intent.putExtra("infrom", "0");
                intent.putExtra("inpath", photo.getPath());
                startActivityForResult(intent, Constant.CUT_RESULT);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the permission helper first, so it can see a return from the
        // settings screen.
        permissionHelper.onActivityResult(requestCode);
        // On success the photo goes to cropping. On cancel the empty temp file is deleted. The
        // return keeps the camera result out of the CUT_RESULT check.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                if (mTmpFile != null) {
                    Intent intent = new Intent(ChangePhotoActivity.this, ClipPhotoActivity.class);
                    intent.putExtra("inpath", mTmpFile.getAbsolutePath());
                    startActivityForResult(intent, Constant.CUT_RESULT);
                }
            } else {
                if (mTmpFile != null && mTmpFile.exists()) {
                    mTmpFile.delete();
                    mTmpFile = null;
                }
            }
            return;
        }

        // This tests resultCode, not requestCode, because ClipPhotoActivity reports with result
        // code CUT_RESULT. With no data, only the success toast shows.
        if (resultCode == Constant.CUT_RESULT) {
            if (data != null) {
                String path = data.getStringExtra("cutpath");
                // The camera temp file is deleted only when FROM is 0, and any failure while
                // deleting is ignored. The cropped image lives at cutpath.
                if (iFrom == 0) {
                    try {
                        if (mTmpFile != null && mTmpFile.exists()) {
                            mTmpFile.delete();
                            mTmpFile = null;
                        }
                    } catch (Exception e) {

                    }
                }
                // An empty path from cancel, back or a failed save leaves this screen open so
                // another photo can be picked.
                if (EmptyUtil.isNotEmpty(path)) {
                    Intent intent = new Intent();
                    intent.putExtra("cutpath", path);
                    setResult(Constant.CHANGE_RESULT, intent);
                    finish();
                }
            }else{
                CustomToast.showToast(mContext, getString(R.string.shangchuanchenggong));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lists are nulled after clearing, so any callback arriving after destruction would find
        // them null.
        if (mAllLists != null) {
            mAllLists.clear();
            mAllLists = null;
        }

        if (mResultFolder != null) {
            mResultFolder.clear();
            mResultFolder = null;
        }

        if (resultList != null) {
            resultList.clear();
            resultList = null;
        }

        if (mCurrentLists != null) {
            mCurrentLists.clear();
            mCurrentLists = null;
        }
    }

    @OnClick({R.id.iv_bar_back})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_bar_back) {
            // No result is set, so the caller receives RESULT_CANCELED.
            finish();
        }
    }
}
