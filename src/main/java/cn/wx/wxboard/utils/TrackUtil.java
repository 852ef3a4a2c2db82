/*
 * Reports user-interface events to a tracking server, tagging each one with a timestamp adjusted
 * to the server clock. Callers pass one of the event codes below to sendAppTrack, either as a
 * single event with a message and room id or as a list of TrackBean items. While the shared
 * WXTrackClient.timeDiff still holds -1, sendAppTrack first asks the server for its time, stores
 * the offset from the local clock and only then calls sendTrackData. Once an offset is stored,
 * calls go straight to sendTrackData. sendTrackData builds a JSON array of event records and posts
 * it through WXTrackClient.TrackTransition.
 */
package cn.wx.wxboard.utils;

import android.content.Context;

import cn.wx.net.NetConfig;
import cn.wx.net.WXClient;
import cn.wx.net.WXTrackClient;
import cn.wx.net.bean.ResultSnapBean;
import cn.wx.net.bean.TrackBean;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.TimeUtils;
import cn.wx.wxboard.configer.Configer;

import com.alibaba.fastjson.JSON;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The public static int fields are event codes copied into each record's "type" field. They are
 * neither contiguous nor in declaration order: for example BD_SELECT is 74 while BD_PEN is 75.
 * They are not final, so any code can reassign them.
 */
public class TrackUtil {
//1	APP启动
    public static int APP_START = 1;

//    2	扫码页面显示（启动APP时打开此界面默认扫码登录界面）
    public static int LOGIN_SHOW = 2;

//    3	扫码登录点击（点击APP扫码登录按钮）
    public static int LOGIN_QR = 3;

//    4	扫码完成跳转本地
    public static int LOGIN_QRLOCAL = 4;

//    5	机构码登录
    public static int LOGIN_JIGOU = 5;

//    6	用户名密码登录
    public static int LOGIN_USER = 6;

//    8	创建课堂
    public static int CDR_CREATE = 8;

//    9	备课创建
    public static int CS_BEIKE = 9;

//    10	进场加入
    public static int CS_JOIN = 10;

//    11	自动创建舞台
    public static int CS_AUTOSTAGE = 11;

//    12	自动大班课
    public static int CS_AUTOSLIENT = 12;

//    13	课堂密码
    public static int CS_PWD = 13;

//    14	创建完成
    public static int CS_CREATEOK = 14;

//    15	课堂搜索
    public static int CS_SERACH = 15;

//    16	进场报名
    public static int CS_BAOMING = 16;

//    17	课堂分享
    public static int CS_SHARE = 17;

//    18	CP管理点击
    public static int CS_CPURL = 18;

//    19	课堂CP确认
    public static int CS_CPQR = 19;

//    20	课堂名称以及校区修改
    public static int CS_MDYCS = 20;

//    21	取消课堂
    public static int CS_CANCELCS = 21;

//    22	课堂回放
    public static int CS_CSRECORD = 22;

//    23	课堂板书保存
    public static int CS_RECORDBMP = 23;

//    板书上传
    public static int BOARD_BMP  = 116;

//    云盘点击
    public static int CLOUD_CLICK  = 117;

//    1、	点云盘
    public static int CLOUD_OPEN  = 118;

//    2、	云盘最大化
    public static int CLOUD_MAX  = 119;

//    3、	最小化
    public static int CLOUD_MIN  = 120;

//    4、	最上层
    public static int CLOUD_TOP  = 121;

//    课堂设置
    public static int SET_CLICK  = 122;

//    开摄像头
    public static int SET_OPENVIDEO  = 123;

//    关摄像头
    public static int SET_CLOSEVIDEO  = 124;

//    开进场
    public static int SET_OPENJOIN  = 125;

//    关闭进场
    public static int SET_CLOSEJOIN  = 126;

//    打开舞台
    public static int SET_OPENSTAGE  = 127;


//    关闭舞台
    public static int SET_CLOSESTAGE  = 128;

//    黑板点击（黑板工具条点击）
    public static int BD_CLPEN  = 78;

//    1、	笔
    public static int BD_PEN  = 75;

//    2、	橡皮
    public static int BD_ERASE  = 76;

//    3、	删除
    public static int BD_DEL  = 77;

//    4、	选择工具
    public static int BD_SELECT  = 74;

//    发消息点击（bo文本框多画面点击事件）
    public static int CHAT_CLICK  = 79;

//    不点发送
    public static int CHAT_NO  = 80;

//    点击发送
    public static int CHAT_SEND  = 81;

//    成员-添加权限
    public static int MEM_PERMI  = 82;

//    关闭音频
    public static int MEM_NOMIC  = 83;

//    开启音频
    public static int MEM_MIC  = 84;

//    关闭视频
    public static int MEM_NOCAMERA  = 85;

//    开启视频
    public static int MEM_CAMERA  = 86;

//    上台
    public static int MEM_STAGE  = 87;

//    下台
    public static int MEM_NOSTAGE  = 88;

//    移除课堂
    public static int MEM_REMOVE  = 89;

//    全体静音
    public static int MEM_ALLSLIENCE  = 90;

//    静音全部成员
    public static int MEM_NOSLIENCE  = 91;

//    答案查看和点击
    public static int DATI_KG_CLICK = 99;

//    单选
    public static int DATI_KG_DANX = 100;

//    多选
    public static int DATI_KG_DUOX = 101;

//    主观
    public static int DATI_KG_ZG = 102;

//    查看分组数
    public static int DATI_KG_NUMS = 103;

//    显示学生答案列表
    public static int DATI_KG_XX = 104;

//    开始抢答
    public static int DATI_KG_START = 105;

//    隐藏
    public static int DATI_ZG_HIDE = 106;

//    关键词
    public static int DATI_ZG_KEY = 107;

//    学生列表
    public static int DATI_ZG_FIGER = 108;

//    擦除
    public static int DATI_ZG_ERASE = 109;

//    下一题
    public static int DATI_ZG_NEW = 110;

//    课堂抽签点击
    public static int RANDOM_CLICK = 111;

//    1、	开始授课
    public static int RANDOM_START = 112;

//    2、	停止授课
    public static int RANDOM_STOP = 113;

//    3、	反选
    public static int RANDOM_INVERT = 114;

//    自动布局点击
    public static int LAYOUT_CLICK = 133;

//    1、	左侧视频竖向排列
    public static int LAYOUT_LEFT = 136;

//    2、	右侧视频竖向排列
    public static int LAYOUT_RIGHT = 135;

//    3、	上侧视频横向排列
    public static int LAYOUT_TOP = 134;

//    4、	视频平铺
    public static int LAYOUT_VIDEO = 137;

//    举手成员离场提醒-离场
    public static int RM_LEAVE = 138;

//    举手成员离场提醒-5秒后离场
    public static int RM_DELAY_5 = 139;

//    举手成员离场提醒-10秒后离场
    public static int RM_DELAY_10 = 140;

//    举手成员离场提醒-15秒后离场
    public static int RM_DELAY_15 = 141;

//    举手成员离场提醒-请举手
    public static int RM_HANDUP = 142;

