/*
 * Holds mutable base addresses, header key names and ports for the network clients, with setters
 * that replace an address and reset the affected client singletons.
 */
package cn.wx.net;

public class NetConfig {
    /**
     * 基本平台:云平台
     */
    public  static String URL_BASE = "http://api.example";

    /**
     * 基本上传平台
     */
    public static String URL_UPLOAD = "http://pre-api.example/";
    /**
     * 日志记录平台
     */
    public static String URL_HTTP_TRACK = "http://track.example:8098";

    /**
     * 生成分享二维码
     */
    public static String URL_SHARE_QR = "http://share.example/gateway/buis/file/hero/multipleImageUpload";
    /**
     * 是否是测试版本
     */
    public static boolean IS_DEBUG = true;
    public static final String PLATFORMCODE="206";//平台号
    public static String ACCESS_TOKEN = "access_token";
    public static String DEVICE_TYPE = "device_type";
    public static String BOOT_ID = "boot_id";

    public static int PORT_UPLOAD = 9001;
    public static int PORT_DOWNLOAD = 9002;

    /**
     * Only URL_BASE changes, yet all five client singletons are reset after the assignment.
     */
    public static void setBusinessAddress(String uri) {
        URL_BASE = uri;
        WXClient.getInstance().reSetBaseUrl();
        WXCloudClient.getInstance().reSetBaseUrl();
        WXOssClient.getInstance().reSetBaseUrl();
        WXTrackClient.getInstance().reSetBaseUrl();
        WXSnapClient.getInstance().reSetBaseUrl();
    }

    public static void setTrackUrl(String ip, int port) {
        NetConfig.URL_HTTP_TRACK = "http://" + ip + ":" + port;
        WXTrackClient.getInstance().reSetBaseUrl();
    }
}
