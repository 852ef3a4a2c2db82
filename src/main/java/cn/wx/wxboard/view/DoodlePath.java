/*
 * Board item for a freehand stroke or a drawn shape, with optional partial erasure, centred text
 * and, for table shapes, a grid of cell texts. Geometry is built into mOriginPath, either from a
 * Path (updatePath) or from a drag start and end (updateXY via buildShapePath). adjustPath then
 * derives mRect, the item location, the pivot and the shifted mPath that doDraw strokes. The
 * factories set pen, shape, size and colour before building geometry. A size change rebuilds
 * shapes, so arrow heads follow the width. Transmitted points arrive separately through
 * addSnapPoint, and containsRect tests an eraser against them.
 */
package cn.wx.wxboard.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.wx.wxboard.bean.DrawInfo;
import cn.wx.wxboard.bean.ErasePath;
import cn.wx.wxboard.bean.ItemTableBean;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔迹或图形（矩形、圆、菱形、多边形、直线、箭头、折线、表格）
 * 原始路径为涂鸦坐标，绘制时平移到以位置为原点的对象坐标
 * 传输用的坐标点（snap points）为板子坐标，橡皮擦按它们判定
 */
public class DoodlePath extends DoodleRotatableItemBase {

    /**
     * A new table therefore starts with nine cell entries.
     */
    private static final int DEFAULT_ROWS = 3, DEFAULT_COLUMNS = 3;

    /**
     * mPath is mOriginPath shifted so mRect's top-left lands at 0,0. adjustPath rebuilds it, and
     * doDraw strokes it.
     */
    private final Path mPath = new Path();
    private final Path mOriginPath = new Path();
    private final Paint mPaint = new Paint();
    /**
     * CLEAR makes every pixel this paint touches transparent. draw confines it to a separate
     * layer.
     */
    private final Paint mErasePaint = new Paint();
    private final Paint mTextPaint = new Paint();
    private final Matrix mTransform = new Matrix();
    private final RectF mBound = new RectF();
    /**
     * Board bounds of the path, widened by half the stroke width. It is null only during
     * superclass construction, which the null checks below allow for.
     */
    private Rect mRect = new Rect();

    /**
     * Last drag start and end from updateXY, kept so setSize can rebuild the shape.
     */
    private PointF mSxy = new PointF(), mDxy = new PointF();
    private final List<PointF> mSnapPoints = new ArrayList<>();
    private PointF mTouchPoint = new PointF();
    private PointF mLastDownPoint = new PointF();
    private long mDrawTime = 0;

    /**
     * Each entry is a stroke cleared out of this item when it is drawn. returnClear empties the
     * list.
     */
    private final List<ErasePath> mEraseList = new ArrayList<>();

    // 图形内文字
    private String mFontText = "";
    private int mFontColor = Color.WHITE;
    private int mFontSize = 20;

    // 表格
    private int mRows = DEFAULT_ROWS, mColumns = DEFAULT_COLUMNS;
    private final List<ItemTableBean> mTableList = new ArrayList<>();

    public DoodlePath(IDoodle doodle) {
        super(doodle, 0, 0, 0);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setAntiAlias(true);
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeJoin(Paint.Join.ROUND);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Columns are passed before rows, here and in resize.
        setRowColumn(mColumns, mRows);
        resetTable();
    }

    //////////////// 创建 ////////////////

    /**
     * 手写笔迹，用画板当前的画笔、形状、大小和颜色
     */
    public static DoodlePath toPath(IDoodle doodle, Path p) {
        DoodlePath path = new DoodlePath(doodle);
        // Geometry is built last: the setSize call runs adjustPath against the still-empty path,
        // and updatePath's adjustPath(true) then places the location and pivot from the real
        // stroke.
        path.setPen(doodle.getPen().copy());
        path.setShape(doodle.getShape().copy());
        path.setSize(doodle.getSize());
        path.setColor(doodle.getColor().copy());
        path.updatePath(p);
        return path;
    }

    /**
     * 按DrawInfo（远端数据）创建笔迹
     */
    public static DoodlePath toPath(IDoodle doodle, DrawInfo info, Path p) {
        DoodlePath path = new DoodlePath(doodle);
        // Pen and shape are taken as given, and the int colour is wrapped in a new DoodleColor.
        apply(path, info);
        path.updatePath(p);
        return path;
    }