    /**
     * Sends one event, fetching the clock offset first if none is stored yet. All network work is
     * asynchronous, so this method returns at once.
     */
    public static void sendAppTrack(Context context,int type,String message,String roomId)
    {
        // When this flag is false, nothing is fetched or sent.
        if(Configer.SEND_TRACK_MSG)
        {
            // -1 marks the offset as not yet known. Until one fetch succeeds, every call starts
            // its own fetch.
            if (WXTrackClient.timeDiff == -1) {//第一次需要先获取时间差
                // The request runs on an io thread and its result arrives on the Android main
                // thread, so sendTrackData is called from the main thread on this path.
                WXTrackClient.TrackDatetime()
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(json -> {
                            ResultSnapBean result = JSON.parseObject(json, ResultSnapBean.class);
                            // Only a "200" code stores the offset and sends the event. Any other
                            // code, or an error, drops this event and leaves timeDiff at -1, so
                            // the next call fetches again.
                            if (result.getCode().equals("200")) {
                                // The offset is server time minus local time in milliseconds:
                                // server data "10500" with a local clock of 10000 gives 500, which
                                // is later added to each record's local time.
                                WXTrackClient.timeDiff = Long.parseLong(result.getData()) - System.currentTimeMillis();
                                sendTrackData(context,type,message,roomId);
                            }
                        }, throwable -> {
                            EmptyUtil.isNotEmpty(throwable.getMessage());
                        });
            } else {
                // The offset is already known, so the event is posted without waiting for another
                // request.
                sendTrackData(context,type,message,roomId);
            }
        }
    }

