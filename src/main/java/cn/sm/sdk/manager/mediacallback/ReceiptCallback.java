/*
 * Reports a data receipt's typed result, or an untyped error object.
 */
package cn.sm.sdk.manager.mediacallback;

public interface ReceiptCallback<T> {
    /**
     * 数据回执成功会调
     */
    void success(T t);

    /**
     * 数据回执失败会调
     */
    void error(Object o);
}
