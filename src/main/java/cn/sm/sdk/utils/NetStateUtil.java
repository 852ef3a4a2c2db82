/*
 * Static checks of network reachability, in rising cost. isNetConnection asks ConnectivityManager
 * whether the active network is connected, and isNetSystemUsable asks whether the system has
 * validated that network. isNetOnline makes an HTTPS request to a public site, and ping runs the
 * system ping command. The last two block on network I/O, so they must not be called on the main
 * thread.
 */
package cn.sm.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

// 网络检测

public class NetStateUtil {

    private static URL url;
    private static HttpURLConnection con;
    private static int state = -1;

    /**
     * 这种方式更为简单 但是只能判断当前的网络时候处于连接状态
     * 依赖ConnectivityManager的getActiveNetworkInfo()方法
     * @param context  Context
     * @return true if enable net
     */
    public static boolean isNetConnection(Context context) {
        boolean netState = false;
        if (context != null) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network there is nothing to query; a null context likewise falls
            // through to the initial false.
            if(networkInfo == null) return false;
            netState = networkInfo.isConnected();
            netState = netState && (networkInfo.getState() == NetworkInfo.State.CONNECTED);
        }
        return netState;
    }

    /**
     * 这种方式也只能判断当前的网络是否处于可用状态
     * @param context Context
     * @return true if enable net
     */
    public static boolean isNetSystemUsable(Context context) {
        boolean isNetUsable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Below API 23 getActiveNetwork() is unavailable, so the method reports false there
        // whatever the real state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities != null) {
                isNetUsable = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }
        return isNetUsable;
    }


    public static boolean isNetOnline() {
        int counts = 0;
        boolean isOnLine = true;
        // The loop makes up to two attempts and retries only on exceptions. A response of any
        // status ends it, so a 404 returns false at once. One failed attempt followed by a 200
        // returns true, and two failures leave counts at 2 and return false.
        while (counts < 2) {
            HttpURLConnection con = null;
            try {
                URL url = new URL("https://www.baidu.com");
                con = (HttpURLConnection) url.openConnection();
                int state = con.getResponseCode();
                Log.e("FragmentNet", "isNetOnline counts: " + counts + "=state: " + state);
                isOnLine = state == HttpURLConnection.HTTP_OK;
                break;
            } catch (Exception e) {
                ++counts;
                Log.e("FragmentNet", "isNetOnline URL不可用，连接第 " + counts + " 次");
                isOnLine = false;
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
        }
        return isOnLine;
    }

    public static final boolean ping() {
        java.lang.Process process = null;
        try {
            String ip = "www.baidu.com";
            Runtime runtime = Runtime.getRuntime();// 得到运行时状态
            // -c 3 sends three echo requests and -w bounds how long the command may run; exit
            // status 0 means replies came back.
            process = runtime.exec("ping -c 3 -w 100 " + ip);// ping3次
            // 读取ping的内容，可以不加
            InputStream input = process.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // The output is drained so the child cannot stall on a full pipe before waitFor(); the
            // text itself is not used.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            return process.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            return false;
        } finally {
            // Streams are closed and the process destroyed on every path, including the false
            // returns from exceptions.
            if (process != null) {
                try {
                    process.getInputStream().close();
                    process.getOutputStream().close();
                    process.getErrorStream().close();
                } catch (IOException ignored) {
                }
                process.destroy();
            }
        }
    }
}