    /**
     * 图形，(sx,sy)到(dx,dy)为涂鸦坐标
     */
    public static DoodlePath toShape(IDoodle doodle, float sx, float sy, float dx, float dy) {
        DoodlePath path = new DoodlePath(doodle);
        path.setPen(doodle.getPen().copy());
        path.setShape(doodle.getShape().copy());
        path.setSize(doodle.getSize());
        path.setColor(doodle.getColor().copy());
        path.updateXY(sx, sy, dx, dy);
        return path;
    }

    public static DoodlePath toShape(IDoodle doodle, DrawInfo info, float sx, float sy, float dx, float dy) {
        DoodlePath path = new DoodlePath(doodle);
        apply(path, info);
        path.updateXY(sx, sy, dx, dy);
        return path;
    }

    private static void apply(DoodlePath path, DrawInfo info) {
        path.setPen(info.getPen());
        path.setShape(info.getShape());
        path.setSize(info.getSize());
        path.setColor(new DoodleColor(info.getColor()));
        // Without a uuid in the info the item keeps its existing id.
        if (info.getUuid() != null) {
            path.setUUID(info.getUuid());
        }
    }

    //////////////// 路径 ////////////////

    public void updateXY(float sx, float sy, float dx, float dy) {
        // Stored so a later size change can rebuild the shape from the same drag.
        mSxy.set(sx, sy);
        mDxy.set(dx, dy);
        mOriginPath.reset();
        buildShapePath(mOriginPath, sx, sy, dx, dy);
        adjustPath(true);
    }

    public void updatePath(Path path) {
        mOriginPath.reset();
        mOriginPath.addPath(path);
        adjustPath(true);
    }

    public Path getOriginPath() {
        return mOriginPath;
    }

    private void buildShapePath(Path path, float sx, float sy, float dx, float dy) {
        IDoodleSet shape = getShape();
        // Box shapes use the normalised box, so drag direction doesn't matter for them. Lines and
        // arrows use the raw start and end, so the tip lands at the end point.
        float l = Math.min(sx, dx), t = Math.min(sy, dy), r = Math.max(sx, dx), b = Math.max(sy, dy);
        float cx = (l + r) / 2, cy = (t + b) / 2, w = r - l, h = b - t;
        if (shape == DoodleShape.TB_LINE) {
            path.moveTo(sx, sy);
            path.lineTo(dx, dy);
        } else if (shape == DoodleShape.TB_ARROW || shape == DoodleShape.TB_ZHEPOLINE_ARROW) {
            // The elbow runs vertically from the start to (sx,dy) and then horizontally to the
            // end. The head follows that last leg.
            if (shape == DoodleShape.TB_ZHEPOLINE_ARROW) {
                path.moveTo(sx, sy);
                path.lineTo(sx, dy);
                path.lineTo(dx, dy);
                arrowHead(path, sx, dy, dx, dy);
            } else {
                path.moveTo(sx, sy);
                path.lineTo(dx, dy);
                arrowHead(path, sx, sy, dx, dy);
            }
        } else if (shape == DoodleShape.TB_ZHEPOLINE) {
            path.moveTo(sx, sy);
            path.lineTo(sx, dy);
            path.lineTo(dx, dy);
        } else if (shape == DoodleShape.TB_CIRCLE_FILL || shape == DoodleShape.TB_CIRCLE_HOLLOW) {
            path.addOval(l, t, r, b, Path.Direction.CW);
        } else if (shape == DoodleShape.TB_RECTCIRCLE_FILL || shape == DoodleShape.TB_RECTCIRCLE_HOLLOW) {
            // e.g. a 100x50 box gets a corner radius of 10.
            float radius = Math.min(w, h) / 5;
            path.addRoundRect(l, t, r, b, radius, radius, Path.Direction.CW);
        } else if (shape == DoodleShape.TB_DIAMAND_FILL || shape == DoodleShape.TB_DIAMAND_HOLLOW) {
            polygon(path, new float[]{cx, t, r, cy, cx, b, l, cy});
        } else if (shape == DoodleShape.TB_TRANGLE_FILL || shape == DoodleShape.TB_TRANGLE_HOLLOW) {
            polygon(path, new float[]{cx, t, r, b, l, b});
        } else if (shape == DoodleShape.TB_FOURTHPARA_FILL || shape == DoodleShape.TB_FOURTHPARA_HOLLOW) {
            // Parallelogram leaning right: with l=0 and w=80 the top edge spans 20..80 and the
            // bottom spans 0..60.
            polygon(path, new float[]{l + w / 4, t, r, t, r - w / 4, b, l, b});
        } else if (shape == DoodleShape.TB_SIXHEXAGON_FILL || shape == DoodleShape.TB_SIXHEXAGON_HOLLOW) {
            // Vertices lie on the ellipse inscribed in the drag box, so a non-square drag
            // stretches the polygon.
            regular(path, 6, cx, cy, w / 2, h / 2);
        } else if (shape == DoodleShape.TB_QIBANDS_FILL || shape == DoodleShape.TB_QIBANDS_HOLLOW) {
            regular(path, 7, cx, cy, w / 2, h / 2);
        } else {
            // 矩形、表格及其它
            path.addRect(l, t, r, b, Path.Direction.CW);
        }
    }

