/*
 * Wraps a list of OfficeScaleBean entries as snapshotData, null until set and kept as the given
 * reference.
 */
package cn.wx.wxboard.snapshot;

import java.util.List;

/**
 * Description:office 缩放
 */
public class OfficeScaleSnap {

    private List<OfficeScaleBean> snapshotData;

    public void setSnapshotData(List<OfficeScaleBean> SnapshotData) {
        this.snapshotData = SnapshotData;
    }

    public List<OfficeScaleBean> getSnapshotData() {
        return snapshotData;
    }
}
