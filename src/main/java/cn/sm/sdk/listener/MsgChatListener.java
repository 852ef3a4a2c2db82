package cn.sm.sdk.listener;

/**
 * Chat messages. Unlike the page, paint and rpc listeners, OnMessage here has no nLen argument, so
 * only the byte array itself carries the body length.
 */
public interface MsgChatListener {
	/**
	 * 
	 * @param strFromId 发送者id（UserId）
	 * @param strToId  接受者id（UserId/GroupId）
	 * @param strGroupId 群ID
	 * @param strMsgId 消息唯一标识
	 * @param nMsgStamp 消息时间戳
	 * @param nUSeq 发送方序列号
	 * @param nPersons 群组人数
	 * @param nMsgTime 消息生成时间
	 * @param bIsSave 是否保存
	 * @param bIsOffline 是否离线
	 * @param strMsgBody 消息内容
	 * @param eMsgType 消息类型
	 * @param aCount 扩展参数aCount
	 * @param strFromName 发送方昵称
	 * @param strToName 接受方昵称
	 * @param eDeviceType 设备类型
	 * @param strExtInfo 扩展信息
	 * @param strAttachment 预留字段
	 * 
	 * */
	void OnMessage(String strFromId,String strToId,String strGroupId,String strMsgId, long nMsgStamp,long nUSeq,long nPersons, long nMsgTime,boolean bIsSave,boolean bIsOffline,byte[] strMsgBody, long eMsgType,int aCount,String strFromName,String strToName,int eDeviceType,String strExtInfo,String strAttachment);
}
