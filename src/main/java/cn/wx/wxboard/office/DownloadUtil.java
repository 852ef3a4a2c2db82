/*
 * Downloads a URL to a file with one shared OkHttp client and reports progress, success or failure
 * through OnDownloadListener. download enqueues the request, so every listener call happens on an
 * OkHttp background thread, not on the caller's thread. The response body is streamed in 2048-byte
 * chunks to saveDir/saveName, and a percentage is sent after each chunk when the length is known.
 * A static helper takes the file name from the last path segment of a URL.
 */
package cn.wx.wxboard.office;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    /**
     * Created on the first call to get and reused after that, so all downloads share one client
     * and its connection pool.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的目录
     * @param saveName 储存的文件名
     * @param listener 下载监听
     */
    public void download(final String url,final String saveDir,final String saveName, final OnDownloadListener listener) {
        // Request.Builder.url throws IllegalArgumentException for a malformed URL, and it is
        // thrown here on the caller's thread instead of reaching the listener.
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        listener.onDownloadFailed("HTTP " + response.code());
                        return;
                    }
                    long total = response.body().contentLength();
                    // The target directory must already exist; otherwise the FileOutputStream
                    // constructor throws and the catch below reports the failure.
                    File file = new File(saveDir, saveName);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // contentLength is -1 when the server sends no length, and then no
                        // progress is reported, only the final success.
                        if (total > 0) {
                            // Example: 512 of 2048 bytes gives 0.25 * 100 = 25; the cast
                            // truncates, so 99.9 becomes 99.
                            int progress = (int) (sum * 1.0f / total * 100);
                            //下载中
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    //下载完成
                    listener.onDownloadSuccess();
                } catch (Exception e) {
                    // Any read or write error ends here as a failure, and the message passed on
                    // may be null.
                    listener.onDownloadFailed(e.getMessage());
                } finally {
                    // Each close is tried separately, so a failure closing the input still lets
                    // the file be closed.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 判断下载目录是否存在
     *
     * @param saveDir
     * @return
     * @throws IOException
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
        // mkdirs returns false when the directory already exists or cannot be made; createNewFile
        // then changes nothing if something already exists at that path.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        return downloadFile.getAbsolutePath();
    }

    /**
     * @param url
     * @return 从下载连接中解析出文件名
     */
    public static String getNameFromUrl(String url) {
        // Example: "docs/a/report.pdf" gives "report.pdf"; a string with no slash gives
        // lastIndexOf -1, so the whole string comes back.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * onDownloading may be called many times before the final success or failure call, all on a
     * background thread.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(String errorMessage);
    }
}
