/*
 * Copyable drawing setting that configures an item's Paint and draws helpers on a canvas.
 */
package cn.wx.wxboard.core;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface IDoodleSet
{
    public IDoodleSet copy();
    public void drawHelpers(Canvas canvas,IDoodle doodle);
    public void setConfig(IDoodleItem doodleItem, Paint paints);
}
