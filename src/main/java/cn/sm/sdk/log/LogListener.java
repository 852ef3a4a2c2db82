package cn.sm.sdk.log;

/**
 * logType is a long, matching the LogType constants. normal and abnormal take the same three
 * arguments.
 */
public interface LogListener {
	/**
	 * 正常运行的情况下的日志记录
	 * @param logType 日志类型，见接口文档
	 * @param logContent 日志主要内容
	 * @param logExtra 日志额外内容,为服务器返回的数据
	 */
	void normal(long logType,String logContent,String logExtra);
	/**
	 * 异常情况下的日志记录
	 * @param logType 日志类型，见接口文档
	 * @param logContent 日志主要内容
	 * @param logExtra 日志额外内容,为服务器返回的数据
	 */
	void abnormal(long logType,String logContent,String logExtra);
}
