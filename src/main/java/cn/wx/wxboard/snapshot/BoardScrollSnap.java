/*
 * Wraps a list of BoardScrollBean entries as snapshotData, null until set and kept as the given
 * reference.
 */
package cn.wx.wxboard.snapshot;

import java.util.List;

/**
 * Description:layout 当前窗口区域snap
 */
public class BoardScrollSnap {
    private List<BoardScrollBean> snapshotData;

    public void setSnapshotData(List<BoardScrollBean> snapshotData) {
        this.snapshotData = snapshotData;
    }

    public List<BoardScrollBean>  getSnapshotData() {
        return snapshotData;
    }
}
