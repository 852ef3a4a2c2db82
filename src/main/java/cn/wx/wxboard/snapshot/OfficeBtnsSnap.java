/*
 * Wraps a list of OfficeBtnClick entries as snapshotData, null until set and kept as the given
 * reference.
 */
package cn.wx.wxboard.snapshot;

import java.util.List;

/**
 * Description:office 按钮点击
 */
public class OfficeBtnsSnap {

    private List<OfficeBtnClick> snapshotData;

    public void setSnapshotData(List<OfficeBtnClick> SnapshotData) {
        this.snapshotData = SnapshotData;
    }

    public List<OfficeBtnClick> getSnapshotData() {
        return snapshotData;
    }


}
