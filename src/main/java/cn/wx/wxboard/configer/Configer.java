/*
 * Holds shared static constants for the board: a color palette, RPC command codes, tool size
 * limits, toolbar and popup ids, table edit codes, and string keys for stored settings and
 * messages. The colors and the share folder path are computed once, when the class is first
 * initialized. The rest are literals. Groups reuse the same small integers, so a value only has
 * meaning together with the group it came from.
 */
package cn.wx.wxboard.configer;

import android.graphics.Color;
import android.os.Environment;

public class Configer {
    public static final String MAINBOARD_ID = "552bdff4-1895-4150-a62f-0abd3508a82e";
    /**
     * Being a float, it turns mixed arithmetic into float math; an int position divided by it
     * gives a fractional result instead of a truncated one.
     */
    public static final float MAXSCROLLPAGES = 49f;

    //-------------颜色选择----------------
    public static final int COLOR_WHITE = Color.parseColor("#FFFFFF");
    /**
     * Color.parseColor turns each hex string into a packed ARGB int when Configer is initialized.
     * Six-digit strings get full alpha.
     */
    public static final int COLOR_9b9b9b = Color.parseColor("#9b9b9b");
    public static final int COLOR_a2a9c1 = Color.parseColor("#a2a9c1");
    public static final int COLOR_BLACK = Color.parseColor("#000000");
    public static final int COLOR_535353 = Color.parseColor("#535353");
    public static final int COLOR_ff0000 = Color.parseColor("#ff0000");
    public static final int COLOR_ff6e00 = Color.parseColor("#ff6e00");
    public static final int COLOR_fed301 = Color.parseColor("#fed301");
    public static final int COLOR_00b2b0 = Color.parseColor("#00b2b0");
    public static final int COLOR_98cd45 = Color.parseColor("#98cd45");
    public static final int COLOR_0096ef = Color.parseColor("#0096ef");
    public static final int COLOR_8a6dc1 = Color.parseColor("#8a6dc1");
    public static final int COLOR_ff9a9e = Color.parseColor("#ff9a9e");
    public static final int COLOR_cf49ac = Color.parseColor("#cf49ac");
    public static final int COLOR_693838 = Color.parseColor("#693838");

    //--------------PADforPC---------------
    public static final int RPC_WHITEBOARD_SCROLLPOS = 0x16;

    /**
     * Direction values for office messages. Receive is 1, the same as RPC_OFFIC_MAX, so a bare 1
     * means either one depending on the field it came from.
     */
    public static final int RPC_OFFIC_RECV = 1;
    public static final int RPC_OFFIC_SEND = 0;

    /**
     * Office window commands run from 1 to 9 in the order listed.
     */
    public static final int RPC_OFFIC_MAX = 1;
    public static final int RPC_OFFIC_MIN = 2;
    public static final int RPC_OFFIC_CLOSE = 3;
    public static final int RPC_OFFIC_PPT = 4;
    public static final int RPC_OFFIC_EXCEL = 5;

    public static final int RPC_OFFIC_TOP = 6;
    public static final int RPC_OFFIC_TRIGER = 7;
    public static final int RPC_OFFIC_NOMAX = 8;//发送 最小化 的 取消最大化命令
    public static final int RPC_OFFIC_XIETONG = 9;//发送 最大化 的 取消最大化命令

    /**
     * RPC codes share one hexadecimal numbering: 0x0f is 15, 0x10 is 16, 0x11 is 17, 0x12 is 18,
     * 0x13 is 19, 0x16 is 22 and 0x17 is 23. A new code has to avoid all of these values.
     */
    public static final int RPC_VIDEO_ACTION = 0x11;

    public static final int RPC_PDFBOARD_SCROLLPOS = 0x17;

    public static final int PC_BG_COLOR = 0;//背景色， 填充色
    public static final int PC_BG_BMP = 1;//背景图
    public static final int PC_BG_STRIPE = 2;//背景条纹
    /**
     * Shares the value 1 with PC_BG_BMP; only context tells the two apart.
     */
    public static final int PAINT_BOARD_DATA = 1;//绘图板数据

    /**
     * These strings are plain static fields, not final constants. Callers read their current value
     * at run time instead of having it inlined when compiled.
     */
    public static String FIRSTNULL = "FirstNull";
    public static String REFRESH_CDRA = "RefreshCdra";
    public static String REFRESH_LIST = "RefreshList";


    //共享目录
    public static final String SHARE_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wxboard/pics/share/";