    private static void polygon(Path path, float[] xy) {
        path.moveTo(xy[0], xy[1]);
        // xy holds x,y pairs, and close() joins the last vertex back to the first.
        for (int i = 2; i < xy.length; i += 2) {
            path.lineTo(xy[i], xy[i + 1]);
        }
        path.close();
    }

    private static void regular(Path path, int n, float cx, float cy, float rx, float ry) {
        float[] xy = new float[n * 2];
        for (int i = 0; i < n; i++) {
            // Angles start at -π/2, which is the top vertex in screen coordinates where y grows
            // downwards. e.g. n=6 places vertices every 60°, beginning at (cx, cy-ry).
            double a = -Math.PI / 2 + 2 * Math.PI * i / n;
            xy[i * 2] = cx + (float) (rx * Math.cos(a));
            xy[i * 2 + 1] = cy + (float) (ry * Math.sin(a));
        }
        polygon(path, xy);
    }

    private void arrowHead(Path path, float sx, float sy, float dx, float dy) {
        double len = Math.hypot(dx - sx, dy - sy);
        // A zero-length shaft has no direction, so no head is added.
        if (len == 0) {
            return;
        }
        // Head length grows with stroke width but is never below 12: size 2 gives 12, size 10
        // gives 30.
        float head = Math.max(getSize() * 3, 12);
        double a = Math.atan2(dy - sy, dx - sx);
        path.moveTo(dx, dy);
        // Two barbs run back from the tip at 30° on either side of the shaft, and the triangle is
        // closed.
        path.lineTo(dx - (float) (head * Math.cos(a - Math.PI / 6)), dy - (float) (head * Math.sin(a - Math.PI / 6)));
        path.lineTo(dx - (float) (head * Math.cos(a + Math.PI / 6)), dy - (float) (head * Math.sin(a + Math.PI / 6)));
        path.close();
    }

    /**
     * 对象坐标的路径：原始路径平移到以外框(含半个线宽)左上角为原点，位置即该左上角，中心点为外框中心
     */
    private void adjustPath(boolean computeBounds) {
        if (mRect == null) {
            return;
        }
        int oldLeft = mRect.left, oldTop = mRect.top;
        // Half the stroke width, rounded; e.g. size 5 gives 3.
        int extra = (int) (getSize() / 2 + 0.5f);
        mOriginPath.computeBounds(mBound, false);
        mRect.set((int) (mBound.left - extra), (int) (mBound.top - extra),
                (int) (mBound.right + extra), (int) (mBound.bottom + extra));
        mPath.reset();
        mPath.addPath(mOriginPath);
        // With the widened bounds shifted to 0,0, a canvas already translated to the location
        // draws the stroke back at its board position.
        mTransform.setTranslate(-mRect.left, -mRect.top);
        mPath.transform(mTransform);
        if (computeBounds) {
            // For fresh geometry the pivot is the box centre and the location its top-left.
            // setLocation is told not to move the pivot because it was just set.
            setPivotX(mRect.left + mRect.width() / 2f);
            setPivotY(mRect.top + mRect.height() / 2f);
            setLocation(mRect.left, mRect.top, false);
        } else {
            // 线宽变了外框也变，位置跟着挪，笔迹留在原处（可能已被移动过）
            setLocation(getLocation().x + mRect.left - oldLeft, getLocation().y + mRect.top - oldTop, false);
        }
        resetBoundsScaled(getBounds());
        refresh();
    }

