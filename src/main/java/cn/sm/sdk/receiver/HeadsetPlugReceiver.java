/*
 * Turns Bluetooth headset connection broadcasts and wired headset plug broadcasts into one status
 * code, which goes to the listener given at construction. For a Bluetooth change, connected,
 * connecting or disconnecting reports BLUETOOTH, and any other state falls back to asking
 * AudioManager whether a wired headset is on. For a wired plug broadcast, state 1 reports WIRED
 * and state 0 re-checks Bluetooth through getHeadSetStatus. Other actions, and plug broadcasts
 * without a state extra, produce no callback.
 */
package cn.sm.sdk.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * 蓝牙耳机接入广播
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

    private OnHeadSetListener onHeadSetListener;

    /**
     * Codes passed to onHeadsetStatusChanged; UNKNOWN is never sent by this receiver, only NO,
     * WIRED and BLUETOOTH.
     */
    public static int HEADSET_STATUS_UNKNOWN = -1000;
    public static int HEADSET_STATUS_NO = -1;
    public static int HEADSET_STATUS_WIRED = 1;
    public static int HEADSET_STATUS_BLUETOOTH = 2;

    /**
     * Every branch of onReceive calls this listener without a null check, so it must be non-null.
     */
    public HeadsetPlugReceiver(OnHeadSetListener onHeadSetListener) {
        this.onHeadSetListener = onHeadSetListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // A missing extra yields -1, which lands in the default branch and so triggers the
            // wired check.
            int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
            switch (state) {
                case BluetoothHeadset.STATE_CONNECTED:
                // Connecting and disconnecting are treated as the Bluetooth headset still being
                // present.
                case BluetoothHeadset.STATE_CONNECTING:
                case BluetoothHeadset.STATE_DISCONNECTING:
                    onHeadSetListener.onHeadsetStatusChanged(HEADSET_STATUS_BLUETOOTH);
                    break;
                case BluetoothHeadset.STATE_DISCONNECTED:
                default:
                    //查询有没有接上有线耳机
                    if (hasWiredConnect(context)) {
                        onHeadSetListener.onHeadsetStatusChanged(HEADSET_STATUS_WIRED);
                    } else {
                        onHeadSetListener.onHeadsetStatusChanged(HEADSET_STATUS_NO);
                    }
                    break;
            }
        } else if (Intent.ACTION_HEADSET_PLUG.equals(action) && intent.hasExtra("state")) {
            // State 0 means the wired headset was removed, so the result depends on Bluetooth; any
            // state other than 0 or 1 sends nothing.
            if (intent.getIntExtra("state", 0) == 0) {
                //检查蓝牙耳机是否存在
                if (getHeadSetStatus(context) == HEADSET_STATUS_BLUETOOTH) {
                    onHeadSetListener.onHeadsetStatusChanged(HEADSET_STATUS_BLUETOOTH);
                } else {
                    onHeadSetListener.onHeadsetStatusChanged(HEADSET_STATUS_NO);
                }
            } else if (intent.getIntExtra("state", 0) == 1) {
                onHeadSetListener.onHeadsetStatusChanged(HEADSET_STATUS_WIRED);
            }
        }
    }

    /**
     * 查询耳机接入状态
     */
    private int getHeadSetStatus(Context context) {
        // Wired is checked first, so with both wired and Bluetooth connected this returns WIRED;
        // from onReceive it only runs after an unplug.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 判断是否插入了有线耳机
        if (audioManager != null && audioManager.isWiredHeadsetOn()) {
            return HEADSET_STATUS_WIRED;
        }
        //判断蓝牙适配器是否开启

        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        // No Bluetooth adapter on the device means no Bluetooth headset can exist.
        if (mAdapter == null) {
            return HEADSET_STATUS_NO;
        }
        // A disabled adapter skips the profile checks and falls through to NO.
        if (mAdapter.isEnabled()) {
            int a2dp = mAdapter.getProfileConnectionState(BluetoothProfile.A2DP); // 蓝牙音频输出设备，如蓝牙耳机
            int headset = mAdapter.getProfileConnectionState(BluetoothProfile.HEADSET); // 蓝牙头戴式耳机，支持语音输入输出
            int health = mAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);// 蓝牙穿戴式设备

            // 查看是否蓝牙设备已成功连接
            int isAvailable = -1;
            // isAvailable takes the STATE_CONNECTED value of the first connected profile in A2DP,
            // HEADSET, HEALTH order; it is only compared with -1, so which profile matched does
            // not change the result.
            if (a2dp == BluetoothProfile.STATE_CONNECTED) {
                isAvailable = a2dp;
            } else if (headset == BluetoothProfile.STATE_CONNECTED) {
                isAvailable = headset;
            } else if (health == BluetoothProfile.STATE_CONNECTED) {
                isAvailable = health;
            }
            // 蓝牙已连接
            if (isAvailable != -1) {
                return HEADSET_STATUS_BLUETOOTH;
            }
        }
        return HEADSET_STATUS_NO;
    }

    /**
     * 查询有线耳机是否接入
     */
    private boolean hasWiredConnect(Context context) {
        // A null AudioManager counts as no wired headset.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 判断是否插入了有线耳机
        if (audioManager != null && audioManager.isWiredHeadsetOn()) {
            return true;
        }
        return false;
    }

    /**
     * 监听耳机接入状态
     */
    public interface OnHeadSetListener {
        /**
         * 有线耳机或者蓝牙耳机接入
         */
        void onHeadsetStatusChanged(int status);
    }
}
