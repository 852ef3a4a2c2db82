/*
 * Board-level callbacks for readiness, page changes, undo/redo availability, and saving a Bitmap
 * with a callback.
 */
package cn.wx.wxboard.core;

import android.graphics.Bitmap;

/**
 * 涂鸦板监听器
 */
public interface IDoodleListener
{
    public void onReady(IDoodle doodle);

    public void onMBPageChange(String pace,String color);//翻页改变

    public void onChangeUnReDo(IDoodle doodle);//是否可以撤销或者返回

    public void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback);
}
