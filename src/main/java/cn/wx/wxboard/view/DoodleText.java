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
        mPaint.setTextSize(size);
        Rect rect = new Rect();
        if (text != null && !text.isEmpty()) {
            mPaint.getTextBounds(text, 0, text.length(), rect);
        }
        setPivotX(x + rect.width() / 2f);
        setPivotY(y + rect.height() / 2f);
        setSize(size);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        setSize(getSize());
    }

    @Override
    protected void resetBounds(Rect rect) {
        if (mText == null || mText.isEmpty()) {
            rect.set(0, 0, 0, 0);
            return;
        }
        mPaint.setTextSize(getSize());
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.getTextBounds(mText, 0, mText.length(), rect);
        rect.offset(-rect.left, -rect.top);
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
        Rect bounds = new Rect();
        mPaint.getTextBounds(mText, 0, mText.length(), bounds);
        canvas.drawText(mText, -bounds.left, -bounds.top, mPaint);
    }

    @Override
    public void returnClear() {
    }
}
