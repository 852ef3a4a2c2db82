/*
 * Single-method callback that receives one message of type T.
 */
package cn.wx.wxboard.snapshot;

public interface MsgCallBack<T> {
    void success(T pushMsg);
}