    @Override
    protected void resetBounds(Rect rect) {
        if (mRect == null) {
            return;
        }
        rect.set(0, 0, mRect.width(), mRect.height());
    }

    @Override
    public void setSize(float size) {
        // super.setSize runs first so buildShapePath reads the new size when sizing the arrow
        // head.
        super.setSize(size);
        if (mRect != null && isShape()) {
            // 箭头大小随线宽变化
            mOriginPath.reset();
            buildShapePath(mOriginPath, mSxy.x, mSxy.y, mDxy.x, mDxy.y);
        }
        // Freehand strokes also go through adjustPath(false), because a wider stroke widens mRect.
        adjustPath(false);
    }

    private boolean isShape() {
        IDoodleSet s = getShape();
        // Every DoodleShape except the five writing modes counts as a shape. A shape object that
        // isn't a DoodleShape does not.
        return s instanceof DoodleShape && s != DoodleShape.HAND_WRITE && s != DoodleShape.COLOR_WRITE
                && s != DoodleShape.SOFT_WRITE && s != DoodleShape.SOFT_PEN && s != DoodleShape.SOFT_TEST;
    }

    private boolean isTable() {
        return getShape() == DoodleShape.TB_TABLE_FILL || getShape() == DoodleShape.TB_TABLE_HOLLOW;
    }

    //////////////// 绘制 ////////////////

    @Override
    public void draw(Canvas canvas) {
        // Without erasures the plain draw is enough and no layer is allocated.
        if (mEraseList.isEmpty() || !isShow()) {
            super.draw(canvas);
            return;
        }
        // 被部分擦除：在单独的图层里画，再用擦除线清掉
        int count = canvas.saveLayer(null, null);
        // The layer stops CLEAR from wiping content beneath this item. Only this item's pixels are
        // erased before the layer is composited back at restore.
        super.draw(canvas);
        for (ErasePath erase : mEraseList) {
            int c = canvas.save();
            // Erase strokes are drawn outside the item transform, shifted only by their own
            // offset, which changePCErase moves along with the item.
            if (erase.getmLocation() != null) {
                canvas.translate(erase.getmLocation().x, erase.getmLocation().y);
            }
            mErasePaint.setStrokeWidth(erase.getiWidth());
            canvas.drawPath(erase.getErasePath(), mErasePaint);
            canvas.restoreToCount(c);
        }
        canvas.restoreToCount(count);
    }

    @Override
    protected void doDraw(Canvas canvas) {
        // The paint is reset every draw because the colour config can leave a shader from an
        // earlier call. Shape and pen configs run after the colour, so they take precedence where
        // they set the same attribute.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(getSize());
        if (getColor() != null) {
            getColor().setConfig(this, mPaint);
        }
        if (getShape() == DoodleShape.COLOR_WRITE) {
            mPaint.setAlpha(0x80);//荧光笔半透明
        }
        if (getShape() != null) {
            getShape().setConfig(this, mPaint);
        }
        if (getPen() != null) {
            getPen().setConfig(this, mPaint);
        }
        canvas.drawPath(mPath, mPaint);
        // Tables draw their cell texts instead of the single shape text.
        if (isTable()) {
            drawTable(canvas);
        } else if (!mFontText.isEmpty()) {
            drawText(canvas, mFontText, mFontColor, mFontSize, new RectF(0, 0, mRect.width(), mRect.height()));
        }
    }

