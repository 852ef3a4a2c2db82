package cn.wx.net.upload;

/**
 * Upload progress: bytes written so far, total bytes, and whether the body is fully written.
 */
public interface ProgressListener {
    void onProgress(long currentBytes, long totalBytes, boolean done);
}
