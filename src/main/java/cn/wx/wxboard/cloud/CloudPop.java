/*
 * Shows a popup listing shared items, folders and files from one server response, whose whole
 * folder tree is kept in selectFileResp and then walked locally to move between folders.
 * getCloudList loads the response off the main thread and builds the root listing through
 * filledData, or finds the current folder again when the view is below root. Tapping a folder runs
 * filledNextData, which searches the tree and records the depth in iFolderNum, the shown folder in
 * parentFolderId and a breadcrumb entry in mTitles; the back arrow runs filledPreData to rebuild
 * the parent's listing and drop that entry. Tapping a share or file row passes a full URL, name
 * and identifier to CloudPopListener. Sort taps change sortBtn and sortType and rebuild the
 * current listing through the same builders.
 */
package cn.wx.wxboard.cloud;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.wx.net.NetConfig;
import cn.wx.net.WXCloudClient;
import cn.wx.net.bean.CloudItemInfo;
import cn.wx.net.bean.FileInfoListEntity;
import cn.wx.net.bean.FileVoListEntity;
import cn.wx.net.bean.ResultBean;
import cn.wx.net.bean.SelectFileResp;
import cn.wx.net.utils.LogUtils;
import cn.wx.view.dialog.LoadingDialog;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.ScreenUtils;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.R;
import cn.wx.wxboard.configer.Configer;

import com.alibaba.fastjson.JSON;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The builders give each row a type code: 0 for a share, 1 for a folder, 2 for a file. A tap is
 * checked against foldertype to decide whether to open a folder or report the item.
 */
public class CloudPop extends PopupWindow {
    /**
     * These are the rows shown by the adapter. Folder navigation fills this list in place, but
     * filledData returns a new list that is assigned here, so after a root rebuild the adapter
     * must be handed this list again to show it.
     */
    private List<CloudItemInfo> mDatas = new ArrayList<>();
    /**
     * Holds the folder rows built by getPreMvMainData: the top-level folders, preceded by a root
     * entry when the main view was inside a folder.
     */
    private List<CloudItemInfo> mMoveToFloderDatas = new ArrayList<>();
    /**
     * Breadcrumb of opened folders, mapping folder id to name; LinkedHashMap keeps the order of
     * opening, and doSetTitle joins the names in that order.
     */
    private Map<String, String> mTitles = new LinkedHashMap<>();
    /**
     * Depth of the listed folder: 0 at root, 1 for a top-level folder, 2 for one of its children,
     * and so on. Refresh, sort and back all branch on whether it is 0.
     */
    private int iFolderNum = 0;
    /**
     * Copied from iFolderNum, together with move2FolderId from parentFolderId, after each
     * navigation; getPreMvMainData resets both to root.
     */
    private int iMv2FolderNum = 0;
    /**
     * Reset at the start of every tree search; the outer loops stop once it is set.
     */
    private boolean isFindFolder = false;//是否找到文件夹
    /**
     * Id of the folder currently listed, not of its parent, or empty at root. Refresh and sort
     * find this folder again, and back climbs one level from it.
     */
    private String parentFolderId = "";
    private String parentFolderName = "";
    private String strTempName = "";
    private String move2FolderId = "";
    private boolean isMoveFolder = false;
    private String checkFoldId = "";
    /**
     * Last successful response, holding the full folder tree, so opening, leaving and re-sorting
     * folders need no new request. It is null until the first load, which doSetSortData checks
     * before doing anything.
     */
    private SelectFileResp selectFileResp;
    private LoadingDialog mLoadingDialog;
    private CharacterParser characterParser;
    private int sortType = TYPE_ASCEND;//默认升序
    private int sortBtn = SORT_TIME;//默认时间
    private int moveType = 0;
    private long idiskSize = 0;
    /**
     * Direction codes for sortType and key codes for sortBtn; time order, ascending, is the
     * default and is restored by show.
     */
    private static final int TYPE_NULL = 0;
    private static final int TYPE_ASCEND = 1;
    private static final int TYPE_DESCEND = 2;
    private static final int SORT_TIME = 1;
    private static final int SORT_NAME = 2;
    private static final int SORT_SIZE = 3;
    private int foldertype = 1;

    private Context context;
    private ImageView ivShuaxin, ivClose, ivPre, ivUpdown, ivUpdown1, ivUdTime, ivUdName, ivUdSize;
    private TextView tvPreNext, tvUpdown, tvEmpty;
    private LinearLayout llUpdown, llUdTime, llUdName, llUdSize;
    private FrameLayout flUpdown;
    private RecyclerView recyclerView;
    private CloudListAdapter adapter;
    private CloudPopListener cloudPopListener;
    /**
     * Gates the descending reversal in setShareList, setFolderList and setFileList only; the
     * folder-level builders ignore it.
     */
    private boolean isRefresh = false;


