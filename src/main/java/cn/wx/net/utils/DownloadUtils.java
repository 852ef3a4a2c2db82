package cn.wx.net.utils;

import cn.wx.net.NetConfig;

/**
 * Turns a stored file's path into the URL others download it from.
 */
public class DownloadUtils {

    public static String getUrl(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return NetConfig.URL_BASE + "/gateway/resDir/" + (path.startsWith("/") ? path.substring(1) : path);
    }
}
