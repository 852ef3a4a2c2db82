package cn.sm.sdk.manager.mediacallback;

/**
 * 停止拉流回执，success 带回用户ID
 */
public interface StopStreamCallback extends ReceiptCallback<String> {
}
