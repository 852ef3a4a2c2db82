/*
 * Draws one line of text as a rotatable doodle item whose pen size is the font size. The
 * constructor measures the text to centre the pivot on its box, and resetBounds reuses the same
 * measure so the bounds follow every text or size change.
 */
package cn.wx.wxboard.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleSet;

/**
 * 文字：画笔大小即字号，位置为文字外框左上角
 */
public class DoodleText extends DoodleRotatableItemBase {

    private final Paint mPaint = new Paint();
    private String mText;

    public DoodleText(IDoodle doodle, String text, float size, IDoodleSet color, float x, float y) {
        super(doodle, 0, x, y);
        mPaint.setAntiAlias(true);
        setPen(DoodlePen.TEXT);
        mText = text;
        setColor(color);
        // 先把中心点放到外框中心，setSize按中心点摆放位置
        Rect rect = new Rect();
        // Measured before setSize so the pivot is known first: text 100 px wide and 30 px tall at
        // (10, 20) gets pivot (60, 35).
        measure(size, rect);
        setPivotX(x + rect.width() / 2f);
        setPivotY(y + rect.height() / 2f);
        setSize(size);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        // Re-applies the current size so placement around the pivot is redone for the new text.
        setSize(getSize());
    }

    @Override
    protected void resetBounds(Rect rect) {
        measure(getSize(), rect);
    }

    /**
     * 一行文字的宽，行高（上沿到下沿）
     */
    private void measure(float size, Rect rect) {
        if (mText == null || mText.isEmpty()) {
            rect.set(0, 0, 0, 0);
            return;
        }
        mPaint.setTextSize(size);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Height is descent minus ascent because ascent is negative; both sides are rounded up to
        // whole pixels.
        rect.set(0, 0, (int) Math.ceil(mPaint.measureText(mText)), (int) Math.ceil(fm.descent - fm.ascent));
    }

    @Override
    protected void doDraw(Canvas canvas) {
        if (mText == null || mText.isEmpty()) {
            return;
        }
        if (getColor() != null) {
            getColor().setConfig(this, mPaint);
        }
        mPaint.setTextSize(getSize());
        mPaint.setStyle(Paint.Style.FILL);
        // The baseline sits at -ascent so the tops of the glyphs land on y = 0, the top edge of
        // the measured box.
        canvas.drawText(mText, 0, -mPaint.getFontMetrics().ascent, mPaint);
    }

    @Override
    public void returnClear() {
    }
}
