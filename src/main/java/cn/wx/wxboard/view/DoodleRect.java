/*
 * Builds a rectangular selection outline on the doodle board. updateXY turns two corner points
 * into a rectangle path in canvas coordinates (mOriginPath). adjustPath copies that path into
 * mPath, shifted so the stroke-padded bounds start at (0,0), and keeps the canvas offset and
 * centre in the item's location and pivot. updateXY, updatePath, setColor and setSize all rebuild
 * through adjustPath, which also realigns a bitmap colour's matrix. mbRectSelect, mbHideOutline
 * and mPaint are static, so toShape, setBRect or setChange on any instance changes how every
 * instance draws.
 */
package cn.wx.wxboard.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleSet;

import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * ================================================
 * <p>
 * <p>
 * 基于尺寸的Shape
 * ================================================
 */
@SuppressWarnings("WeakerAccess")
public class DoodleRect extends DoodleRotatableItemBase {
    /**
     * Shared by every instance; each draw with rectangle selection on resets and reconfigures it,
     * so settings made on it through getPaint do not outlast such a draw.
     */
    private static Paint mPaint=new Paint();
    private static boolean mbRectSelect;
    /**
     * Used both as the dashed outline colour in doDraw and as the fallback solid item colour in
     * toShape.
     */
    private static int no_rotate =0x8888FFFF;
    private static boolean mbHideOutline; //显示隐藏
    /**
     * 马赛克效果复用的bitmap缓存
     */
    private static WeakHashMap<IDoodle, HashMap<Integer, Bitmap>> sMosaicBitmapMap = new WeakHashMap<>();

    /**
     * Path that is drawn: mOriginPath translated so the top-left of the padded bounds lands at
     * (0,0).
     */
    private final Path mPath = new Path();
    /**
     * Shape in canvas coordinates; the source for both the bounds and mPath.
     */
    private final Path mOriginPath = new Path();
    private final Path mOverPath = new Path();
    private int icolor = 0xB2B0;

    /**
     * Last corner points passed to updateXY, in canvas coordinates.
     */
    private PointF mSxy=new PointF();
    private PointF mDxy=new PointF();
    /**
     * Path变化矩阵。应用于{@link #mPath}
     */
    private final Matrix mTransform = new Matrix();
    /**
     * Stroke-padded canvas bounds of mOriginPath, refreshed by each adjustPath.
     */
    private Rect mRect = new Rect();
    /**
     * Bitmap颜色变化矩阵。应用于DoodleColor
     */
    private Matrix mBitmapColorMatrix = new Matrix();
    /**
     * Reused output rectangle for Path.computeBounds in resetLocationBounds.
     */
    private RectF mBound = new RectF();

    public DoodleRect(final IDoodle doodle) {
        super(doodle, 0, 0, 0);
    }

    public DoodleRect(final IDoodle doodle, DoodlePaintAttrs paintAttrs) {
        super(doodle, paintAttrs, 0, 0, 0);
    }

    public void setBRect(boolean bRect){
        mbRectSelect=bRect;
    }
    /**
     * Corners may come in any order, since updateRectPath sorts them. The rectangle is added only
     * while rectangle selection is on; otherwise mOriginPath stays empty. adjustPath(true) then
     * moves the item's location and pivot to the new bounds.
     */
    public void updateXY(float sx, float sy, float dx, float dy){
        mSxy.set(sx,sy);
        mDxy.set(dx,dy);
        mOriginPath.reset();
        if(mbRectSelect) {
            updateRectPath(mOriginPath, mSxy.x, mSxy.y, mDxy.x, mDxy.y, getSize());
        }
        adjustPath(true);
    }

    /**
     * Replaces the shape with a copy of path and repositions the item, as updateXY does.
     */
    public void updatePath(Path path) {
        mOriginPath.reset();
        mOriginPath.addPath(path);
        adjustPath(true);
    }

    public Path getPath() {
        return mPath;
    }

    public Path getOriginPath() {
        return mOriginPath;
    }

    /**
     * Returns the static paint shared by all instances.
     */
    public Paint getPaint() {
        return mPaint;
    }

    //////////static methods////////////////

    /**
     * 创建图形（Path）
     */
    public static DoodleRect toShape(final IDoodle doodle, float sx, float sy, float dx, float dy,boolean bRect) {
        // The shared flags are set before construction, so the new item and every existing one
        // draw in this selection mode with a visible outline.
        mbRectSelect=bRect;
        mbHideOutline=false;
        DoodleRect item = new DoodleRect(doodle);
        item.setPen(doodle.getPen().copy());
        item.setShape(DoodleShape.TB_RECT_HOLLOW);
        // Size is set before updateXY because the bounds padding is derived from half the size.
        item.setSize(doodle.getSize());
        // A null board colour falls back to no_rotate as a solid colour.
        if (doodle.getColor() != null)
            item.setColor(doodle.getColor().copy());
        else
            item.setColor(new DoodleColor(no_rotate));
        item.updateXY(sx,sy,dx,dy);
        return item;
    }
    public void setChange(){
        // Makes the dashed outline transparent for every instance until toShape runs again.
        mbHideOutline=true;
    }
    @Override
    protected void doDraw(Canvas canvas) {
        // Only rectangle-selection items draw anything. The outline is stroked 5 px wide over
        // mPath, which is in item-local coordinates.
        if(mbRectSelect) {
            mPaint.reset();
            // Dashes of 5 on and 5 off, starting 1 unit into the pattern.
            PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
            mPaint.setPathEffect(effect);
            if(mbHideOutline)
                mPaint.setColor(Color.TRANSPARENT);
            else
                mPaint.setColor(no_rotate);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(5);
            canvas.drawPath(getPath(), mPaint);
        }
    }

