/*
 * Turns touch gestures on a DoodleView whiteboard into local edits and outgoing Wxboard protobuf
 * messages: pen and eraser strokes, flow-chart shapes, selection frames, moving, rotating and
 * copying selected items, and panning. onDown records the anchor point; onScrollBegin decides what
 * the gesture does and creates the stroke, shape or frame; onScroll extends or moves it and
 * streams intermediate data; onScrollEnd resolves frame selections, sends the closing message and
 * clears per-gesture state. These callbacks share fields such as mSelectedItem, mSelecteds,
 * mRectPath, mCurrDoodlePath and the touch coordinates, so they depend on arriving in that order.
 * Coordinates sent out are converted with the sizes passed to setInWH.
 */
package cn.wx.wxboard.office;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.wx.net.bean.BoardSnapBean;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.activity.DoodleActivity;
import cn.wx.wxboard.bean.CutPathBean;
import cn.wx.wxboard.bean.ErasePath;
import cn.wx.wxboard.bean.ItemTableBean;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.core.IDoodleSet;
import cn.wx.wxboard.event.ScaleGestureDetectorApi27;
import cn.wx.wxboard.event.TouchGestureDetector;
import cn.wx.wxboard.message.ProBufHelper;
import cn.wx.wxboard.snapshot.SnapShotHelper;
import cn.wx.wxboard.utils.ColorUtil;
import cn.wx.wxboard.utils.DrawUtil;
import cn.wx.wxboard.utils.RectCollision;
import cn.wx.wxboard.view.CopyLocation;
import cn.wx.wxboard.view.DoodleBitmap;
import cn.wx.wxboard.view.DoodleColor;
import cn.wx.wxboard.view.DoodlePath;
import cn.wx.wxboard.view.DoodlePen;
import cn.wx.wxboard.view.DoodleRect;
import cn.wx.wxboard.view.DoodleRotatableItemBase;
import cn.wx.wxboard.view.DoodleShape;
import cn.wx.wxboard.view.DoodleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import wxboard.Wxboard;

/**
 * Only the drag callbacks do real work; onScale, onScaleBegin, onSingleTapUp and onScaleEnd just
 * consume or ignore their events, so pinching does not zoom through this listener.
 */
public class OfficeOnTouchGestureListener extends TouchGestureDetector.OnTouchGestureListener {

    /**
     * 当涂鸦的Item被单击或双击选择时，回调该接口
     */
    public interface ISelectionListener {
        /**
         * 通知选中的Item
         *
         * @param item       选中的Item
         * @param isSelected 是选中，还是取消选中
         */
        public void onSelectedItem(IDoodle doodle, IDoodleItem item, boolean isSelected);

        /**
         * 是不是多选
         */
        public void onMultiSelectItems(IDoodle doodle, boolean isMultiSelected);

        /**
         * 通知从item list点击的个数，若为1，则显示color pick，若超过1,则不显示。
         */
        public void onShowColorPick(IDoodle doodle, IDoodleItem selectedItem, List<IDoodleItem> selecteds);

        /**
         * move的时候，如果是点的item，就去掉color pick
         */
        public void onMoveColorPick(IDoodle doodle, IDoodleItem selectedItem);

        /**
         * 点击的时候隐藏编辑
         */
        public void onDissMiss(IDoodle doodle);

        /**
         * 在当前画布点击或双击了一个新的Item
         *
         * @param item       被点击或双击的Item
         * @param isSelected 该Item是否被选中
         * @param clickCount 点击的次数
         */
        public void onDoubleClickItem(IDoodle doodle, IDoodleItem item, boolean isSelected, int clickCount);

        /**
         * 在创建一个可选择的Item时回调
         */
        public void onCreateSelectableItem(IDoodle doodle, float x, float y);

        /**
         * view被触摸
         */
        public void onViewTouched();

        /**
         * 画布被拖动
         */
        public void onViewScroll(float x, float y);

    }
    /**
     * The item the finger drags or rotates directly; the other entries of mSelecteds copy its
     * translation or angle. It is null when nothing is selected, and it may be a DoodleRect that
     * is not in mSelecteds.
     */
    private IDoodleItem mSelectedItem;// 单击涂鸦时，被选中的Item
    /**
     * Filled by setSelectedItem, which skips DoodleRect items and duplicates, and by the frame
     * pass in onScrollEnd; emptied by clearSelectStatus, setUnEdit, clearList and
     * removeSelectItem.
     */
    private List<IDoodleItem> mSelecteds = new ArrayList<IDoodleItem>();// 框选中的Item
    /**
     * Hidden CHANGE-pen shadows made by saveSelectItemStatus; setChangeStatus writes each move or
     * rotation into the shadow whose first from-index matches the moved item.
     */
    private List<IDoodleItem> mChangeItems = new ArrayList<IDoodleItem>();// 框选Item的备份，用作撤销

    /**
     * Freehand geometry in doodle coordinates; onScrollBegin starts it with moveTo and onScroll
     * appends one quadTo segment per move event.
     */
    private Path mCurrPath;// 路径
    /**
     * Selection frame drawn on an empty area in edit mode. While it is non-null, a touch inside it
     * moves the selection; onScrollEnd or a second finger drops it, and each change is mirrored to
     * the view through addRectSelectItem.
     */
    private DoodleRect mRectPath = null;
    /**
     * Stroke, eraser or shape item of the current drawing gesture; created in onScrollBegin, grown
     * in onScroll, and set back to null at the end of onScrollEnd or when a quick second finger
     * undoes it.
     */
    private DoodlePath mCurrDoodlePath;// 当前路径的涂鸦对象
    private DoodleView mDoodle;
    /**
     * Marker of the COPY pen, taken from DoodlePen.COPY, whose position and relocating and copying
     * flags carry over from one gesture to the next.
     */
    private CopyLocation mCopyLocation;
    private ISelectionListener mSelectionListener;
    /**
     * Receives every outgoing Wxboard builder produced by this listener.
     */
    private ProBufHelper mProBufferHelper;

    // 旋转初始角度
    private float mRotateDiff;

    int mFromIndex = 0;
    /**
     * Page number written into teacher snapshot beans; fixed by setPPTPage, otherwise recomputed
     * from the y of each pen-down.
     */
    private int mSnapPage = 0;
    /**
     * Set by setPPTPage and not cleared anywhere in this listener; when true, pen-down keeps
     * mSnapPage and edit-mode dragging no longer pans.
     */
    private boolean mPPT = false;


    /**
     * Centres the COPY marker on the doodle bitmap, takes the board size from DoodleActivity until
     * setInWH replaces it, and sets the pan limits that onScroll checks dx and dy against.
     */
    public OfficeOnTouchGestureListener(DoodleView doodle, ISelectionListener selectionListener, ProBufHelper mGestureBufferHelper) {

        mDoodle = doodle;
        mCopyLocation = DoodlePen.COPY.getCopyLocation();
        mCopyLocation.reset();
        // Integer halves of the bitmap size: a 1920 x 1080 bitmap puts the marker at (960, 540),
        // and an odd width such as 1921 still gives 960.
        mCopyLocation.updateLocation(mDoodle.getBitmap().getWidth() / 2, mDoodle.getBitmap()
                .getHeight() / 2);
        mSelectionListener = selectionListener;

        mMainW = DoodleActivity.boardWidth;
        mMainH = DoodleActivity.boardHeight;

        mProBufferHelper = mGestureBufferHelper;

        // onScroll accepts a pan dx only between mMaxLeft and mMaxRight and a dy only between
        // -mMaxBottom and mMaxTop, which is 0; mMaxBottom spans MAXSCROLLPAGES heights of the
        // inner view.
        mMaxLeft = inWidth;
        mMaxRight = inWidth;
        mMaxTop = 0.0f;
        mMaxBottom = inHeight * Configer.MAXSCROLLPAGES;

    }

    /**
     * The stored sizes convert touch points into the board coordinates sent out. mMScale is main
     * width over inner width, e.g. 1920 / 960 = 2; the division is done in float because mMainW is
     * a float.
     */
    public void setInWH(int inWidth, int inHeight, int mainWidth, int mainHeight) {

        this.inWidth = inWidth;
        this.inHeight = inHeight;
        mMainW = mainWidth;
        mMainH = mainHeight;
        // mDiffY is fixed by the first call that computes a non-zero value: the doodle y of the
        // view's top edge plus half the main height. Pen and eraser y values subtract it, so with
        // toY(0) = 0 and a main height of 1080 a point at doodle y 540 is sent as 0.
        if (mDiffY == 0) {
            mDiffY = mDoodle.toY(0) + mMainH / 2;
        }
        mMScale = mMainW / this.inWidth;
        // Translation at setup time; the pan clamp in onScroll measures the scroll position from
        // it.
        fZeroY = mDoodle.getDoodleTranslationY();
    }

    /**
     * Locks snapshot beans to the given page and switches to PPT behaviour.
     */
    public void setPPTPage(int page) {
        mSnapPage = page;
        mPPT = true;
    }

    /**
     * With both flags false, onScrollBegin and onScrollEnd return at once and onScroll only closes
     * a stroke already in progress, so the user can neither draw nor select.
     */
    public void setInAuth(boolean auth, boolean isTeacher) {
        isAuth = auth;
        this.isTeacher = isTeacher;
    }
    public boolean isAuth = false;
    public boolean isTeacher = false;

    /**
     * While undraw is set the view stays in edit mode, because the single-pointer paths in
     * onScroll and onScrollEnd skip setEditMode(false).
     */
    public void setUnDraw(boolean undraw) {
        mbUnDraw = undraw;
        if (undraw) {
            mDoodle.setEditMode(true);
        }else {
            mDoodle.setEditMode(false);
        }
    }
    private boolean mbUnDraw = false;


    /**
     * max is the scrollable height in board units before scaling and y the board offset; the pan
     * clamp in onScroll divides max by the current scale, so 3000 at scale 2 allows 1500 units of
     * travel.
     */
    public void setPdfMax(float max , float y){

        mPdfMax = max;
        fScrollY = y;
    }
    //涂鸦选择
    public void setSelectedItem(IDoodleItem item) {
        // Null only clears the main reference; clearSelectStatus, which passes null, deselects the
        // list entries itself. A non-null item is marked selected and announced to the listener on
        // each call, even if it was selected already.
        mSelectedItem = item;
        if (item != null) {
            if (!mSelecteds.contains(item)) {
                // Selection frames can become the main item but are kept out of mSelecteds, so
                // they are neither copied nor moved as followers.
                if (!(mSelectedItem instanceof DoodleRect)) {
                    mSelecteds.add(item);
                }
            }
        }
        if (mSelectedItem != null) {
            mSelectedItem.setSelected(true);
            if (mSelectionListener != null) {
                mSelectionListener.onSelectedItem(mDoodle, mSelectedItem, true);
            }

            mDoodle.markItemToOptimizeDrawing(mSelectedItem);
        }

    }

    public IDoodleItem getSelectedItem() {
        return mSelectedItem;
    }


    private Float mLastFocusX;
    private Float mLastFocusY;

    private float pendingX;
    private float pendingY;
    private float pendingScale = 1.0f;
    private final static float VALUE = 1.0f;

