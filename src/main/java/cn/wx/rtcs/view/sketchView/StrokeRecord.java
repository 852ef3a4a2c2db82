/*
 * Stores one stroke: its type, path, rect, paints, and text with offsets and width.
 */
package cn.wx.rtcs.view.sketchView;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;

/**
 * 画笔痕迹类
 */
public class StrokeRecord {

    public int type;
    public String text;
    public Path path;
    public Paint paint;
    public TextPaint textPaint;
    public RectF rect;
    public int textOffX;
    public int textOffY;
    public int textWidth;

    /**
     * Sets only the type; the other fields stay null or zero until the caller fills them.
     */
    public StrokeRecord(int type) {
        this.type = type;
    }
}
