/*
 * Application startup: onCreate installs the crash handler in release builds, configures
 * statistics and, only if the stored consent flag is true, calls init. init loads stored settings,
 * records the device ID, picks the server address from preferences and passes it to initSM, then
 * sets up logging and lifecycle callbacks and checks pending SDK logs for upload. initSM points
 * the scheduler and business addresses at that server and starts a polling thread that waits for
 * the SDK connection. It then initializes the SDK and registers its listeners. The polling thread
 * shares the isStartAppFirst flag with initSM.
 */
package cn.wx.rtcs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.sm.sdk.WxSDK;
import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.listener.ElseListener;
import cn.sm.sdk.listener.MsgRpcListener;
import cn.sm.sdk.log.LogListener;
import cn.sm.sdk.utils.SchedServerHelper;
import cn.sm.sdk.utils.SdkUtils;
import cn.sm.sdk.utils.WxSDKUrlUtils;
import cn.wx.net.NetConfig;
import cn.wx.net.WXClient;
import cn.wx.rtcs.utils.MyCrashHandler;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.rtcs.utils.SdkLogHelper;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.SPUtil;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.utils.MyCountDownTimer;
import cn.wx.wxboard.utils.TrackUtil;

import com.baidu.mobstat.StatService;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.ClassicFlattener;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.ConsolePrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;

public class WXApp extends Application {

    /**
     * 是否为调试模式
     */
    public static final boolean IS_DEBUG = BuildConfig.DEBUG;
    /**
     * 采用硬编码的方式
     */
    public static final boolean isHardCoding = false;

    /**
     * Holds the single Application instance, assigned first in onCreate so init, initSM and other
     * code can reach it statically.
     */
    public static WXApp getInstance;
    /**
     * Loop flag for the polling thread: each initSM sets it true, and the thread clears it once
     * the SDK reports a connection.
     */
    private boolean isStartAppFirst = true;// 程序第一次登录
    public boolean isCaptureActivity = false;// 是否在条码扫描页面
    public boolean settingStatus = true;// 是否在设置页面显示状态栏
    public boolean settingBeep = true;// 是否在设置页面打开提示音


    /**
     * May be null; the main message listener checks for null before cancelling it when a sign-out
     * reply arrives.
     */
    public MyCountDownTimer countDownTimerWait;

    @Override
    public void onCreate() {
        super.onCreate();
        getInstance = this;

        //是否处理捕捉异常
        if (!WXApp.IS_DEBUG) MyCrashHandler.getInstance().init(this);

        //--------百度统计API----------
        StatService.setAppKey("YOUR_BAIDU_APP_KEY");
        // The channel name comes from manifest meta-data through getChannle.
        StatService.setAppChannel(getApplicationContext(), getChannle(), true);
        StatService.setOn(getApplicationContext(), StatService.EXCEPTION_LOG);

        // The stored consent flag, default false, is also passed to the statistics service as its
        // authorized state.
        boolean flag = (Boolean) SPUtil.get(getApplicationContext(), Constant.YSZC, false);
        StatService.setAuthorizedState(getApplicationContext(), flag);
        //统计接口受到严格控制, 因此只能在取得用户授权后调用
        if (flag) init();
    }

    public void init() {
        // Each call to init generates a fresh boot ID.
        NetConfig.BOOT_ID = SdkUtils.getUUID();
        // Both display settings default to true when nothing has been stored yet.
        settingStatus = (Boolean) SPUtil.get(this, "setting_status", true);
        settingBeep = (Boolean) SPUtil.get(this, "setting_beep", true);
        //获取手机ID号，即唯一的ID号
        Constant.ANDROIDID = PackageUtil.getAndroidId(this);
        Configer.SEND_TRACK_MSG = true;
        // Address choice: empty address goes to the default initSM(); address "A" with empty port
        // gives initSM("A"); address "A" with port "8080" gives initSM("A:8080").
        String address = (String) SPUtil.get(this, Constant.SYHADDRESS, "");
        if (EmptyUtil.isEmpty(address)) {
            initSM();
        } else {
            String port = (String) SPUtil.get(this, Constant.SYHPORT, "");
            if (EmptyUtil.isEmpty(port)) {
                initSM(address);
            } else {
                initSM(address + ":" + port);
            }
        }
        initLogger();
        initRecyCleActivity();
        // SEND_TRACK_MSG was set true earlier in this method, so the stored normal and error SDK
        // logs are checked for upload here.
        if (Configer.SEND_TRACK_MSG) {
            SdkLogHelper.getInstance().checkUploadLogError(getApplicationContext());
            SdkLogHelper.getInstance().checkUploadLogNormal(getApplicationContext());
        }
    }

