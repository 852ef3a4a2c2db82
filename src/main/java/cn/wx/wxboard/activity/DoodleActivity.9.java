package cn.wx.wxboard.activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.wx.net.bean.UploadResp;
import cn.wx.net.upload.ProgressListener;
import cn.wx.net.upload.UploadFileUtil;
import cn.wx.net.utils.DownloadUtils;
import cn.wx.net.utils.LogUtils;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.view.view.ChildClickableLinearLayout;
import cn.wx.view.view.TopDrawView;
import cn.wx.view.view.VideoObsRelativeLayout;
import cn.wx.wxboard.R;
import cn.wx.wxboard.adapter.ThumbAdapter;
import cn.wx.wxboard.bean.ViewInfo;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.core.IDoodleSet;
import cn.wx.wxboard.event.OnRecyclerItemClickListener;
import cn.wx.wxboard.message.ProBufHelper;
import cn.wx.wxboard.utils.BitmapUtils;
import cn.wx.wxboard.utils.ImageUtils;
import cn.wx.wxboard.view.DoodleBitmap;
import cn.wx.wxboard.view.DoodlePen;
import cn.wx.wxboard.view.DoodleView;
import cn.wx.wxboard.widget.SmallIconLayout;

import com.alibaba.fastjson.JSON;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

import wxboard.Wxboard;

public abstract class DoodleActivity extends BaseActivity {

    public ImageView btnWxChange, ivStudentHand, btnWxHand;
    private ImageView btnWxTools, btnWxUserMembers, btnWxChat;
    private ImageView btnWxSelect, btnWxErase;
    public RelativeLayout flWhiteboardTools;
    private LinearLayout mPagesLayout;
    private LinearLayout mThumbsLayout;
    public LinearLayout mCenterLayout;
    private FrameLayout flWhiteboard;
    private LinearLayout mFlTbColor;
    private View mThumbAdd, popPenLayout;
    private View mBtnUndo, mSettingsPanel, mRedoBtn;
    private ImageView   mBtnClearList, mPenDraw, mPageLeft, mPageRight;
    private TextView mTVThumb;
    private RecyclerView mRecyclerView;
    private SmallIconLayout mSmallIconLayout;
    private ItemTouchHelper mItemTouchHelper;
    private ThumbAdapter thumbAdapter;
    private List<ViewInfo> mViewDataList;
    public DoodleView mDoodleView;
    Map<IDoodleSet, Integer> mBtnToolsIds;
    IDoodle mDoodle;

    private View mBtnColor, mColorContainer;
    private AlphaAnimation mViewShowAnimation, mViewHideAnimation;
    private Runnable mHideDelayRunnable;
    private Runnable mShowDelayRunnable;
    /**
     * This list is static, so it is shared by all instances. addSmallIcon indexes it by iconNum,
     * which must be within its size.
     */
    public static List<String> mListIcon = new ArrayList<>();
    private ProBufHelper mProBufHelper;
    /**
     * The board size is static and used by every instance to convert to and from center-relative
     * coordinates.
     */
    public static int boardWidth, boardHeight;
    public VideoObsRelativeLayout rlObs;
    public RelativeLayout rlSplitLine, rlVideo, rlDoc, rlLoadData;
    private RelativeLayout rlParent;
    public TextView tvNoTeacher, tvMBPages, tvChatNum;
    private ChildClickableLinearLayout mllOfficeTitle;
    private ImageView btnWxSetting;
    private String mImagePath;
    private int mCurrentPage;
    public View viewNoPaint, viewLine;
    public int screenWidth, screenHeight;

