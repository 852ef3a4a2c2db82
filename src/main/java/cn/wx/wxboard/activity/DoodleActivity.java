package cn.wx.wxboard.activity;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import cn.sm.sdk.listener.MsgPageListener;
import cn.sm.sdk.listener.MsgPaintListener;
import cn.sm.sdk.listener.MsgRpcListener;
import cn.wx.view.view.ChildClickableLinearLayout;
import cn.wx.view.view.TopDrawView;
import cn.wx.view.view.VideoObsRelativeLayout;
import cn.wx.wxboard.adapter.GridViewAdapter;
import cn.wx.wxboard.adapter.ThumbAdapter;
import cn.wx.wxboard.bean.ViewInfo;
import cn.wx.wxboard.cloud.CloudPop;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleSet;
import cn.wx.wxboard.event.DoodleOnTouchGestureListener;
import cn.wx.wxboard.message.ProBufHelper;
import cn.wx.wxboard.office.OfficeTitleBean;
import cn.wx.wxboard.office.OfficeView;
import cn.wx.wxboard.office.OfficeViewListener;
import cn.wx.wxboard.office.OfficeViewRelativeLayout;
import cn.wx.wxboard.snapshot.BoardScrollSnap;
import cn.wx.wxboard.snapshot.OfficeAddSnap;
import cn.wx.wxboard.snapshot.OfficeBtnsSnap;
import cn.wx.wxboard.snapshot.OfficeMoveSnap;
import cn.wx.wxboard.snapshot.OfficeScaleSnap;
import cn.wx.wxboard.utils.MyCountDownTimer;
import cn.wx.wxboard.view.DoodleParams;
import cn.wx.wxboard.view.DoodleView;
import cn.wx.wxboard.view.OTitleListener;
import cn.wx.wxboard.widget.ColorView;
import cn.wx.wxboard.widget.RadioGroup;
import cn.wx.wxboard.widget.SmallIconLayout;
import com.quanodor.signal.CMsgInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shared state for the whiteboard screen: constants, static lists, and the views,
 * popups, animations, snapshot helpers and listeners the screen works with.
 */
public abstract class DoodleActivity extends BaseActivity {

    private static final int HIDE_TIME = 600;

    /**
     * Compile-time String constants are copied into the classes that use them, so changing a value
     * means recompiling every class that reads it.
     */
    public static final String KEY_PARAMS = "key_doodle_params";
    public static final String KEY_IMAGE_PATH = "key_image_path";
    /**
     * Tool codes compared by value. Keep the three distinct, since any switch or equality check on
     * them depends on it.
     */
    public static final int TOOL_ERASE = 1;
    public static final int TOOL_PEN = 2;
    public static final int TOOL_SELECT = 3;
    /**
     * Inlined into callers the same way as the key constants above.
     */
    public static final int PAGE_MAX = 20;

    IDoodle mDoodle;
    DoodleOnTouchGestureListener mTouchGestureListener;
    public DoodleView mDoodleView;
    /**
     * Static, so all instances share one value and the last instance to write it wins. It outlives
     * any single screen.
     */
    public static int boardWidth;
    public static int boardHeight;
    public static float density;
    public int screenWidth;
    public int screenHeight;
    /**
     * Blank finals with no initializer: each constructor must assign every one of these exactly
     * once, or the class will not compile.
     */
    public final int DEFAULT_COPY_SIZE;
    public final int DEFAULT_TEXT_SIZE;
    public final int DEFAULT_BITMAP_SIZE;
    public final int PIC_ADD_NEW;
    public final int PIC_ADD_SNAP;
    public final int PIC_ADD_RECIVE;

    public final int RESULT_ERROR;
    public final int REQ_CODE_SELECT_IMAGE;
    public final int REQ_CODE_SELECT_FILE;
    public RelativeLayout rlLoadData;
    public RelativeLayout rlVideo;
    public VideoObsRelativeLayout rlObs;
    public RelativeLayout rlDoc;
    public RelativeLayout rlSplitLine;
    /**
     * Static lists are shared by every instance and keep their contents for the life of the class
     * until something clears them. ArrayList is not synchronized, so access from more than one
     * thread needs outside locking.
     */
    public static List<String> mListIcon = new ArrayList<> ();
    public static List<String> mBmpDeleteList = new ArrayList<> ();
    public ImageView ivStudentHand;
    public TopDrawView topDrawView;
    /**
     * Static flag that starts false and is shared by all instances. A value set by one screen is
     * seen by the next.
     */
    public static boolean isRoomActivity = false;
    public TextView tvNoTeacher;
    public View viewNoPaint;
    public View viewLine;
    public TextView tvMBPages;
    public int mVideoLayoutSize;
    private RelativeLayout rlParent;
    public LinearLayout mCenterLayout;

