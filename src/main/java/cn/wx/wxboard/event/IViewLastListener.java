/*
 * Two callbacks, each taking uuid strings, used when resuming a snapshot.
 */
package cn.wx.wxboard.event;

/**
 * 快照续传时的回调：最后一笔的uuid，以及被擦除对象的删除
 */
public interface IViewLastListener {
    void lastSnapByUUID(String lastId, String completionId);

    void sendDeleteItem(String uuid);
}
