package cn.wx.rtcs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so every VideoAction stored here must also be serializable, or writing it throws
 * NotSerializableException.
 */
public class VideoSnapshot implements Serializable {
    /**
     * Fixed so earlier serialized forms still load; changing it breaks reading them.
     */
    private static final long serialVersionUID = 1909188750393714919L;

    private VideoAction currData;

    private List<VideoAction> snapshotData;

    /**
     * @return the currData
     */
    public VideoAction getCurrData() {
        return currData;
    }

    /**
     * @param currData the currData to set
     */
    public void setCurrData(VideoAction currData) {
        this.currData = currData;
    }

    /**
     * @return the snapshotData
     */
    public List<VideoAction> getSnapshotData() {
        return snapshotData;
    }

    /**
     * @param snapshotData the snapshotData to set
     */
    public void setSnapshotData(List<VideoAction> snapshotData) {
        // Stores the given list reference; null is accepted.
        this.snapshotData = snapshotData;
    }


}