    /**
     * Re-arms the point-versus-drag test in onScroll and stores the down point, which later
     * anchors item moves, shape corners and frame corners. Returning true claims the gesture so
     * the detector keeps reporting it.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        isFirstScroll = true;
        mTouchX = mTouchDownX = e.getX();
        mTouchY = mTouchDownY = e.getY();

        // A touch hides the listener's editing UI before the gesture is interpreted.
        if (mSelectionListener != null) {
            mSelectionListener.onDissMiss(mDoodle);
            mSelectionListener.onViewTouched();
        }

        mDoodle.setTouching(true);
        return true;
    }

    /**
     * 复制选中的元素
     */
        private void copySelectItem() {
        // Each selected item gets a twin with a new create index, a random UUID and the original's
        // create index as from-index, placed at the same location. The originals stay selected, so
        // the drag that follows moves them and leaves the twins behind. Peers learn of each copy
        // through CopyData, then its text: one TableChangeData per non-empty table cell, or one
        // FlowChangeData for a shape with text.
        if (mSelecteds.size() > 0) {
            for (IDoodleItem doodleItem : mSelecteds) {
                // The create index is read from the view before the twin is built and assigned at
                // setCreateIndex after the branches.
                int itemId = mDoodle.getItemNo();
                IDoodleItem mItem = null;

                // Only BITMAP and BRUSH pens have a branch; the shared settings after the branches
                // assume mItem was built by one of them.
                if (doodleItem.getPen() == DoodlePen.BITMAP) {
                    DoodleBitmap doodleBitmap = (DoodleBitmap) doodleItem;
                    mItem = new DoodleBitmap(mDoodle,doodleBitmap.getBitmap(),mDoodle.getSize(),
                            doodleBitmap.getPivotX(),doodleBitmap.getPivotY(),mDoodle.getContext());

                } else if (doodleItem.getPen() == DoodlePen.BRUSH) {

                    Path currPath = new Path();
                    //矩形或线条
                    if (doodleItem.getShape() != DoodleShape.HAND_WRITE
                            &&doodleItem.getShape() != DoodleShape.COLOR_WRITE) {

                        // For brush items the branch is chosen from the item's own shape. The
                        // item's own shape is set on the copy below.
                        mItem = DoodlePath.toShape(mDoodle, 0, 0, 0, 0);
                        //表格
                        if (doodleItem.getShape() == DoodleShape.TB_TABLE_HOLLOW
                                ||doodleItem.getShape() == DoodleShape.TB_TABLE_FILL){

                            // Table cells are rebuilt as new ItemTableBean objects with id, text,
                            // size and colour, so later edits to the twin's cells go to its own
                            // beans.
                            DoodlePath doodlePath = (DoodlePath)doodleItem;
                            List<ItemTableBean> items = doodlePath.getTableList();

                            if (items.size() > 0){

                                for (int i = 0; i < items.size(); i++){

                                    ItemTableBean doodleChangePath = items.get(i);
                                    ItemTableBean doodleChangePath1 = new ItemTableBean();
                                    doodleChangePath1.setId(doodleChangePath.getId());
                                    doodleChangePath1.setiContext(doodleChangePath.getiContext());
                                    doodleChangePath1.setiSize(doodleChangePath.getiSize());
                                    doodleChangePath1.setiColor(doodleChangePath.getiColor());
                                    ((DoodlePath) mItem).addShapeTableText(doodleChangePath1);
                                }
                            }
                        }else {

                            ((DoodlePath) mItem).setChangeStatus(((DoodlePath) doodleItem).getFontSize(),((DoodlePath) doodleItem).getFontColor(),((DoodlePath) doodleItem).getFontCotext());
                        }
                    }  //手写或荧光笔
                    else {
                        // A freehand twin starts from an empty Path; its geometry comes from the
                        // original's origin path at updatePath after the branch.
                        mItem = DoodlePath.toPath(mDoodle, currPath);
                        // Erase marks are rebuilt one by one so the twin keeps the gaps erased
                        // from the original; each mark's location gets a new PointF.
                        List<ErasePath> items = ((DoodlePath)doodleItem).getEraseList();
                        if (items.size() > 0){
                            for(int i = 0 ; i < items.size() ; i ++ ){
                                ErasePath doodleChangePath = items.get(i);
                                ErasePath doodleChangePath1 = new ErasePath();
                                doodleChangePath1.setErasePath(doodleChangePath.getErasePath());
                                doodleChangePath1.setmPivotX(doodleChangePath.getmPivotX());
                                doodleChangePath1.setmPivotY(doodleChangePath.getmPivotY());
                                doodleChangePath1.setiWidth(doodleChangePath.getiWidth());
                                doodleChangePath1.setmLocation(new PointF(doodleChangePath.getmLocation().x, doodleChangePath.getmLocation().y));
                                // iFrom records the original's create index, not the twin's.
                                doodleChangePath1.setiFrom(doodleItem.getCreateIndex());
                                ((DoodlePath) mItem).addErasePath(false,doodleChangePath1);
                            }
                        }
                    }
                    // Set after construction so the twin ends with the original's shape in both
                    // branches.
                    mItem.setShape(doodleItem.getShape());
                    ((DoodlePath) mItem).updatePath(((DoodlePath) doodleItem).getOriginPath());
                }

                mItem.setCreateIndex(itemId);
                mItem.setUUID(UUID.randomUUID().toString());
                // Links the twin back to its source through the from-index list.
                mItem.AddFromIndex(doodleItem.getCreateIndex());
                mItem.setPivotX(doodleItem.getPivotX());
                mItem.setPivotY(doodleItem.getPivotY());
                mItem.setColor(doodleItem.getColor());
                mItem.setSize(doodleItem.getSize());
                mItem.setItemRotate(doodleItem.getItemRotate());
                mItem.setLocation(doodleItem.getLocation().x, doodleItem.getLocation().y);

                // Change-steps holds the batch size, e.g. 3 when three items are copied together.
                mItem.setChangeSteps(mSelecteds.size());

                // The twin is shown but unselected; the selection stays on the originals.
                mItem.setShow(true);
                mItem.setSelected(false);
                mDoodle.addItem(mItem);

                //添加数据

                Wxboard.CopyData.Builder copyDatabuilder = Wxboard.CopyData.newBuilder();
                // CopyData pairs the source UUID with the twin's UUID and gives the twin's
                // position relative to the centre of the inner view.
                copyDatabuilder.setUuid(doodleItem.getUUID());
                copyDatabuilder.setCopyid(mItem.getUUID());
                // Centre-origin coordinates: with inWidth 1000 and a converted x of 700, cx is
                // 200.
                float cx = mDoodle.toX(mItem.getLocation().x) -inWidth/2.0f;
                float cy = mDoodle.toY(mItem.getLocation().y) -inHeight/2.0f;
                copyDatabuilder.setX(cx);
                copyDatabuilder.setY(cy);
                mProBufferHelper.setToSVCopyData(copyDatabuilder, mDoodle.getOfficeUUID(), 0);


                // Text goes out after CopyData, so peers receive the copy before its contents.
                if (doodleItem.getPen() == DoodlePen.BRUSH) {

                    Path currPath = new Path();
                    //矩形或线条
                    if (doodleItem.getShape() != DoodleShape.HAND_WRITE
                            &&doodleItem.getShape() != DoodleShape.COLOR_WRITE) {

                        //表格的文本
                        if (doodleItem.getShape() == DoodleShape.TB_TABLE_HOLLOW
                            ||doodleItem.getShape() == DoodleShape.TB_TABLE_FILL){

                            List<ItemTableBean> tableBeans = ((DoodlePath)doodleItem).getTableList();
                            if (tableBeans.size() > 0 ){
                                for (int i = 0; i < tableBeans.size(); i++){
                                    ItemTableBean tableBean = tableBeans.get(i);
                                    // Empty cells send nothing.
                                    if (!tableBean.getiContext().isEmpty()){

                                        // Cells are counted from 1 in list order; getColumnNum and
                                        // getRowNum turn that into 0-based indexes, so cell 5 of a
                                        // 3-column table is column 1, row 1.
                                        int cell = i+1;
                                        Wxboard.TableChangeData.Builder builder = Wxboard.TableChangeData.newBuilder();
                                        builder.setUuid(mItem.getUUID());
                                        builder.setOperate(Configer.PC_TBL_TEXT);
                                        // Colour and fill come from the twin, which copied them
                                        // from the original above.
                                        builder.setColor(ColorUtil.int2Hex(((DoodleColor) mItem.getColor()).getColor()));
                                        builder.setFile(mItem.getFillStatus());
                                        int row = ((DoodlePath) mItem).getRow();
                                        int column = ((DoodlePath) mItem).getColumn();
                                        int j = getColumnNum(row,column,cell);
                                        builder.setColume(j);
                                        j = getRowNum(row,column,cell);
                                        builder.setRow(j);
                                        builder.setText(tableBean.getiContext());
                                        builder.setFontcolor(ColorUtil.int2Hex(tableBean.getiColor()));
                                        builder.setFontsize((int) tableBean.getiSize());
                                        mProBufferHelper.setToSVTableChangeData(builder, 0);
                                    }
                                }
                            }
                        } else {
                            //矩形或线条的文本
                            DoodlePath path = (DoodlePath) doodleItem;
                            // Shapes with empty text send no FlowChangeData.
                            if (!path.getFontCotext().isEmpty()){

                                Wxboard.FlowChangeData.Builder builder = Wxboard.FlowChangeData.newBuilder();
                                DoodleColor doodleColor1 = (DoodleColor) mItem.getColor();

                                builder.setUuid(mItem.getUUID());
                                builder.setColor(ColorUtil.int2Hex(doodleColor1.getColor()));
                                builder.setFile(mItem.getFillStatus());
                                builder.setText(path.getFontCotext());
                                builder.setFontcolor(ColorUtil.int2Hex(path.getFontColor()));
                                builder.setFontsize(path.getFontSize());
                                mProBufferHelper.setToSVFlowChangeData(builder, mDoodle.getOfficeUUID(), 0);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 备份选中涂鸦的状态，用于撤销
     */
    private void saveSelectItemStatus() {
        // Replaces mChangeItems with one hidden CHANGE-pen shadow per selected bitmap or brush item, holding its
        // colour, size, rotation and location before the gesture. Each shadow's first from-index
        // is the original's create index, which setChangeStatus uses to find it. CanNotCut
        // excludes the CHANGE pen, so the eraser never removes a shadow.
        mChangeItems.clear();
        for (IDoodleItem doodleItem : mSelecteds) {
            // Shadows take their own create indexes from the view, separate from the originals
            // they describe.
            int itemId = mDoodle.getItemNo();
            IDoodleItem mItem = null;

            if (doodleItem.getPen() == DoodlePen.BITMAP) {

                // A bitmap shadow carries no bitmap and a zero pivot; it only holds the state
                // fields copied below.
                mItem = new DoodleBitmap(mDoodle,null, mDoodle.getSize(), 0, 0, mDoodle.getContext());
            } else if (doodleItem.getPen() == DoodlePen.BRUSH) {
                Path currPath = new Path();

                mItem = DoodlePath.toPath(mDoodle, currPath);
            }
            if (mItem == null) {
                continue;
            }

            mItem.setCreateIndex(itemId);
            mItem.AddFromIndex(doodleItem.getCreateIndex());
            mItem.setPen(DoodlePen.CHANGE);
            mItem.setColor(doodleItem.getColor());
            mItem.setSize(doodleItem.getSize());
            mItem.setItemRotate(doodleItem.getItemRotate());
            mItem.setLocation(doodleItem.getLocation().x, doodleItem.getLocation().y);
            // The batch size is stored on each shadow, e.g. 2 when two items are dragged together.
            mItem.setChangeSteps(mSelecteds.size());

            mItem.setShow(false);
            mItem.setSelected(false);
            mDoodle.addItem(mItem);
            mChangeItems.add(mItem);
        }
    }

    private float mStartX;
    private float mStartY;

    /**
     * Called when a drag starts on the selection. mStartX/Y hold the main item's location, the
     * base to which onScroll adds the finger's travel. A touch on the rotation handle starts
     * rotation instead: mRotateDiff is the current angle minus the angle from pivot to finger, so
     * an item at 30 degrees touched at 90 degrees gets -60, and moving the finger to 120 degrees
     * yields 60 with no jump.
     */
    private void getRotateStatus() {
        PointF location = mSelectedItem.getLocation();
        mStartX = location.x;
        mStartY = location.y;
        if (mSelectedItem instanceof DoodleRotatableItemBase) {
            if (((DoodleRotatableItemBase) mSelectedItem).canRotate(mDoodle.toX(mTouchX),
                    mDoodle.toY(mTouchY))) {
                ((DoodleRotatableItemBase) mSelectedItem).setIsRotating(true);
                // 旋转初始角度
                mRotateDiff = mSelectedItem.getItemRotate() - DrawUtil.computeAngle(
                        mSelectedItem.getPivotX(), mSelectedItem.getPivotY(), mDoodle.toX(mTouchX),
                        mDoodle.toY(mTouchY));
                // Other rotatable selected items are flagged too; onScroll gives them the main
                // item's angle.
                if (mSelecteds.size() > 0) {
                    for (IDoodleItem doodleItem : mSelecteds) {
                        if (doodleItem == mSelectedItem) {
                            continue;
                        }
                        if (doodleItem instanceof DoodleRotatableItemBase) {
                            ((DoodleRotatableItemBase) doodleItem).setIsRotating(true);
                        }
                    }
                }
            }
        }

    }


    //滑动是弹回的记录长度
    private float mScaleAnimTransX;
    /**
     * Translations captured when center() starts; its animation scales them down to 0.
     */
    private float mScaleAnimTranY;
    /**
     * Main-board width over inner width, set by setInWH; outgoing pen and eraser x values are
     * multiplied by it.
     */
    private float mMScale;
    private float mTransAnimY;
    private float mTransAnimOldY;

    private long timemis;

    private int inum = 0;
    /**
     * Counts onScroll calls that reach the end; the view refreshes on every fourth one, after
     * which the count restarts at 0.
     */
    private int mCount = 0;
    private int iMove=0;

    // 当前正在做缩放动画
    private ValueAnimator mScaleAnimator;
    // 当前正在做移动动画
    private ValueAnimator mTranslateAnimator;


    public void setSelectionListener(ISelectionListener selectionListener) {
        this.mSelectionListener = selectionListener;
    }

    public ISelectionListener getSelectionListener() {
        return mSelectionListener;
    }

    /**
     * Current and previous pointer positions in view coordinates; the previous one becomes the
     * control point for stroke smoothing.
     */
    private float mTouchX;
    private float mTouchY;
    private float mLastTouchX;
    private float mLastTouchY;
    private float mTouchCentreX;
    private float mTouchCentreY;
    /**
     * Down point of the gesture: the fixed corner for shapes and frames and the origin of move
     * offsets.
     */
    private float mTouchDownX;
    private float mTouchDownY;

    /**
     * Set when the gesture began on the frame, the selected item or its rotation handle; then
     * onScroll moves or rotates the selection instead of panning or spanning a frame.
     */
    private boolean mbInMark = false;

    private float mMaxLeft = 0;
    private float mMaxRight = 0;
    private float mMaxTop = 0;
    private float mMaxBottom = 0;
    private int inWidth;
    private int inHeight;
    private float inTransY = 1;
    /**
     * fZeroY, fScrollY and mPdfMax define the vertical pan range clamped in onScroll; mDiffY
     * offsets outgoing y values.
     */
    private float fZeroY = 0;
    private float fScrollY = 0;
    private float mDiffY = 0;
    private float mMainW;
    private float mMainH;
    private float mPdfMax = 1.0f;

    private boolean mSupportScaleItem = true;

    public void setSupportScaleItem(boolean supportScaleItem) {
        this.mSupportScaleItem = supportScaleItem;
    }

    public boolean isSupportScaleItem() {
        return mSupportScaleItem;
    }

    /**
     * Click flags: the first onScrollBegin sets mbFirstClick and its time, a second onScrollBegin
     * before they are reset sets mbTwoClick, and while mbTwoClick is set the stroke branches send
     * no pen or eraser data.
     */
    private boolean mbFirstClick = false;
    private boolean mbTwoClick = false;
    private long mTimeFirstClick = 0;
    /**
     * True when the first move lands exactly on the down point; such a stroke sends no PEN_MOVE
     * messages.
     */
    private boolean isDrawPoint = false;
    /**
     * Set in onDown so that only the first onScroll of a gesture makes the point-versus-drag
     * decision.
     */
    private boolean isFirstScroll = false;

    /**
     * Decides the gesture. In edit mode, or with the TEXT or BITMAP pen, the touch is tested
     * against the frame, the selected item, its rotation handle and then empty space; otherwise it
     * moves the COPY marker or starts a stroke or shape, sending PEN_DOWN for pen and eraser
     * strokes. Exceptions are printed and swallowed, leaving whatever state was set so far.
     */
    @Override
    public void onScrollBegin(MotionEvent moveEvent) {
        // Users who are neither teacher nor authorised cannot start anything.
        if (!isTeacher && !isAuth){
            return;
        }
        try {

            // A begin that arrives before the previous one was closed by onScrollEnd counts as a
            // second pointer.
            if (mbFirstClick){
                mbTwoClick = true;
            } else {
                mbFirstClick = true;
                mTimeFirstClick = System.currentTimeMillis();
            }
            // The begin event's position replaces the one from onDown, and previous equals current
            // so the first quadTo starts in place.
            mTouchX = moveEvent.getX();
            mTouchY = moveEvent.getY();
            mLastTouchX = mTouchX;
            mLastTouchY = mTouchY;
            mDoodle.setScrollingDoodle(true);

            inum = 0;
            iMove=0;
            timemis = System.currentTimeMillis();
            if (mDoodle.isEditMode() || isPenEditable(mDoodle.getPen())) {

                // Touch inside the frame: the whole selection will move. With the frame's copy
                // flag set, the items are duplicated first.
                if (mRectPath != null && mRectPath.contains(mDoodle.toX(mTouchX), mDoodle.toY(mTouchY))) {

                    if (mRectPath.getSelectCopy()){

                        copySelectItem();
                    }
                    mbInMark = true;
                    if (mSelectedItem != null) {

                        getRotateStatus();
                    }
                } else if (mSelectedItem != null
                        && mSelectedItem.contains(mDoodle.toX(mTouchX), mDoodle.toY(mTouchY))) {
                    // Touch on the selected item: copy if asked, then record shadows for undo
                    // before anything moves.
                    if (mSelectedItem.getSelectCopy()){
                        copySelectItem();
                    }
                    mbInMark = true;
                    if (mSelecteds.size() > 0) {
                        saveSelectItemStatus();
                    }
                    getRotateStatus();
                } else if (mSelectedItem != null
                        && ((DoodleRotatableItemBase) mSelectedItem).canRotate(mDoodle.toX(mTouchX),
                        mDoodle.toY(mTouchY))) {

                    // Touch outside the item but on its rotation handle: rotation starts without
                    // taking undo shadows.
                    mbInMark = true;
                    getRotateStatus();
                } else {
                    // Empty space: the selection is dropped and the board translation kept as the
                    // pan start.
                    clearSelectStatus();
                    if (mDoodle.isEditMode()) {
                        mStartX  = mDoodle.getDoodleTranslationX();
                        mStartY  = mDoodle.getDoodleTranslationY();
                    }
                    // ... and without the drag tool a selection frame, which onScroll spans and
                    // onScrollEnd turns into the selection.
                    if (mDoodle.isEditMode() && !mDoodle.mBDrag) {
                        // The frame starts as a zero-size rectangle at the touch point in doodle
                        // coordinates; returning here skips the refresh below.
                        mRectPath = DoodleRect.toShape(mDoodle, mDoodle.toX(mTouchX), mDoodle.toY(mTouchY), mDoodle.toX(mTouchX), mDoodle.toY(mTouchY), true);
                        mDoodle.addRectSelectItem(mRectPath);
                        return;
                    }
                    // No frame and none to clear, so nothing to redraw.
                    if (mRectPath == null){
                        return;
                    }
                    // In drag mode an old frame is removed from both the field and the view.
                    mRectPath = null;
                    mDoodle.addRectSelectItem(null);
                }
                mDoodle.refresh();
                return;
            }
            // COPY pen on its marker: the gesture moves the marker instead of copying.
            if (mDoodle.getPen() == DoodlePen.COPY
                    && mCopyLocation.contains(mDoodle.toX(mTouchX), mDoodle.toY(mTouchY),
                    mDoodle.getSize())) {
                mCopyLocation.setRelocating(true);
                mCopyLocation.setCopying(false);
            } else {
                if (mDoodle.getPen() == DoodlePen.COPY) {
                    mCopyLocation.setRelocating(false);

                    // The copy start position is recorded once; later gestures keep copying from
                    // it until relocation clears the copying flag.
                    if (!mCopyLocation.isCopying())
                    {
                        mCopyLocation.setCopying(true);
                        mCopyLocation.setStartPosition(mDoodle.toX(mTouchX), mDoodle.toY(mTouchY));
                    }
                }

                // Drawing also stores the board translation.
                mStartX = mDoodle.getDoodleTranslationX();
                mStartY = mDoodle.getDoodleTranslationY();
                // The stroke path starts at the touch point in doodle coordinates.
                mCurrPath = new Path();
                // 设置移动中心点
                mCurrPath.moveTo(mDoodle.toX(mTouchX), mDoodle.toY(mTouchY));

                if (mDoodle.getShape() == DoodleShape.HAND_WRITE
                        ||mDoodle.getShape() == DoodleShape.COLOR_WRITE) {
                    // Hand-written and highlighter shapes become freehand strokes; shapes other
                    // than the two soft types are built from the down point to the current point.
                    mCurrDoodlePath = DoodlePath.toPath(mDoodle,mCurrPath);

                    // Only the first pointer of a gesture reports PEN_DOWN.
                    if (!mbTwoClick){
                        if (mDoodle.getPen() == DoodlePen.BRUSH ) {//画笔
                            // Board x is the offset from the inner view's centre times mMScale:
                            // with inWidth 1000, mMScale 1.92 and touch x 750 it is (750 - 500) *
                            // 1.92 = 480. Board y is doodle y minus mDiffY.
                            float x = (mTouchX - (float)inWidth/2)*mMScale;
                            float y = mDoodle.toY(mTouchY) - mDiffY ;

                            float w = mCurrDoodlePath.getSize();
                            Wxboard.PenData.Builder penBuilder = Wxboard.PenData.newBuilder();
                            DoodleColor doodleColor = (DoodleColor) mCurrDoodlePath.getColor();
                            penBuilder.setColor(ColorUtil.int2Hex(doodleColor.getColor()));
                            penBuilder.setUuid(mCurrDoodlePath.getUUID());
                            penBuilder.setX(x);
                            penBuilder.setY(y);
                            penBuilder.setMousetype(Configer.PEN_DOWN);

                            penBuilder.setWidth(w);
                            penBuilder.setId(10);
                            // setPen is true for HAND_WRITE and false for COLOR_WRITE.
                            penBuilder.setPen(true);
                            if (mDoodle.getShape() == DoodleShape.COLOR_WRITE) {
                                penBuilder.setPen(false);
                            }

                            // Snap points collect board coordinates for the snapshot a teacher
                            // posts at PEN_UP.
                            mCurrDoodlePath.addSnapPoint(x,y);
                            mProBufferHelper.setToSVPenData(penBuilder, mDoodle.getOfficeUUID(), mDoodle.getOfficePage(), 0);

                            // Page from board y: (y + mMainH / 2) / mMainH truncated, plus 1. With
                            // mMainH 1080, y = 600 gives 1140 / 1080, truncated to 1, so page 2; y
                            // = -540 gives page 1, and so does y = -1000 because the cast
                            // truncates -0.43 toward 0.
                            if (!mPPT){
                                mSnapPage = (int)((y+mMainH/2.0f)/(int)mMainH)+1;
                            }

                        } else if (mDoodle.getPen() == DoodlePen.ERASER) {//橡皮擦

                            // Same board conversion as the pen; this message passes 1 where the
                            // pen message passes the office page.
                            float x = (mTouchX - (float)inWidth/2)*mMScale;
                            float y = mDoodle.toY(mTouchY) - mDiffY ;

                            float w = mCurrDoodlePath.getSize();
                            Wxboard.EraserData.Builder eraseBuilder = Wxboard.EraserData.newBuilder();
                            eraseBuilder.setMousetype(Configer.PEN_DOWN);
                            eraseBuilder.setX(x);
                            eraseBuilder.setY(y);
                            eraseBuilder.setWidth(w);
                            eraseBuilder.setId(10);

                            mCurrDoodlePath.addSnapPoint(x,y);
                            mProBufferHelper.setToSVEraseData(eraseBuilder, mDoodle.getOfficeUUID(), 1, 0);
                            // At pen-down the eraser already deletes any cuttable path under its
                            // point.
                            EraseTheWholePath(x,y,mCurrDoodlePath.getWidgetSize());

                        }
                    }
                } else if(mDoodle.getShape() != DoodleShape.SOFT_WRITE
                        && mDoodle.getShape() != DoodleShape.SOFT_PEN) {
                    // 绘制非手绘
                    mCurrDoodlePath = DoodlePath.toShape(mDoodle,mDoodle.toX(mTouchDownX),mDoodle.toY(mTouchDownY),mDoodle.toX(mTouchX),mDoodle.toY(mTouchY));
                }

                // Eraser paths are not added to the view; they only drive hit tests and messages.
                if (!(mDoodle.getPen() == DoodlePen.ERASER)) {
                    // With optimised drawing the new item gets a create index and is marked on the
                    // view; otherwise it is added as an item at once.
                    if (mDoodle.isOptimizeDrawing()) {
                        int itemId = mDoodle.getItemNo();
                        mCurrDoodlePath.setCreateIndex(itemId);
                        mDoodle.markItemToOptimizeDrawing(mCurrDoodlePath);
                    } else {
                        mDoodle.addItem(mCurrDoodlePath);
                    }
                }
            }
            mDoodle.refresh();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles each move. Unauthorised users only close a stroke in progress. A second pointer
     * turns on edit mode and can undo a stroke just started. The rest routes by state: extend a
     * stroke or shape, move or rotate the selection, pan the board, or span the frame. Returns
     * true on every path.
     */
    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX,
            float distanceY) {
        try {
            // mCurrDoodlePath is non-null here only if the stroke began while the user still had
            // rights; it is closed with PEN_UP at the path's up point and forgotten without being
            // removed from the view.
            if (!isTeacher && !isAuth){
                if (mCurrDoodlePath != null) {
                    if (mDoodle.getPen() == DoodlePen.BRUSH ) {//画笔
                        Wxboard.PenData.Builder penBuilder = Wxboard.PenData.newBuilder();
                        DoodleColor doodleColor = (DoodleColor) mCurrDoodlePath.getColor();
                        penBuilder.setColor(ColorUtil.int2Hex(doodleColor.getColor()));
                        penBuilder.setUuid(mCurrDoodlePath.getUUID());
                        penBuilder.setX(mCurrDoodlePath.getUpPoints().x);
                        penBuilder.setY(mCurrDoodlePath.getUpPoints().y);
                        penBuilder.setMousetype(Configer.PEN_UP);
                        penBuilder.setId(10);
                        penBuilder.setPen(true) ;
                        if (mDoodle.getShape() == DoodleShape.COLOR_WRITE) {
                            penBuilder.setPen(false) ;
                        }
                        penBuilder.setWidth(mCurrDoodlePath.getSize());
                        mProBufferHelper.setToSVPenData(penBuilder, mDoodle.getOfficeUUID(), mDoodle.getOfficePage(), 0);
                    } else if (mDoodle.getPen() == DoodlePen.ERASER) { //橡皮擦
                        Wxboard.EraserData.Builder eraseBuilder = Wxboard.EraserData.newBuilder();
                        eraseBuilder.setMousetype(Configer.PEN_UP);
                        eraseBuilder.setX(mCurrDoodlePath.getUpPoints().x);
                        eraseBuilder.setY(mCurrDoodlePath.getUpPoints().y);
                        eraseBuilder.setWidth(mCurrDoodlePath.getSize());
                        eraseBuilder.setId(10);
                        mProBufferHelper.setToSVEraseData(eraseBuilder, mDoodle.getOfficeUUID(), mDoodle.getOfficePage(), 0);

                    }

                    mCurrDoodlePath = null;
                    mbFirstClick = false;
                    mbTwoClick = false;
                    mTimeFirstClick = 0;
                }

                return true;
            }
            // 双指时进入编辑模式，并撤销刚画出的笔迹
            if (moveEvent.getPointerCount() == 2){

                if (isTeacher || isAuth){
                    mDoodle.setEditMode(true);
                    if (System.currentTimeMillis() - mTimeFirstClick < 200 && mCurrDoodlePath != null){

                        if (mDoodle.getPen() == DoodlePen.BRUSH ) {//画笔

                            Wxboard.PenData.Builder penBuilder = Wxboard.PenData.newBuilder();
                            DoodleColor doodleColor = (DoodleColor) mCurrDoodlePath.getColor();
                            penBuilder.setColor(ColorUtil.int2Hex(doodleColor.getColor()));
                            penBuilder.setUuid(mCurrDoodlePath.getUUID());
                            penBuilder.setX(mCurrDoodlePath.getUpPoints().x);
                            penBuilder.setY(mCurrDoodlePath.getUpPoints().y);
                            penBuilder.setMousetype(Configer.PEN_UP);
                            penBuilder.setId(10);
                            penBuilder.setPen(true) ;
                            if (mDoodle.getShape() == DoodleShape.COLOR_WRITE) {
                                penBuilder.setPen(false) ;
                            }
                            penBuilder.setWidth(mCurrDoodlePath.getSize());
                            mProBufferHelper.setToSVPenData(penBuilder, mDoodle.getOfficeUUID(), mDoodle.getOfficePage(), 0);
                            Wxboard.DeleteData.Builder deleteBuilder = Wxboard.DeleteData.newBuilder();
                            deleteBuilder.setUuid(mCurrDoodlePath.getUUID());
                            mProBufferHelper.setToSVDeleteData (deleteBuilder,mDoodle.getOfficeUUID(),0);
                        }
                        else if (mDoodle.getPen() == DoodlePen.ERASER){ //橡皮擦
                            Wxboard.EraserData.Builder eraseBuilder = Wxboard.EraserData.newBuilder();
                            eraseBuilder.setMousetype(Configer.PEN_UP);
                            eraseBuilder.setX(mCurrDoodlePath.getUpPoints().x);
                            eraseBuilder.setY(mCurrDoodlePath.getUpPoints().y);
                            eraseBuilder.setWidth(mCurrDoodlePath.getSize());
                            eraseBuilder.setId(10);
                            mProBufferHelper.setToSVEraseData(eraseBuilder, mDoodle.getOfficeUUID(), mDoodle.getOfficePage(), 0);

                            Wxboard.DeleteData.Builder deleteBuilder = Wxboard.DeleteData.newBuilder();
                            deleteBuilder.setUuid(mCurrDoodlePath.getUUID());
                            mProBufferHelper.setToSVDeleteData (deleteBuilder,mDoodle.getOfficeUUID(),0);
                        }

                        mDoodle.removeItem(mCurrDoodlePath);
                        mCurrDoodlePath = null;

                    }

                }

            }else {
                // One pointer leaves edit mode unless undraw is on, so without undraw the edit
                // mode set above lasts while two fingers are down.
                if (!mbUnDraw){
                    mDoodle.setEditMode(false);
                }

            }

            // Two fingers in edit mode turn on board dragging and drop any frame together with the
            // selection.
            if (moveEvent.getPointerCount() == 2){
                if (mDoodle.isEditMode()) {
                    if (mRectPath != null){
                        clearSelectStatus();
                        mRectPath = null;
                        mDoodle.addRectSelectItem(null);
                    }
                    mDoodle.mBDrag = true;
                }

            }else {

                mDoodle.mBDrag = false;
            }

            // Exact equality: any movement at all, however small, counts as a drag.
            if (isFirstScroll){

                isFirstScroll = false;
                //判断是点还是滑动
                if (downEvent.getX() == moveEvent.getX() && downEvent.getY() == moveEvent.getY()) {
                    isDrawPoint = true;
                } else {
                    isDrawPoint = false;
                }
            }

            // The current point shifts to previous before the new one is read; the stroke code
            // below needs both.
            mLastTouchX = mTouchX;//手签上次拉动的坐标
            mLastTouchY = mTouchY;//手签

            mTouchX = moveEvent.getX();//手签拉动的当前坐标
            mTouchY = moveEvent.getY();//手签拉动的坐标

            PointF location = new PointF();
            PointF transPoint = null;

            if (!mDoodle.isEditMode() && !isPenEditable(mDoodle.getPen())) {

                // A relocating COPY marker follows the finger.
                if (mDoodle.getPen() == DoodlePen.COPY && mCopyLocation.isRelocating()) {
                    mCopyLocation.updateLocation(mDoodle.toX(mTouchX), mDoodle.toY(mTouchY));
                } else {
                    //选择复制
                    if (mDoodle.getPen() == DoodlePen.COPY) {

                        //选择复制 更新位置

                        float offsetX = mCopyLocation.getCopyStartX() + mDoodle.toX(mTouchX)
                                - mCopyLocation.getTouchStartX();
                        float offsetY = mCopyLocation.getCopyStartY() + mDoodle.toY(mTouchY)
                                - mCopyLocation.getTouchStartY();
                        mCopyLocation.updateLocation(offsetX, offsetY);
                    }
                    if (mDoodle.getShape() == DoodleShape.HAND_WRITE
                            ||mDoodle.getShape() == DoodleShape.COLOR_WRITE){
                        //mCurrPath这是手绘的path
                        if (mCurrDoodlePath == null) {
                            return true;
                        }

                        // Smoothing: the previous point is the control point and the midpoint of
                        // previous and current is the end. Previous (100, 100) and current (110,
                        // 120) add a curve ending at (105, 110), both in doodle coordinates.
                        mCurrPath.quadTo(mDoodle.toX(mLastTouchX), mDoodle.toY(mLastTouchY), mDoodle.toX((mTouchX + mLastTouchX) / 2),
                                mDoodle.toY((mTouchY + mLastTouchY) / 2));

                        // The item takes the whole path again after each new segment.
                        mCurrDoodlePath.updatePath(mCurrPath);

                        if (!mbTwoClick){
                            if (mDoodle.getPen() == DoodlePen.BRUSH ) {//画笔

                                // The midpoint is sent, converted like the pen-down point, so
                                // peers receive the points the local curve passes through.
                                float x = ((mTouchX + mLastTouchX)/2 - (float)inWidth/2)*mMScale;
                                float y = mDoodle.toY((mTouchY + mLastTouchY)/2) - mDiffY;

                                float w = mCurrDoodlePath.getSize();
                                Wxboard.PenData.Builder penBuilder = Wxboard.PenData.newBuilder();
                                DoodleColor doodleColor = (DoodleColor) mCurrDoodlePath.getColor();
                                penBuilder.setColor(ColorUtil.int2Hex(doodleColor.getColor()));
                                penBuilder.setUuid(mCurrDoodlePath.getUUID());
                                penBuilder.setX(x);
                                penBuilder.setY(y);
                                penBuilder.setMousetype(Configer.PEN_MOVE);
                                penBuilder.setWidth(w);
                                penBuilder.setId(10);
                                penBuilder.setPen(true);
                                if (mDoodle.getShape() == DoodleShape.COLOR_WRITE) {
                                    penBuilder.setPen(false);
                                }

                                mCurrDoodlePath.addSnapPoint(x,y);
                                // A stroke classified as a point sends no moves, only its PEN_DOWN
                                // and PEN_UP.
                                if (!isDrawPoint){
                                    mProBufferHelper.setToSVPenData(penBuilder,mDoodle.getOfficeUUID(),mDoodle.getOfficePage(),0);
                                }
                            } else if (mDoodle.getPen() == DoodlePen.ERASER ) {//橡皮擦

                                float x = ((mTouchX + mLastTouchX)/2 - (float)inWidth/2)*mMScale;
                                float y = mDoodle.toY((mTouchY + mLastTouchY)/2) - mDiffY;
                                Wxboard.EraserData.Builder eraseBuilder = Wxboard.EraserData.newBuilder();
                                float w = mCurrDoodlePath.getSize();
                                eraseBuilder.setMousetype(Configer.PEN_MOVE);
                                eraseBuilder.setX(x);
                                eraseBuilder.setY(y);
                                eraseBuilder.setWidth(w);
                                eraseBuilder.setId(10);
                                mCurrDoodlePath.addSnapPoint(x,y);
                                mProBufferHelper.setToSVEraseData(eraseBuilder,mDoodle.getOfficeUUID(), 1,0);
                                // Each eraser step deletes the cuttable paths under it.
                                EraseTheWholePath(x,y,mCurrDoodlePath.getWidgetSize());
                            }
                        }
                    } else if (mDoodle.getShape() != DoodleShape.SOFT_PEN
                            && mDoodle.getShape() != DoodleShape.SOFT_WRITE) {
                        // Shapes are redrawn from the fixed down point to the finger.
                        mCurrDoodlePath.updateXY(mDoodle.toX(mTouchDownX), mDoodle.toY(mTouchDownY), mDoodle.toX(mTouchX), mDoodle.toY(mTouchY));
                    }

                }
            } else if (mSelectedItem != null && mbInMark) {

                // The listener is told the item is moving, so it can hide the colour picker.
                if (mSelectionListener != null) {
                    mSelectionListener.onMoveColorPick(mDoodle, mSelectedItem);
                }

                // Rotation: the new angle is the stored offset plus the finger's current angle
                // around the pivot, and the item's shadow records it for undo.
                if (mSelectedItem instanceof DoodleRotatableItemBase
                        && ((DoodleRotatableItemBase) mSelectedItem).isRotating()) {
                    float itemRotate = mRotateDiff
                            + DrawUtil.computeAngle(mSelectedItem.getPivotX(), mSelectedItem.getPivotY(),
                            mDoodle.toX(mTouchX), mDoodle.toY(mTouchY));
                    mSelectedItem.setItemRotate(itemRotate);

                    setChangeStatus(mSelectedItem.getCreateIndex(),Configer.CHANGE_ROTATE,itemRotate,null,null);
                } else {
                    // The new location is the start location plus the finger's travel in doodle
                    // units: start x 50, down at doodle x 200 and finger at 230 give x 80.
                    location.set(mStartX + mDoodle.toX(mTouchX) - mDoodle.toX(mTouchDownX),
                            mStartY + mDoodle.toY(mTouchY) - mDoodle.toY(mTouchDownY));
                    mSelectedItem.setLocation(location.x, location.y);
                    // The main item's translation after the move; the frame and the following
                    // items take the same value.
                    transPoint = mSelectedItem.getTransLocation();
                    setChangeStatus(mSelectedItem.getCreateIndex(),Configer.CHANGE_LOCATION,0,location,null);
                    if (mSelectedItem instanceof DoodlePath){
                        ((DoodlePath) mSelectedItem).changeEraseLocation(transPoint);
                    }
                    // 移动数据
                    PointF nnPoint = mSelectedItem.getNewTrans();

                    // MoveData carries the item's stored new-trans plus transPoint, and that sum
                    // is stored back, so the value sent grows by transPoint on each move event.
                    Wxboard.MoveData.Builder builder = Wxboard.MoveData.newBuilder();
                    builder.setUuid(mSelectedItem.getUUID());
                    builder.setX(nnPoint.x+transPoint.x);
                    builder.setY(nnPoint.y+transPoint.y);
                    mSelectedItem.setNewTrans(builder.getX(), builder.getY());

                    mProBufferHelper.setToSVMoveData(builder, mDoodle.getOfficeUUID(), 0);

                }
                // The frame moves with the selection.
                if (mRectPath != null){
                    mRectPath.setTransLocation(transPoint);
                    PointF point = mRectPath.getLocation();
                    setChangeStatus(mRectPath.getCreateIndex(),Configer.CHANGE_LOCATION,0,point,null);
                }

                // Followers: rotating ones take the main item's absolute angle, measured around
                // the main item's pivot; the rest take its translation, move their erase marks and
                // send their own MoveData.
                if (mSelecteds.size() > 0) {
                    for (IDoodleItem doodleItem : mSelecteds) {

                        // 当前手势操作的主item已经处理过了
                        if (doodleItem == mSelectedItem) {
                            continue;
                        }
                        if (doodleItem instanceof DoodleRotatableItemBase
                                && ((DoodleRotatableItemBase) doodleItem).isRotating()) {

                            float itemRotate = mRotateDiff
                                    + DrawUtil.computeAngle(mSelectedItem.getPivotX(),
                                    mSelectedItem.getPivotY(), mDoodle.toX(mTouchX),
                                    mDoodle.toY(mTouchY));
                            doodleItem.setItemRotate(mRotateDiff
                                    + DrawUtil.computeAngle(mSelectedItem.getPivotX(),
                                    mSelectedItem.getPivotY(), mDoodle.toX(mTouchX),
                                    mDoodle.toY(mTouchY)));
                            setChangeStatus(doodleItem.getCreateIndex(),Configer.CHANGE_ROTATE,itemRotate,null,null);
                        } else {

                            doodleItem.setTransLocation(transPoint);
                            if (doodleItem instanceof DoodlePath){
                                ((DoodlePath) doodleItem).changeEraseLocation(transPoint);
                            }
                            PointF nnPoint = doodleItem.getNewTrans();
                            // 移动数据

                           Wxboard.MoveData.Builder builder = Wxboard.MoveData.newBuilder();
                           builder.setUuid(doodleItem.getUUID());
                           builder.setX(nnPoint.x+transPoint.x);
                           builder.setY(nnPoint.y+transPoint.y);
                            doodleItem.setNewTrans(builder.getX(), builder.getY());
                            mProBufferHelper.setToSVMoveData(builder, mDoodle.getOfficeUUID(), 0);

                            PointF point = doodleItem.getLocation();
                            setChangeStatus(doodleItem.getCreateIndex(),Configer.CHANGE_LOCATION,0,point,null);

                        }
                    }
                }
            } else if (mDoodle.mBDrag) {
                // Edit-mode panning; PPT boards do not pan here.
                if (mDoodle.isEditMode()
                        && !(mPPT)) {

                    //pdf 位置校验
                    float y = mPdfMax/mDoodle.getDoodleScale();

                    // The view follows the finger first and is then clamped.
                    mDoodle.setDoodleTranslationY(mStartY + mTouchY - mTouchDownY);

                    float dx = mStartX + mTouchX - mTouchDownX;
                    float dy = mStartY + mTouchY - mTouchDownY;
                    float translationX = mDoodle.getDoodleTranslationX();

                    // y2 is the scroll position in doodle units relative to the setup point, minus
                    // fScrollY. With fZeroY 0, fScrollY 0, scale 1 and 1500 units of travel, a
                    // translation of 200 snaps back to 0, and -1600 snaps to -1500 with y2 =
                    // -1499.5.
                    float y2 = (mDoodle.getDoodleTranslationY()-fZeroY)/mDoodle.getDoodleScale()-fScrollY;//当前显示的y值

                    if (y2>=0){
                        mDoodle.setDoodleTranslationY(fScrollY*mDoodle.getDoodleScale() + fZeroY);
                        y2 = 0;
                    } else if (y2 <= -y){
                        mDoodle.setDoodleTranslationY((fScrollY - y)*mDoodle.getDoodleScale() + fZeroY);
                        y2 = -y + 0.5f;
                    }


                    // An out-of-range dx falls back to the current translation and an out-of-range
                    // dy to y2, so the clamped values are the ones reported.
                    if (!(dx <= mMaxRight && dx >= mMaxLeft)){

                        dx = translationX;
                    }
                    if (!(dy >= -mMaxBottom && dy <= mMaxTop)){
                        dy = y2;
                    }

                    // HandData reports only vertical scroll: x 0, y -dy, scale 1, centred on the
                    // view; the listener receives dx and the same -dy.
                    Wxboard.HandData.Builder builder = Wxboard.HandData.newBuilder();
                    builder.setX(0);
                    builder.setY(-dy);
                    builder.setScale(1.0f);
                    builder.setCenterx(mDoodle.getCenterWidth()/2);
                    builder.setCentery(mDoodle.getCenterHeight()/2);

                    mProBufferHelper.setToSVHandData(builder, mDoodle.getOfficeUUID(), 0);
                    if (mSelectionListener != null) {
                        mSelectionListener.onViewScroll(dx,-dy);
                    }
                }
            } else if (mRectPath != null){
                mRectPath.updateXY(mDoodle.toX(mTouchDownX), mDoodle.toY(mTouchDownY),
                        mDoodle.toX(mTouchX), mDoodle.toY(mTouchY));

            }

            mCount++;

            if (mCount > 3) {
                mCount = 0;
                mDoodle.refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }


    /**
     * Ends the gesture. In edit mode it turns a drawn frame into a selection and sets single or
     * multi-select display; when drawing it sends the closing PEN_UP or eraser message, or
     * FlowData for a shape. The current stroke and click flags are then cleared whichever branch
     * ran, unless an exception skips them.
     */
    @Override
    public void onScrollEnd(MotionEvent moveEvent) {

        if (!isTeacher && !isAuth) {
            return;
        }

        try {
            // Edit mode ends with the gesture unless two pointers are still down or undraw is on.
            if (moveEvent.getPointerCount() != 2){
                if (!mbUnDraw){
                    mDoodle.setEditMode(false);
                }

            }
            mDoodle.mBDrag = false;

            // The last move and the up point give the final midpoint sent with PEN_UP.
            mLastTouchX = mTouchX;
            mLastTouchY = mTouchY;

            mTouchX = moveEvent.getX();
            mTouchY = moveEvent.getY();

            mDoodle.setScrollingDoodle(false);
            if (mDoodle.isEditMode() || isPenEditable(mDoodle.getPen())) {
                RectF areaRect = new RectF();

                // A released frame with no main item selects every editable, visible item whose
                // box collides with it. Each hit passes through setSelectedItem, so the last hit
                // in list order becomes the main item and its location ends in mStartX/Y.
                if (mSelectedItem == null && mRectPath != null){

                    RectF rectF = new RectF();
                    PointF point = mRectPath.getLocation();
                    // Frame rectangle: its location plus the size of its temp rect.
                    Rect rect = mRectPath.getmRectTemp();
                    rectF.set(point.x,point.y,point.x+rect.width(),point.y+rect.height());
                    RectF rectFItem = new RectF();

                    mRectPath.setBRect(false);
                    List<IDoodleItem> items = mDoodle.getAllItem();

                    if (items.size()>0){
                        boolean bMaxset = true;

                        for(int j = 0;j<items.size();j++){

                            IDoodleItem mDoodleChangePath = items.get(j);
                            if (mDoodleChangePath.isDoodleEditable()&&mDoodleChangePath.isShow()){

                                if (mDoodleChangePath instanceof IDoodleItem) {

                                    PointF itemPoint = new PointF(mDoodleChangePath.getLocation().x,mDoodleChangePath.getLocation().y);

                                    Rect rectItem =mDoodleChangePath.getmRectTemp();
                                    // Item boxes are centred on the pivot: pivot (200, 150) and a
                                    // 100 x 60 rect give (150, 120)-(250, 180).
                                    itemPoint.x = mDoodleChangePath.getPivotX() - rectItem.width()/2;
                                    itemPoint.y = mDoodleChangePath.getPivotY() - rectItem.height()/2;
                                    rectFItem.set(itemPoint.x,itemPoint.y,itemPoint.x+rectItem.width(),itemPoint.y+ rectItem.height());
                                    if (RectCollision.isCollision(rectF,rectFItem)){
                                        if (bMaxset){

                                            bMaxset = false;
                                            areaRect.set(rectFItem);
                                        }else {
                                            areaRect.left = rectFItem.left<areaRect.left?rectFItem.left:areaRect.left;
                                            areaRect.top = rectFItem.top<areaRect.top?rectFItem.top:areaRect.top;
                                            areaRect.right = rectFItem.right>areaRect.right?rectFItem.right:areaRect.right;
                                            areaRect.bottom = rectFItem.bottom>areaRect.bottom?rectFItem.bottom:areaRect.bottom;

                                        }

                                        setSelectedItem(mDoodleChangePath);
                                        PointF selectedLocation = mDoodleChangePath.getLocation();
                                        mStartX = selectedLocation.x;
                                        mStartY = selectedLocation.y;
                                        // setSelectedItem already adds non-frame items; this check
                                        // keeps the list free of duplicates and also takes in a
                                        // DoodleRect hit.
                                        if (!mSelecteds.contains(mDoodleChangePath)) {
                                            mSelecteds.add(mDoodleChangePath);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Rotation ends with the gesture.
                if (mSelectedItem instanceof DoodleRotatableItemBase) {
                    ((DoodleRotatableItemBase) mSelectedItem).setIsRotating(false);
                }

                if (mDoodle.isEditMode()) {
                    limitBound(true);
                }

                // One selected item drops the frame and shows that item's own selection. Several
                // items are marked multi-selected; the frame stays only when this gesture began on
                // the selection, and a frame just drawn is removed.
                if (mSelecteds.size() > 0){

                    if (mSelecteds.size() == 1){
                        mRectPath = null;

                        mDoodle.addRectSelectItem(null);
                        mSelectedItem.setRectShowType(2);
                        mSelectedItem.setSelected(true);
                        mSelectedItem.setMultiSelected(false);
                    } else {
                        for (IDoodleItem doodleItem : mSelecteds) {//画多选框

                            doodleItem.setMultiSelected(true);
                            if (doodleItem == mSelectedItem) {
                                continue;
                            }
                            if (doodleItem instanceof DoodleRotatableItemBase) {
                                ((DoodleRotatableItemBase) doodleItem).setIsRotating(false);
                            }
                        }

                        if (mbInMark){
                            mbInMark = false;
                        }else {
                            if (mRectPath != null){
                                mRectPath = null;
                                mDoodle.addRectSelectItem(null);
                            }
                        }
                    }
                }else {
                    mDoodle.addRectSelectItem(null);
                }

            } else {
                // Closing a freehand stroke, unless it belongs to a second pointer.
                if (mDoodle.getShape() == DoodleShape.HAND_WRITE
                        ||mDoodle.getShape() == DoodleShape.COLOR_WRITE){
                    if (mCurrDoodlePath != null && !mbTwoClick){
                        if (mDoodle.getPen() == DoodlePen.BRUSH ) {//画笔

                            // Final midpoint, converted like the other pen points.
                            float x = ((mTouchX + mLastTouchX)/2 - (float)inWidth/2)*mMScale;
                            float y = mDoodle.toY((mTouchY + mLastTouchY)/2) - mDiffY;

                            float w = mCurrDoodlePath.getSize();
                            Wxboard.PenData.Builder penBuilder = Wxboard.PenData.newBuilder();
                            DoodleColor doodleColor = (DoodleColor) mCurrDoodlePath.getColor();
                            penBuilder.setColor(ColorUtil.int2Hex(doodleColor.getColor()));
                            penBuilder.setUuid(mCurrDoodlePath.getUUID());
                            penBuilder.setX(x);
                            penBuilder.setY(y);
                            penBuilder.setMousetype(Configer.PEN_UP);
                            penBuilder.setId(10);
                            penBuilder.setPen(true);
                            if (mDoodle.getShape() == DoodleShape.COLOR_WRITE) {
                                penBuilder.setPen(false);
                            }
                            penBuilder.setWidth(mCurrDoodlePath.getSize());

                            mCurrDoodlePath.addSnapPoint(x,y);
                            mProBufferHelper.setToSVPenData(penBuilder,mDoodle.getOfficeUUID(),mDoodle.getOfficePage(),0);

                            // Teachers also post the whole stroke: snap points, colour, width,
                            // page and board width go to SnapShotHelper with a fresh message id;
                            // type is 0 for HAND_WRITE and 2 otherwise, which here means
                            // COLOR_WRITE.
                            if (isTeacher){
                                int type = 2;
                                if (mDoodle.getShape() == DoodleShape.HAND_WRITE) {
                                    type = 0;
                                }

                                BoardSnapBean penBean = new BoardSnapBean();
                                penBean.setDataid(mCurrDoodlePath.getUUID());
                                penBean.setMessageid(UUID.randomUUID().toString());
                                penBean.setPos(mCurrDoodlePath.getSnapPoints());
                                penBean.setColor(ColorUtil.int2Hex(doodleColor.getColor()));
                                penBean.setType(type);
                                penBean.setWidth((int) w);
                                penBean.setDx(0);
                                penBean.setDy(0);
                                penBean.setPage(mSnapPage);
                                penBean.setzValue(1);
                                penBean.setBoardWidth((int) (mMainW));
                                penBean.setTel(true);

                                    SnapShotHelper.sendHttpBoardSnap(penBean, mDoodle.getOfficeUUID(), DoodleActivity.mettingId);
                            }

                        } else if (mDoodle.getPen() == DoodlePen.ERASER ) {//橡皮擦

                            // Closing eraser message, plus one last erase at the final midpoint.
                            float x = ((mTouchX + mLastTouchX)/2 - (float)inWidth/2)*mMScale;
                            float y = mDoodle.toY((mTouchY + mLastTouchY)/2) - mDiffY;
                            Wxboard.EraserData.Builder eraseBuilder = Wxboard.EraserData.newBuilder();
                            eraseBuilder.setMousetype(Configer.PEN_UP);
                            eraseBuilder.setX(x);
                            eraseBuilder.setY(y);
                            eraseBuilder.setWidth(mCurrDoodlePath.getSize());
                            eraseBuilder.setId(10);

                            mCurrDoodlePath.addSnapPoint(x,y);
                            mProBufferHelper.setToSVEraseData(eraseBuilder, mDoodle.getOfficeUUID(), 1, 0);
                            //查找剪切
                            EraseTheWholePath(x,y,mCurrDoodlePath.getWidgetSize());
                            mDoodle.removeItem( mCurrDoodlePath);
                        }
                    }
                } else if(mDoodle.getShape() != DoodleShape.SOFT_PEN
                        && mDoodle.getShape() != DoodleShape.SOFT_WRITE && mCurrDoodlePath != null){
                    //流程图数据
                    Wxboard.FlowData.Builder builder = Wxboard.FlowData.newBuilder();
                    // Shape release sends FlowData: type and fill from getFlowData, origin at the
                    // down point relative to the inner view's centre, and signed size from down to
                    // up in view pixels, not scaled by mMScale. inWidth 1000, inHeight 600, down
                    // (600, 400) and up (700, 350) give x 100, y 100, width 100, height -50.
                    Wxboard.FlowData data = getFlowData();
                    builder.setFlowtype(data.getFlowtype());
                    float x = mTouchDownX-(float)inWidth/2;
                    float y = mTouchDownY-(float)inHeight/2;
                    float wi = (mTouchX - mTouchDownX) ;
                    float he = (mTouchY - mTouchDownY) ;

                    builder.setX(x);
                    builder.setY(y);
                    builder.setWidth(wi);
                    builder.setHeight(he);
                    DoodleColor doodleColor = (DoodleColor) mCurrDoodlePath.getColor();
                    builder.setColor(ColorUtil.int2Hex(doodleColor.getColor()));
                    builder.setFile(data.getFile());
                    builder.setUuid(mCurrDoodlePath.getUUID());
                    mProBufferHelper.setToSVFlowData(builder, mDoodle.getOfficeUUID(), 0);
                }
            }

            // With optimised drawing the view is told the item is finished; either way the stroke
            // reference is dropped so the next gesture starts fresh.
            if (mCurrDoodlePath != null) {

                if (mDoodle.isOptimizeDrawing()){
                    mDoodle.notifyItemFinishedDrawing(mCurrDoodlePath);
                }
                mCurrDoodlePath = null;
            }
            mbFirstClick = false;
            mbTwoClick = false;
            mTimeFirstClick = 0;
            mDoodle.refresh();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes whole paths rather than cutting them. x and y are board coordinates as sent in
     * eraser messages, and erasersize is the eraser's widget size. Each cuttable DoodlePath for
     * which containsRect reports a hit is deleted on peers with DeleteData, removed locally and,
     * for a teacher, dropped from the snapshot store.
     */
    private void EraseTheWholePath(float x, float y, float erasersize) {
        try {

            List<IDoodleItem> items = mDoodle.getAllItem();

            if (items.size()==0){
                return;
            }
            // The loop holds the list's lock and runs backwards, so that if removeItem shrinks
            // this same list the indexes still to visit are unaffected.
            synchronized (items) {
                for (int j = items.size() - 1; j >= 0; j--) {
                    if (items.get(j) instanceof DoodlePath) {
                        DoodlePath pathx = (DoodlePath) items.get(j);
                        if (!CanNotCut(pathx)){
                            if (pathx.containsRect(x,y,(int)erasersize,DoodleActivity.density)){

                                if (isTeacher){
                                    SnapShotHelper.deleteBoardSnapByid(DoodleActivity.mettingId,pathx.getUUID());
                                }
                                Wxboard.DeleteData.Builder builder = Wxboard.DeleteData.newBuilder();
                                builder.setUuid(pathx.getUUID());
                                mProBufferHelper.setToSVDeleteData(builder,mDoodle.getOfficeUUID(), 0);
                                mDoodle.removeItem(pathx);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two circles meet when the centre distance is at most the sum of the radii: (0, 0) with
     * radius 3 and (4, 3) with radius 2 are 5 apart, so touching counts as a collision.
     */
    private boolean isCollisionWithCircle(float circleX, float circleY, float pointX, float pointY, float circleRadius, float pointRadius) {
        double distance = Math.sqrt(Math.pow(circleX - pointX, 2) + Math.pow(circleY - pointY, 2));
        return distance <= circleRadius + pointRadius;
    }

    /**
     * Resets selection state. The main item's copy flag is cleared and the listener told it is
     * deselected around setSelectedItem(null); because mSelectedItem is already null in the loop,
     * the skip no longer matches the old main item, so each listed item, that one included, is
     * deselected, announced and finished. The list is emptied last.
     */
    private void clearSelectStatus() {
        try {
            mbInMark = false;
            if (mSelectedItem != null) {
                mSelectedItem.setSelectCopy(false);
                if (mSelectionListener != null) {
                    mSelectionListener.onMoveColorPick(mDoodle, mSelectedItem);

                }
                IDoodleItem oItem = mSelectedItem;
                setSelectedItem(null);
                if (mSelectionListener != null) {

                    mSelectionListener.onSelectedItem(mDoodle, oItem, false);
                    mSelectionListener.onMultiSelectItems(mDoodle, false);
                }

            }

            if (mSelecteds.size() > 0) {
                for (IDoodleItem items : mSelecteds

                ) {
                    items.setSelectCopy(false);
                    if (items == mSelectedItem) {
                        continue;
                    }

                    if (items != null) {
                        items.setSelected(false);
                        if (mSelectionListener != null) {
                            mSelectionListener.onSelectedItem(mDoodle, items, false);
                        }

                        mDoodle.notifyItemFinishedDrawing(items);
                    }

                }
                mSelecteds.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Walks mSelecteds backwards and, for each editable, visible item whose box collides with the
     * frame, moves mStartX/Y to its location, so the earliest colliding entry sets them last; then
     * the frame is dropped. Boxes here start at the item's location rather than being centred on
     * the pivot as in onScrollEnd, and mRectPath is dereferenced first, so it must be non-null.
     */
    private void doScaleSelects() {

        RectF areaRect = new RectF();

        RectF rectF = new RectF();
        PointF point = mRectPath.getLocation();
        Rect rect = mRectPath.getmRectTemp();
        rectF.set(point.x,point.y,point.x+rect.width(),point.y+rect.height());
        RectF rectFItem = new RectF();

        mRectPath.setBRect(false);


        if (mSelecteds.size() > 0){
            boolean bMaxset = true;
            for(int i = mSelecteds.size()-1 ;i>=0;i--){

                IDoodleItem mDoodleChangePath = mSelecteds.get(i);
                if (mDoodleChangePath.isDoodleEditable()&&mDoodleChangePath.isShow()){

                    if (mDoodleChangePath instanceof IDoodleItem) {


                        PointF itemPoint = mDoodleChangePath.getLocation();
                        Rect rectItem = mDoodleChangePath.getmRectTemp();

                        rectFItem.set(itemPoint.x,itemPoint.y,itemPoint.x+rectItem.width(),itemPoint.y+ rectItem.height());
                        rectFItem.set(itemPoint.x,itemPoint.y,itemPoint.x+rectItem.width(),itemPoint.y+ rectItem.height());

                        if (RectCollision.isCollision(rectF,rectFItem)){
                            if (bMaxset){

                                bMaxset = false;
                                areaRect.set(rectFItem);
                            }else {
                                areaRect.left = rectFItem.left<areaRect.left?rectFItem.left:areaRect.left;
                                areaRect.top = rectFItem.top<areaRect.top?rectFItem.top:areaRect.top;
                                areaRect.right = rectFItem.right>areaRect.right?rectFItem.right:areaRect.right;
                                areaRect.bottom = rectFItem.bottom>areaRect.bottom?rectFItem.bottom:areaRect.bottom;

                            }
                            PointF selectedLocation = mDoodleChangePath.getLocation();
                            mStartX = selectedLocation.x;
                            mStartY = selectedLocation.y;

                        }
                    }
                }
            }
        }

        if (mRectPath != null){
            mRectPath = null;
            mDoodle.addRectSelectItem(null);
        }
    }
    /**
     * Below scale 1 the board animates back to scale 1 over 100 ms around mTouchCentre while the
     * translation shrinks in step; when the animated fraction is 0.5 it is half the starting
     * translation. At scale 1 or more it calls limitBound instead.
     */
    public void center() {

        if (mDoodle.getDoodleScale() < 1) {
            // The animator is built once and reused; cancel stops a running animation before new
            // start values are set.
            if (mScaleAnimator == null) {
                mScaleAnimator = new ValueAnimator();
                mScaleAnimator.setDuration(100);
                mScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        final float scale = (float) animation.getAnimatedValue();
                        float percent = animation.getAnimatedFraction();
                        mDoodle.setDoodleScale(scale, mDoodle.toX(mTouchCentreX),
                                mDoodle.toY(mTouchCentreY), 0);
                        mDoodle.setDoodleTranslation(mScaleAnimTransX * (1 - percent),
                                mScaleAnimTranY * (1 - percent));
                    }
                });

            }
            mScaleAnimator.cancel();
            mScaleAnimTransX = mDoodle.getDoodleTranslationX();
            mScaleAnimTranY = mDoodle.getDoodleTranslationY();
            mScaleAnimator.setFloatValues(mDoodle.getDoodleScale(), 1.0f);
            mScaleAnimator.start();

        } else {
            limitBound(true);
        }
    }

    /**
     * Deselects and announces the rotatable items in mSelecteds and empties the list;
     * mSelectedItem and the frame are left as they are.
     */
    public void setUnEdit(){

        if (mSelecteds.size() > 0) {
            for (IDoodleItem doodleItem : mSelecteds) {
                if (doodleItem instanceof DoodleRotatableItemBase) {
                    ((DoodleRotatableItemBase) doodleItem).setSelected(false);
                    if (mSelectionListener != null) {
                        mSelectionListener.onSelectedItem(mDoodle, doodleItem, false);
                    }
                }
            }
            mSelecteds.clear();
        }

        mDoodle.refresh();
    }
    /**
     * Records one change on the undo shadow whose first from-index equals fromIndex, the moved
     * item's create index: an item with create index 12 is matched by a shadow whose from-index
     * list starts with 12. Unknown status values and items without a shadow change nothing.
     * CHANGE_SCALE reads its scale pair from location.
     */
    private  void setChangeStatus(int fromIndex,int status,float fvalue,PointF location,IDoodleSet color){

        for (IDoodleItem doodleChangePath : mChangeItems
        ) {

            if (doodleChangePath.getFromIndex().size() > 0
                    && doodleChangePath.getFromIndex().get(0).intValue() == fromIndex){

                switch (status) {
                    case Configer.CHANGE_LOCATION:
                        doodleChangePath.setChangeIndex(Configer.CHANGE_LOCATION);
                        doodleChangePath.setNewLocation(location.x, location.y);
                        break;
                    case Configer.CHANGE_ROTATE:
                        doodleChangePath.setChangeIndex(Configer.CHANGE_ROTATE);
                        doodleChangePath.setItemNewRotate(fvalue);
                        break;
                    case Configer.CHANGE_SCALE:
                        doodleChangePath.setChangeIndex(Configer.CHANGE_SCALE);
                        doodleChangePath.setNewScale(location.x, location.y);
                        break;
                    case Configer.CHANGE_SIZE:
                        doodleChangePath.setChangeIndex(Configer.CHANGE_SIZE);
                        doodleChangePath.setNewSize(fvalue);
                        break;
                    case Configer.CHANGE_COLOR:
                        doodleChangePath.setChangeIndex(Configer.CHANGE_COLOR);
                        doodleChangePath.setNewColor(color);
                        break;
                    case Configer.CHANGE_SIZECOLOR:
                        doodleChangePath.setChangeIndex(Configer.CHANGE_SIZECOLOR);
                        doodleChangePath.setNewSize(fvalue);
                        doodleChangePath.setNewColor(color);
                        break;
                }
            }
        }
    }

    // 橡皮擦、图片、图形等不能被切割
    private boolean CanNotCut(DoodlePath doodlePath1){

        // True for eraser, bitmap, change and background pens and for the listed flow and table
        // shapes. A BRUSH stroke with the HAND_WRITE or COLOR_WRITE shape matches no term, so it
        // can be cut or erased.
        return doodlePath1.getPen() == DoodlePen.ERASER || doodlePath1.getPen() == DoodlePen.BITMAP
                || doodlePath1.getPen() == DoodlePen.CHANGE || doodlePath1.getPen() == DoodlePen.BACKGROUND
                || doodlePath1.getShape() == DoodleShape.TB_ARROW || doodlePath1.getShape() == DoodleShape.TB_LINE
                || doodlePath1.getShape() == DoodleShape.TB_CIRCLE_FILL
                || doodlePath1.getShape() == DoodleShape.TB_CIRCLE_HOLLOW
                || doodlePath1.getShape() == DoodleShape.TB_RECT_FILL
                || doodlePath1.getShape() == DoodleShape.TB_RECT_HOLLOW
                || doodlePath1.getShape() == DoodleShape.TB_RECTCIRCLE_HOLLOW
                || doodlePath1.getShape() == DoodleShape.TB_RECTCIRCLE_FILL
                || doodlePath1.getShape() == DoodleShape.TB_DIAMAND_HOLLOW
                || doodlePath1.getShape() == DoodleShape.TB_DIAMAND_FILL
                || doodlePath1.getShape() == DoodleShape.TB_SIXHEXAGON_HOLLOW
                || doodlePath1.getShape() == DoodleShape.TB_SIXHEXAGON_FILL
                || doodlePath1.getShape() == DoodleShape.TB_FOURTHPARA_HOLLOW
                || doodlePath1.getShape() == DoodleShape.TB_FOURTHPARA_FILL
                || doodlePath1.getShape() == DoodleShape.TB_ZHEPOLINE
                || doodlePath1.getShape() == DoodleShape.TB_ZHEPOLINE_ARROW
                || doodlePath1.getShape() == DoodleShape.TB_QIBANDS_HOLLOW
                || doodlePath1.getShape() == DoodleShape.TB_QIBANDS_FILL
                || doodlePath1.getShape() == DoodleShape.TB_TABLE_FILL
                || doodlePath1.getShape() == DoodleShape.TB_TABLE_HOLLOW
                || doodlePath1.getShape() == DoodleShape.TB_TRANGLE_FILL;
    }

    /**
     * Treats the last item as the eraser stroke. Each visible, cuttable DoodlePath before it whose
     * bounds, grown by half its width, overlap the eraser's bounds, grown by half the eraser's
     * width, gets an ErasePath copy of the eraser geometry; an eraser of size 20 grows its box by
     * 10 on each side. The eraser item is hidden, and a list of one item returns at once.
     */
    private void moveEraseToPath(){
        List<IDoodleItem> items = mDoodle.getAllItem();
        int itemCount = items.size();
        if (itemCount == 1){
            return;
        }
        synchronized (items) {
            for (int i  = 0 ; i < itemCount - 1;i++){
                if (items.get(i).isShow()&&items.get(i) instanceof DoodlePath){

                    DoodlePath doodleChangePath1 = (DoodlePath) items.get(itemCount - 1);
                    DoodlePath doodleChangePath = (DoodlePath) items.get(i);
                    boolean canCut = CanNotCut(doodleChangePath);
                    if (canCut){
                        continue;
                    }
                    float sizeAdd = doodleChangePath1.getSize() / 2;
                    float sizeAdd2 = doodleChangePath.getSize() / 2;
                    RectF areaRect = new RectF();
                    doodleChangePath1.setShow(false);

                    Path originPath = doodleChangePath1.getOriginPath();

                    originPath.computeBounds(areaRect,true);
                    areaRect.set(areaRect.left-sizeAdd,areaRect.top-sizeAdd,areaRect.right+sizeAdd,areaRect.bottom+sizeAdd);
                    RectF rectFItem = new RectF();

                    originPath = doodleChangePath.getOriginPath();
                    originPath.computeBounds(rectFItem,true);

                    rectFItem.set(rectFItem.left-sizeAdd2,rectFItem.top-sizeAdd2,rectFItem.right+sizeAdd2,rectFItem.bottom+sizeAdd2);
                    if (RectCollision.isCollision(areaRect,rectFItem)){

                        ErasePath erasePath = new ErasePath();
                        erasePath.setErasePath(doodleChangePath1.getOriginPath());
                        erasePath.setmPivotX(doodleChangePath1.getPivotX());
                        erasePath.setmPivotY(doodleChangePath1.getPivotY());
                        erasePath.setiWidth(doodleChangePath1.getSize());
                        erasePath.setmLocation(new PointF(0,0));
                        erasePath.setiFrom(doodleChangePath1.getCreateIndex());
                        doodleChangePath.addErasePath(false,erasePath);
                    }
                }

            }
        }

    }

    /**
     * Cuts earlier paths with the last item, the eraser. The eraser is sampled every eraseSize
     * along its length and the target every changeSize, and each target distance whose sample box
     * meets an eraser box is kept. Runs of hits become cut beans (type 0 start, type 1 end), the
     * target is hidden, the kept pieces are added as new paths linked to the eraser, and the
     * eraser records the create indexes of the items it cut.
     */
    private void EraseNewPath() {

        List<IDoodleItem> items = mDoodle.getAllItem();
        int itemCount = items.size();
        if (itemCount == 1){
            return;
        }
        synchronized (items) {
            List<Integer> fromIndexList = new ArrayList<>();// 存储已经切割了的涂鸦
            List<Float> floatList = new ArrayList<>();// 存储切割点的距离
            List<CutPathBean> cutPathBeans = new ArrayList<>();
            for (int i = 0; i < itemCount-1; i++) {
                if (items.get(i).isShow()&&items.get(i) instanceof DoodlePath) {
                    floatList.clear();
                    cutPathBeans.clear();

                    DoodlePath pathx = (DoodlePath) items.get(itemCount - 1);
                    DoodlePath pathy = (DoodlePath) items.get(i);
                    boolean canCut = CanNotCut(pathy);
                    if (canCut){
                        continue;
                    }
                    //新建橡皮擦外层矩形
                    float eraseSize = pathx.getSize();
                    float changeSize = pathy.getSize();

                    float erasePadding = eraseSize/2.0f;
                    float changePadding = changeSize/2.0f;

                    RectF areaRect = new RectF();
                    Path originPath = pathx.getOriginPath();
                    originPath.computeBounds(areaRect,true);
                    areaRect.set(areaRect.left-erasePadding,areaRect.top-erasePadding,areaRect.right+erasePadding,areaRect.bottom+erasePadding);

                    //新建画线外层矩形
                    RectF changeRect = new RectF();
                    originPath = pathy.getOriginPath();
                    originPath.computeBounds(changeRect,true);

                    changeRect.set(changeRect.left-changePadding,changeRect.top-changePadding,changeRect.right+changePadding,changeRect.bottom+changePadding);

                    //新建pathMeasure，用于计算pathx、pathy的长度
                    if (RectCollision.isCollision(areaRect,changeRect)){
                        PathMeasure measurex = new PathMeasure(pathx.getOriginPath(), false);
                        PathMeasure measurey = new PathMeasure(pathy.getOriginPath(), false);
                        float xLen = measurex.getLength();//获取pathx的长度
                        float yLen = measurey.getLength();//获取pathy的长度
                        RectF rectfx = new RectF();
                        RectF rectfy = new RectF();
                        float []posx = new float[2];
                        float [] tanx = new float[2];
                        float [] posy = new float[2];
                        float [] tany = new float[2];
                        boolean collsionEnd = false;
                        for (int j =0;j<xLen;j= (int) (j+eraseSize)) {
                            measurex.getPosTan(j, posx, tanx);
                            float k = 0;
                            for (;k< yLen;k += changeSize) {
                                measurey.getPosTan(k, posy, tany);
                                float fx = mDoodle.toX(posx[0]);
                                float fy = mDoodle.toX(posx[1]);
                                rectfx.set(fx - erasePadding, fy - erasePadding, fx + erasePadding, fy + erasePadding);
                                float gx = mDoodle.toX(posy[0]);
                                float gy = mDoodle.toY(posy[1]);
                                rectfy.set(gx - changePadding, gy - changePadding, gx + changePadding, gy + changePadding);
                                if (RectCollision.isCollision(rectfy,rectfx)) {//判断橡皮擦和被切点是否碰撞
                                    floatList.add(k);//k存放每一次切割的长点
                                }
                            }
                            if (k>yLen){
                                measurey.getPosTan(yLen, posy, tany);
                                float fx = mDoodle.toX(posx[0]);
                                float fy = mDoodle.toX(posx[1]);
                                rectfx.set(fx - erasePadding, fy - erasePadding, fx + erasePadding, fy + erasePadding);
                                float gx = mDoodle.toX(posy[0]);
                                float gy = mDoodle.toY(posy[1]);
                                rectfy.set(gx - changePadding, gy - changePadding, gx + changePadding, gy + changePadding);
                                if (RectCollision.isCollision(rectfy,rectfx)) {//判断橡皮擦和被切点是否碰撞
                                    collsionEnd = true;
                                }
                            }
                        }
                        if (floatList.size() > 0){

                            // Sorting and then a LinkedHashSet leave unique distances in ascending
                            // order.
                            Collections.sort(floatList);//排序
                            Set set=new LinkedHashSet();
                            set.addAll(floatList);
                            floatList.clear();
                            floatList.addAll(set);
                            set.clear();

                            //隐藏被切割的path
                            pathy.setShow(false);

                            PathMeasure measure = new PathMeasure(pathy.getOriginPath(), false);
                            float cutPathLength = measure.getLength();

                            if (floatList.size() > 0) {

                                if ( floatList.get(0) == 0){
                                    cutPathBeans.add(new CutPathBean(floatList.get(0),0));
                                }else {
                                    cutPathBeans.add(new CutPathBean(floatList.get(0),0));
                                }
                                // Hits spaced by anything other than changeSize break a run. With
                                // changeSize 5, hits 0, 5, 10, 30, 35 on a path of length 100 give
                                // beans (0,0), (10,1), (30,0), (35,1) and a closing (100,0); the
                                // non-empty pieces built below are 10-30 and 35-100.
                                for (int m =0;m < floatList.size();m++) {

                                    if (m + 1 >= floatList.size()){
                                        break;
                                    }
                                    if (floatList.get(m + 1) - floatList.get(m) != changeSize) {
                                        cutPathBeans.add(new CutPathBean(floatList.get(m),1));
                                        cutPathBeans.add(new CutPathBean(floatList.get(m+1),0));
                                    }
                                }

                                if (floatList.size() > 1) {
                                    cutPathBeans.add(new CutPathBean(floatList.get(floatList.size() - 1),1));
                                }

                                if (cutPathBeans.size() > 0) {
                                    // If the eraser did not meet the path's end, the last bean is
                                    // stretched to the full length or a closing bean is added; if
                                    // it did, a last bean within changeSize of the end is removed.
                                    if (!collsionEnd) {
                                        if (cutPathBeans.get(cutPathBeans.size() - 1).getLength() >= cutPathLength-1){
                                            cutPathBeans.get(cutPathBeans.size() - 1).length = cutPathLength;
                                            cutPathBeans.get(cutPathBeans.size() - 1).setType(0);
                                        } else {
                                            cutPathBeans.add(new CutPathBean(cutPathLength,0));
                                        }

                                    } else {
                                        if (cutPathLength - cutPathBeans.get(cutPathBeans.size() - 1).getLength() < changeSize) {
                                            cutPathBeans.remove(cutPathBeans.size() - 1);
                                        }
                                    }
                                }
                            }

                            if (cutPathBeans.size() > 0){
                                fromIndexList.add( pathy.getCreateIndex());
                            }

                            boolean bHide = false;
                            for (int n =0 ;n < cutPathBeans.size();n++) {
                                Path path = new Path();

                                if (n == 0) {
                                    if (cutPathBeans.get(0).getType() == 1 && cutPathBeans.size() > 1){
                                        measure.getSegment(cutPathBeans.get(n).getLength(), cutPathBeans.get(n + 1).getLength(), path, true);
                                    } else {
                                        measure.getSegment(0, cutPathBeans.get(0).getLength(), path, true);
                                        // A first piece that reaches the full length means nothing
                                        // was cut off; that piece and the ones after it are
                                        // hidden.
                                        if (cutPathBeans.get(0).length == cutPathLength){
                                            bHide = true;
                                        }
                                    }

                                } else {

                                    if (cutPathBeans.get(n).getType() == 1) {
                                        continue;
                                    }
                                    if (cutPathBeans.size() == 1 && cutPathBeans.get(n).getLength() == cutPathLength){
                                        continue;
                                    }
                                    measure.getSegment(cutPathBeans.get(n - 1).getLength(), cutPathBeans.get(n).getLength(), path, true);
                                }


                                DoodlePath doodlePath = DoodlePath.toPath(pathy.getDoodle(), path);
                                doodlePath.updatePath(path);
                                if (bHide) {
                                    doodlePath.setShow(false);
                                }
                                // Each piece gets a fresh create index and the eraser's create
                                // index as its from-index.
                                doodlePath.setCreateIndex(mDoodle.getItemNo());
                                doodlePath.AddFromIndex(items.get(itemCount - 1).getCreateIndex());
                                mDoodle.addItem(doodlePath);
                            }
                        }
                    }
                }
            }

            // The eraser lists each item it cut, so the link runs both ways.
            if (fromIndexList.size() > 0){

                for ( Integer index : fromIndexList) {
                    items.get(itemCount-1).AddFromIndex(index);
                }
            }
            fromIndexList.clear();
            cutPathBeans.clear();
            floatList.clear();

        }
    }

    /**
     * Recomputes cuts of earlier paths by the last item, the eraser. The eraser is sampled every
     * eraseSize units and the target every 1 unit; stepping into the eraser square adds a type 0
     * bean and stepping out a type 1 bean. Beans are sorted by length, the ends fixed up,
     * duplicates removed as judged by CutPathBean's equals, and the target hidden and replaced by
     * its pieces.
     */
    public void ReCutPath(){
        List<IDoodleItem> items = mDoodle.getAllItem();
        int itemCount = items.size();

        if (itemCount == 1){

            return;
        }

        synchronized (items) {
            List<Integer> fromIndexList = new ArrayList<>();// 存储已经切割了的涂鸦
            List<CutPathBean> cutPathBeans = new ArrayList<>();
            boolean bHasEnd = false;
            for (int i = 0; i < itemCount -1; i++) {
                if (items.get(i).isShow()&&items.get(i) instanceof DoodlePath) {

                    cutPathBeans.clear();
                    bHasEnd = false;
                    //拿到画图的path 和 擦除的path
                    DoodlePath pathx = (DoodlePath) items.get(itemCount - 1);
                    DoodlePath pathy = (DoodlePath) items.get(i);

                    boolean canCut = CanNotCut(pathy);
                    if (canCut){
                        continue;
                    }

                    //新建画线外层矩形
                    RectF areaRect = new RectF();
                    Path originPath = pathx.getOriginPath();
                    originPath.computeBounds(areaRect,true);

                    //新建画线外层矩形
                    RectF changeRect = new RectF();
                    originPath = pathy.getOriginPath();
                    originPath.computeBounds(changeRect,true);

                    //新建pathMeasure，用于计算pathx、pathy的长度
                    if (RectCollision.isCollision(areaRect, changeRect)) {
                        PathMeasure measurex = new PathMeasure(pathx.getOriginPath(), false);///擦除部分
                        PathMeasure measurey = new PathMeasure(pathy.getOriginPath(), false);//原始画笔部分
                        float xLen = measurex.getLength();//获取pathx的长度
                        float yLen = measurey.getLength();//获取pathy的长度
                        //新建橡皮擦外层矩形
                        float eraseSize = pathx.getSize();

                        float erasePadding = eraseSize / 2.0f;
                        RectF rectfx = new RectF();
                        float[] posx = new float[2];
                        float[] tanx = new float[2];
                        float[] posy = new float[2];
                        float[] tany = new float[2];
                        for (int j = 0; j < xLen; j = (int) (j + eraseSize)) {
                            measurex.getPosTan(j, posx, tanx);
                            boolean beraseing = false;
                            // A hit at distance 0 adds no bean, so a target that starts under the
                            // eraser first reports at distance 1.
                            for (float k = 0; k < yLen; k = k + 1) {
                                measurey.getPosTan(k, posy, tany);
                                rectfx.set(posx[0] - erasePadding, posx[1] - erasePadding, posx[0] + erasePadding, posx[1] + erasePadding);
                                if (rectfx.contains(posy[0], (int) posy[1])) {//判断橡皮擦和被切点是否碰撞
                                    if (k != 0 && !beraseing)  {
                                        cutPathBeans.add(new CutPathBean(k,0,j));
                                        beraseing = true;
                                    }
                                } else if (beraseing && k >= 0) {
                                    cutPathBeans.add(new CutPathBean(k, 1,j));
                                    beraseing = false;
                                }
                            }
                        }

                        if (cutPathBeans.size() > 0) {//画线列表进行排序
                            // Ascending by length, compared as Double.
                            Collections.sort(cutPathBeans, new Comparator<CutPathBean>() {
                                @Override
                                public int compare(CutPathBean o1, CutPathBean o2) {
                                    Double a = new Double(o1.getLength());
                                    return a.compareTo(new Double(o2.getLength()));
                                }
                            });
                            //隐藏被切割的path
                            pathy.setShow(false);

                            PathMeasure measure = new PathMeasure(pathy.getOriginPath(), false);
                            float cutPathLength = measure.getLength();

                            if (cutPathBeans.size() > 0) {

                                // A leading start bean at distance 1 marks a target whose
                                // beginning is erased; it is removed and bHasEnd set, and a last
                                // bean within 1 of the end is then stretched to the full length.
                                if (cutPathBeans.get(0).length == 1 && cutPathBeans.get(0).type == 0){
                                    cutPathBeans.remove(0);
                                    bHasEnd = true;
                                }

                                if (bHasEnd && cutPathBeans.size() > 0) {

                                    if (cutPathBeans.get(cutPathBeans.size() - 1).getLength() >= cutPathLength-1){
                                        cutPathBeans.get(cutPathBeans.size() - 1).length = cutPathLength;

                                    }
                                }

                                // A trailing exit before the end gets a closing bean at the full
                                // length, typed 1 when the start was erased and it is the only
                                // bean. With one eraser sample covering 40 to 60 on a length-100
                                // path, beans (40,0), (60,1), (100,0) keep 0-40 and 60-100.
                                if (cutPathBeans.size() > 0 && cutPathBeans.get(cutPathBeans.size()-1).type == 1) {

                                    if (cutPathBeans.get(cutPathBeans.size() - 1).getLength() < cutPathLength-1){
                                        CutPathBean cutPathBean1 = new CutPathBean(cutPathLength, 0, 0);
                                        if (bHasEnd && cutPathBeans.size() == 1) {
                                            cutPathBean1.setType(1);
                                        }
                                        cutPathBeans.add(cutPathBean1);

                                    } else {
                                        cutPathBeans.get(cutPathBeans.size() - 1).length = cutPathLength;
                                    }
                                }

                                //去除重复项
                                Set set=new LinkedHashSet();
                                set.addAll(cutPathBeans);
                                cutPathBeans.clear();
                                cutPathBeans.addAll(set);
                                set.clear();
                            }

                                    if (cutPathBeans.size() > 0){
                                        fromIndexList.add( pathy.getCreateIndex());
                                    }
                            boolean bHide = false;
                                    // A first bean of type 1 starts the first piece at its own
                                    // length, a first bean of type 0 ends a piece that starts at
                                    // 0, and each later type 0 bean ends a piece that starts at
                                    // the bean before it.
                                    for (int n =0 ;n < cutPathBeans.size();n++) {
                                        Path path = new Path();

                                        if (n == 0) {
                                            if (cutPathBeans.get(0).getType() == 1 && cutPathBeans.size() > 1){
                                                measure.getSegment(cutPathBeans.get(n).getLength(), cutPathBeans.get(n + 1).getLength(), path, true);
                                            } else {
                                                measure.getSegment(0, cutPathBeans.get(0).getLength(), path, true);
                                                if (cutPathBeans.get(0).length == cutPathLength){
                                                    bHide = true;
                                                }
                                            }

                                        } else {

                                            if (cutPathBeans.get(n).getType() == 1) {

                                                continue;
                                            }
                                            if (cutPathBeans.size() == 1 && cutPathBeans.get(n).getLength() == cutPathLength){

                                                continue;
                                            } else {
                                                measure.getSegment(cutPathBeans.get(n - 1).getLength(), cutPathBeans.get(n).getLength(), path, true);
                                            }
                                        }


                                        DoodlePath doodlePath = DoodlePath.toPath(pathy.getDoodle(), path);
                                        doodlePath.updatePath(path);
                                        if (bHide)
                                        {
                                            doodlePath.setShow(false);
                                        }
                                        doodlePath.setCreateIndex(mDoodle.getItemNo());
                                        doodlePath.AddFromIndex(items.get(itemCount - 1).getCreateIndex());
                                        mDoodle.addItem(doodlePath);
                                    }
                        }
                    }
                }
            }

            if (fromIndexList.size() > 0){

                for ( Integer index : fromIndexList) {
                    items.get(itemCount-1).AddFromIndex(index);
                }
            }
            fromIndexList.clear();
            cutPathBeans.clear();
        }
    }

    /**
     * Swaps a shape between its filled and hollow variant according to getFillStatus, e.g.
     * TB_RECT_FILL becomes TB_RECT_HOLLOW. Shapes without a listed variant, and a null shape, stay
     * as they are.
     */
    private void changeFillOrHollow(IDoodleItem doodlePath){

        if (doodlePath.getShape() != null){

            if (doodlePath.getFillStatus()){ //是实心则改成空心
                if (doodlePath.getShape() == DoodleShape.TB_RECTCIRCLE_FILL) {//圆角矩形

                    doodlePath.setShape(DoodleShape.TB_RECTCIRCLE_HOLLOW);
                } else if (doodlePath.getShape() == DoodleShape.TB_RECT_FILL) { //矩形）

                    doodlePath.setShape(DoodleShape.TB_RECT_HOLLOW);
                }else if (doodlePath.getShape() == DoodleShape.TB_DIAMAND_FILL){

                    doodlePath.setShape(DoodleShape.TB_DIAMAND_HOLLOW);

                }else if (doodlePath.getShape() == DoodleShape.TB_SIXHEXAGON_FILL){

                    doodlePath.setShape(DoodleShape.TB_SIXHEXAGON_HOLLOW);

                }else if (doodlePath.getShape() == DoodleShape.TB_QIBANDS_FILL){

                    doodlePath.setShape(DoodleShape.TB_QIBANDS_HOLLOW);

                }else if (doodlePath.getShape() == DoodleShape.TB_FOURTHPARA_FILL){

                    doodlePath.setShape(DoodleShape.TB_FOURTHPARA_HOLLOW);

                }else if (doodlePath.getShape() == DoodleShape.TB_CIRCLE_FILL){

                    doodlePath.setShape(DoodleShape.TB_CIRCLE_HOLLOW);
                }else if (doodlePath.getShape() == DoodleShape.TB_TABLE_FILL){

                    doodlePath.setShape(DoodleShape.TB_TABLE_HOLLOW);
                }else if (doodlePath.getShape() == DoodleShape.TB_TRANGLE_FILL){

                    doodlePath.setShape(DoodleShape.TB_TRANGLE_HOLLOW);
                }

            }else { //是空心则改成实心

                if (doodlePath.getShape() == DoodleShape.TB_RECTCIRCLE_HOLLOW) {//圆角矩形

                    doodlePath.setShape(DoodleShape.TB_RECTCIRCLE_FILL);
                } else if (doodlePath.getShape() == DoodleShape.TB_RECT_HOLLOW) { //矩形）
                    doodlePath.setShape(DoodleShape.TB_RECT_FILL);
                }else if (doodlePath.getShape() == DoodleShape.TB_DIAMAND_HOLLOW){
                    doodlePath.setShape(DoodleShape.TB_DIAMAND_FILL);

                }else if (doodlePath.getShape() == DoodleShape.TB_SIXHEXAGON_HOLLOW){
                    doodlePath.setShape(DoodleShape.TB_SIXHEXAGON_FILL);
                }else if (doodlePath.getShape() == DoodleShape.TB_QIBANDS_HOLLOW){
                    doodlePath.setShape(DoodleShape.TB_QIBANDS_FILL);
                }else if (doodlePath.getShape() == DoodleShape.TB_FOURTHPARA_HOLLOW){
                    doodlePath.setShape(DoodleShape.TB_FOURTHPARA_FILL);
                } else if (doodlePath.getShape() == DoodleShape.TB_CIRCLE_HOLLOW){
                    doodlePath.setShape(DoodleShape.TB_CIRCLE_FILL);
                } else if (doodlePath.getShape() == DoodleShape.TB_TABLE_HOLLOW){
                    doodlePath.setShape(DoodleShape.TB_TABLE_FILL);
                }
            }
        }
    }

    /**
     * True only when the view's pen and the argument are both TEXT or both BITMAP; callers pass
     * the view's own pen, so it asks whether the view pen is TEXT or BITMAP, which sends those
     * pens to the selection logic.
     */
    private boolean isPenEditable(IDoodleSet pen) {
        if (mDoodle.getPen() == DoodlePen.TEXT && pen == DoodlePen.TEXT) {
            return true;
        } else if (mDoodle.getPen() == DoodlePen.BITMAP && pen == DoodlePen.BITMAP) {
            return true;
        }
        return false;
    }

    /**
     * A double tap on the selected flow shape asks the listener to edit its text (cell 1: a
     * shape's text is not a table cell's). Other double taps are consumed without any action.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (mSelectionListener != null && mSelectedItem instanceof DoodlePath
                && mSelectedItem.getShape() != DoodleShape.TB_TABLE_HOLLOW && mSelectedItem.getShape() != DoodleShape.TB_TABLE_FILL
                && mSelectedItem.contains(mDoodle.toX(e.getX()), mDoodle.toY(e.getY()))) {
            mSelectionListener.onDoubleClickItem(mDoodle, mSelectedItem, true, 1);
        }
        return true;
    }

    /**
     * Taps are consumed without action.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }


    /**
     * Scale events are consumed without changing the zoom.
     */
    @Override
    public boolean onScale(ScaleGestureDetectorApi27 mMultiTouchDetector, MotionEvent e2) {
        return true;
    }

    public void limitBound(boolean animate) {
        // 除90度外,其他旋转情况下,不限制边缘
        if (mDoodle.getDoodleRotation() % 90 != 0) {
            return;
        }
        mDoodle.getDoodleTranslationX();
        mDoodle.getDoodleTranslationY();
        final RectF bound = mDoodle.getDoodleBound();
        mDoodle.getDoodleTranslationX();
        mDoodle.getDoodleTranslationY();
        mDoodle.getCenterWidth();
        mDoodle.getRotateScale();
        mDoodle.getCenterHeight();
        mDoodle.getRotateScale();
        if (bound.height() <= mDoodle.getHeight()) {
            if (mDoodle.getDoodleRotation() == 0 || mDoodle.getDoodleRotation() == 180) {
                mDoodle.getDoodleScale();
            } else {
                mDoodle.getDoodleScale();
            }
        } else {
            if (bound.top > 0 && bound.bottom >= mDoodle.getHeight()) {
                if (mDoodle.getDoodleRotation() == 0 || mDoodle.getDoodleRotation() == 180) {
                    mDoodle.getDoodleRotation();
                } else {
                    mDoodle.getDoodleRotation();
                }
            } else if (bound.bottom < mDoodle.getHeight() && bound.top <= 0) {
                mDoodle.getHeight();
                if (mDoodle.getDoodleRotation() == 0 || mDoodle.getDoodleRotation() == 180) {
                    mDoodle.getDoodleRotation();
                } else {
                    mDoodle.getDoodleRotation();
                }
            }
        }
        if (bound.width() <= mDoodle.getWidth()) {
            if (mDoodle.getDoodleRotation() == 0 || mDoodle.getDoodleRotation() == 180) {
                mDoodle.getDoodleScale();
            } else {
                mDoodle.getDoodleScale();
            }
        } else {
            if (bound.left > 0 && bound.right >= mDoodle.getWidth()) {
                if (mDoodle.getDoodleRotation() == 0 || mDoodle.getDoodleRotation() == 180) {
                    mDoodle.getDoodleRotation();
                } else {
                    mDoodle.getDoodleRotation();
                }
            } else if (bound.right < mDoodle.getWidth() && bound.left <= 0) {
                mDoodle.getWidth();
                if (mDoodle.getDoodleRotation() == 0 || mDoodle.getDoodleRotation() == 180) {
                    mDoodle.getDoodleRotation();
                } else {
                    mDoodle.getDoodleRotation();
                }
            }
        }
    }

    /**
     * Accepts the scale gesture; onScale and onScaleEnd then do nothing with it.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetectorApi27 detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetectorApi27 detector) {
    }

    /**
     * Empties the selection and shadow lists without deselecting items or touching mSelectedItem
     * or the frame.
     */
    public void clearList() {

        if (mSelecteds != null) {
            mSelecteds.clear();

        }

        if (mChangeItems != null ) {
            mChangeItems.clear();
        }

    }

    /**
     * Removes each selected item from the view through the iterator, which also empties the list,
     * then clears the main item and tells the listener with a null item.
     */
    public void removeSelectItem() {

        if (mSelecteds.size() > 0) {
            for (Iterator iterator = mSelecteds.iterator(); iterator.hasNext();) {

                IDoodleItem items = (IDoodleItem) iterator.next();
                mDoodle.removeItem(items);
                iterator.remove();
            }
            for (IDoodleItem items : mSelecteds

            ) {
                mDoodle.removeItem(items);
            }
            mSelectedItem = null;
            if (mSelectionListener != null) {

                mSelectionListener.onSelectedItem(mDoodle, null, false);
            }

            mSelecteds.clear();

        }
    }

    /**
     * Maps the view's current shape to a flow type and fill flag; filled and hollow variants share
     * a type, e.g. TB_RECT_FILL and TB_RECT_HOLLOW both give 2. Shapes not listed leave both
     * fields at their protobuf defaults.
     */
    private Wxboard.FlowData getFlowData(){

        Wxboard.FlowData.Builder builder = Wxboard.FlowData.newBuilder();
        if (mDoodle.getShape() == DoodleShape.TB_ARROW) {//箭头
            builder.setFile(false);

            builder.setFlowtype(6);

        } else if (mDoodle.getShape() == DoodleShape.TB_LINE) { //线

            builder.setFile(false);

            builder.setFlowtype(5);

        } else if (mDoodle.getShape() == DoodleShape.TB_CIRCLE_FILL) { //圆形

            builder.setFile(true);

            builder.setFlowtype(11);

        }  else if (mDoodle.getShape() == DoodleShape.TB_CIRCLE_HOLLOW) {//圆形

            builder.setFile(false);
            builder.setFlowtype(11);

        } else if (mDoodle.getShape() == DoodleShape.TB_RECT_FILL) { //矩形）

            builder.setFile(true);
            builder.setFlowtype(2);

        } else if (mDoodle.getShape() == DoodleShape.TB_RECT_HOLLOW) { //矩形空心）

            builder.setFile(false);
            builder.setFlowtype(2);

        } else if (mDoodle.getShape() == DoodleShape.TB_RECTCIRCLE_HOLLOW) {//圆角矩形

            builder.setFile(false);
            builder.setFlowtype(1);

        }else if (mDoodle.getShape() == DoodleShape.TB_RECTCIRCLE_FILL){

            builder.setFile(true);
            builder.setFlowtype(1);
        } else if (mDoodle.getShape() == DoodleShape.TB_DIAMAND_HOLLOW) {  //菱形

            builder.setFile(false);
            builder.setFlowtype(3);

        }else if (mDoodle.getShape() == DoodleShape.TB_DIAMAND_FILL){

            builder.setFile(true);
            builder.setFlowtype(3);

        } else if (mDoodle.getShape() == DoodleShape.TB_SIXHEXAGON_HOLLOW) {

            builder.setFile(false);
            builder.setFlowtype(4);

        }else if (mDoodle.getShape() == DoodleShape.TB_SIXHEXAGON_FILL){

            builder.setFile(true);
            builder.setFlowtype(4);

        } else if (mDoodle.getShape() == DoodleShape.TB_FOURTHPARA_HOLLOW) {

            builder.setFile(false);
            builder.setFlowtype(10);

        }else if (mDoodle.getShape() == DoodleShape.TB_FOURTHPARA_FILL){

            builder.setFile(true);
            builder.setFlowtype(10);
        }  else if (mDoodle.getShape() == DoodleShape.TB_ZHEPOLINE) { //折线

            builder.setFile(false);
            builder.setFlowtype(8);

        }else if (mDoodle.getShape() == DoodleShape.TB_ZHEPOLINE_ARROW){

            builder.setFile(false);
            builder.setFlowtype(7);

        } else if (mDoodle.getShape() == DoodleShape.TB_QIBANDS_HOLLOW) {//七边形

            builder.setFile(false);
            builder.setFlowtype(9);

        }else if (mDoodle.getShape() == DoodleShape.TB_QIBANDS_FILL){

            builder.setFile(true);
            builder.setFlowtype(9);
        }else  if (mDoodle.getShape() == DoodleShape.TB_TABLE_FILL){
            builder.setFile(true);
            builder.setFlowtype(12);

        } else  if (mDoodle.getShape() == DoodleShape.TB_TABLE_HOLLOW){
            builder.setFile(false);
            builder.setFlowtype(12);

        }
        else  if (mDoodle.getShape() == DoodleShape.TB_TRANGLE_FILL){
            builder.setFile(true);
            builder.setFlowtype(13);
        }
        else  if (mDoodle.getShape() == DoodleShape.TB_TRANGLE_HOLLOW){
            builder.setFile(false);
            builder.setFlowtype(13);
        }

        return builder.build();

    }

    /**
     * 0-based row of a 1-based cell in row-major order: (i - i % columnCount) / columnCount with i
     * = index - 1, so cell 7 of a 4-column table is row 1. rowCount does not affect the result,
     * and a columnCount of 0 throws ArithmeticException.
     */
    private static int getRowNum(int rowCount, int columnCount, int index) {
        int i = index - 1;
        int j = i % rowCount;
        int k = i % columnCount;
        int j1 = i / rowCount;
        int k1 = i / columnCount;
        return (i - k) / columnCount;
    }

    /**
     * 0-based column: (index - 1) % columnCount, so cell 7 of a 4-column table is column 2.
     */
    private static int getColumnNum(int rowCount, int columnCount, int index) {
        int i = index - 1;
        int j = i % rowCount;
        int k = i % columnCount;
        int j1 = i / rowCount;
        int k1 = i / columnCount;
        return k;
    }


    /**
     * Size of mSelecteds; the main item is counted only if it is in that list.
     */
    public int getItemSelectCount() {
        return mSelecteds.size();
    }
}