    /**
     * 获取渠道名
     *
     * @return 如果没有找到应用信息 那么返回默认渠道名
     */
    private String getChannle() {
        String channelName;
        try {
            // Reads the BaiduMobAd_CHANNEL value from the application meta-data; the "example"
            // fallback is used only when the package lookup throws.
            channelName = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("BaiduMobAd_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            channelName = "example";
        }
        return channelName;
    }

    public void initSM() {//初始化使用默认地址
        initSM("http://educloud.example:80");
    }

    public void initSM(String address) {
        // Reset before the thread starts so that a new polling loop runs for this address.
        isStartAppFirst = true;
        SchedServerHelper.getInstance().setSchedServerAddress(address);
        NetConfig.setBusinessAddress(address);
        // Polls WxSDK.isConnect every 50 ms. On connection it clears the flag, points the track
        // URL at the SDK's log-back IP and port and sends one APP_START track. It starts before
        // WxSDK.init so it is already waiting when the connection comes up.
        Thread timiThread = new Thread(() -> {
            while (isStartAppFirst) {
                if (WxSDK.isConnect()) {
                    isStartAppFirst = false;
                    NetConfig.setTrackUrl(WxSDKUrlUtils.getInstance().getLogbackIP(), WxSDKUrlUtils.getInstance().getLogbackPort());
                    TrackUtil.sendAppTrack(getApplicationContext(), TrackUtil.APP_START, "1", "");
                } else {
                    try {
                        // An interrupt is only printed; the loop keeps polling until the flag is
                        // cleared.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        timiThread.start();
        WxSDK.init(getInstance, false, 12);
        // Listeners are registered after WxSDK.init on each initSM call.
        setSMSdkListener();
    }

    private void initLogger() {
        LogConfiguration config = new LogConfiguration.Builder()
                .logLevel(Integer.MAX_VALUE)//指定日志级别，低于该级别的日志将不会被打印
                .tag("rtcs")//全局标签
                .enableThreadInfo() //允许打印线程信息
                .enableStackTrace(2)//允许打印深度为2的调用堆栈信息
                .enableBorder()//允许打印日志边框
                .build();

        Printer androidPrinter = new AndroidPrinter(true);  //通过 android.util.Log 打印日志的打印器
        Printer consolePrinter = new ConsolePrinter(); //默认情况下打印到系统控制台

        // Log files go to the app's external files directory under "logs", one name per date.
        // Files last modified more than 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms (7 days) ago are
        // removed by the clean strategy.
        String path = this.getExternalFilesDir(null).getPath();
        FilePrinter filePrinter = new FilePrinter.Builder(path + "/logs")//写入文件的打印器
                .fileNameGenerator(new DateFileNameGenerator())
                .cleanStrategy(new FileLastModifiedCleanStrategy(7 * 24 * 60 * 60 * 1000L))
                .flattener(new ClassicFlattener())
                .build();

        XLog.init(config, androidPrinter, consolePrinter, filePrinter);
    }

    private void initRecyCleActivity() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                String className = activity.getLocalClassName();
                if (className.equals("ui.main.MainActivity")) {
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
        });
    }

    private void setSMSdkListener() {
        //传递一些业务参数
        WxSDKManager.setElseListener(new ElseListener() {
            @Override
            public void onLUserNameSetNty(String bootUserId, String domainUserId, String syncSpace, String userName) {
                // Stores the name pushed by the SDK on the shared WXClient and broadcasts
                // ACTION_UPDATA_NAME so receivers can refresh the displayed name.
                WXClient.getInstance().name = userName;
                sendBroadcast(new Intent(Constant.ACTION_UPDATA_NAME));
            }

            @Override
            public void onLUExtInfoSetNty(String strAppId, String strOrganId, String strOperId, String strExtInfo) {

            }
        });
        WxSDKManager.setMsgRpcListenerMain(new MsgRpcListener() {
            @Override
            public void OnMessage(String accountID, String srcAccountID, String dstAccountID, String eventID, long dateTime, long msgType, long seqID, long segCount, boolean isAck, boolean isLiveMsg, byte[] data, int errCode, long reqType, int userState, String premutDstAccID, String sendAccountID, int isPack, String headData, String title) {
                // A sign-out reply (RPC_ROOM_SIGN_OUT_RS) cancels the wait timer, if one has been set.
                if (msgType == RoomUtil.RPC_ROOM_SIGN_OUT_RS) {
                    if (countDownTimerWait != null) countDownTimerWait.cancel();
                }

            }
        });
        // SDK log output is queued through SdkLogHelper, normal and error separately; these are
        // the queues that init checks for upload.
        WxSDKManager.setLogListener(new LogListener() {
            @Override
            public void normal(long logType, String logContent, String logExtra) {
                SdkLogHelper.getInstance().addLogNormal(logType, logContent, logExtra);
            }

            @Override
            public void abnormal(long logType, String logContent, String logExtra) {
                SdkLogHelper.getInstance().addLogError(logType, logContent, logExtra);
            }
        });
    }
}
