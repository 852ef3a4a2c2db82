/*
 * Hosts the whiteboard: a fixed base bitmap is fitted and centred in the view, items are stored in
 * base-bitmap pixel coordinates, and the user zoom mScale and pan mTransX/mTransY are applied on
 * top. onSizeChanged has to run before drawing because it computes the fit scale and offsets that
 * onDraw, the coordinate converters and getResultBitmap use, and it fires onReady the first time.
 * Items sit on an undo stack with a matching redo stack; undo and redo move items between them and
 * replay CHANGE records onto their target item. Vertical panning is turned into a page number
 * reported through the listener.
 */
package cn.wx.wxboard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import cn.wx.wxboard.bean.GridInfo;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.core.IDoodleListener;
import cn.wx.wxboard.core.IDoodleSet;
import cn.wx.wxboard.core.IDoodleTouchDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 涂鸦板：底图按视图大小居中适配，涂鸦坐标即底图像素坐标，再叠加缩放(mScale)和平移(mTransX/Y)
 * 主板可纵向滚动多页，页高为底图高度，翻页时回调onMBPageChange
 */
public class DoodleView extends View implements IDoodle {

    public static final float MAX_SCALE = 5f;
    public static final float MIN_SCALE = 0.25f;

    // 画笔默认值，由使用者设置
    public int mHardFontColor, mHardFontSize, mColFontColor, mColFontSize, mEraseSize;
    public Map<IDoodleSet, Float> mPenSizeMap = new HashMap<>();
    public List<GridInfo> mListBgColor = new ArrayList<>();
    public List<GridInfo> mListBgBmp = new ArrayList<>();
    public List<GridInfo> mListBgSp = new ArrayList<>();
    public int mTbIndex;
    public int mRbTableColor;
    public boolean mBDrag = false;//纵向拖动画布
    public boolean isOffice = false;
    public int mRoomStatus = Configer.ROOM_STATUS_TOP;//当前房间状态（视频区在上、右、左）
    public int mVideoLayoutSize;//视频区的大小
    public float mBaseWidth;//文档板子的宽度，远端笔迹宽度按它换算
    public Bitmap mthumbnailBM;//缩略图

    private final IDoodleListener mDoodleListener;
    private final Bitmap mBitmap;
    private Bitmap mBgBitmap;//背景图（颜色或图片）
    private Bitmap mStripeBitmap;//背景纹理
    private boolean mBgType;//true图片背景，false颜色背景
    private final boolean mOptimizeDrawing;

    /**
     * Draw order is list order, so the last element is drawn on top and is the first one undo
     * takes back.
     */
    private final List<IDoodleItem> mItemStack = new ArrayList<>();
    /**
     * Items taken back by undo, newest last; emptied by any addItem that is not part of a redo,
     * and by clear.
     */
    private final List<IDoodleItem> mRedoItemStack = new ArrayList<>();
    /**
     * Set only while redo re-adds an item, so addItem leaves the redo stack intact.
     */
    private boolean mRedoing = false;
    /**
     * Next creation number handed out by getItemNo; items keep it as their create index so CHANGE
     * records can find them again.
     */
    private int mItemNo = 0;
    private DoodleRect mRectSelectItem;

    private IDoodleSet mPen = DoodlePen.BRUSH;
    private IDoodleSet mShape = DoodleShape.HAND_WRITE;
    private IDoodleSet mColor = new DoodleColor(Color.RED);
    private float mSize = 1;

    private float mCenterScale = 1;//底图适配视图的缩放
    /**
     * Offsets, in screen pixels, that centre the fitted bitmap in the view.
     */
    private float mCentreTranX, mCentreTranY;
    /**
     * User zoom on top of the fit scale, held within mMinScale..mMaxScale by setDoodleScale.
     */
    private float mScale = 1;
    /**
     * User pan in screen pixels, added after the centring offsets.
     */
    private float mTransX, mTransY;
    private float mMinScale = MIN_SCALE, mMaxScale = MAX_SCALE;
    /**
     * After sizing this is density divided by the fit scale: density 2 and fit 0.5 give 4 bitmap
     * pixels per dp.
     */
    private float mUnitSize = 1;
    private float mZoomerScale;
    private boolean mEnableZoomer = true;
    private boolean mIsDrawableOutside = false;
    private boolean mIsEditMode = false;
    private boolean mIsScrollingDoodle = false;
    private boolean mIsTouching = false;
    private boolean mReady = false;
    /**
     * Last page reported to the listener; starting at 1 means no callback fires until the pan
     * reaches a different page.
     */
    private int mCurPage = 1;

