package cn.sm.sdk.listener;

/**
 * These are the same reconnect states as ConnectListener, but reConnecting has no isVideo flag and
 * there are no device login or logout notices.
 */
public interface ConnectListener2 {

	//断开连接状态
	void disConnect();
	
	//开始重连状态
	void startReConnect();
	
	//重连中
	void reConnecting(int count);
	
	//重连成功
	void reConnectSuccess(boolean isVideo);
	
	//重连失败或超时
	void reConnectError();	
}
