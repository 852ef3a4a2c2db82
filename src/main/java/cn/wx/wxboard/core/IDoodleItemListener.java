/*
 * Callback for property changes on one doodle item; onPropertyChanged receives one of the seven
 * PROPERTY_ codes, numbered 1 to 7.
 */
package cn.wx.wxboard.core;

/**
 * 子Item的监听器
 */
public interface IDoodleItemListener
{
    public final static int PROPERTY_SCALE = 1;
    public final static int PROPERTY_ROTATE = 2;
    public final static int PROPERTY_PIVOT_X = 3;
    public final static int PROPERTY_PIVOT_Y = 4;
    public final static int PROPERTY_SIZE = 5;
    public final static int PROPERTY_COLOR = 6;
    public final static int PROPERTY_LOCATION = 7;

    public void onPropertyChanged(int property);
}
