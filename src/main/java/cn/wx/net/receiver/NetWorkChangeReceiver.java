/*
 * Broadcast receiver that, on each delivery, reads the active network from ConnectivityManager,
 * reduces it to a status number and passes that number to the single registered listener.
 */
package cn.wx.net.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports each connectivity change: 0 = no network, 1 = Wi-Fi, 2 = another network.
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {

    public interface NetChangeListener {
        void netStatus(int netStatus);
    }

    private NetChangeListener netChangeListener;

    public void setNetChangeListener(NetChangeListener netChangeListener) {
        this.netChangeListener = netChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and having no active network both lead to status 0.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        int status = 0;
        if (info != null && info.isConnected()) {
            // Connected Wi-Fi gives 1; any other connected type, such as mobile data, gives 2.
            status = info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
        }
        // With no listener set, the status is worked out and then dropped.
        if (netChangeListener != null) {
            netChangeListener.netStatus(status);
        }
    }
}
