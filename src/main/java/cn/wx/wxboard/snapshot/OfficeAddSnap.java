/*
 * Pairs one current OfficeAction with a list of OfficeAction snapshot entries; both are null until
 * set, and the list is kept as the given reference.
 */
package cn.wx.wxboard.snapshot;

import java.util.List;

public class OfficeAddSnap {
    private OfficeAction currData;
    private List<OfficeAction> snapshotData;

    public void setCurrData(OfficeAction CurrData) {
        this.currData = CurrData;
    }
    public void setSnapshotData(List<OfficeAction> SnapshotData) {
        this.snapshotData = SnapshotData;
    }
    public OfficeAction getCurrData() {
        return currData;
    }

    public List<OfficeAction> getSnapshotData() {
        return snapshotData;
    }
}