    private void drawTable(Canvas canvas) {
        float w = mRect.width(), h = mRect.height();
        // Same rounded half width as adjustPath, so the grid sits inside the outline; e.g. w=106,
        // extra 3 and 4 columns give 25-wide cells.
        float extra = (int) (getSize() / 2 + 0.5f);
        float cw = (w - 2 * extra) / mColumns, ch = (h - 2 * extra) / mRows;
        Paint line = new Paint(mPaint);
        line.setStyle(Paint.Style.STROKE);
        // On filled tables the grid is drawn white with the colour shader removed, so it shows
        // against the fill.
        if (getShape() == DoodleShape.TB_TABLE_FILL) {
            line.setShader(null);
            line.setColor(Color.WHITE);
        }
        // Only inner lines are drawn here; the outline comes from mPath.
        for (int i = 1; i < mColumns; i++) {
            canvas.drawLine(extra + cw * i, extra, extra + cw * i, h - extra, line);
        }
        for (int i = 1; i < mRows; i++) {
            canvas.drawLine(extra, extra + ch * i, w - extra, extra + ch * i, line);
        }
        for (int i = 0; i < mTableList.size(); i++) {
            ItemTableBean bean = mTableList.get(i);
            if (bean.getiContext() == null || bean.getiContext().isEmpty()) {
                continue;
            }
            // Entries are row-major: with 3 columns, index 4 is row 1, column 1.
            int r = i / mColumns, c = i % mColumns;
            RectF cell = new RectF(extra + cw * c, extra + ch * r, extra + cw * (c + 1), extra + ch * (r + 1));
            drawText(canvas, bean.getiContext(), bean.getiColor(), bean.getiSize(), cell);
        }
    }

    private void drawText(Canvas canvas, String text, int color, float size, RectF box) {
        mTextPaint.setColor(color);
        mTextPaint.setTextSize(size);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        String[] lines = text.split("\n");
        float lineH = fm.descent - fm.ascent;
        // Centres the block of lines vertically. Ascent is negative, so subtracting it steps from
        // the block top down to the first baseline. e.g. 2 lines of height 24, ascent -18 and
        // centreY 50 put the baselines at 44 and 68.
        float y = box.centerY() - lineH * lines.length / 2 - fm.ascent;
        for (String line : lines) {
            canvas.drawText(line, box.centerX(), y, mTextPaint);
            y += lineH;
        }
    }

    //////////////// 传输坐标点 ////////////////

    public void addSnapPoint(float x, float y) {
        // Points are kept in arrival order, and consecutive pairs form the segments that
        // containsRect tests.
        mSnapPoints.add(new PointF(x, y));
    }

    /**
     * "x,y;x,y"
     */
    public String getSnapPoints() {
        StringBuilder sb = new StringBuilder();
        // No points give an empty string. Coordinates use Float.toString, so whole values appear
        // as e.g. "3.0".
        for (int i = 0; i < mSnapPoints.size(); i++) {
            PointF p = mSnapPoints.get(i);
            if (i > 0) {
                sb.append(';');
            }
            sb.append(p.x).append(',').append(p.y);
        }
        return sb.toString();
    }

    public float getSnapFirstPointY() {
        // 0 when no points were added.
        return mSnapPoints.isEmpty() ? 0 : mSnapPoints.get(0).y;
    }

    /**
     * 最后一个坐标点（抬起处）
     */
    public PointF getUpPoints() {
        // Returns the stored point itself, not a copy, or a fresh (0,0) when there are none.
        return mSnapPoints.isEmpty() ? new PointF() : mSnapPoints.get(mSnapPoints.size() - 1);
    }

    /**
     * 板子坐标(x,y)处宽为width的橡皮是否碰到笔迹：到笔迹任一段的距离不超过两者半宽之和
     */
    public boolean containsRect(float x, float y, int width, float density) {
        // e.g. eraser width 20, stroke size 4 and density 2 give a reach of 14.
        float reach = width / 2f + getSize() / 2f + density;
        int n = mSnapPoints.size();
        for (int i = 0; i < n; i++) {
            PointF a = mSnapPoints.get(i);
            // The last point pairs with itself, so a single-point stroke is tested as a dot.
            PointF b = i + 1 < n ? mSnapPoints.get(i + 1) : a;
            if (distance(x, y, a, b) <= reach) {
                return true;
            }
        }
        return false;
    }

