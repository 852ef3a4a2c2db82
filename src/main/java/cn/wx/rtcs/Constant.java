/*
 * Shared constants for the app: activation states and code types for authorization codes, keys for
 * stored preferences and intent extras, request and result codes, network type codes, default
 * public parameters and keys for a custom server address. Most are final, but the String keys
 * declared without final can be reassigned at runtime, and WXApp relies on that for ANDROIDID.
 */
package cn.wx.rtcs;

public class Constant {
	// 授权码激活状态 已激活
	public static final int CS_START = 1;
	// 授权码激活状态 未激活
	public static final int CS_NO_START = 0;
	// 授权码激活状态 已过期
	public static final int CS_STOP = 2;
	
	// 系列授权码
	public static final int CS_XILIE = 2;
	// 临时授权码
	public static final int CS_LINSHI = 1;
	
	//登录
	public static String APPTOKEN = "apptoken";
	//用户名
	public static String USERNAME = "username";
	//密码
	public static String PASSWORD = "password";
	//组织id
	public static String ORGAN = "organ";
	public static String USERID = "userid";
	public static String NICKNAME = "nickname";
	/**
	 * Not final: WXApp.init overwrites it with the device's Android ID, so after init it holds
	 * that ID rather than the key text.
	 */
	public static String ANDROIDID = "android";
	public static String APPLOGOUT = "applogout";
	public static String HEADPATH = "headPath";
	public static String CSCREATE = "cscreate";
	public static String CSMODIFY = "csmodify";
	public static String REMINDCOURSEID = "remindcourseId";
	public static String FIRSTINSTALL = "firstinstall";
	public static final String CUT_PATH = "cutpath";
	public static final int CUT_RESULT = 3333;
	public static final int CHANGE_RESULT = 3335;
	public static final int CHANGE_NAME = 3337;
	public static final String ACTION_UPDATA_NAME = "action_updata_name";
	public static final String IN_FROM = "infrom";
	public static final String IN_PATH = "inpath";
	public static final int FROMSETS = 0;
	public static final int FROMOTHER = 1;
	public static final int REQUEST_CAPTURE = 3360;
	public static final int REQUEST_CAPCANCEL = 3361;
	public static final String CAPTURE_ERR = "captureerr";
	/**
	 * Network type codes run from 0 for no network to 2 for mobile; the value 0 is also what an
	 * unset int field would hold.
	 */
	public static final int NET_NONET = 0;   //无网络
	public static final int NET_WIFI  = 1;	//wifi网络
	public static final int NET_MOBILE = 2;  //移动网络
	/**
	 * Preference key for the user's consent flag; WXApp.onCreate reads it with default false and
	 * runs init only when it is true.
	 */
	public static final String YSZC = "yszc";
	
	//默认公共参数
	public static final String appId = "RemoteClass";
	public static final String organId = "BJWX";
	public static final String singleId = "DeviceAndroid";
	
	//自定义服务器地址与端口
	public static String SYHADDRESS = "syhAddress";
	public static String SYHPORT = "syhPort";
}