    private void initView(final int mTbIndex) {
        btnWxChange = findViewById(R.id.btn_wx_change);
        ivStudentHand = findViewById(R.id.iv_student_hand);
        btnWxSetting = findViewById(R.id.btn_wx_setting);
        btnWxChat = findViewById(R.id.btn_wx_chat);
        tvChatNum = findViewById(R.id.tv_chat_num);
        btnWxTools = findViewById(R.id.btn_wx_tools);
        btnWxUserMembers = findViewById(R.id.btn_wx_user_members);
        btnWxErase = findViewById(R.id.btn_wx_erase);
        btnWxSelect = findViewById(R.id.btn_wx_select);
        btnWxHand = findViewById(R.id.btn_wx_hand);
        viewNoPaint = findViewById(R.id.view_no_paint);
        topDrawView = findViewById(R.id.topDrawView);
        viewLine = findViewById(R.id.view_line);
        rlParent = findViewById(R.id.rl_parent);
        rlObs = findViewById(R.id.rl_obs);
        rlVideo = findViewById(R.id.rl_video);
        rlDoc = findViewById(R.id.rl_doc);
        flWhiteboard = findViewById(R.id.fl_board);
        flWhiteboardTools = findViewById(R.id.fl_whiteboard_tools);
        rlSplitLine = findViewById(R.id.rl_split_line);
        tvNoTeacher = findViewById(R.id.tv_no_teacher);
        rlLoadData = findViewById(R.id.rl_loaddata);
        tvMBPages = findViewById(R.id.tv_mb_pages);
        // screenWidth and screenHeight must be set before initView runs. The root layout is sized
        // to them and centered.
        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        parentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlParent.setLayoutParams(parentParams);

        mPagesLayout = (LinearLayout) findViewById(R.id.ll_wx_pages);
        mCenterLayout = (LinearLayout) findViewById(R.id.wx_ll_center);
        mBtnClearList = (ImageView) findViewById(R.id.btn_wx_del);
        mFlTbColor = (LinearLayout) findViewById(R.id.fl_tabcolor);
        mThumbsLayout = (LinearLayout) findViewById(R.id.ll_wx_thumbs);
        mTVThumb = (TextView) findViewById(R.id.tv_wx_pages);
        mSmallIconLayout = findViewById(R.id.ll_small_icon);
        mPenDraw = findViewById(R.id.btn_wx_pen);
        mPageLeft = findViewById(R.id.btn_wx_left);
        mPageRight = findViewById(R.id.btn_wx_right);
        // A mTbIndex of 0 hides the page thumbnails.
        if (mTbIndex == 0) {
            mThumbsLayout.setVisibility(View.GONE);
        }
        mBtnUndo = findViewById(R.id.btn_wx_undo);
        mSettingsPanel = findViewById(R.id.doodle_panel);
        mRedoBtn = findViewById(R.id.btn_wx_redo);

        mThumbAdd = findViewById(R.id.btn_wx_new);
        mRecyclerView = findViewById(R.id.rv_recyclerView);
        mllOfficeTitle = findViewById(R.id.ll_office_title);
        //设置RecyclerView的条目点击监听
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // mItemTouchHelper is assigned after this listener is created, but it is only read
                // when a long press happens, by which time it is set.
                mItemTouchHelper.startDrag(vh);//长按拖动
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(70L);
            }
        });

        //创建ItemTouchHelper
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            //设置滑动类型标记
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // A grid can be dragged in all four directions, a list only vertically. Swipe
                // flags are 0, so onSwiped is never called.
                int dragFlags;
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                return makeMovementFlags(dragFlags, 0);
            }

            //滑动时改变Item的位置
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcVH, RecyclerView.ViewHolder targetVH) {
                //得到当拖拽的viewHolder的Position
                int fromPosition = srcVH.getAdapterPosition();
                //拿到当前拖拽到的item的viewHolder
                int toPosition = targetVH.getAdapterPosition();
                // Moving one slot at a time keeps every item between the two positions in order.
                // For example, from 1 to 4 swaps (1,2), (2,3), (3,4), so the dragged item ends at
                // 4 and items 2..4 shift up by one.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mViewDataList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mViewDataList, i, i - 1);
                    }
                }
                thumbAdapter.notifyItemMoved(fromPosition, toPosition);
                // After a reorder the selected thumb may sit at a new index, so the 1-based
                // current page is recomputed from the select flag. If nothing is selected, the
                // page and label are left unchanged.
                for (int i = 0; i < mViewDataList.size(); i++) {
                    if (mViewDataList.get(i).isSelect()){
                        mCurrentPage = i + 1;
                        mTVThumb.setText(mCurrentPage + "/" + mViewDataList.size());
                        mPageLeft.setAlpha(1.0f);
                        mPageRight.setAlpha(1.0f);
                        // Arrows are dimmed to 0.4 at the ends. With a single page, both arrows
                        // are dimmed.
                        if (mCurrentPage == 1){
                            mPageLeft.setAlpha(0.4f);
                        }
                        if (mCurrentPage == mViewDataList.size()){
                            mPageRight.setAlpha(0.4f);
                        }
                        break;
                    }
                }
                return true;
            }

            //侧滑删除后，调用的方法
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Highlights the row while it is being dragged. clearView resets it to 0
                // (transparent) when the drag ends.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)//如果是长按事件
                    viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.color_202e37));
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(0);
            }

            // Dragging starts only through startDrag in onItemLongClick, which also vibrates.
            // Returning true here would add a second, built-in long-press drag.
            @Override
            public boolean isLongPressDragEnabled() {
                //return true后当长按的时候,item就可以拖动
                return false;
            }

        });

        //将ItemTouchHelper附加到RecyclerView
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

        // 颜色按钮
        mBtnColor = findViewById(R.id.btn_set_color);
        mColorContainer = findViewById(R.id.btn_set_color_container);

		// Both fades last 150 ms.
		mViewShowAnimation = new AlphaAnimation(0.0f, 1.0f);
		mViewShowAnimation.setDuration(150);
		mViewHideAnimation = new AlphaAnimation(1.0f, 0.0f);
		mViewHideAnimation.setDuration(150);

		// These runnables hide or show the settings panel so they can be posted with a delay.
		mHideDelayRunnable = new Runnable() {
			@Override
			public void run() {
                hideView(mSettingsPanel);
			}
		};

		mShowDelayRunnable = new Runnable() {
			@Override
			public void run() {
                showView(mSettingsPanel);
			}
		};
    }

    static Context mContext;

    /**
     * With index 0 the ids are looked up in the activity layout, otherwise in popPenLayout. Every
     * id in values must exist in the chosen layout, and popPenLayout must be set for a non-zero
     * index.
     */
    final void setSingleTabSelected(Collection<Integer> values, int id, int index) {
        if (index == 0) {
            for (int v : values) {
                if (v == id) {
                    findViewById(v).setSelected(true);
                } else {
                    findViewById(v).setSelected(false);
                }
            }
        } else {
            for (int v : values) {
                if (v == id) {
                    popPenLayout.findViewById(v).setSelected(true);
                } else {
                    popPenLayout.findViewById(v).setSelected(false);
                }
            }
        }
    }

    /**
     * mCurrentPage is 1-based, while list indices are 0-based. Select flags are only rewritten
     * once thumbAdapter exists, but the label and arrows are always updated.
     */
    private void setThumbPage() {
        mTVThumb.setText(mCurrentPage + "/" + mViewDataList.size());
        mPageLeft.setAlpha(1.0f);
        mPageRight.setAlpha(1.0f);
        if (mCurrentPage == 1){
            mPageLeft.setAlpha(0.4f);
        }
        if (mCurrentPage == mViewDataList.size()){
            mPageRight.setAlpha(0.4f);
        }
        if (thumbAdapter != null) {
            for (int i = 0; i < mViewDataList.size(); i++) {
                if (i == mCurrentPage - 1) {
                    mViewDataList.get(i).setSelect(true);
                } else {
                    mViewDataList.get(i).setSelect(false);
                }
            }
            thumbAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 直接读取assets
     */
    public Bitmap getAssetsPhoto(String fileName) {
        return BitmapUtils.getBitmapFromAssets(mContext, "assets/qi12");
    }

    /**
     * 设置小图表
     *
     * @param iconNum
     */
    private void addSmallIcon(int iconNum) {
        mDoodle.setPen(DoodlePen.BITMAP);
        String path = mListIcon.get(iconNum);
        Bitmap bitmap = BitmapUtils.getBitmapFromAssets(mContext, path);

        // Places the icon at the visible center in board coordinates, plus a random 0..99 px
        // offset so repeated icons do not stack exactly. For example, width 1000, tranX 200 and
        // random 30 give cx = 330.
        float cx = mDoodleView.getWidth() / 2 - mDoodleView.getAllTranX() + new Random().nextInt(100);
        float cy = mDoodleView.getHeight() / 2 - mDoodleView.getAllTranY() + new Random().nextInt(100);
        IDoodleItem doodle = new DoodleBitmap(mDoodle, bitmap, mDoodle.getSize(), cx, cy, mContext);
        doodle.setCreateIndex(mDoodleView.getItemNo());
        mDoodle.addItem(doodle);
        mDoodle.refresh();

        sendIconData(doodle, iconNum);
    }

    /**
     * 发送小图标信息
     *
     * @param iconNum
     */
    private void sendIconData(IDoodleItem item, int iconNum) {
        Wxboard.IconData.Builder icon = Wxboard.IconData.newBuilder();
        icon.setIcontype(iconNum);
        icon.setUuid(item.getUUID());
        // The network position is relative to the board center. For example, pivotX 700 with
        // boardWidth 1200 sends 100.
        icon.setX(item.getPivotX() - boardWidth / 2);
        icon.setY(item.getPivotY() - boardHeight / 2);
        mProBufHelper.setToSVIconData(icon, 0L);
    }

    private void setSelctTableShape() {
        mDoodle.setPen(DoodlePen.BRUSH);
        onTableCheckedChanged(mDoodleView.mTbIndex);
    }

    private PopupWindow popMoreWindow;

    private void doInsertSource() {
        ImageSelectorActivity.startActivityForResult(110, this, null, false);
    }

    private void doChangeBackground() {
        ImageSelectorActivity.startActivityForResult(109, this, null, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 109 (background) and 110 (insert image) match doChangeBackground and
        // doInsertSource. The popup is dismissed before the null check, so it also closes when
        // selection is cancelled.
        if (requestCode == 109) {//更换背景
            popMoreWindow.dismiss();
            if (data == null) return;
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("key_path");
            if (mSelectPath != null && mSelectPath.size() > 0) {
                LogUtils.d("Doodle", mSelectPath.get(0));
                mImagePath = mSelectPath.get(0);
                Bitmap bitmap = ImageUtils.createBitmapFromPath(mImagePath, this);
                // The chosen background is stretched to the display size, so its aspect ratio is
                // not kept.
                bitmap = Bitmap.createScaledBitmap(bitmap, getWindowManager().getDefaultDisplay().getWidth(),
                        getWindowManager().getDefaultDisplay().getHeight(), true);
                mDoodleView.changeBackground(bitmap);
                upLoadBgBmp(mImagePath);
            }
        } else if (requestCode == 110) {
            popMoreWindow.dismiss();
            if (data == null) return;
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("key_path");
            if (mSelectPath != null && mSelectPath.size() > 0) {
                LogUtils.d("Doodle", mSelectPath.get(0));
                mDoodle.setPen(DoodlePen.BITMAP);
                String imagePath = mSelectPath.get(0);
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                // If either side exceeds the board, both sides shrink to 3/4 once. For example,
                // 1600x900 becomes 1200x675. The result can still exceed the board.
                if (height > boardHeight || width > boardWidth) {
                    width = width * 3 / 4;
                    height = height * 3 / 4;
                }
                bitmap = ImageUtils.createBitmapFromPath(imagePath, width, height);

                // cx/cy is the top-left corner that centers the image on the board, corrected for
                // the current translation. For example, board 1200, width 400 and tranX 0 give cx
                // = 400.
                float cx = boardWidth / 2 - width / 2 - mDoodleView.getAllTranX();
                float cy = boardHeight / 2 - height / 2 - mDoodleView.getAllTranY();
                IDoodleItem doodle = new DoodleBitmap(mDoodle, bitmap, mDoodle.getSize(), cx, cy, mContext);

                doodle.setUUID(UUID.randomUUID().toString());
                // Half the image size is stored here. sendBmpData sends its negation as the pixmap
                // offset.
                doodle.setBMPPix(new PointF(width / 2, height / 2));
                doodle.setCreateIndex(mDoodleView.getItemNo());
                mDoodle.addItem(doodle);
                mDoodle.refresh();
                uploadImage(imagePath, doodle, 0);
            }
        }
    }

    /**
     * With no network the upload is skipped and only a toast is shown. The item already added
     * locally stays on the board. A type of 0 sends pixmap data for item, any other type sends
     * background data.
     */
    private void uploadImage(String path, IDoodleItem item, int type) {
        final File file = new File(path);
        if (PackageUtil.isNetWorkUnConnect(mContext)) {
            ToastUtils.showToast(mContext, "网络异常");
            return;
        }
        showUploadDialog(DoodleActivity.this, 1);
        UploadFileUtil.postFile(new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long totalBytes, boolean done) {
                // The multiplication is done in long before the cast. For example, 512 of 2048
                // bytes gives 25.
                final int percent = (int) (currentBytes * 100 / totalBytes);
                setProgressUploadDialog(percent);
            }
        }, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                closeUploadDialog(DoodleActivity.this);
                // OkHttp callbacks run off the main thread, so toasts and sends are posted with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "上传失败：" + e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // The response body can be read only once, so it is read into a string before
                    // parsing.
                    String resStr = response.body().string();
                    final UploadResp resultBean = JSON.parseObject(resStr, UploadResp.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A code of 1 means success. The first entry of data is turned into
                            // the URL that is sent on.
                            if (resultBean.getCode() == 1) {
                                // 获取地址，发送地址到服务器
                                String url = DownloadUtils.getUrl((String) resultBean.getData().get(0));
                                if (type == 0) {
                                    sendBmpData(url, item);
                                } else {
                                    doSendPcBgData(1, 5, 0, url);
                                }
                            } else {
                                ToastUtils.showToast(mContext, "上传失败：" + resultBean.getMsg());
                            }
                        }
                    });
                    closeUploadDialog(DoodleActivity.this);
                }
            }
        }, file);
    }

    private void sendBmpData(String url, IDoodleItem item) {
        Wxboard.PixmapData.Builder builder = Wxboard.PixmapData.newBuilder();
        builder.setUuid(item.getUUID());
        builder.setX(-item.getBMPPix().x);
        builder.setY(-item.getBMPPix().y);

        builder.setUrl(url);
        mProBufHelper.setToSVPixBmpData(builder, 0L);
    }

    public void setCancleAuthView() {
        // Marks the SELECT tool button in the activity layout and turns on edit mode. mBtnToolsIds
        // must contain DoodlePen.SELECT, or unboxing the null id throws.
        setSingleTabSelected(mBtnToolsIds.values(), mBtnToolsIds.get(DoodlePen.SELECT), 0);
        mDoodleView.setEditMode(true);
    }

    public void clearWhiteBoard() {
        // Does nothing before mDoodle is set.
        if (mDoodle != null) {
            mDoodle.clear();
        }
    }

    public TopDrawView topDrawView;
}
