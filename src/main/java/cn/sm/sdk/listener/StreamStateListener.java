package cn.sm.sdk.listener;

import cn.sm.sdk.bean.Stream;

/**
 * Each notice passes one Stream bean; there is no batch form.
 */
public interface StreamStateListener {
	/**
	 * 登陆成功群流信息更新添加通知
	 * @param stream
	 */
	void streamAdd(Stream stream);

	/**
	 * 登陆成功群流信息更新删除通知，删除而不是离群或主动断开的除外
	 * @param stream
	 */
	void streamRemove(Stream stream);

}
