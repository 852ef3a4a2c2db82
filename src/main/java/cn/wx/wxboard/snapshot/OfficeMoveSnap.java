/*
 * Wraps a list of OfficeMoveBean entries as snapshotData, null until set and kept as the given
 * reference.
 */
package cn.wx.wxboard.snapshot;

import java.util.List;

/**
 * Description:office 移动
 */
public class OfficeMoveSnap {

    private List<OfficeMoveBean> snapshotData;

    public void setSnapshotData(List<OfficeMoveBean> SnapshotData) {
        this.snapshotData = SnapshotData;
    }

    public List<OfficeMoveBean> getSnapshotData() {
        return snapshotData;
    }
}
