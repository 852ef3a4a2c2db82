/*
 * Applies the same media and audio-routing setup as the room activity, but bound to a fragment's
 * onCreate and onDestroy. Every registration is made on the host activity obtained through
 * getActivity(). The earphone helper and phone receiver are kept in fields between the two
 * callbacks and nulled after unregistering.
 */
package cn.sm.sdk.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.manager.MediaManager;
import cn.sm.sdk.receiver.PhoneReceiver;
import cn.sm.sdk.utils.EarphoneReceiverHelper;

public class SdkRoomFragment extends Fragment {
    private EarphoneReceiverHelper earphoneReceiverHelper;
    private PhoneReceiver phoneReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxSDKManager.getMediaManager().onCreate();
        registerReceiverEarPhone();
        registerReceiverPhone();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        WxSDKManager.getMediaManager().onDestroy();
        unregisterReceiverEarPhone();
        unregisterReceiverPhone();
    }

    private void registerReceiverEarPhone() {
        // onCreate runs after the fragment is attached, so getActivity() returns the host here,
        // and the helper keeps that activity as its context.
        earphoneReceiverHelper = new EarphoneReceiverHelper(getActivity());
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
        // Fragment has no registerReceiver of its own, so the receiver is registered on the host,
        // and unregistering must use that same host.
        getActivity().registerReceiver(phoneReceiver, intentFilter);
    }

    private void unregisterReceiverPhone() {
        if (phoneReceiver != null) {
            // onDestroy runs before the fragment is detached, so getActivity() still returns the
            // host used for registration.
            getActivity().unregisterReceiver(phoneReceiver);
            phoneReceiver.stopListen(getActivity());
            phoneReceiver = null;
        }
    }
}