    private String mOfficeUUID = "";
    private int mOfficePage = 0;
    private float mBaseScale = 1;

    private IDoodleTouchDetector mDefaultTouchDetector;
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mStripePaint = new Paint();

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
        this(context, bitmap, false, listener);
    }

    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener) {
        super(context);
        setClickable(true);
        mBitmap = bitmap;
        mOptimizeDrawing = optimizeDrawing;
        mDoodleListener = listener;
        // Provisional value until onSizeChanged divides it by the fit scale.
        mUnitSize = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float bw = mBitmap.getWidth(), bh = mBitmap.getHeight();
        // The fit scale keeps the whole bitmap visible: a 2000x1000 bitmap in a 1000x800 view
        // gives min(0.5, 0.8) = 0.5, and the offsets (0, 150) centre the 1000x500 result.
        mCenterScale = Math.min(w / bw, h / bh);
        mCentreTranX = (w - bw * mCenterScale) / 2;
        mCentreTranY = (h - bh * mCenterScale) / 2;
        mUnitSize = getResources().getDisplayMetrics().density / mCenterScale;
        refresh();
        // onReady fires only on the first layout, not on later resizes.
        if (!mReady) {
            mReady = true;
            mDoodleListener.onReady(this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go entirely to the installed detector; without one the view falls back to plain
        // View handling.
        if (mDefaultTouchDetector != null) {
            return mDefaultTouchDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setDefaultTouchDetector(IDoodleTouchDetector detector) {
        mDefaultTouchDetector = detector;
    }

    //////////////////// 绘制 ////////////////////

    @Override
    protected void onDraw(Canvas canvas) {
        // The background pass uses only the fit transform, so it stays put while zooming; the pan
        // is passed down in bitmap units for the stripe shader.
        int count = canvas.save();
        canvas.translate(mCentreTranX, mCentreTranY);
        canvas.scale(mCenterScale, mCenterScale);
        drawBackground(canvas, mTransX / mCenterScale, mTransY / mCenterScale);
        canvas.restoreToCount(count);

        // The item pass uses the full transform (fit, centring, user zoom and pan), the same
        // mapping toX/toY invert.
        count = canvas.save();
        canvas.translate(getAllTranX(), getAllTranY());
        canvas.scale(getAllScale(), getAllScale());
        drawItems(canvas, true);
        canvas.restoreToCount(count);
    }

    /**
     * 在底图坐标中画背景（不随画布移动）和纹理（随画布平移）
     */
    private void drawBackground(Canvas canvas, float tx, float ty) {
        // Without a custom background, the base bitmap itself is the background.
        Bitmap bg = mBgBitmap != null ? mBgBitmap : mBitmap;
        Rect dst = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        // A picture background, or the base bitmap, is stretched over the bitmap bounds; a colour
        // background bitmap is tiled instead.
        if (mBgType || bg == mBitmap) {
            canvas.drawBitmap(bg, null, dst, mBitmapPaint);//图片铺满
        } else {
            mStripePaint.setShader(new BitmapShader(bg, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawRect(dst, mStripePaint);//颜色平铺
        }
        if (mStripeBitmap != null) {
            BitmapShader shader = new BitmapShader(mStripeBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Matrix matrix = new Matrix();
            // Shifting the shader by the pan makes the stripes scroll with the items while the
            // fill underneath stays fixed.
            matrix.setTranslate(tx, ty);
            shader.setLocalMatrix(matrix);
            mStripePaint.setShader(shader);
            canvas.drawRect(dst, mStripePaint);
        }
        // The shader is removed so the shared paint does not carry the last bitmap into the next
        // draw.
        mStripePaint.setShader(null);
    }

    private void drawItems(Canvas canvas, boolean withHelpers) {
        // Unless drawing outside is allowed, anything beyond the base bitmap is clipped away.
        if (!mIsDrawableOutside) {
            canvas.clipRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
        // Both passes run under the list's lock, so other threads cannot change it mid-iteration.
        synchronized (mItemStack) {
            for (IDoodleItem item : mItemStack) {
                if (item.isShow()) {
                    item.draw(canvas);
                }
            }
            // The export path stops here: no selection marks, select rectangle or tool helpers.
            if (!withHelpers) {
                return;
            }
            // A second pass draws selection decorations after every item, so later items never
            // cover them.
            for (IDoodleItem item : mItemStack) {
                if (item.isShow() && item.isSelected()) {
                    item.drawAtTheTop(canvas);
                }
            }
        }
        if (mRectSelectItem != null) {
            mRectSelectItem.draw(canvas);
            mRectSelectItem.drawAtTheTop(canvas);
        }
        // Tool and shape helpers, such as the COPY locator, are drawn last in bitmap coordinates.
        mPen.drawHelpers(canvas, this);
        mShape.drawHelpers(canvas, this);
    }

    /**
     * 当前看到的板子（不含选框），大小同底图
     */
    public Bitmap getResultBitmap() {
        // A new ARGB bitmap is allocated on each call and handed to the caller, as
        // createCurThumbnailBM shows by recycling it.
        Bitmap bitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawBackground(canvas, mTransX / mCenterScale, mTransY / mCenterScale);
        // The pan is converted to bitmap units because this canvas has no fit scale; with zoom
        // still applied, the output matches what the view shows over the bitmap's area.
        canvas.translate(mTransX / mCenterScale, mTransY / mCenterScale);
        canvas.scale(mScale, mScale);
        drawItems(canvas, false);
        return bitmap;
    }

    /**
     * 生成当前页的缩略图（宽高各为1/5）
     */
    public void createCurThumbnailBM() {
        Bitmap result = getResultBitmap();
        // Integer division floored at 1 px: a 1000x600 board gives 200x120, and a 4 px side gives
        // 1; the full-size source is recycled once scaled.
        mthumbnailBM = Bitmap.createScaledBitmap(result, Math.max(1, result.getWidth() / 5),
                Math.max(1, result.getHeight() / 5), true);
        result.recycle();
    }

    @Override
    public void save() {
        // The listener gets a fresh result bitmap plus a callback that redraws the view when it is
        // done.
        mDoodleListener.onSaved(this, getResultBitmap(), new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    public void changeBackground(Bitmap bitmap) {
        mBgBitmap = bitmap;
        refresh();
    }

    public void changeStripe(Bitmap bitmap) {
        mStripeBitmap = bitmap;
        refresh();
    }

    public void setBgType(boolean isBitmap) {
        mBgType = isBitmap;
        refresh();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public void refresh() {
        // invalidate is only for the main thread, so other threads post the invalidation instead.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    //////////////////// 涂鸦对象 ////////////////////

    @Override
    public void addItem(IDoodleItem item) {
        addItem(item, true);
    }

    @Override
    public void addItem(IDoodleItem item, boolean notify) {
        if (item == null) {
            throw new IllegalArgumentException("item is null");
        }
        // Calls from other threads are re-posted to the main thread and return at once, so the
        // item appears later, not by the time this returns.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            // e.g. a received picture, added once its download ends: the board's listeners touch views
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> addItem(item, notify));
            return;
        }
        synchronized (mItemStack) {
            // Adding an item that is already present is ignored, so repeated adds never duplicate
            // it.
            if (mItemStack.contains(item)) {
                return;
            }
            // Only items without a create index get a new one, so a redone item keeps the number
            // its CHANGE records point at.
            if (item.getCreateIndex() < 0) {
                item.setCreateIndex(getItemNo());
            }
            mItemStack.add(item);
            if (!mRedoing) {
                mRedoItemStack.clear();//新的操作后不能再恢复
            }
        }
        // onAdd, the listener and the redraw run after the lock is released.
        item.onAdd();
        if (notify) {
            mDoodleListener.onChangeUnReDo(this);
        }
        refresh();
    }

    @Override
    public void removeItem(IDoodleItem item) {
        boolean removed;
        synchronized (mItemStack) {
            removed = mItemStack.remove(item);
        }
        // Only a real removal triggers onRemove and the listener; the redo stack is left as it is.
        if (removed) {
            item.onRemove();
            mDoodleListener.onChangeUnReDo(this);
            refresh();
        }
    }

    @Override
    public List<IDoodleItem> getAllItem() {
        // Returns the live stack itself, so callers see later changes, and edits they make affect
        // the board.
        return mItemStack;
    }

    @Override
    public int getItemCount() {
        return mItemStack.size();
    }

    /**
     * 下一个创建序号
     */
    public int getItemNo() {
        // Post-increment: returns the current number and then advances it, giving 0, 1, 2 and so
        // on.
        return mItemNo++;
    }

    public int getUndoItemCount() {
        return mItemStack.size();
    }

    public int getRedoItemCount() {
        return mRedoItemStack.size();
    }

    /**
     * 撤销最后一步：普通对象移出画板；CHANGE对象（移动、旋转、缩放、改大小或颜色前的状态）
     * 把原对象恢复到改变前，一起改变的几个（getChangeSteps）一起撤销
     */
    @Override
    public boolean undo() {
        List<IDoodleItem> undone = new ArrayList<>();
        synchronized (mItemStack) {
            if (mItemStack.isEmpty()) {
                return false;
            }
            IDoodleItem last = mItemStack.get(mItemStack.size() - 1);
            // If the top record is a CHANGE that reports 3 steps, the top three entries are undone
            // together, stopping early if the stack runs out; other items undo one at a time.
            int steps = last.getPen() == DoodlePen.CHANGE ? Math.max(1, last.getChangeSteps()) : 1;
            for (int i = 0; i < steps && !mItemStack.isEmpty(); i++) {
                IDoodleItem item = mItemStack.remove(mItemStack.size() - 1);
                mRedoItemStack.add(item);
                undone.add(item);
            }
        }
        // Records are replayed newest first after the lock is released; applyChange looks for the
        // target among the items still on the stack.
        for (IDoodleItem item : undone) {
            applyChange(item, true);
            item.onRemove();
        }
        mDoodleListener.onChangeUnReDo(this);
        refresh();
        return true;
    }

    /**
     * 恢复最近撤销的step步，还有可恢复的时返回true
     */
    @Override
    public boolean redo(int step) {
        // Each outer step redoes one group, sized by the top redo entry the same way undo sizes
        // it; step 2 with groups of 3 and 1 restores four entries.
        for (int i = 0; i < step && !mRedoItemStack.isEmpty(); i++) {
            IDoodleItem last = mRedoItemStack.get(mRedoItemStack.size() - 1);
            int steps = last.getPen() == DoodlePen.CHANGE ? Math.max(1, last.getChangeSteps()) : 1;
            for (int j = 0; j < steps && !mRedoItemStack.isEmpty(); j++) {
                IDoodleItem item = mRedoItemStack.remove(mRedoItemStack.size() - 1);
                // mRedoing tells addItem not to clear the redo stack, and finally resets it even
                // if addItem throws.
                mRedoing = true;
                try {
                    addItem(item);
                } finally {
                    mRedoing = false;
                }
                // Gives the record's target item the getNew* after-state.
                applyChange(item, false);
            }
        }
        return !mRedoItemStack.isEmpty();
    }

    /**
     * CHANGE对象记着原对象（getFromIndex的第一个创建序号）改变前的状态和改变后的状态（getNew*），
     * getChangeIndex：0位置 1旋转 2缩放 3大小 4颜色 5大小和颜色
     */
    private void applyChange(IDoodleItem change, boolean undo) {
        // Plain items, and records with no source index, have no state to replay.
        if (change.getPen() != DoodlePen.CHANGE || change.getFromIndex().isEmpty()) {
            return;
        }
        IDoodleItem target = null;
        synchronized (mItemStack) {
            // The loop keeps the last non-CHANGE item with that create index.
            for (IDoodleItem item : mItemStack) {
                if (item.getCreateIndex() == change.getFromIndex().get(0) && item.getPen() != DoodlePen.CHANGE) {
                    target = item;
                }
            }
        }
        if (target == null) {
            return;
        }
        // undo restores the record's before-state; redo applies the getNew* after-state.
        switch (change.getChangeIndex()) {
            case Configer.CHANGE_LOCATION:
                PointF p = undo ? change.getLocation() : change.getNewLocation();
                target.setLocation(p.x, p.y);
                break;
            case Configer.CHANGE_ROTATE:
                target.setItemRotate(undo ? change.getItemRotate() : change.getItemNewRotate());
                break;
            case Configer.CHANGE_SCALE:
                target.setScale(undo ? change.getScaleX() : change.getNewScaleX(),
                        undo ? change.getScaleY() : change.getNewScaleY());
                break;
            case Configer.CHANGE_SIZECOLOR:
                target.setColor(undo ? change.getColor() : change.getNewColor());
                // 大小也要恢复
            case Configer.CHANGE_SIZE:
                target.setSize(undo ? change.getSize() : change.getNewSize());
                break;
            case Configer.CHANGE_COLOR:
                target.setColor(undo ? change.getColor() : change.getNewColor());
                break;
            default:
                break;
        }
    }

    @Override
    public void clear() {
        List<IDoodleItem> removed;
        synchronized (mItemStack) {
            // Both stacks are emptied, so nothing can be undone or redone after a clear; onRemove
            // runs on a copy outside the lock.
            removed = new ArrayList<>(mItemStack);
            mItemStack.clear();
            mRedoItemStack.clear();
        }
        for (IDoodleItem item : removed) {
            item.onRemove();
        }
        mRectSelectItem = null;
        mDoodleListener.onChangeUnReDo(this);
        refresh();
    }

    /**
     * 框选的矩形，画在所有对象之上，不属于涂鸦对象
     */
    public void addRectSelectItem(DoodleRect rect) {
        mRectSelectItem = rect;
        refresh();
    }

    public boolean isOptimizeDrawing() {
        return mOptimizeDrawing;
    }

    /**
     * 正在绘制的对象：还没加入时加入（框选矩形除外）
     */
    public void markItemToOptimizeDrawing(IDoodleItem item) {
        // The select rectangle is held apart from the stack through addRectSelectItem, so it is
        // never added here.
        if (item instanceof DoodleRect) {
            return;
        }
        synchronized (mItemStack) {
            // An item already on the stack only needs a redraw as its stroke grows.
            if (mItemStack.contains(item)) {
                refresh();
                return;
            }
        }
        addItem(item);
    }

    /**
     * 一笔画完
     */
    public void notifyItemFinishedDrawing(IDoodleItem item) {
        refresh();
    }

    public void setScrollingDoodle(boolean scrolling) {
        mIsScrollingDoodle = scrolling;
        refresh();
    }

    /**
     * 手指是否按在板子上
     */
    public void setTouching(boolean touching) {
        mIsTouching = touching;
    }

    //////////////////// 状态 ////////////////////

    public void setEditMode(boolean editMode) {
        mIsEditMode = editMode;
        refresh();
    }

    public boolean isEditMode() {
        return mIsEditMode;
    }

    public void setDragDraw(boolean drag) {
        mBDrag = drag;
    }

    public void setOfficeUUID(String uuid) {
        mOfficeUUID = uuid;
    }

    public String getOfficeUUID() {
        return mOfficeUUID;
    }

    public void setOffice() {
        isOffice = true;
    }

    public void setOfficePage(int page) {
        mOfficePage = page;
    }

    public int getOfficePage() {
        return mOfficePage;
    }

    /**
     * @param width 文档板子宽度
     * @param scale 文档板子宽度与主板宽度之比
     */
    public void setBaseSize(int width, float scale) {
        mBaseWidth = width;
        mBaseScale = scale;
    }

    public void enableZoomer(boolean enable) {
        mEnableZoomer = enable;
    }

    @Override
    public void setZoomerScale(float scale) {
        mZoomerScale = scale;
    }

    @Override
    public void setPen(IDoodleSet pen) {
        mPen = pen;
        refresh();
    }

    @Override
    public IDoodleSet getPen() {
        return mPen;
    }

    @Override
    public void setShape(IDoodleSet shape) {
        mShape = shape;
        refresh();
    }

    @Override
    public IDoodleSet getShape() {
        return mShape;
    }

    @Override
    public void setColor(IDoodleSet color) {
        mColor = color;
        refresh();
    }

    @Override
    public IDoodleSet getColor() {
        return mColor;
    }

    @Override
    public void setSize(float paintSize) {
        mSize = paintSize;
        refresh();
    }

    @Override
    public float getSize() {
        return mSize;
    }

    @Override
    public void setIsDrawableOutside(boolean isDrawableOutside) {
        mIsDrawableOutside = isDrawableOutside;
    }

    @Override
    public boolean isDrawableOutside() {
        return mIsDrawableOutside;
    }

    @Override
    public float getUnitSize() {
        return mUnitSize;
    }

    //////////////////// 坐标 ////////////////////

    public float getAllScale() {
        return mCenterScale * mScale;
    }

    public float getAllTranX() {
        return mCentreTranX + mTransX;
    }

    public float getAllTranY() {
        return mCentreTranY + mTransY;
    }

    /**
     * 屏幕坐标转涂鸦坐标
     */
    public final float toX(float touchX) {
        // Inverse of toTouchX: subtract the total offset, then divide by the total scale.
        return (touchX - getAllTranX()) / getAllScale();
    }

    public final float toY(float touchY) {
        return (touchY - getAllTranY()) / getAllScale();
    }

    public final float toTouchX(float x) {
        return x * getAllScale() + getAllTranX();
    }

    public final float toTouchY(float y) {
        return y * getAllScale() + getAllTranY();
    }

    @Override
    public float getDoodleScale() {
        return mScale;
    }

    /**
     * 以涂鸦坐标(pivotX,pivotY)为中心缩放，该点在屏幕上的位置不变
     */
    public void setDoodleScale(float scale, float pivotX, float pivotY, float unused) {
        // Clamps first, then solves for the pan that keeps the pivot in place: with fit 1, no
        // offsets and no pan, pivot (100, 50) sits at screen (100, 50); at zoom 2 the pan becomes
        // (100 - 200, 50 - 100) = (-100, -50).
        scale = Math.max(mMinScale, Math.min(mMaxScale, scale));
        float touchX = toTouchX(pivotX);
        float touchY = toTouchY(pivotY);
        mScale = scale;
        mTransX = touchX - pivotX * getAllScale() - mCentreTranX;
        // Y goes through setDoodleTranslationY so page changes are reported and the view redraws.
        setDoodleTranslationY(touchY - pivotY * getAllScale() - mCentreTranY);
    }

    @Override
    public void setDoodleMinScale(float minScale) {
        mMinScale = minScale;
        // Re-applies the current zoom so it is clamped into the new range; pivot (0, 0) keeps the
        // bitmap's top-left corner fixed.
        setDoodleScale(mScale, 0, 0, 0);
    }

    @Override
    public void setDoodleMaxScale(float maxScale) {
        mMaxScale = maxScale;
        setDoodleScale(mScale, 0, 0, 0);
    }

    public float getDoodleRotation() {
        return 0;
    }

    public float getRotateScale() {
        return 1;
    }

    public void setDoodleTranslation(float transX, float transY) {
        mTransX = transX;
        setDoodleTranslationY(transY);
    }

    public void setDoodleTranslationX(float transX) {
        mTransX = transX;
        refresh();
    }

    /**
     * 纵向平移，翻过一页高度时回调页码（从1开始）
     */
    public void setDoodleTranslationY(float transY) {
        mTransY = transY;
        // Page is the scrolled distance in bitmap heights, rounded, plus 1: with zoom and fit at 1
        // and a 1000 px bitmap, pan -1400 gives floor(1.4 + 0.5) + 1 = 2, so the page switches
        // halfway through a page.
        int page = (int) Math.floor(-transY / getAllScale() / mBitmap.getHeight() + 0.5f) + 1;
        if (page != mCurPage) {
            mCurPage = page;
            // Sent as a string together with the office UUID, only when the page actually changes.
            mDoodleListener.onMBPageChange(mOfficeUUID, String.valueOf(page));
        }
        refresh();
    }

    public float getDoodleTranslationX() {
        return mTransX;
    }

    public float getDoodleTranslationY() {
        return mTransY;
    }

    /**
     * 底图在屏幕上的范围
     */
    public RectF getDoodleBound() {
        // A 2000 px wide bitmap at fit 0.5 and zoom 2 spans 2000 screen pixels, starting at
        // getAllTranX().
        float w = mBitmap.getWidth() * getAllScale();
        float h = mBitmap.getHeight() * getAllScale();
        return new RectF(getAllTranX(), getAllTranY(), getAllTranX() + w, getAllTranY() + h);
    }

    /**
     * 底图适配视图后的宽高
     */
    public int getCenterWidth() {
        // Ignores the user zoom and truncates to int: 2000 px at fit 0.5 gives 1000.
        return (int) (mBitmap.getWidth() * mCenterScale);
    }

    public int getCenterHeight() {
        return (int) (mBitmap.getHeight() * mCenterScale);
    }
}
