/*
 * Pauses and resumes app audio around phone calls. The first broadcast this receiver gets
 * registers a PhoneStateListener with TelephonyManager. From then on, ringing and off-hook call
 * stopAudio and idle calls startAudio on the PhoneListener. isListen keeps registration to once,
 * and stopListen clears it, so a later broadcast registers again.
 */
package cn.sm.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.sm.sdk.utils.SdkLogUtils;

/**
 * 电话状态的广播
 */
public class PhoneReceiver extends BroadcastReceiver {

    /**
     * Guards against registering the call-state listener more than once. stopListen takes it off
     * again.
     */
    private boolean isListen = false;
    private PhoneStateListener listener;
    private PhoneListener phoneListener;

    public PhoneReceiver(PhoneListener phoneListener) {
        this.phoneListener = phoneListener;
        // One listener instance is built per receiver, so listen and the LISTEN_NONE call in
        // stopListen act on the same object.
        listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    // No previous state is tracked, so startAudio runs on every idle report, even
                    // when no call preceded it.
                    case TelephonyManager.CALL_STATE_IDLE:
                        //听筒没有任何状态的时候调用
                        phoneListener.startAudio();
                        SdkLogUtils.getInstance().e("PhoneReceiver 挂断 电话：" + incomingNumber + "-");
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        //电话响铃时调用
                        phoneListener.stopAudio();
                        SdkLogUtils.getInstance().e("PhoneReceiver 响铃 来电号码：" + incomingNumber + "-");
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        //摘机状态，要么接听，要么拨打
                        phoneListener.stopAudio();
                        SdkLogUtils.getInstance().e("PhoneReceiver 摘机状态，接听或者拨打 电话：" + incomingNumber + "-");
                        break;
                    default:
                        break;
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // isListen is set only after a successful listen, so a null TelephonyManager leaves it
        // false and the next broadcast tries again.
        if (!isListen) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (null != tm) {
                tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
                isListen = true;
            }
        }
    }

    /**
     * Stops the call-state listener; the owner calls it when it unregisters this receiver.
     */
    public void stopListen(Context context) {
        // If the listener was never registered, this does nothing.
        if (isListen) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(listener, PhoneStateListener.LISTEN_NONE);
            isListen = false;
        }
    }

    /**
     * 监听外部电话接入
     */
    public interface PhoneListener {
        /**
         * 电话拨打暂停语音设置
         */
        void stopAudio();

        /**
         * 电话挂断开启语音设置
         */
        void startAudio();
    }
}