    private ImageView btnWxUserMembers, btnWxTools, btnWxErase, btnWxChat, btnWxSetting, btnWxSelect;
    public ImageView btnWxChange, btnWxHand;
    private ImageView
            mArrow,
            mPLine,
            mRect,
            mLine,
            mQi,
            mCir,
            mLArrow,
            mTab,
            mTrangle,
            mSix,
            mDiam,
            mFRect,
            mCRect,
            mBgBack,
            mPageLeft,
            mPageRight,
            mBtnDrag,
            mBtnClearList;
    private View popPenLayout,
            popBgLayout,
            popEraseLayout,
            popTablesLayout,
            popMoreLayout,
            popToolsLayout,
            popDragLayout;
    private PopupWindow
            popMoreWindow,
            popPenWindow,
            popBgWindow,
            popEraseWindow,
            popTablesWindow,
            popDragWindow,
            popToolsWindow;
    private FrameLayout flWhiteboard;
    public RelativeLayout flWhiteboardTools;
    private RelativeLayout rlWxColorPen, rlWxHardPen;
    private LinearLayout mPagesLayout, mThumbsLayout, mFlBgColor, mFlTbColor, mFlTableColor;
    private SmallIconLayout mSmallIconLayout;
    private Button mBtnPic, mBtnCol, mBtnStripe;
    private View mBtnUndo, mBtnColor, mColorContainer, mSettingsPanel, mThumbAdd;
    private SeekBar strokePenSeekBar, strokeEraserSeekBar;
    private RadioGroup strokeColorRG, eRaseSizeRG, tableColorRG;
    private TextView mTVThumb, mPaintSizeView, mBgText, eraseClearView;
    private ColorView mItemColView;
    private View mRedoBtn;
    private GridView mGridView;
    private GridViewAdapter adapter;
    private ThumbAdapter thumbAdapter;
    private ColorView mColorView;
    /**
     * Both start at 0 until assigned.
     */
    private int mCurrentPage, mDrawsize;
    private ImageView mPenDraw, mPenHard, mPenColor, mPenBgDraw, mPenCircle;
    /**
     * Static, so one value is held across instances rather than per screen.
     */
    public static String mettingId;
    private AlphaAnimation mViewShowAnimation, mViewHideAnimation;
    private ProBufHelper mProBufHelper;
    private Runnable mShowDelayRunnable;
    private Runnable mHideDelayRunnable;
    private RadioButton mTableRBFill, mTableRBPick;

    private DoodleParams mDoodleParams;
    private String mImagePath;
    /**
     * Static, so every instance writes to and reads from the same reference.
     */
    static Context mContext;

    private int mSnapPageNo;
    private int mFirstPage;
    private boolean bLoadBd;
    private String strLoadOf1;
    private String strLoadOf2;
    private String strLoadOf3;
    private List<ViewInfo> mViewDataList;
    private List<ViewInfo> mShareList;
    private List<ImageView> mTableIcons;
    private boolean mBChange;
    private int mSeekSize;
    private boolean bOnePenClick;
    private boolean bOneEraseClick;
    private long hideTime;
    private RecyclerView mRecyclerView;
    private ItemTouchHelper mItemTouchHelper;
    private ValueAnimator mRotateAnimator;
    private boolean isFirstOpenOffice;
    private OfficeViewRelativeLayout officeViewRL;
    private Map<String, OfficeView> mOfficeViewMap;
    public boolean hasExternalPremission;
    /**
     * Package-private, and false until set. Subclasses in this package read it directly.
     */
    boolean isTeacher;
    private ChildClickableLinearLayout mllOfficeTitle;
    private List<OfficeTitleBean> mOfficeTitleList;
    private OfficeViewListener officeViewListener;
    private OTitleListener oTitleListener;
    int iaddleft, iaddtop, iTmp;
    private int mWidgetH;
    public TextView tvChatNum;
    private MyCountDownTimer myLoadDataTimer;
    private CloudPop popCloud;
    private CloudPop.CloudPopListener cloudPopClick;
    private OfficeAddSnap mofficeAddSnap;
    private OfficeScaleSnap mofficeScaleSnap;
    private OfficeMoveSnap mofficeMoveSnap;
    private OfficeBtnsSnap mofficeBtnsSnap;
    private BoardScrollSnap mBoardScrollSnap;
    private BoardScrollSnap mPdfScrollSnap;
    private int mAddSize;
    private List<CMsgInfo> snapshotData;
    private IDoodleSet mDefaultSet;
    private boolean mBThumbLeft;
    private boolean bInserMap;
    /**
     * Package-private with a default of 0, which matches none of the TOOL_ constants above.
     */
    int mToolsSelect;
    private MsgRpcListener rpcListener;
    private MsgPageListener msgPageListener;
    private MsgPaintListener msgPaintListener;
    /**
     * Package-private, unlike the pen map below, so other classes in this package can reach it.
     * Both stay null until assigned.
     */
    Map<IDoodleSet, Integer> mBtnToolsIds;
    private Map<IDoodleSet, Integer> mBtnPenIds;
    private BroadcastReceiver mBroadcastReceiver;
    private boolean isAuth;
    public int mRoomStatus;

}
