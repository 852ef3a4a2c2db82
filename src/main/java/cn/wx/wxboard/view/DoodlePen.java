/*
 * Turns each toolbar tool into an IDoodleSet value, so a tool can set up an item's paint and draw
 * helpers on the board. The constants are shared singletons, so copy hands back the constant
 * itself, and only COPY creates a CopyLocation, once, for every board that uses it.
 */
package cn.wx.wxboard.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.core.IDoodleSet;

/**
 * 画笔：工具栏上的各种工具
 */
public enum DoodlePen implements IDoodleSet {
    BRUSH,//画笔
    ERASER,//橡皮擦
    TEXT,//文字
    BITMAP,//贴图
    COPY,//仿制
    MOSAIC,//马赛克
    CHANGE,//切换
    SELECT,//选择
    TABLES,//图形
    MORE,//更多
    BACKGROUND;//背景

    private CopyLocation mCopyLocation;

    /**
     * 仿制笔的定位器，只有COPY有
     */
    public CopyLocation getCopyLocation() {
        if (this != COPY) {
            return null;
        }
        // Checked again inside the lock so two callers racing here do not each build a locator.
        if (mCopyLocation == null) {
            synchronized (this) {
                if (mCopyLocation == null) {
                    mCopyLocation = new CopyLocation();
                }
            }
        }
        return mCopyLocation;
    }

    @Override
    public void setConfig(IDoodleItem item, Paint paint) {
        if (this == ERASER) {
            // 橡皮擦的轨迹只用于判定，不显示
            paint.setColor(Color.TRANSPARENT);
        }
    }

    @Override
    public IDoodleSet copy() {
        return this;
    }

    @Override
    public void drawHelpers(Canvas canvas, IDoodle doodle) {
        // The locator is drawn only outside edit mode, sized by the board's current pen size.
        if (this == COPY && doodle instanceof DoodleView && !((DoodleView) doodle).isEditMode()) {
            getCopyLocation().drawItSelf(canvas, doodle.getSize());
        }
    }
}