    public void test(){
        updatePath(mOverPath);
    }
    /**
     * Grows the canvas bounds of mOriginPath on every side by half the size, rounded half up and
     * truncated to int. Example: corners (100,50)-(200,150) with size 10 give extra 5 and outRect
     * (95,45,205,155); size 5 gives (int)3.0 = 3.
     */
    private void resetLocationBounds(Rect outRect) {
        // mOriginPath can be null only before this class's field initialisers run, as in a call
        // from the superclass constructor.
        if (mOriginPath == null) {
            return;
        }

        final int extra = (int) (getSize() / 2 + 0.5f);

        mOriginPath.computeBounds(mBound, false);
        outRect.set(
                (int) (mBound.left - extra),
                (int) (mBound.top - extra),
                (int) (mBound.right + extra),
                (int) (mBound.bottom + extra)
        );
    }

    @Override
    protected void resetBounds(Rect outRect) {
        // Keeps the padded size but moves its origin to (0,0), matching mPath's local space; the
        // example above yields (0,0,110,110).
        resetLocationBounds(outRect);
        outRect.set(0, 0, outRect.width(), outRect.height());
    }

    @Override
    public boolean isDoodleEditable() {
        // Items drawn with the eraser pen cannot be edited; all others defer to the base class.
        if (getPen() == DoodlePen.ERASER)
            return false;
        else
            return super.isDoodleEditable();
    }

    private void updateRectPath(Path pPath, float sx, float sy, float dx, float dy, float pStrokeWidth){
        // Orders the corners so addRect gets left <= right and top <= bottom. Example: a drag from
        // (200,150) to (100,50) takes the last branch and adds (100,50,200,150).
        if(sx<dx)
            if(sy<dy)
                pPath.addRect(sx, sy, dx, dy, Path.Direction.CCW);
            else
                pPath.addRect(sx,dy,dx,sy, Path.Direction.CCW);
        else
            if(sy<dy)
                pPath.addRect(dx, sy, sx, dy, Path.Direction.CCW);
            else
                pPath.addRect(dx,dy,sx,sy, Path.Direction.CCW);
    }

    @Override
    public void setLocation(float x, float y, boolean changePivot) {
        super.setLocation(x, y, changePivot);
    }

    @Override
    public void setColor(IDoodleSet color) {
        super.setColor(color);
        // For the mosaic pen the location is set again to its current value, without moving the
        // pivot, before the path and colour matrix are rebuilt.
        if (getPen() == DoodlePen.MOSAIC) {
            setLocation(getLocation().x, getLocation().y, false);
        }
        // false keeps the location and pivot; only the local path and bitmap matrix are redone.
        adjustPath(false);
    }

    @Override
    public void setSize(float size) {
        super.setSize(size);
        // If setSize runs from the superclass constructor, this class's fields are not yet
        // initialised and mTransform is still null, so the path work is skipped.
        if (null==mTransform) return;
        adjustPath(false);
    }

    @Override
    public void setScale(float scale,float scaleY) {
        super.setScale(scale,scaleY);
    }

    @Override
    public void setItemRotate(float rotate) {
        super.setItemRotate(rotate);
    }

    /**
     * Rebuilds mPath in local coordinates. Continuing the example, mRect (95,45,205,155) shifts
     * the path by (-95,-45), so the rectangle spans (5,5)-(105,105). With computeBounds the pivot
     * becomes (150,100) and the location (95,45).
     */
    private void adjustPath(boolean computeBounds) {
        resetLocationBounds(mRect);
        mPath.reset();
        mPath.addPath(mOriginPath);

        mTransform.reset();
        mTransform.setTranslate(-mRect.left, -mRect.top);
        mPath.transform(mTransform);
        if (computeBounds) {
            setPivotX(mRect.left + mRect.width() / 2);
            setPivotY(mRect.top + mRect.height() / 2);
            setLocation(mRect.left, mRect.top, false);
        }
        //局部填充
        IDoodleSet iSet = getColor();
        // A bitmap colour is mapped into the same local space. It is scaled by the colour's level
        // first, then translated by the bounds offset unless the pen is COPY.
        if (iSet instanceof DoodleColor) {
            DoodleColor doodleColor = (DoodleColor) iSet;
            if (doodleColor.getType() == DoodleColor.Type.BITMAP && doodleColor.getBitmap() != null) {
                mBitmapColorMatrix.reset();
                if (getPen() != DoodlePen.COPY) {
                    mBitmapColorMatrix.setTranslate(-mRect.left, -mRect.top);
                }
                float scale = doodleColor.getLevel();
                mBitmapColorMatrix.preScale(scale, scale);
                doodleColor.setMatrix(mBitmapColorMatrix);
                refresh();
            }
        }
    }

    @Override
    public void returnClear() {}
}