    /**
     * Builds the popup from popup_cloud. initListener runs before setContentView and needs every
     * view looked up above, since it wires them all and creates the adapter.
     */
    public CloudPop(Context ctx, CloudPopListener cloudPopListener) {
        this.context = ctx;
        this.cloudPopListener = cloudPopListener;
        View contentView = View.inflate(context, R.layout.popup_cloud, null);

        ivShuaxin = contentView.findViewById(R.id.iv_shuaxin);
        ivClose = contentView.findViewById(R.id.iv_close);
        ivPre = contentView.findViewById(R.id.iv_pre);
        ivUpdown = contentView.findViewById(R.id.iv_updown);
        ivUpdown1 = contentView.findViewById(R.id.iv_updown1);
        tvPreNext = contentView.findViewById(R.id.tv_prenext);
        tvUpdown = contentView.findViewById(R.id.tv_updown);
        tvEmpty = contentView.findViewById(R.id.tv_empty);
        llUpdown = contentView.findViewById(R.id.ll_updown);
        flUpdown = contentView.findViewById(R.id.fl_updown);
        llUdTime = contentView.findViewById(R.id.ll_udtime);
        llUdName = contentView.findViewById(R.id.ll_udname);
        llUdSize = contentView.findViewById(R.id.ll_udsize);
        ivUdTime = contentView.findViewById(R.id.iv_udtime);
        ivUdName = contentView.findViewById(R.id.iv_udname);
        ivUdSize = contentView.findViewById(R.id.iv_udsize);
        recyclerView = contentView.findViewById(R.id.recyclerView);

        initListener();

        setContentView(contentView);
        // Fixed size of dp_469 by dp_276. The popup takes no focus and outside touches don't
        // dismiss it; the close icon calls dismiss.
        setWidth((int) context.getResources().getDimension(R.dimen.dp_469));
        setHeight((int) context.getResources().getDimension(R.dimen.dp_276));
        setFocusable(false);
        setOutsideTouchable(false);
        // A no-argument ColorDrawable is transparent, so this sets a background without drawing
        // one.
        setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Replaces the rows, then runs initListener again. That re-registers every click handler and
     * builds a new adapter on the new list before notifying it.
     */
    public void updateData(List<CloudItemInfo> lists) {
        mDatas = lists;
        initListener();
        adapter.notifyDataSetChanged();
    }

    /**
     * Wires the header controls and ends by building the adapter, so each call also replaces the
     * adapter.
     */
    private void initListener() {

        characterParser = CharacterParser.getInstance();

        ivClose.setOnClickListener(v -> dismiss());
        // Refresh reloads with an empty strName. Depth is kept, so the current folder is found
        // again in the new response.
        ivShuaxin.setOnClickListener(v -> {
            getCloudList("");
        });
        // Back rebuilds the parent listing first, then redraws the breadcrumb from the updated
        // mTitles.
        ivPre.setOnClickListener(v -> {
            doTitleBack();
            doSetTitle();
        });
        tvPreNext.setOnClickListener(v -> {

        });
        // Toggles the sort menu. When it opens, the active key shows cloud_down while ascending
        // and cloud_up while descending, and the other two show cloud_up. Each icon therefore
        // matches the header icon a tap would set: a tap on the active key flips direction, and a
        // tap on another key starts ascending.
        llUpdown.setOnClickListener(v -> {
            if (flUpdown.getVisibility() == View.VISIBLE) {
                flUpdown.setVisibility(View.GONE);

                ivUpdown1.setImageResource(R.drawable.cloud_down1);
            } else {
                flUpdown.setVisibility(View.VISIBLE);
                ivUpdown1.setImageResource(R.drawable.cloud_up1);
                if (sortBtn == SORT_TIME) {
                    if (sortType == TYPE_ASCEND) {
                        ivUdTime.setImageResource(R.drawable.cloud_down);
                    } else {
                        ivUdTime.setImageResource(R.drawable.cloud_up);
                    }
                    ivUdName.setImageResource(R.drawable.cloud_up);
                    ivUdSize.setImageResource(R.drawable.cloud_up);
                } else if (sortBtn == SORT_NAME) {
                    if (sortType == TYPE_ASCEND) {
                        ivUdName.setImageResource(R.drawable.cloud_down);
                    } else {
                        ivUdName.setImageResource(R.drawable.cloud_up);
                    }
                    ivUdTime.setImageResource(R.drawable.cloud_up);
                    ivUdSize.setImageResource(R.drawable.cloud_up);
                } else {
                    if (sortType == TYPE_ASCEND) {
                        ivUdSize.setImageResource(R.drawable.cloud_down);
                    } else {
                        ivUdSize.setImageResource(R.drawable.cloud_up);
                    }
                    ivUdTime.setImageResource(R.drawable.cloud_up);
                    ivUdName.setImageResource(R.drawable.cloud_up);
                }
            }
        });
        // Example: with time ascending, a tap here sets descending and a cloud_down header, and
        // the root groups are sorted and then reversed. From name ascending, a tap switches to
        // time ascending with isRefresh cleared.
        llUdTime.setOnClickListener(v -> {
            flUpdown.setVisibility(View.GONE);
            tvUpdown.setText("按修改时间");
            ivUpdown1.setImageResource(R.drawable.cloud_down1);
            isRefresh = true;
            if (sortBtn == SORT_TIME) {
                if (sortType == TYPE_ASCEND) {
                    ivUpdown.setImageResource(R.drawable.cloud_down);
                    sortType = TYPE_DESCEND;
                } else {
                    ivUpdown.setImageResource(R.drawable.cloud_up);
                    sortType = TYPE_ASCEND;
                }
            } else {
                if (sortType == TYPE_ASCEND) {
                    isRefresh = false;
                }
                ivUpdown.setImageResource(R.drawable.cloud_up);
                sortType = TYPE_ASCEND;
            }
            sortBtn = SORT_TIME;
            doSetSortData();
        });
        // Follows the same toggle rules as the time key, for order by sort letter.
        llUdName.setOnClickListener(v -> {
            flUpdown.setVisibility(View.GONE);
            tvUpdown.setText("按文件名称");
            ivUpdown1.setImageResource(R.drawable.cloud_down1);
            isRefresh = true;
            if (sortBtn == SORT_NAME) {
                if (sortType == TYPE_ASCEND) {
                    ivUpdown.setImageResource(R.drawable.cloud_down);
                    sortType = TYPE_DESCEND;
                } else {
                    ivUpdown.setImageResource(R.drawable.cloud_up);
                    sortType = TYPE_ASCEND;
                }
            } else {
                if (sortType == TYPE_ASCEND) {
                    isRefresh = false;
                }
                ivUpdown.setImageResource(R.drawable.cloud_up);
                sortType = TYPE_ASCEND;
            }
            sortBtn = SORT_NAME;
            doSetSortData();
        });
        // Follows the same toggle rules as the time key, for size order, which applies to files
        // only.
        llUdSize.setOnClickListener(v -> {
            flUpdown.setVisibility(View.GONE);
            tvUpdown.setText("按文件大小");
            ivUpdown1.setImageResource(R.drawable.cloud_down1);
            isRefresh = true;
            if (sortBtn == SORT_SIZE) {
                if (sortType == TYPE_ASCEND) {
                    ivUpdown.setImageResource(R.drawable.cloud_down);
                    sortType = TYPE_DESCEND;
                } else {
                    ivUpdown.setImageResource(R.drawable.cloud_up);
                    sortType = TYPE_ASCEND;
                }
            } else {
                if (sortType == TYPE_ASCEND) {
                    isRefresh = false;
                }
                ivUpdown.setImageResource(R.drawable.cloud_up);
                sortType = TYPE_ASCEND;
            }
            sortBtn = SORT_SIZE;
            doSetSortData();
        });
        initRecycleViewAndClick();
    }

    /**
     * Creates a new adapter bound to the mDatas list object of the moment and registers the tap
     * handler. It runs from initListener and after each load, so whatever list mDatas holds then
     * is what the adapter shows.
     */
    private void initRecycleViewAndClick() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CloudListAdapter(R.layout.item_cloud_content, mDatas);
        recyclerView.setAdapter(adapter);
        // Handles taps on rl_content only. Folder rows open that folder from the stored tree with
        // no request, and other rows go to the listener. Any exception during the tap is printed,
        // and the breadcrumb is redrawn afterwards either way.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            try {
                if (view.getId() == R.id.rl_content) {
                    CloudItemInfo bean = mDatas.get(position);
                    if (mDatas.get(position).getType() == foldertype) {
                        try {
                            filledNextData(mDatas.get(position).getFolderId());
                        } catch (StopCloudException e) {
                            System.out.println(e);
                        }
                        // The move target follows the folder just opened.
                        iMv2FolderNum = iFolderNum;
                        move2FolderId = parentFolderId;
                    } else {
                        if (cloudPopListener != null) {
                            String location = bean.getAccLocation();
                            if (!bean.getAccLocation().contains("http://") && !bean.getAccLocation().contains("https://")) {
                                location = NetConfig.URL_BASE + "/gateway/resDir/" + bean.getAccLocation();
                            }
                            cloudPopListener.cloudItemClick(location, bean.getFileName(), bean.getIdentifier());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            doSetTitle();
        });
    }

    private void doSetTitle() {
        String temp = "";
        // Joins breadcrumb names in the order they were opened, so folders Docs then Work give
        // "Docs / Work", and shows the back icon enabled. With no entries the text is cleared and
        // the icon shows disabled.
        if (mTitles != null && mTitles.size() > 0) {
            ivPre.setImageResource(R.drawable.cloud_pre_enable);
            int i = 0;
            for (Map.Entry<String, String> entry : mTitles.entrySet()) {
                if (i > 0) {
                    temp += " / ";
                }
                i++;
                temp += entry.getValue();
            }
            tvPreNext.setText(temp);
        } else {
            tvPreNext.setText("");
            ivPre.setImageResource(R.drawable.cloud_pre_unable);
        }
    }

    /**
     * With ROOM_STATUS_RIGHT the popup is shifted right by 49dp, otherwise left by 478dp. It is always lifted
     * by 276dp, the same size as the dp_276 height.
     */
    public void show(View parent, int roomStatus) {
        showAsDropDown(parent, roomStatus == Configer.ROOM_STATUS_RIGHT ? ScreenUtils.dip2px(context, 49f) : -ScreenUtils.dip2px(context, 478f), -ScreenUtils.dip2px(context, 276f));
        // Both show and dismiss cast context to Activity to reach its window attributes, so the
        // popup must be built with an Activity. Each sets the window alpha to 1.
        WindowManager.LayoutParams params = ((Activity) context).getWindow()
                .getAttributes();
        params.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(params);
        // Resets the header to time ascending together with the two sort fields, before the load
        // that builds rows in that order. Depth and breadcrumb are not reset, so a reopened popup
        // reloads into the folder last shown.
        initView();
        sortBtn = SORT_TIME;
        sortType = TYPE_ASCEND;
        getCloudList("");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams params = ((Activity) context).getWindow()
                .getAttributes();
        params.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(params);
    }

    /**
     * One dialog is created on first use and reused afterwards; an empty msg falls back to the
     * qingqiuzhong string.
     */
    private void showLoadingDialog(Context mContext, String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext, false);
        }
        if (EmptyUtil.isEmpty(msg)) {
            msg = mContext.getString(R.string.qingqiuzhong);
        }
        mLoadingDialog.setMessage(msg).show();
    }

    private void closeLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void initView() {
        ivUpdown.setImageResource(R.drawable.cloud_up);
        tvUpdown.setText("按修改时间");
        ivUpdown1.setImageResource(R.drawable.cloud_down1);
    }

    /**
     * Reorders the current listing by rebuilding it from the stored response: the root groups at
     * depth 0, or the current folder's children through filledNextData otherwise.
     */
    private void doSetSortData() {
        if (selectFileResp == null) {
            return;
        }
        mDatas.clear();
        if (iFolderNum == 0) {//顶级目录
            mDatas = filledData(selectFileResp.getData());
        } else {
            try {
                // Listing the current folder again re-sorts its children. Its breadcrumb entry
                // already exists, so FolderTitles leaves mTitles as it is.
                filledNextData(parentFolderId);
            } catch (StopCloudException e) {
                System.out.println(e);
            }
            iMv2FolderNum = iFolderNum;
            move2FolderId = parentFolderId;
        }
        // isRefresh only gates the descending reversal in the root builders, so it stays set while
        // descending and later root rebuilds keep the same order.
        isRefresh = sortType == TYPE_DESCEND;
        // At root, mDatas is now a new list from filledData, which is why it is passed to the
        // adapter here rather than only notified.
        adapter.setNewData(mDatas);
        adapter.notifyDataSetChanged();
    }

    /**
     * 排序
     *
     * @param datas
     */
    private void sortFolderData(List<CloudItemInfo> datas) {
        // Folders are sorted only by time or by name; under size order they stay in the order they
        // arrived.
        if (sortBtn == SORT_TIME) {//按修改时间
            // Ascending by update time in "yyyy-MM-dd HH:mm:ss" form. A time that is missing or
            // fails to parse counts as the earliest.
            Collections.sort(datas, new Comparator<CloudItemInfo>() {
                @Override
                public int compare(CloudItemInfo o1, CloudItemInfo o2) {
                    return Long.compare(parseTime(o1.getFolderUpdatetime()), parseTime(o2.getFolderUpdatetime()));
                }
            });
        } else if (sortBtn == SORT_NAME) {//按文件名称
            // Only the sort letters are compared, and Collections.sort is stable, so rows with the
            // same first letter keep their incoming order. '#' is below 'A' in char order, so '#'
            // rows lead when ascending.
            Collections.sort(datas, new Comparator<CloudItemInfo>() {
                @Override
                public int compare(CloudItemInfo o1, CloudItemInfo o2) {
                    return o1.getSortLetters().compareTo(o2.getSortLetters());
                }
            });
        }
    }

    /**
     * 排序
     *
     * @param datas
     */
    private void sortFileData(List<CloudItemInfo> datas) {
        // Uses the same rules as sortFolderData but on each file's update time, and adds ascending
        // order by total size.
        if (sortBtn == SORT_TIME) {//按修改时间
            Collections.sort(datas, new Comparator<CloudItemInfo>() {
                @Override
                public int compare(CloudItemInfo o1, CloudItemInfo o2) {
                    return Long.compare(parseTime(o1.getUpdateTime()), parseTime(o2.getUpdateTime()));
                }
            });
        } else if (sortBtn == SORT_NAME) {//按文件名称
            Collections.sort(datas, new Comparator<CloudItemInfo>() {
                @Override
                public int compare(CloudItemInfo o1, CloudItemInfo o2) {
                    return o1.getSortLetters().compareTo(o2.getSortLetters());
                }
            });
        } else if (sortBtn == SORT_SIZE) {//按文件大小
            Collections.sort(datas, new Comparator<CloudItemInfo>() {
                @Override
                public int compare(CloudItemInfo o1, CloudItemInfo o2) {
                    return Long.compare(o1.getTotalSize(), o2.getTotalSize());
                }
            });
        }
    }

    /**
     * Millis of a "yyyy-MM-dd HH:mm:ss" time, or 0 when it is missing or fails to parse.
     */
    private static long parseTime(String time) {
        // A new SimpleDateFormat is made on each call and uses the device's default time zone. A
        // parse error is printed before 0 is returned.
        if (time != null) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
                return date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 获取云盘文件列表
     */
    private void getCloudList(String strName) {
        // Every shown caller passes an empty strName. The loading dialog opens before the request
        // and is closed first in both callbacks. The call runs on an IO thread, and results are
        // handled on the main thread, where views and lists are touched.
        showLoadingDialog(context, context.getString(R.string.loading));
        WXCloudClient.selectFileList(strName).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    closeLoadingDialog();
                    LogUtils.e("jsj", "Search 接口返回：" + json);
                    ResultBean resultBean = JSON.parseObject(json, ResultBean.class);
                    // A code other than "200" leaves the rows and selectFileResp as they were and
                    // only shows the server message.
                    if (resultBean.getCode().equals("200")) {
                        selectFileResp = JSON.parseObject(json, SelectFileResp.class);
                        // The empty state checks only the file and folder lists. Shares are not
                        // counted, so a response with shares but no files or folders shows the
                        // empty text and no rows.
                        if (selectFileResp.getData().getFile().size() == 0 && selectFileResp.getData().getFileFolder().size() == 0) {
                            mDatas.clear();
                            initRecycleViewAndClick();
                            adapter.notifyDataSetChanged();
                            tvEmpty.setVisibility(View.VISIBLE);
                        } else {
                            tvEmpty.setVisibility(View.GONE);
                            mDatas.clear();
                            // Below root, the current folder is found again in the fresh tree, so
                            // a refresh keeps the user in place; depth and breadcrumb come from
                            // that search.
                            if (iFolderNum == 0) {//顶级目录
                                mDatas = filledData(selectFileResp.getData());
                            } else {
                                try {
                                    filledNextData(parentFolderId);
                                } catch (StopCloudException e) {
                                    System.out.println(e);
                                }
                                iMv2FolderNum = iFolderNum;
                                move2FolderId = parentFolderId;
                            }
                            // filledData may have returned a new list, so the adapter is rebuilt
                            // on the current mDatas rather than only notified; this also attaches
                            // the tap handler again.
                            initRecycleViewAndClick();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showToast(context, resultBean.getMsg());
                    }
                }, throwable -> {
                    closeLoadingDialog();
                    // The error text picks the toast. A message containing "Unable to" shows the
                    // nonet1 string, one containing "HTTP " shows the servererror string, and any
                    // other is shown as it is. A null message falls back to the throwable's
                    // toString.
                    String msg = throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
                    if (msg.contains("Unable to")) {
                        ToastUtils.showToast(context, context.getString(R.string.nonet1));
                    } else if (msg.contains("HTTP ")) {
                        ToastUtils.showToast(context, context.getString(R.string.servererror));
                    } else {
                        ToastUtils.showToast(context, msg);
                    }
                });
    }

    /**
     * Builds the root rows in a fixed group order: shares, then folders, then files. Each group is
     * sorted and reversed on its own, so sorting never mixes groups.
     */
    private List<CloudItemInfo> filledData(SelectFileResp.DataEntity dataList) {
        List<CloudItemInfo> newList = new ArrayList<>();
        if (dataList.getShareList() != null && dataList.getShareList().size() > 0) {
            newList.addAll(setShareList(dataList.getShareList()));//分享
        }
        if (dataList.getFileFolder() != null && dataList.getFileFolder().size() > 0) {
            newList.addAll(setFolderList(dataList.getFileFolder()));//文件夹
        }
        if (dataList.getFile() != null && dataList.getFile().size() > 0) {
            newList.addAll(setFileList(dataList.getFile()));//文件
        }
        return newList;
    }

    /**
     * Builds share rows of type 0. Shares are never sorted: they keep response order and are only
     * reversed when sortType is descending and isRefresh is set.
     */
    private List<CloudItemInfo> setShareList(List<SelectFileResp.DataEntity.ShareListEntity> shareList) {
        List<CloudItemInfo> newList = new ArrayList<>();
        for (int i = 0, len = shareList.size(); i < len; i++) {
            SelectFileResp.DataEntity.ShareListEntity item = shareList.get(i);
            CloudItemInfo newItem = new CloudItemInfo();
            newItem.setType(0);
            newItem.setShareFilesize(item.getShareFilesize());
            newItem.setShareId(item.getShareId());
            newItem.setShareFolderid(item.getShareFolderid());
            newItem.setShareType(item.getShareType());
            newItem.setShareCreator(item.getShareCreator());
            newItem.setShareForm(item.getShareForm());
            newItem.setSharePerson(item.getSharePerson());
            newItem.setSharePath(item.getSharePath());
            newItem.setShareFilename(item.getShareFilename());
            newItem.setShareValidity(item.getShareValidity());
            newItem.setShareTime(item.getShareTime());
            newItem.setShareName(item.getShareName());
            newItem.setSharePersons(item.getSharePersons());
            newItem.setSharePassword(item.getSharePassword());
            newItem.setShareFileid(item.getShareFileid());

            String pinyin;
            if (EmptyUtil.isNotEmpty(item.getShareFilename())) {
                pinyin = characterParser.getSelling(item.getShareFilename());
            } else {
                pinyin = "";
            }
            // 无文件名时归入"#"
            String sortString = pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase();
            // Digits and symbols also get '#'.
            if (sortString.matches("[A-Z]")) {
                newItem.setSortLetters(sortString.toUpperCase());
            } else {
                newItem.setSortLetters("#");
            }
            newList.add(newItem);
        }
        if (sortType == TYPE_DESCEND && isRefresh) {
            Collections.reverse(newList);
        }
        return newList;
    }

    /**
     * Builds root folder rows of type 1, sorted by sortFolderData.
     */
    private List<CloudItemInfo> setFolderList(List<SelectFileResp.DataEntity.FileFolderEntity> folderList) {
        List<CloudItemInfo> newList = new ArrayList<>();
        for (int i = 0, len = folderList.size(); i < len; i++) {
            SelectFileResp.DataEntity.FileFolderEntity item = folderList.get(i);
            CloudItemInfo newItem = new CloudItemInfo();
            newItem.setType(1);
            newItem.setFolderName(item.getFolderName());
            newItem.setFolderCreatetime(item.getFolderCreatetime());
            newItem.setFolderId(item.getFolderId());
            newItem.setFolderUpdatetime(item.getFolderUpdatetime());
            String pinyin = characterParser.getSelling(item.getFolderName());
            // Only an upper-case A–Z first character is kept. Anything else becomes '#', which
            // sorts ahead of the letters in ascending name order.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                newItem.setSortLetters(sortString.toUpperCase());
            } else {
                newItem.setSortLetters("#");
            }
            newList.add(newItem);
        }
        sortFolderData(newList);
        // Descending with isRefresh set reverses the sorted folders. Under size order they are
        // left as sortFolderData left them, in response order.
        if (sortType == TYPE_DESCEND && isRefresh) {
            if (sortBtn != SORT_SIZE) {
                Collections.reverse(newList);
            }
        }
        return newList;
    }

    /**
     * Builds root file rows of type 2, ordered by sortFileData.
     */
    private List<CloudItemInfo> setFileList(List<SelectFileResp.DataEntity.FileEntity> fileList) {
        List<CloudItemInfo> newList = new ArrayList<>();
        for (int i = 0, len = fileList.size(); i < len; i++) {
            SelectFileResp.DataEntity.FileEntity item = fileList.get(i);
            CloudItemInfo newItem = new CloudItemInfo();
            newItem.setType(2);
            newItem.setIdentifier(item.getIdentifier());
            newItem.setFileName(item.getFileName());
            newItem.setTotalSize(item.getTotalSize());
            newItem.setAccLocation(item.getAccLocation());
            newItem.setLocation(item.getLocation());
            newItem.setUpdateTime(item.getUpdateTime());
            newItem.setUploadTime(item.getUploadTime());
            newItem.setFileId(item.getFileId());
            String pinyin = characterParser.getSelling(item.getFileName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                newItem.setSortLetters(sortString.toUpperCase());
            } else {
                newItem.setSortLetters("#");
            }
            newList.add(newItem);
        }
        sortFileData(newList);
        // Reversing the whole sorted list also reverses rows that share a name letter, unlike the
        // reversed comparator used by the folder-level builders.
        if (sortType == TYPE_DESCEND && isRefresh) {
            Collections.reverse(newList);
        }
        return newList;
    }

    /**
     * Thrown by findNextFolder and findPreFolder once the target folder is handled, this unchecked
     * exception unwinds every level of recursion at once. Every caller of filledNextData and
     * filledPreData catches it and prints it. Top-level matches end with break instead and throw
     * nothing.
     */
    class StopCloudException extends RuntimeException {
    }

    //下一级目录，id为目录ID
    private void filledNextData(String id) {
        // Each search starts from root: flags, depth and rows are reset, and the tree in
        // selectFileResp is scanned from the top-level folders down. selectFileResp must already
        // be loaded. If no folder matches, mDatas is left empty.
        isFindFolder = false;
        iFolderNum = 0;
        mDatas.clear();
        if (EmptyUtil.isNotEmpty(selectFileResp.getData())) {
            List<SelectFileResp.DataEntity.FileFolderEntity> fileFolder = selectFileResp.getData().getFileFolder();
            if (fileFolder != null && fileFolder.size() > 0) {
                for (int i = 0; i < fileFolder.size(); i++) {
                    if (isFindFolder) {
                        break;
                    }
                    iFolderNum = 0;
                    // A top-level match has depth 1. Its child folders and files become the rows,
                    // added to mDatas in place so the existing adapter sees them.
                    if (fileFolder.get(i).getFolderId().equals(id)) {//第一层就找到
                        isFindFolder = true;
                        iFolderNum = 1;
                        parentFolderId = id;
                        parentFolderName = fileFolder.get(i).getFolderName();
                        mDatas.clear();
                        FolderTitles(fileFolder.get(i).getFolderId(), fileFolder.get(i).getFolderName(), true);
                        if (fileFolder.get(i).getFileVoList() != null && fileFolder.get(i).getFileVoList().size() > 0) {
                            mDatas.addAll(setPreNextFolderList(fileFolder.get(i).getFileVoList()));
                        }
                        if (fileFolder.get(i).getFileInfoList() != null && fileFolder.get(i).getFileInfoList().size() > 0) {
                            mDatas.addAll(setPreNextFileList(fileFolder.get(i).getFileInfoList()));
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    } else {
                        // Otherwise the subtree of this folder is searched, starting from depth 1;
                        // a match there throws out of this loop.
                        List<FileVoListEntity> fileVoList = fileFolder.get(i).getFileVoList();
                        if (fileVoList != null && fileVoList.size() > 0) {
                            iFolderNum++;
                            findNextFolder(fileVoList, id, iFolderNum, fileFolder.get(i).getFolderName());
                        }
                    }
                }
            }
        }
    }

    /**
     * 逐级递归查找目录，找到后抛出StopCloudException结束查找
     *
     * @param fileVoList  目录集合
     * @param ifirstFloor 第几级
     */
    private void findNextFolder(List<FileVoListEntity> fileVoList, String id, int ifirstFloor, String fathername) {
        // Walks depth first below a top-level folder. ifirstFloor is incremented on entry, so the
        // children of a top-level folder have depth 2. On a match, the depth, folder id and
        // breadcrumb are set, and that folder's child folders and files replace the rows.
        // fathername is the name of the folder that holds fileVoList.
        ifirstFloor++;
        for (int j = 0; j < fileVoList.size(); j++) {
            if (fileVoList.get(j).getFolderId().equals(id)) {
                iFolderNum = ifirstFloor;
                isFindFolder = true;
                parentFolderId = id;
                parentFolderName = fathername;
                FolderTitles(fileVoList.get(j).getFolderId(), fileVoList.get(j).getFolderName(), true);
                mDatas.clear();
                if (fileVoList.get(j).getFileVoList() != null && fileVoList.get(j).getFileVoList().size() > 0) {
                    mDatas.addAll(setPreNextFolderList(fileVoList.get(j).getFileVoList()));
                }
                if (fileVoList.get(j).getFileInfoList() != null && fileVoList.get(j).getFileInfoList().size() > 0) {
                    // Child files here go through setPreNextVolFileList, which orders them the
                    // same way setPreNextFileList does in the top-level branch.
                    mDatas.addAll(setPreNextVolFileList(fileVoList.get(j).getFileInfoList()));
                }
                adapter.notifyDataSetChanged();
                throw new StopCloudException();
            } else if (isFindFolder) {
                return;
            } else {
                List<FileVoListEntity> fileVoList2 = fileVoList.get(j).getFileVoList();
                if (fileVoList2 != null && fileVoList2.size() > 0) {
                    findNextFolder(fileVoList2, id, ifirstFloor, fileVoList.get(j).getFolderName());
                }
            }
        }
    }

    /**
     * Builds folder rows for a listing below root and ignores isRefresh. After the time sort, the
     * list is reversed when descending. For name order it is sorted again by sort letter in either
     * direction. For size order no sort applies, so folders keep response order.
     */
    private List<CloudItemInfo> setPreNextFolderList(List<FileVoListEntity> folderList) {
        List<CloudItemInfo> newList = new ArrayList<>();
        for (int i = 0, len = folderList.size(); i < len; i++) {
            FileVoListEntity item = folderList.get(i);
            CloudItemInfo newItem = new CloudItemInfo();
            newItem.setType(1);
            newItem.setFolderName(item.getFolderName());
            newItem.setFolderCreatetime(item.getFolderCreatetime());
            newItem.setFolderId(item.getFolderId());
            newItem.setFolderUpdatetime(item.getFolderUpdatetime());
            String pinyin = characterParser.getSelling(item.getFolderName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                newItem.setSortLetters(sortString.toUpperCase());
            } else {
                newItem.setSortLetters("#");
            }
            newList.add(newItem);
        }
        sortFolderData(newList);
        if (sortBtn == SORT_TIME) {
            if (sortType == TYPE_DESCEND) {
                Collections.reverse(newList);
            }
        } else if (sortBtn == SORT_NAME) {
            if (sortType == TYPE_ASCEND) {
                // A reversed comparator keeps equal letters in their current order: rows x, y, z
                // with letters A, A, B descend to z, x, y here, where a reverse would give z, y,
                // x.
                newList.sort(Comparator.comparing(CloudItemInfo::getSortLetters));
            } else if (sortType == TYPE_DESCEND) {
                newList.sort(Comparator.comparing(CloudItemInfo::getSortLetters).reversed());
            }
        }
        return newList;
    }

    /**
     * Builds file rows for a listing below root, ordered by sortFileData and then adjusted by
     * sortType without checking isRefresh. Time order is reversed when descending; name and size
     * orders are sorted again with a natural or reversed comparator.
     */
    private List<CloudItemInfo> setPreNextFileList(List<FileInfoListEntity> fileList) {
        List<CloudItemInfo> newList = new ArrayList<>();
        for (int i = 0, len = fileList.size(); i < len; i++) {
            FileInfoListEntity item = fileList.get(i);
            CloudItemInfo newItem = new CloudItemInfo();
            newItem.setType(2);
            newItem.setIdentifier(item.getIdentifier());
            newItem.setFileName(item.getFileName());
            newItem.setTotalSize(item.getTotalSize());
            newItem.setAccLocation(item.getAccLocation());
            newItem.setLocation(item.getLocation());
            newItem.setUpdateTime(item.getUpdateTime());
            newItem.setUploadTime(item.getUploadTime());
            newItem.setFileId(item.getFileId());
            String pinyin = characterParser.getSelling(item.getFileName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                newItem.setSortLetters(sortString.toUpperCase());
            } else {
                newItem.setSortLetters("#");
            }
            newList.add(newItem);
        }
        sortFileData(newList);
        if (sortBtn == SORT_TIME) {
            if (sortType == TYPE_DESCEND) {
                Collections.reverse(newList);
            }
        } else if (sortBtn == SORT_NAME) {
            if (sortType == TYPE_ASCEND) {
                newList.sort(Comparator.comparing(CloudItemInfo::getSortLetters));
            } else if (sortType == TYPE_DESCEND) {
                newList.sort(Comparator.comparing(CloudItemInfo::getSortLetters).reversed());
            }
        } else {
            if (sortType == TYPE_ASCEND) {
                newList.sort(Comparator.comparing(CloudItemInfo::getTotalSize));
            } else if (sortType == TYPE_DESCEND) {
                newList.sort(Comparator.comparing(CloudItemInfo::getTotalSize).reversed());
            }
        }
        return newList;
    }

    /**
     * Builds file rows exactly as setPreNextFileList does; findNextFolder uses it for folders
     * found below the top level.
     */
    private List<CloudItemInfo> setPreNextVolFileList(List<FileInfoListEntity> fileList) {
        List<CloudItemInfo> newList = new ArrayList<>();
        for (int i = 0, len = fileList.size(); i < len; i++) {
            FileInfoListEntity item = fileList.get(i);
            CloudItemInfo newItem = new CloudItemInfo();
            newItem.setType(2);
            newItem.setIdentifier(item.getIdentifier());
            newItem.setFileName(item.getFileName());
            newItem.setTotalSize(item.getTotalSize());
            newItem.setAccLocation(item.getAccLocation());
            newItem.setLocation(item.getLocation());
            newItem.setUpdateTime(item.getUpdateTime());
            newItem.setUploadTime(item.getUploadTime());
            newItem.setFileId(item.getFileId());
            String pinyin = characterParser.getSelling(item.getFileName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                newItem.setSortLetters(sortString.toUpperCase());
            } else {
                newItem.setSortLetters("#");
            }
            newList.add(newItem);
        }
        sortFileData(newList);
        if (sortBtn == SORT_TIME) {
            if (sortType == TYPE_DESCEND) {
                Collections.reverse(newList);
            }
        } else if (sortBtn == SORT_NAME) {
            if (sortType == TYPE_ASCEND) {
                newList.sort(Comparator.comparing(CloudItemInfo::getSortLetters));
            } else if (sortType == TYPE_DESCEND) {
                newList.sort(Comparator.comparing(CloudItemInfo::getSortLetters).reversed());
            }
        } else {
            if (sortType == TYPE_ASCEND) {
                newList.sort(Comparator.comparing(CloudItemInfo::getTotalSize));
            } else if (sortType == TYPE_DESCEND) {
                newList.sort(Comparator.comparing(CloudItemInfo::getTotalSize).reversed());
            }
        }
        return newList;
    }

    /**
     * Adds or removes one breadcrumb entry by folder id. Adding an id already present changes
     * nothing, so listing the current folder again keeps the breadcrumb as it is. Removing an
     * absent id does nothing.
     */
    private void FolderTitles(String id, String folderName, boolean isAdd) {
        if (isAdd) {
            if (!mTitles.containsKey(id)) {
                mTitles.put(id, folderName);
            }
        } else {
            if (mTitles.containsKey(id)) {
                mTitles.remove(id);
            }
        }
    }

    //上一级目录，id为目录ID
    private void filledPreData(String id) {
        // Rebuilds the listing one level above folder id, the folder now shown. Trace with root
        // folder A holding B, while B is shown at depth 2. A does not match, so findPreFolder
        // searches A's children along with A's files and A's id. It finds B, sets depth 1 and
        // parentFolderId to A's id, removes B from the breadcrumb and lists A's folders and files.
        // Called again with A's id, the top-level branch returns to root.
        isFindFolder = false;
        iFolderNum = 0;
        mDatas.clear();
        if (EmptyUtil.isNotEmpty(selectFileResp.getData())) {
            SelectFileResp.DataEntity dataList = selectFileResp.getData();
            List<SelectFileResp.DataEntity.FileFolderEntity> fileFolder = selectFileResp.getData().getFileFolder();
            if (fileFolder != null && fileFolder.size() > 0) {
                for (int i = 0; i < fileFolder.size(); i++) {
                    if (isFindFolder) {
                        break;
                    }
                    iFolderNum = 0;
                    // Leaving a top-level folder returns to root: depth 0, no current folder, that
                    // folder's breadcrumb entry removed, and shares, folders and files rebuilt in
                    // place by the root builders.
                    if (fileFolder.get(i).getFolderId().equals(id)) {//第一层就找到
                        isFindFolder = true;
                        iFolderNum = 0;
                        mDatas.clear();
                        parentFolderId = "";
                        FolderTitles(fileFolder.get(i).getFolderId(), fileFolder.get(i).getFolderName(), false);
                        if (dataList.getShareList() != null && dataList.getShareList().size() > 0) {
                            mDatas.addAll(setShareList(dataList.getShareList()));//分享
                        }
                        if (dataList.getFileFolder() != null && dataList.getFileFolder().size() > 0) {
                            mDatas.addAll(setFolderList(fileFolder));//文件夹
                        }
                        if (dataList.getFile() != null && dataList.getFile().size() > 0) {
                            mDatas.addAll(setFileList(dataList.getFile()));//文件
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    } else {
                        parentFolderId = fileFolder.get(i).getFolderId();
                        List<FileVoListEntity> fileVoList = fileFolder.get(i).getFileVoList();
                        if (fileVoList != null && fileVoList.size() > 0) {
                            iFolderNum++;
                            // Deeper matches are searched under this top-level folder, passing its
                            // files and its id as the parent of its children.
                            findPreFolder(fileVoList, fileFolder.get(i).getFileInfoList(), id, iFolderNum, fileFolder.get(i).getFolderId());
                        }
                    }
                }
            }
        }
    }

    /**
     * 逐级递归查找目标目录的上一级目录，找到后抛出StopCloudException结束查找
     *
     * @param fileVoList  目录集合
     * @param ifirstFloor 第几级
     */
    private void findPreFolder(List<FileVoListEntity> fileVoList, List<FileInfoListEntity> fileInfoList, String id, int ifirstFloor, String firstid) {
        // Looks for id among fileVoList, the child folders of firstid, with fileInfoList holding
        // that folder's files. On a match, deeper levels are not entered; otherwise each child's
        // own folders, files and id are searched in turn.
        ifirstFloor++;
        for (int j = 0; j < fileVoList.size(); j++) {
            parentFolderId = fileVoList.get(j).getFolderId();
            if (fileVoList.get(j).getFolderId().equals(id)) {
                isFindFolder = true;
                mDatas.clear();
                // The match's own depth is ifirstFloor, so the parent's depth is one less; a
                // result of 0 falls back to the full root listing.
                iFolderNum = ifirstFloor - 1;
                parentFolderId = firstid;
                FolderTitles(fileVoList.get(j).getFolderId(), fileVoList.get(j).getFolderName(), false);
                if (iFolderNum == 0) {
                    getPreMainData();
                    throw new StopCloudException();
                }
                // fileVoList holds the matched folder and its siblings, which are the parent's
                // child folders, so with fileInfoList it makes up the parent's listing.
                mDatas.addAll(setPreNextFolderList(fileVoList));//文件夹
                if (fileInfoList != null && fileInfoList.size() > 0) {
                    mDatas.addAll(setPreNextFileList(fileInfoList));//文件
                }
                adapter.notifyDataSetChanged();
                throw new StopCloudException();
            } else if (isFindFolder) {
                return;
            } else {
                List<FileVoListEntity> fileVoList2 = fileVoList.get(j).getFileVoList();
                List<FileInfoListEntity> fileInfoList2 = fileVoList.get(j).getFileInfoList();
                if (fileVoList2 != null && fileVoList2.size() > 0) {
                    findPreFolder(fileVoList2, fileInfoList2, id, ifirstFloor, fileVoList.get(j).getFolderId());
                }
            }
        }
    }

    /**
     * Rebuilds the root listing in place and also clears the whole breadcrumb and its text,
     * whereas filledPreData removes one entry. Rows are rebuilt only when the response has
     * top-level folders.
     */
    private void getPreMainData() {
        isFindFolder = false;
        iFolderNum = 0;
        mDatas.clear();
        if (EmptyUtil.isNotEmpty(selectFileResp.getData())) {
            SelectFileResp.DataEntity dataList = selectFileResp.getData();
            List<SelectFileResp.DataEntity.FileFolderEntity> fileFolder = selectFileResp.getData().getFileFolder();
            if (fileFolder != null && fileFolder.size() > 0) {
                iFolderNum = 0;
                isFindFolder = true;
                iFolderNum = 0;
                mDatas.clear();
                parentFolderId = "";
                if (dataList.getShareList() != null && dataList.getShareList().size() > 0) {
                    mDatas.addAll(setShareList(dataList.getShareList()));//分享
                }
                if (dataList.getFileFolder() != null && dataList.getFileFolder().size() > 0) {
                    mDatas.addAll(setFolderList(fileFolder));//文件夹
                }
                if (dataList.getFile() != null && dataList.getFile().size() > 0) {
                    mDatas.addAll(setFileList(dataList.getFile()));//文件
                }
                adapter.notifyDataSetChanged();
            }
        }
        mTitles.clear();
        tvPreNext.setText("");
    }

    //移动目标列表回到根目录
    private void getPreMvMainData() {
        // Builds the move-target list of top-level folders from the same response, sets the move
        // depth to 0 and stores the first top-level folder's name in strTempName. Nothing is built
        // when there are no top-level folders.
        isMoveFolder = false;
        iMv2FolderNum = 0;
        mMoveToFloderDatas.clear();
        if (EmptyUtil.isNotEmpty(selectFileResp.getData())) {
            SelectFileResp.DataEntity dataList = selectFileResp.getData();
            List<SelectFileResp.DataEntity.FileFolderEntity> fileFolder = selectFileResp.getData().getFileFolder();
            if (fileFolder != null && fileFolder.size() > 0) {
                iMv2FolderNum = 0;
                isMoveFolder = true;
                iMv2FolderNum = 0;
                mMoveToFloderDatas.clear();
                move2FolderId = "";
                strTempName = fileFolder.get(0).getFolderName();
                if (dataList.getFileFolder() != null && dataList.getFileFolder().size() > 0) {
                    // When the main view is below root, a 根目录 entry with folder id "0" goes first,
                    // and iFolderNum is set to 0 here as well.
                    if (iFolderNum > 0) {
                        CloudItemInfo newItem = new CloudItemInfo();
                        newItem.setType(1);
                        newItem.setFolderName("根目录");
                        newItem.setFolderCreatetime("");
                        newItem.setFolderId("0");
                        newItem.setFolderUpdatetime("");
                        mMoveToFloderDatas.add(newItem);
                        iFolderNum = 0;
                    }
                    mMoveToFloderDatas.addAll(setFolderList(dataList.getFileFolder()));//文件夹
                }
            }
        }
    }

    /**
     * At root the back arrow only clears parentFolderId. Below root, filledPreData rebuilds the
     * parent listing, starting from the current folder's id.
     */
    private void doTitleBack() {
        if (iFolderNum == 0) {//顶级目录
            parentFolderId = "";
        } else {
            try {
                filledPreData(parentFolderId);
            } catch (StopCloudException e) {
                System.out.println(e);
            }
        }
    }

    /**
     * Receives share and file taps: b_url is the absolute location built in the tap handler,
     * b_title the file name and b_m5 the item's identifier.
     */
    public interface CloudPopListener {
        void cloudItemClick(String b_url, String b_title, String b_m5);
    }

}