    private static float distance(float x, float y, PointF a, PointF b) {
        float vx = b.x - a.x, vy = b.y - a.y;
        float len = vx * vx + vy * vy;
        // t is the projection onto a→b, clamped to the segment, and a zero-length segment measures
        // to a. e.g. a(0,0), b(10,0): (5,3) gives t 0.5 and distance 3; (-4,3) gives t 0 and
        // distance 5.
        float t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * vx + (y - a.y) * vy) / len));
        return (float) Math.hypot(x - (a.x + t * vx), y - (a.y + t * vy));
    }

    public PointF getTouchPoint() {
        return mTouchPoint;
    }

    public void setTouchPoint(PointF point) {
        mTouchPoint = point;
    }

    public void setLastDownPoint(PointF point) {
        mLastDownPoint = point;
    }

    public long getDrawTime() {
        return mDrawTime;
    }

    public void setDrawTime(long time) {
        mDrawTime = time;
    }

    //////////////// 局部擦除 ////////////////

    public void addErasePath(boolean refresh, ErasePath erasePath) {
        mEraseList.add(erasePath);
        // Passing false lets a caller add several paths and refresh once.
        if (refresh) {
            refresh();
        }
    }

    public List<ErasePath> getEraseList() {
        return mEraseList;
    }

    /**
     * 笔迹被移动时擦除线跟着移动
     */
    public void changeEraseLocation(PointF trans) {
        if (trans == null) {
            return;
        }
        changePCErase(trans.x, trans.y);
    }

    public void changePCErase(float dx, float dy) {
        for (ErasePath erase : mEraseList) {
            // A missing offset starts at 0,0, so repeated moves accumulate on it.
            if (erase.getmLocation() == null) {
                erase.setmLocation(new PointF());
            }
            erase.getmLocation().offset(dx, dy);
        }
    }

    //////////////// 图形文字 ////////////////

    public String getFontCotext() {
        return mFontText;
    }

    public int getFontColor() {
        return mFontColor;
    }

    public int getFontSize() {
        return mFontSize;
    }

    public void setChangeStatus(int size, int color, String text) {
        mFontSize = size;
        mFontColor = color;
        // null becomes empty so doDraw's isEmpty check can't fail.
        mFontText = text == null ? "" : text;
        refresh();
    }

    //////////////// 表格 ////////////////

    public int getRow() {
        return mRows;
    }

    public int getColumn() {
        return mColumns;
    }

    /**
     * 每个单元格一项，按行排列，第n格（从1开始）为第n-1项
     */
    public List<ItemTableBean> getTableList() {
        return mTableList;
    }

    public ItemTableBean getShapeTableText(int cell) {
        // cell is 1-based. 0, or anything beyond rows×columns, throws IndexOutOfBoundsException.
        return mTableList.get(cell - 1);
    }

    public void addShapeTableText(ItemTableBean bean) {
        // Placed by its 1-based id. Out-of-range ids are ignored, but the board still refreshes.
        int index = bean.getId() - 1;
        if (index >= 0 && index < mTableList.size()) {
            mTableList.set(index, bean);
        }
        refresh();
    }

    public void AddColumn(Object from) {
        resize(mRows, mColumns + 1);
    }

    public void AddRow(Object from) {
        resize(mRows + 1, mColumns);
    }

    public void DelColumn(Object from) {
        // A table never drops below one column or one row.
        if (mColumns > 1) {
            resize(mRows, mColumns - 1);
        }
    }

    public void DelRow(Object from) {
        if (mRows > 1) {
            resize(mRows - 1, mColumns);
        }
    }

    /**
     * 改变行列数，原有单元格的文字按行列位置保留
     */
    private void resize(int rows, int columns) {
        // Copied before resetTable clears the list. Texts are remapped by row and column, cells
        // outside the new size are dropped, and the kept cells get new ids. e.g. 3x3 to 3x4: old
        // index 4 (row 1, column 1) becomes index 5 with id 6.
        List<ItemTableBean> old = new ArrayList<>(mTableList);
        int oldColumns = mColumns;
        mRows = rows;
        mColumns = columns;
        setRowColumn(mColumns, mRows);
        resetTable();
        for (int i = 0; i < old.size(); i++) {
            int r = i / oldColumns, c = i % oldColumns;
            if (r < rows && c < columns) {
                ItemTableBean bean = old.get(i);
                bean.setId(r * columns + c + 1);
                mTableList.set(r * columns + c, bean);
            }
        }
        refresh();
    }

    private void resetTable() {
        mTableList.clear();
        // One new entry per cell: id i+1, empty text, white, and the current mFontSize.
        for (int i = 0; i < mRows * mColumns; i++) {
            ItemTableBean bean = new ItemTableBean();
            bean.setId(i + 1);
            bean.setiContext("");
            bean.setiColor(Color.WHITE);
            bean.setiSize(mFontSize);
            mTableList.add(bean);
        }
    }

    @Override
    public void returnClear() {
        // Only the erase list is cleared; geometry, text and table cells stay.
        mEraseList.clear();
    }
}
