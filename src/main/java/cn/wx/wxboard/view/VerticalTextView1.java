/*
 * Draws one string rotated along a vertical line through the view's centre. setVerticalText stores
 * the text, size, direction and typeface, then calls reLayoutView. reLayoutView measures the text,
 * sizes the view to fit it on its side, installs LinearLayout params and builds the drawing path,
 * along which onDraw writes the text. setVerticalTextViewSize only stores a requested size, so it
 * must come before setVerticalText to take effect; setTextColor only repaints.
 */
package cn.wx.wxboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class VerticalTextView1 extends View {
    private static final String TAG = "VerticalTextView";
    private static final boolean DEBUG = true;

    // 0: 左对齐
    private static final int GRAVITY_LEFT = 0;
    // 1: 右对齐
    private static final int GRAVITY_RIGHT = 1;
    // 2: 上对齐
    private static final int GRAVITY_TOP = 2;
    // 3: 下对齐
    private static final int GRAVITY_BOTTOM = 3;
    // 4: 居中
    private static final int GRAVITY_CENTER = 4;

    // 竖向文本偏移量
    private static final int DEFAULT_VERTICAL_OFFSET = 20;
    // 横向文本偏移量
    private static final int DEFAULT_HORIZONTAL_OFFSET = 20;
    // 竖向文本
    private String verticalText = "";

    // 绘制文本路径
    private Path vt_TextPath = new Path();
    // 文本画笔
    private Paint vt_TextPaint = new Paint();
    // 控件宽度
    private int vt_ViewWidth = 0;
    // 控件高度
    private int vt_ViewHeight = 0;
    // 视图停靠位置
    private int vt_ViewGravity = GRAVITY_CENTER;
    /**
     * True draws the text from bottom to top, false from top to bottom.
     */
    private boolean isAsc = true;

    // 绘制文本矩形
    private Rect vt_TextRect = new Rect();

    public VerticalTextView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置竖向绘制文本
     */
    public void setVerticalText(String verticalText, float textSize, boolean isAsc, Typeface typeface) {
        this.verticalText = verticalText;

        // A size of zero or less keeps the paint's current text size.
        if (textSize > 0f)
            this.vt_TextPaint.setTextSize(textSize);
        this.isAsc = isAsc;
        if (typeface != null) {
            this.vt_TextPaint.setTypeface(typeface);
        }
        // 重新对View布局和重绘
        reLayoutView();
    }

    /**
     * 设置文本颜色
     */
    public void setTextColor(int color) {
        this.vt_TextPaint.setColor(color);
        this.invalidate();
    }

    /**
     * 设置文本字体的大小
     */
    private void setTextSize(float fontSize) {
        this.vt_TextPaint.setTextSize(fontSize);
        // 重新对View布局和重绘
        reLayoutView();
    }

    /**
     * 设置竖向文本框大小
     */
    public void setVerticalTextViewSize(int viewWidth, int viewHeight) {
        // Takes effect at the next reLayoutView, which may enlarge these values.
        this.vt_ViewHeight = viewHeight;
        this.vt_ViewWidth = viewWidth;
    }

    /**
     * 重新布局视图视图
     */
    public void reLayoutView() {
        // 使用Rect获取文本的宽高参数
        vt_TextPaint.getTextBounds(verticalText, 0, verticalText.length(), vt_TextRect);

        // Width and height are logged swapped, matching the rotated layout.
        if (DEBUG) {
            Log.d(TAG, "=====================Rect=====================");
            Log.d(TAG, "width: " + vt_TextRect.height() + "==height: " + vt_TextRect.width());
            Log.d(TAG, "==============================================");
        }

        // 计算竖向文本控件宽高差值
        int widthDifference = vt_ViewWidth - vt_TextRect.height();
        // With the text on its side, its measured height sets the view width and its measured
        // width sets the view height, each keeping at least 20 px of slack. Example: text bounds
        // 120x30 with no requested size give a 50x140 view, while a requested 200x300 is kept. The
        // result is written back to the size fields, so repeated calls are stable.
        int heightDifference = vt_ViewHeight - vt_TextRect.width();

        // 默认文本最小距离
        int wd = Math.max(widthDifference, DEFAULT_HORIZONTAL_OFFSET);
        int hd = Math.max(heightDifference, DEFAULT_VERTICAL_OFFSET);

        // 根据使用的字体大小和文本字数重设View宽高
        vt_ViewWidth = vt_TextRect.height() + wd;
        vt_ViewHeight = vt_TextRect.width() + hd;

        // 重设TextView布局
        // These are LinearLayout params, so the view expects a LinearLayout parent.
        setLayoutParams(new LinearLayout.LayoutParams(vt_ViewWidth, vt_ViewHeight));

        /*
         * 创建文本绘制路径，设置文本绘制坐标
         */
        // 水平方向居中
        int textViewCentrePointX = vt_ViewWidth / 2;
        vt_TextPath.reset();
        // Each cubic's control points equal its start point, so the path is a straight vertical
        // line at the centre x.
        if (isAsc) {
            // Ascending starts hd/2 above the bottom and runs to the top edge; in the 50x140
            // example, from (25,130) to (25,0).
            vt_TextPath.moveTo(textViewCentrePointX, vt_ViewHeight - hd / 2);
            vt_TextPath.cubicTo(textViewCentrePointX,
                    vt_ViewHeight - hd / 2,
                    textViewCentrePointX,
                    vt_ViewHeight - hd / 2,
                    textViewCentrePointX,
                    0);
        } else {
            // Descending starts hd/2 below the top and runs to the bottom edge, so the text reads
            // top to bottom.
            vt_TextPath.moveTo(textViewCentrePointX, hd / 2);
            vt_TextPath.cubicTo(textViewCentrePointX,
                    hd / 2,
                    textViewCentrePointX,
                    hd / 2,
                    textViewCentrePointX,
                    vt_ViewHeight);
        }
        // setLayoutParams has already requested a new layout; this repaints with the new path.
        invalidate();
    }

    /**
     * 绘制竖向文本
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Log.d(TAG, "VerticalTextView onDraw(), verticalText: " + verticalText);
        // Empty text draws nothing. The baseline sits on the path, so a vertical offset of half
        // the measured text height moves the glyphs roughly onto the centre line.
        if (!verticalText.equals("")) {
            canvas.drawTextOnPath(verticalText, vt_TextPath, 0, vt_TextRect.height() / 2, vt_TextPaint);
        }
    }
}
