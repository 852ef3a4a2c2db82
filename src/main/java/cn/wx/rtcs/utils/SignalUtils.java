/*
 * Logs the current user into the signalling SDK and, once the result arrives, moves the calling
 * activity to the next screen. Any live connection is dropped first. The login then uses the user
 * id and name held by the WXClient singleton and the device's Android id. Each callback switches
 * to the UI thread before touching the activity. Success opens a class-join or main screen and
 * finishes the caller. Either failure shows a toast and returns to the login screen unless the
 * caller already is that screen.
 */
package cn.wx.rtcs.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import cn.sm.sdk.WxSDK;
import cn.sm.sdk.enumType.DeviceType;
import cn.sm.sdk.requestcallback.LoginCallback;
import cn.sm.sdk.utils.SdkUtils;
import cn.wx.net.WXClient;
import cn.wx.rtcs.ui.classs.ClassJoinActivity;
import cn.wx.rtcs.ui.login.LoginActivity;
import cn.wx.rtcs.ui.main.MainActivity;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.ToastUtils;

public class SignalUtils {

    /**
     * Same as the two-argument form with isUri false, so a successful login always ends on
     * MainActivity.
     */
    public static void signalLogin(Activity activity){
        signalLogin(false,activity);
    }

    public static void signalLogin(boolean isUri, Activity context){
        // Disconnecting first makes a repeat call replace any live session rather than log in on
        // top of it.
        if (WxSDK.isConnect()) {
            WxSDK.disConnect(null);
        }
        // Captured once so every callback's log line is tagged with the concrete activity class
        // that started the login.
        String TAG = context.getClass().getName();
        WxSDK.login("RemoteClass", "BJWX", WXClient.getInstance().userId,
                "DeviceAndroid", WXClient.getInstance().name, "",
                SdkUtils.getAndroidId(context), DeviceType.ANDROID, new LoginCallback() {
                    @Override
                    public void onLoginSuccess(String icsServerIp) {
                        Log.e(TAG, "connectLogin onLoginSuccess");
                        // Navigation and finish run inside runOnUiThread because the SDK invokes
                        // these callbacks on a thread it chooses.
                        context.runOnUiThread(()->{
                            // With isUri, a launch Uri whose query holds courseNumber=123 opens
                            // ClassJoinActivity with "123" as the extra. A missing Uri or an empty
                            // courseNumber falls back to MainActivity.
                            if(isUri){
                                final Uri uri = context.getIntent().getData();
                                if (EmptyUtil.isNotEmpty(uri)) {
                                    String number = uri.getQueryParameter("courseNumber");
                                    if (EmptyUtil.isNotEmpty(number)) {
                                        Intent intent=new Intent(context, ClassJoinActivity.class);
                                        intent.putExtra("courseNumber",number);
                                        context.startActivity(intent);
                                    }else{
                                        context.startActivity(new Intent(context, MainActivity.class));
                                    }
                                }else{
                                    context.startActivity(new Intent(context, MainActivity.class));
                                }
                            }else{
                                context.startActivity(new Intent(context, MainActivity.class));
                            }
                            // The caller is finished on every success path, whichever screen was
                            // opened.
                            context.finish();
                        });
                    }

                    @Override
                    public void onLoginError(Object o) {
                        Log.e(TAG, "connectLogin onLoginError " + o.toString());
                        context.runOnUiThread(()->{
                            ToastUtils.showToast(context, "信令登录失败");
                            // Comparing class names keeps LoginActivity open when it is itself the
                            // caller, so no second login screen is stacked on it.
                            if (!context.getClass().getName().equals(LoginActivity.class.getName())) {
                                context.startActivity(new Intent(context, LoginActivity.class));
                                context.finish();
                            }
                        });
                    }

                    @Override
                    public void signalVersionError(long clientVersion, long serverVersion) {
                        Log.e(TAG, "connectLogin signalVersionError");
                        context.runOnUiThread(()->{
                            ToastUtils.showToast(context, "信令版本错误");
                            if (!context.getClass().getName().equals(LoginActivity.class.getName())) {
                                context.startActivity(new Intent(context, LoginActivity.class));
                                context.finish();
                            }
                        });
                    }
                });
    }

}
