/*
 * Measures delay to a host on a background thread. startGetDelay starts a loop that times
 * InetAddress.isReachable with a 3-second limit, reports the elapsed milliseconds or an error,
 * then sleeps one second. release only clears the volatile running flag, so the loop ends after
 * the probe or sleep in progress. Calling startGetDelay again starts another thread with its own
 * loop.
 */
package cn.sm.sdk.utils.ping;

import android.content.Context;

import java.net.InetAddress;

/**
 * 每秒测一次到 host 的网络延时，每次结果回调一次。
 * 系统属性 sdk.ping.host 可把目标换成别的主机（测试时指向本机）。
 */
public class NetPingManager {

    public interface IOnNetPingListener {
        void ontDelay(long delay);

        void onError();
    }

    private final String host;
    private final IOnNetPingListener listener;
    private volatile boolean running;

    public NetPingManager(Context context, String host, IOnNetPingListener listener) {
        // When the system property is set, its value replaces the host argument; otherwise the
        // argument is used as given.
        this.host = System.getProperty("sdk.ping.host", host);
        this.listener = listener;
    }

    public void startGetDelay() {
        running = true;
        new Thread(() -> {
            while (running) {
                long start = System.currentTimeMillis();
                boolean reachable;
                try {
                    reachable = InetAddress.getByName(host).isReachable(3000);
                } catch (Exception e) {
                    reachable = false;
                }
                // The flag is checked again after the probe, which can block for up to 3 seconds,
                // so no callback fires once release has run during the probe.
                if (!running) {
                    break;
                }
                if (reachable) {
                    listener.ontDelay(System.currentTimeMillis() - start);
                } else {
                    listener.onError();
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }).start();
    }

    public void release() {
        running = false;
    }
}
