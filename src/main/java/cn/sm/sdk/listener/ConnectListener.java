/*
 * Callbacks for connection state: disconnect, start of reconnecting, progress with an attempt
 * count, success, failure or timeout, forced logout, and login or logout notices from other
 * devices.
 */
package cn.sm.sdk.listener;

public interface ConnectListener {

	//断开连接状态
	void disConnect();
	
	//开始重连状态
	void startReConnect();
	
	//重连中
	void reConnecting(boolean isVideo,int count);
	
	//重连成功
	void reConnectSuccess(boolean isVideo);
	
	//重连失败或超时
	void reConnectError();
	
	//被踢下线
	void passiveLogout();
	
	//其他设备上线通知
	void elseDevicesOnLogin(String strAppId, String strOrganId,
			String strOperId, int eDeviceType);
	
	
	//其他设备下线通知
	void elseDevicesOnLogout(String strAppId, String strOrganId, String strOperId, int eDeviceType, int eOutReason);
}
