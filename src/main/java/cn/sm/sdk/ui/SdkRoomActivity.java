/*
 * Ties the SDK's media session and audio-routing listeners to an activity's lifetime. onCreate
 * starts the media manager, then registers an earphone helper and a phone-state receiver.
 * onDestroy stops the manager and unregisters both. The two fields hold the registered objects
 * between those calls and are nulled on teardown, so the unregister methods do nothing if called
 * again.
 */
package cn.sm.sdk.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.manager.MediaManager;
import cn.sm.sdk.receiver.PhoneReceiver;
import cn.sm.sdk.utils.EarphoneReceiverHelper;

/**
 * 1.直播时监听耳机事件
 */
public class SdkRoomActivity extends AppCompatActivity {
    private EarphoneReceiverHelper earphoneReceiverHelper;
    private PhoneReceiver phoneReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, so content should only
        // be set after this onCreate has run.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // The manager is started before the receivers because the earphone helper's register()
        // routes audio through it straight away.
        WxSDKManager.getMediaManager().onCreate();
        registerReceiverEarPhone();
        registerReceiverPhone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WxSDKManager.getMediaManager().onDestroy();
        unregisterReceiverEarPhone();
        unregisterReceiverPhone();
    }


    private void registerReceiverEarPhone() {
        earphoneReceiverHelper = new EarphoneReceiverHelper(this);
        earphoneReceiverHelper.register();
    }

    private void unregisterReceiverEarPhone() {
        if (earphoneReceiverHelper != null) {
            earphoneReceiverHelper.unRegister();
            earphoneReceiverHelper = null;
        }
    }

    private void registerReceiverPhone() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // The receiver decides when these run; each casts the SDK media manager to MediaManager,
        // so any other implementation would throw ClassCastException.
        phoneReceiver = new PhoneReceiver(new PhoneReceiver.PhoneListener() {
            @Override
            public void startAudio() {
                ((MediaManager) WxSDKManager.getMediaManager()).startAudio();
            }

            @Override
            public void stopAudio() {
                ((MediaManager) WxSDKManager.getMediaManager()).stopAudio();
            }
        });
        registerReceiver(phoneReceiver, intentFilter);
    }

    private void unregisterReceiverPhone() {
        if (phoneReceiver != null) {
            unregisterReceiver(phoneReceiver);
            phoneReceiver.stopListen(this);
            phoneReceiver = null;
        }
    }
}