    /**
     * Builds a one-element array for the event and posts it in a single request.
     */
    private static void sendTrackData(Context context,int type,String message,String roomId) {
        // A null or empty roomId leaves "room_id" as an empty string, so the key is still present.
        String trackRoomId = "";
        if(EmptyUtil.isNotEmpty(roomId))//去掉roomId中的"_video"
        {
            // replace removes every occurrence, so "room42_video" becomes "room42".
            trackRoomId=roomId.replace("_video","");
        }
        JSONArray snapArray = new JSONArray();
        JSONObject snapJson = new JSONObject();

        // An exception while filling the record is printed and the post still goes out. Because
        // the record is added to the array last, a failure here sends "[]".
        try {
            long time=System.currentTimeMillis();
            String timeString= TimeUtils.transTime4(time);
            snapJson.put("type", type);
            snapJson.put("level", 1);
            // time_ms is the raw local clock, while servicetime below shifts the same value by the
            // stored offset.
            snapJson.put("time_ms",time);
            snapJson.put("time_string",timeString);
            snapJson.put("device",  "android");
            snapJson.put("app", PackageUtil.getAppProcessName(context));
            snapJson.put("msg", message);
            snapJson.put("uuid",PackageUtil.getAndroidId(context));
            snapJson.put("boot_id", NetConfig.BOOT_ID);
            snapJson.put("client_version", PackageUtil.getVersionName(context));
            snapJson.put("os", "Android"+ PackageUtil.getSystemVersion());
            snapJson.put("room_id", trackRoomId);
            snapJson.put("user_id", WXClient.getInstance().userId);
            snapJson.put("user_name", WXClient.getInstance().name);
            // With the offset of 500 from the example above, a local time of 20000 is sent as
            // servicetime 20500.
            snapJson.put("servicetime",time + WXTrackClient.timeDiff);
            snapArray.put(snapJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The post runs on an io thread and its result is delivered on the main thread.
        WXTrackClient.TrackTransition(snapArray.toString())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    ResultSnapBean result = JSON.parseObject(json, ResultSnapBean.class);
                }, throwable -> {
                    EmptyUtil.isNotEmpty(throwable.getMessage());
                });
    }

    /**
     * Sends several events in one post, using the same fetch-then-send order as the single-event
     * overload.
     */
    public static void sendAppTrack(Context context,List<TrackBean> tracks)
    {
        if(Configer.SEND_TRACK_MSG)
        {
            // The same shared offset serves both overloads, so a fetch made by either one stops
            // the other from fetching again.
            if (WXTrackClient.timeDiff==-1)//第一次需要先获取时间差
            {
                WXTrackClient.TrackDatetime()
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(json -> {
                            ResultSnapBean result = JSON.parseObject(json, ResultSnapBean.class);
                            if (result.getCode().equals("200"))
                            {
                                // Stored as server minus local milliseconds, as in the
                                // single-event path.
                                WXTrackClient.timeDiff=Long.parseLong(result.getData())-System.currentTimeMillis();
                                sendTrackData(context,tracks);
                            }
                        }, throwable -> {
                            EmptyUtil.isNotEmpty(throwable.getMessage());
                        });
            }else
            {
                sendTrackData(context,tracks);
            }
        }
    }

    /**
     * Builds one record per TrackBean into a single array. Unlike the single-event path, room ids
     * are copied as given, so any "_video" suffix is kept.
     */
    private static void sendTrackData(Context context,List<TrackBean> tracks)
    {
        JSONArray snapArray = new JSONArray();
        try {
            // The clock is read once before the loop, so every record in one post shares the same
            // time_ms, time_string and servicetime.
            long time=System.currentTimeMillis();
            String timeString= TimeUtils.transTime4(time);
            // An empty list posts "[]". A null list throws inside the try; the exception is caught
            // and printed, and "[]" is posted as well.
            for(TrackBean mtrack:tracks)
            {
                // A fresh object per item keeps the records independent; reusing one object would
                // make every array slot hold the last item's values.
                JSONObject snapJson = new JSONObject();
                snapJson.put("type", mtrack.getType());
                snapJson.put("level", 1);
                snapJson.put("time_ms",time);
                snapJson.put("time_string",timeString);
                snapJson.put("device",  "android");
                snapJson.put("app", PackageUtil.getAppProcessName(context));
                snapJson.put("msg", mtrack.getInMsg());
                snapJson.put("uuid",PackageUtil.getAndroidId(context));
                snapJson.put("boot_id", NetConfig.BOOT_ID);
                snapJson.put("client_version", PackageUtil.getVersionName(context));
                snapJson.put("os", "Android"+ PackageUtil.getSystemVersion());
                snapJson.put("room_id", mtrack.getInRoomId());
                snapJson.put("user_id", WXClient.getInstance().userId);
                snapJson.put("user_name", WXClient.getInstance().name);
                // The offset is added to the shared loop time, so all records carry the same
                // adjusted value.
                snapJson.put("servicetime",WXTrackClient.timeDiff+time);
                snapArray.put(snapJson);
            }
        } catch (Exception e) {
            // An exception on one item ends the loop. Records added before it are still sent, and
            // the rest are dropped.
            e.printStackTrace();
        }
        // Delivered the same way as the single-event post: io thread for the request, main thread
        // for the result.
        WXTrackClient.TrackTransition(snapArray.toString())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    ResultSnapBean result = JSON.parseObject(json, ResultSnapBean.class);
                }, throwable -> {
                    EmptyUtil.isNotEmpty(throwable.getMessage());
                });
    }
}
