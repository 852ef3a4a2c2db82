/*
 * Picks an audio output for the SDK's media manager from the current headset state, then keeps it
 * in step with headset changes. register() sets communication mode and routes once by what is
 * connected now. It then attaches one HeadsetPlugReceiver to both the wired-plug and
 * Bluetooth-headset broadcasts, and the receiver's status callback re-routes audio. unRegister()
 * detaches the receiver and drops the context, so a later register() returns early and the helper
 * cannot be registered again.
 */
package cn.sm.sdk.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.receiver.HeadsetPlugReceiver;

/**
 * 耳机管理
 */
public class EarphoneReceiverHelper {

    private HeadsetPlugReceiver mHeadsetPlugReceiver;
    private Context context;

    public EarphoneReceiverHelper(Context context) {
        this.context = context;
    }

    public void register() {
        if (context == null) return;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // 有线 > 蓝牙 > 喇叭外放
        if (audioManager.isWiredHeadsetOn()) {
            WxSDKManager.getMediaManager().microSpeaker(context, false);
        } else if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothProfile.STATE_CONNECTED == BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET)) {
            WxSDKManager.getMediaManager().microSpeaker(context, true);
        } else {
            WxSDKManager.getMediaManager().loudSpeaker(context);
        }
        //注册耳机插拔的广播接受者
        mHeadsetPlugReceiver = new HeadsetPlugReceiver(new HeadsetPlugReceiver.OnHeadSetListener() {
            @Override
            public void onHeadsetStatusChanged(int status) {
                // Status values other than these three constants leave the routing unchanged.
                if (status == HeadsetPlugReceiver.HEADSET_STATUS_NO) {
                    WxSDKManager.getMediaManager().loudSpeaker(context);
                } else if (status == HeadsetPlugReceiver.HEADSET_STATUS_WIRED) {
                    WxSDKManager.getMediaManager().microSpeaker(context, false);
                } else if (status == HeadsetPlugReceiver.HEADSET_STATUS_BLUETOOTH) {
                    WxSDKManager.getMediaManager().microSpeaker(context, true);
                }
            }
        });
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);//有线耳机
        context.registerReceiver(mHeadsetPlugReceiver, intentFilter);
        IntentFilter intentFilter1 = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);//蓝牙
        context.registerReceiver(mHeadsetPlugReceiver, intentFilter1);
    }

    public void unRegister() {
        if (mHeadsetPlugReceiver != null) {
            // One unregisterReceiver call removes the receiver for both intent filters it was
            // registered with.
            context.unregisterReceiver(mHeadsetPlugReceiver);
            mHeadsetPlugReceiver = null;
        }

        if (context != null) {
            context = null;
        }
    }
}
