/*
 * Numeric log type codes, each held in a public static long field followed by a comment on what to
 * report under it. The codes fall into ranges: client device and network events at 1 to 3 and
 * 10000 to 10004, signalling events from 11000 to 11046, and media events from 12000 to 12008.
 * Most signalling actions come as a pair: a request code, then a Res code one higher for its
 * result, such as Signal_Login 11007 and Signal_LoginRes 11008. The codes are long values, the
 * same type as the logType argument of LogListener's normal and abnormal methods.
 */
package cn.sm.sdk.log;

/**
 * None of the fields is final, so none is a compile-time constant: callers read each value at run
 * time, and no field can serve as a case label in a switch. Client_HardwareInfo is written 001.
 * The leading zero makes Java read it as an octal literal, which still equals 1, so the first
 * client codes run 1, 2, 3 for hardware info, load and ping.
 */
public class LogType {
	//设备信息
	public static long Client_HardwareInfo = 001;
	//仅在登录时上传,上传时包含设备id,设备型号,设备制造商
	//手机品牌，如HONOR
	//手机型号，如FRD-DL00
	//系统版本，如5.0
	//CPU型号，如hi3650
	//手机核数，如4
	//总内存，如3780MB:66%
	//屏幕分辨率：如1920*1080
	public static long Client_Load = 2;
	//性能信息，每30秒上报一次 上传时包含cpu占用,内存占用,上行流量,下行流量
	//如：8%,556MB,4.3MB(每秒),6.5MB(每秒)
	
	public static long Client_Ping = 3;
	//每30秒上报一次
	public static long Client_DeviceChanged = 10000;
	//请及时将设备被占用或停止占用的信息上报
	public static long Client_DefaultChanged = 10001;
	//将默认音频输入输出设备被占用或停止占用的信息上报
	public static long Client_NetworkConnect = 10002;
	//当网络链接成功后上报网络名称或ip
	public static long Client_NetworkDisconnect = 10003;
	//如信号丢失上报信号丢失
	public static long Client_GetServer = 10004;
	//获取服务器
	public static long Signal_GetServer = 11000;
	//日志添加 请将获取服务器的返回信息以及错误信息上报
	public static long Signal_Init = 11001;
	//请将初始化是否成功，信令Id,如信令已初始化请加注释
	public static long Signal_Start = 11002;
	//请将开始是否成功，如信令已开始请加注释
	public static long Signal_Connect = 11003;
	//请将连接服务器是否成功，请将IdcName和IP上报
	public static long Signal_ConnectRes = 11004;
	//请将连接服务器是否成功上报
	public static long Signal_Disconnect = 11005;
	//IdcName请在日志中照常输出
	public static long Signal_StartRelogin = 11006;
	//请将重新登录成功与否上报
	public static long Signal_Login = 11007;
	//请将登录成功与否上报
	public static long Signal_LoginRes = 11008;
	//请将登录成功与否上报
	public static long Signal_Logout = 11009;
	//请将退出成功与否上报
	public static long Signal_LogoutRes = 11010;
	//请将退出成功与否上报
	public static long Signal_JoinRoom = 11011;
	//请将加入音视频房间请求返回码上报
	public static long Signal_JoinRoomRes = 11012;
	//音视频房间请求返回通知
	public static long Signal_LeaveRoom = 11013;
	//请将离开语音音视频房间请求返回码上报
	public static long Signal_LeaveRoomRes = 11014;
	//离开音视频房间请求返回通知
	public static long Signal_SendMsg = 11015;
	//发送message
	public static long Signal_SendMsgRes = 11016;
	//接收message
	public static long Signal_SendRpc = 11017;
	//发送RPC，将消息体和extInfo上报
	public static long Signal_SendRpcRes = 11018;
	//接收RPC，将消息体和extInfo上报
	public static long Signal_SendPaint = 11019;
	//向画板发送消息，上报消息体和extInfo
	public static long Signal_SendPaintRes = 11020;
	//接画板返回
	public static long Signal_GetUserList = 11021;
	//用户拉取用户信息，请上报拉取的用户Id
	public static long Signal_GetUserListRes = 11022;
	//用户拉取用户信息返回，上报返回的用户信息
	public static long Signal_GetUserChatList = 11023;
	//拉取聊天记录，上报拉取的用户id、时间、条数
	public static long Signal_GetUserChatListRes = 11024;
	//拉取聊天记录返回，上报返回的条数和返回信息
	public static long Signal_GetUserRpcList = 11025;
	//拉取协同记录，上报拉取的用户id、时间、条数
	public static long Signal_GetUserRpcListRes = 11026;
	//拉取协同记录返回，上报返回的条数和返回信息
	public static long Signal_GetUserPaintList = 11027;
	//拉取画板记录返回，上报返回的条数和返回信息
	public static long Signal_GetUserPaintListRes = 11028;
	//上报返回的返回码
	public static long Signal_SetUserName = 11029;
	//请上报修改的用户Id和用户名称
	public static long Signal_SetUserNameRes = 11030;
	//请上报返回的结果
	public static long Signal_SetUserExtInfo = 11031;
	//请上报修改的用户Id和扩展信息
	public static long Signal_SetUserExtInfoRes = 11032;
	//请上报返回的结果
	public static long Signal_GetGroupUserList = 11033;
	//拉取群成员信息，上报群Id和分页信息
	public static long Signal_GetGroupUserListRes = 11034;
	//某人信息获取返回
	public static long Signal_GetGroupStreamList = 11035;
	//拉取群流信息，上报群Id
	public static long Signal_GetGroupStreamListRes = 11036;
	//拉取群流信息返回，上报获取的流个Id
	public static long Signal_GetGroupChatList = 11037;
	//拉取群消息
	public static long Signal_GetGroupChatListRes = 11038;
	//拉取群消息
	public static long Signal_GetGroupRpcList = 11039;
	//拉取群协同
	public static long Signal_GetGroupRpcListRes = 11040;
	//拉取群协同返回，上报返回的条数和返回信息
	public static long Signal_GetGroupPaintList = 11041;
	//拉取群画板，上报群Id、时间、条数
	public static long Signal_GetGroupPaintListRes = 11042;
	//拉取群画板返回，上报返回的条数和返回信息
	public static long Signal_SetGroupUserExtInfo = 11043;
	//设置群用户扩展信息，上报返回的结果
	public static long Signal_SetGroupUserExtInfoRes = 11044;
	//设置群用户扩展信息返回
	public static long Signal_SetGroupExtInfo = 11045;
	//设置群扩展信息，上报返回的结果
	public static long Signal_SetGroupExtInfoRes = 11046;
	//设置群扩展信息返回
	
	//媒体
	public static long Media_GetServer = 12000;
	//获取服务器
	public static long Media_GetStreamId = 12001;
	//发布流或拉流时获取生成StreamId
	public static long Media_StartPublish = 12002;
	//开始发布流，上报发布流的Id和发布的内容
	public static long Media_StopPublish = 12003;
	//停止发布流，上报停止发布的流Id
	public static long Media_StartPlay = 12003;
	//开始拉流，上报拉流的Id
	public static long Media_StopPlay = 12004;
	//停止拉流，上报停止拉流的Id
	public static long Media_PublishDisconnect = 12005;
	//请上传原因和错误码
	public static long Media_PlayDisconnect = 12006;
	//请上传原因和错误码
	public static long Media_Log = 12007;
	//请上传日志
	public static long Media_Error = 12008;
	//请上传错误信息，如网络连接不稳定
}
