/*
 * Consecutive int codes from 0 to 13, one per flow element type, so each code can also index a
 * 14-entry array.
 */
package cn.wx.wxboard.configer;

public class flowtype {
    /**
     * FLOW_BASE is 0, the default value of an int field, so an element type that was never set
     * reads as FLOW_BASE.
     */
    public static final int FLOW_BASE = 0;
    public static final int FLOW_RCIRCLE = 1;
    public static final int FLOW_RECT = 2;
    public static final int FLOW_DIAMAND = 3;
    public static final int FLOW_SHEXAGON = 4;
    public static final int FLOW_LINE = 5;
    public static final int FLOW_ARROW = 6;
    public static final int FLOW_PARROW = 7;
    public static final int FLOW_POLINE = 8;
    public static final int FLOW_QIBANDS = 9;
    public static final int FLOW_FPARA = 10;
    public static final int FLOW_CIRCLE = 11;
    public static final int FLOW_TABLE = 12;
    public static final int FLOW_TRANGLE = 13;
}