    public static final boolean PC_PAD_SERVER = true; //pc作为服务器时使用的是false，pad时true

    public static final int LAST_BDPDF = 1;
    public static final int LAST_PPT = 2;

    /**
     * Table change flags are powers of two, so several can be OR-ed into one mask and tested with
     * &. For example, PC_TBL_ADDROW | PC_TBL_TEXT is 1 | 32 = 33, and PC_TBL_NONE, 0, has no bit
     * set.
     */
    public static final int PC_TBL_NONE = 0;
    public static final int PC_TBL_ADDROW = 1;
    public static final int PC_TBL_ADDCOLUMN = 2;
    public static final int PC_TBL_RMROW = 4;
    public static final int PC_TBL_RMCOLUMN = 8;
    public static final int PC_TBL_FILE = 16;
    public static final int PC_TBL_TEXT = 32;
    public static final int PC_TBL_COLOR = 64;

    // ---------------------工具变宽度尺寸------------------
    public static final int DEFAULT_TABLE_SIZE = 10;

    /**
     * The default stroke of 2 and maximum of 22 match DEFAULT_MINHARD and DEFAULT_MAXHARD. The
     * eraser default of 30 equals its own minimum, with a ceiling of 120.
     */
    public static final int DEFAULT_STROKE_SIZE = 2;
    public static final int DEFAULT_STROKEMAX_SIZE = 22;
    public static final int DEFAULT_ERASER_SIZE = 30;
    public static final int DEFAULT_MINHARD = 2;
    public static final int DEFAULT_MAXHARD = 22;
    /**
     * Width range for the color pen runs from 5 to 30.
     */
    public static final int DEFAULT_MINCOLOR = 5;
    public static final int DEFAULT_MAXCOLOR = 30;
    public static final int DEFAULT_ERASERMIN_SIZE = 30;
    public static final int DEFAULT_MAXERASER = 120;


    //---------------------工具栏JD-----------------------
    public static final int OFBTN_PRE = 1;
    public static final int OFBTN_NEXT = 2;

    //----------------工具栏信号--------------------
    public static final int PENSIZE20 = 20;
    /**
     * Pen presets step down from 20 to 10; eraser presets are 10 and 13.
     */
    public static final int PENSIZE18 = 18;
    public static final int PENSIZE16 = 16;
    public static final int PENSIZE15 = 15;
    public static final int PENSIZE10 = 10;
    public static final int ERASESIZE10 = 10;
    public static final int ERASESIZE13 = 13;

    //-------------------普通笔变宽-----------------
    public static final int SCALE_MAX = 0;
    /**
     * Scale modes take 0 to 2, while TABLE_NULL takes 4, outside that run.
     */
    public static final int SCALE_MIN = 1;
    public static final int SCALE_CHE = 2;

    public static final int TABLE_NULL = 4;

    //----------------图片处理
    public static final int SHOW_LINE = 0;      //如果是画线，则不做处理
    /**
     * Image handling kinds run 0 to 2.
     */
    public static final int SHOW_BMP = 1;
    public static final int SHOW_OTHER = 2;

    //----------------UI操作
    public static final int SEEKBAR_ERASE = 0;
    public static final int SEEKBAR_PEN = 1;

    /**
     * Touch phases follow the order of one stroke: down (0), any number of moves (1), then up (2).
     */
    public static final int PEN_DOWN = 0;
    public static final int PEN_MOVE = 1;
    public static final int PEN_UP = 2;

    //----------------表格
    public static final int CHANGE_LOCATION = 0;
    /**
     * Kinds of change to a table element, numbered 0 to 5.
     */
    public static final int CHANGE_ROTATE = 1;
    public static final int CHANGE_SCALE = 2;
    public static final int CHANGE_SIZE = 3;
    public static final int CHANGE_COLOR = 4;
    public static final int CHANGE_SIZECOLOR = 5;


    public static final int SING_PEN = 1;
    public static final int SING_BOTTOM = 0;


    //----------------画布工具
    public static final int TBL_ADD_COLUMN = 0;
    /**
     * Canvas table commands are plain ids, not bit flags. TBL_ADD_ROW is 2 while PC_TBL_ADDROW is
     * 1, so values from one set don't match the other.
     */
    public static final int TBL_DEL_COLUMN = 1;
    public static final int TBL_ADD_ROW = 2;
    public static final int TBL_DEL_ROW = 3;
    public static final int TBL_COL_FILL = 5;
    public static final int TBL_COL_PICK = 6;
    public static final int TBL_COPY = 7;
    public static final int TBL_DEL = 8;
    public static final int TBL_TOP = 9;

