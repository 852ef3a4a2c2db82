package cn.wx.net.upload;

/**
 * Result of a download: the decoded value, or an error code (the HTTP status, -1 for no reply).
 */
public interface UploadBack<T> {
    void success(T result);

    void failed(int errCode);
}