    //----------------空间状态
    public static final int ROOM_STATUS_TOP = 1;
    /**
     * Placement states start at 1; none of them is 0.
     */
    public static final int ROOM_STATUS_RIGHT = 2;
    public static final int ROOM_STATUS_LEFT = 3;
    public static final int ROOM_STATUS_HIDE = 4;

    //----------------RPC方法
    public static final int RPC_RESOURCE_ADD = 0x0f;
    public static final int RPC_RESOURCE_WIDGET_CHANGED = 0x10;
    public static final int RPC_RESOURCE_WIDGET_MOVE = 0x12;
    public static final int RPC_RESOURCE_WIDGET_SCALE = 0x13;

    //---------------总工具栏------------------
    //-------------我的资源---------------
    public static final int ICON_Q1 = 0;
    /**
     * Icon ids run 0 to 35, six per group, in the order Q, N, X, J, F, T. An id equals the group
     * index times 6, plus the position, minus 1; for example, ICON_J3 is 3 * 6 + 2 = 20.
     */
    public static final int ICON_Q2 = 1;
    public static final int ICON_Q3 = 2;
    public static final int ICON_Q4 = 3;
    public static final int ICON_Q5 = 4;
    public static final int ICON_Q6 = 5;
    //-------------学校资源---------------
    public static final int ICON_N1 = 6;
    public static final int ICON_N2 = 7;
    public static final int ICON_N3 = 8;
    public static final int ICON_N4 = 9;
    public static final int ICON_N5 = 10;
    public static final int ICON_N6 = 11;
    //--------------小程序--------------------
    public static final int ICON_X1 = 12;
    public static final int ICON_X2 = 13;
    public static final int ICON_X3 = 14;
    public static final int ICON_X4 = 15;
    public static final int ICON_X5 = 16;
    public static final int ICON_X6 = 17;

    //--------------记录本--------------------
    public static final int ICON_J1 = 18;
    public static final int ICON_J2 = 19;
    public static final int ICON_J3 = 20;
    public static final int ICON_J4 = 21;
    public static final int ICON_J5 = 22;
    public static final int ICON_J6 = 23;
    //--------------辅助功能-------------------
    public static final int ICON_F1 = 24;
    public static final int ICON_F2 = 25;
    public static final int ICON_F3 = 26;
    public static final int ICON_F4 = 27;
    public static final int ICON_F5 = 28;
    public static final int ICON_F6 = 29;
    //--------------畅言教学-------------------
    public static final int ICON_T1 = 30;
    public static final int ICON_T2 = 31;
    public static final int ICON_T3 = 32;
    public static final int ICON_T4 = 33;
    public static final int ICON_T5 = 34;
    public static final int ICON_T6 = 35;

    //--------------弹出功能-----------------
    public static final int POP_PEN = 1;
    /**
     * Popup ids start at 1; none of them is 0.
     */
    public static final int POP_ERASE = 2;
    public static final int POP_TABLES = 3;
    public static final int POP_MORE = 4;
    public static final int POP_BACKGROUND = 5;
    public static final int POP_DRAG = 6;
    public static final int POP_TOOLS = 7;

    /**
     * The office area is 832 by 468, a 16:9 ratio, since dividing both by 52 gives 16 and 9.
     */
    public static final int OFFICE_W = 832;
    public static final int OFFICE_H = 468;

    //数据库
    public static String MAIL = "mailad";
    /**
     * Keys for stored settings; like the other String fields here, they are not final.
     */
    public static String CODE = "mailcode";
    public static String TIMESHOW = "showtime";
    public static String TOOLSHOW = "showtools";
    public static String TIMEFORMAT = "timeft";
    public static String TIMEPOS = "timepos";
    /**
     * A static flag shared by all code in the process; it starts as true.
     */
    public static boolean SEND_TRACK_MSG = true;//标识是否允许发送轨迹,教学模式用于回放消息

    //二维码数据库
    public static String SHOWBTN = "ShowBtn";
    /**
     * Keys for entries related to QR codes and zip sharing, stored as plain non-final strings.
     */
    public static String HIDEBTN = "HideBtn";
    public static String INSERTBMP = "InsertBmp";
    public static String SHAREQR = "ShareQr";
    public static String SHAREZIP = "ShareZip";
    public static String QROK = "QrOk";
    public static String QRERR = "QrErr";
    public static String ZIPPRO = "ZipPro";
    public static String QRURL = "QrUrl";
}
