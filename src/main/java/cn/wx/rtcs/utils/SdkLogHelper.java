/*
 * Collects SDK tracking logs and sends them to the tracking server through WXTrackClient, in two
 * levels: normal (level 1) and error (level 2). Normal logs wait in an in-memory buffer until ten
 * have built up; errors are sent one at a time. Before the first send, the server time offset is
 * fetched so each record's servicetime can be corrected. Records that fail to send are stored in
 * the LogNormalDao or LogErrorDao tables. The two check methods read those stored rows back,
 * upload them in chunks of ten, and delete them by id on success.
 */
package cn.wx.rtcs.utils;

import android.content.Context;

import cn.wx.net.NetConfig;
import cn.wx.net.WXClient;
import cn.wx.net.WXTrackClient;
import cn.wx.net.bean.ResultSnapBean;
import cn.wx.rtcs.R;
import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.bean.SdkLogBean;
import cn.wx.rtcs.db.LogErroeBean;
import cn.wx.rtcs.db.LogErrorDao;
import cn.wx.rtcs.db.LogNormalBean;
import cn.wx.rtcs.db.LogNormalDao;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.TimeUtils;
import cn.wx.wxboard.configer.Configer;

import com.alibaba.fastjson.JSON;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkLogHelper {

    /**
     * Eagerly created singleton; the private constructor leaves getInstance as the only way in.
     */
    private static SdkLogHelper instance = new SdkLogHelper();

    /**
     * Buffer for normal logs that have not been sent yet; it is only touched inside the
     * synchronized addLogNormal.
     */
    private List<SdkLogBean> list;

    /**
     * Used both as the buffer flush size in addLogNormal and as the chunk size for uploading
     * stored rows.
     */
    public static final int Log_Amount = 10;

    private SdkLogHelper() {
        list = new Vector<>();
    }

    public static SdkLogHelper getInstance() {
        return instance;
    }

    /**
     * 查询数据库，检测需要上传的日志并上传
     */
    public synchronized void checkUploadLogNormal(Context context) {
        // Stored rows are sent in chunks of Log_Amount, with one request per chunk, all started
        // without waiting for one another.
        LogNormalDao logNormalDao = new LogNormalDao(context);
        List<LogNormalBean> list = logNormalDao.queryAllNoUpload();
        if (list == null || list.size() == 0) {
            return;
        }
        // For example, 23 stored rows give oushu 2 and jishu 3, so the else branch sends rows 0–9,
        // 10–19 and then 20–22. Exactly 20 rows take the first branch and send two chunks of 10.
        int oushu = 0;
        int jishu = 0;
        if (list.size() % Log_Amount == 0) {
            oushu = list.size() / Log_Amount;
            for (int i = 0; i < oushu; i++) {
                JSONArray array = new JSONArray();
                List<Integer> id = new ArrayList<>();
                for (int j = i * Log_Amount; j < (i + 1) * Log_Amount; j++) {
                    try {
                        // If a stored string is not valid JSON, the constructor throws before put
                        // and before the id is added. That row is left out of this upload and also
                        // out of the delete, so it stays stored.
                        array.put(new JSONObject(list.get(j).getLog()));
                        id.add(list.get(j).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // fromstore=true means a "200" reply deletes exactly these ids. Any other reply or
                // an error leaves the rows stored for a later check.
                uploadLogList(true, 1, array, id);
            }
        } else {
            oushu = list.size() / Log_Amount;
            jishu = list.size() % Log_Amount;
            for (int i = 0; i < oushu + 1; i++) {
                JSONArray array = new JSONArray();
                List<Integer> id = new ArrayList<>();
                int one;
                // Only the last pass stops at the remainder instead of a full chunk.
                if (i == oushu) {
                    one = i * Log_Amount + jishu;
                } else {
                    one = (i + 1) * Log_Amount;
                }
                for (int j = i * Log_Amount; j < one; j++) {
                    try {
                        array.put(new JSONObject(list.get(j).getLog()));
                        id.add(list.get(j).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                uploadLogList(true, 1, array, id);
            }
        }
    }

    /**
     * 查询数据库，检测需要上传的错误码并上传
     */
    public synchronized void checkUploadLogError(Context context) {
        // Same chunking as checkUploadLogNormal, but reads error rows and passes type 2, so
        // results act on LogErrorDao.
        LogErrorDao logErrorDao = new LogErrorDao(context);
        List<LogErroeBean> list = logErrorDao.queryAllNoUpload();
        if (list == null || list.size() == 0) {
            return;
        }
        int oushu = 0;
        int jishu = 0;
        if (list.size() % Log_Amount == 0) {
            oushu = list.size() / Log_Amount;
            for (int i = 0; i < oushu; i++) {
                JSONArray array = new JSONArray();
                List<Integer> id = new ArrayList<>();
                for (int j = i * Log_Amount; j < (i + 1) * Log_Amount; j++) {
                    try {
                        array.put(new JSONObject(list.get(j).getLog()));
                        id.add(list.get(j).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                uploadLogList(true, 2, array, id);
            }
        } else {
            oushu = list.size() / Log_Amount;
            jishu = list.size() % Log_Amount;
            for (int i = 0; i < oushu + 1; i++) {
                JSONArray array = new JSONArray();
                List<Integer> id = new ArrayList<>();
                int one;
                if (i == oushu) {
                    one = i * Log_Amount + jishu;
                } else {
                    one = (i + 1) * Log_Amount;
                }
                for (int j = i * Log_Amount; j < one; j++) {
                    try {
                        array.put(new JSONObject(list.get(j).getLog()));
                        id.add(list.get(j).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                uploadLogList(true, 2, array, id);
            }
        }
    }

    /**
     * 添加日志
     *
     * @param type  类型
     * @param msg   日志信息
     */
    public synchronized void addLogNormal(long type, String msg,String roomId) {
        // Each call adds one entry, and the buffer flushes when it reaches exactly Log_Amount.
        list.add(new SdkLogBean(type, msg, roomId));
        if (list.size() == Log_Amount) {
            // The batch is copied before clearing so later calls start a fresh buffer while this
            // batch is sent.
            List<SdkLogBean> tempList = new ArrayList<>(list);
            list.clear();
            // 上传日志
            if (Configer.SEND_TRACK_MSG) {
                JSONArray array = new JSONArray();
                for (SdkLogBean bean : tempList) {
                    // Each record is stamped now with the current timeDiff; this is recomputed
                    // below once a real offset has been fetched.
                    JSONObject jsonObject = getMsg(1, bean.getType(), bean.getMsg(), bean.getRoomId());
                    array.put(jsonObject);
                }
                // A timeDiff of -1 is treated as "offset not fetched yet", so server time is
                // requested before the batch is sent.
                if (WXTrackClient.timeDiff == -1) {
                    WXTrackClient.TrackDatetime().subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resultSnapBeanStr -> {
                                ResultSnapBean resultSuccessBean = JSON.parseObject(resultSnapBeanStr, ResultSnapBean.class);
                                switch (resultSuccessBean.getCode()) {
                                    case "200":
                                        // Offset is server time minus local time. For example,
                                        // server 1,500,000 at local 1,499,700 gives 300.
                                        WXTrackClient.timeDiff = Long.parseLong(resultSuccessBean.getData()) - System.currentTimeMillis();
                                        for (int i = 0; i < array.length(); i++) {
                                            // Records built before the offset was known are
                                            // restamped with the new timeDiff.
                                            updateServiceTime((JSONObject) array.get(i));
                                        }
                                        // fromstore=false means a failed send writes each record
                                        // to LogNormalDao instead of deleting anything.
                                        uploadLogList(false, 1, array, null);
                                        break;
                                    default:
                                        // If the time request does not return "200", the batch is
                                        // stored with id 0 so a later checkUploadLogNormal can
                                        // send it.
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject jsonObject = (JSONObject) array.get(i);
                                            LogNormalDao logNormalDao =
                                                    new LogNormalDao(WXApp.getInstance);
                                            logNormalDao.add(new LogNormalBean(0, jsonObject.toString()));
                                        }
                                        break;
                                }
                            }, throwable -> {
                                // A network error on the time request stores the batch just like a
                                // non-"200" reply.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) array.get(i);
                                    LogNormalDao logNormalDao =
                                            new LogNormalDao(WXApp.getInstance);
                                    logNormalDao.add(new LogNormalBean(0, jsonObject.toString()));
                                }
                            });
                } else {
                    // The offset is already known, so the batch is sent directly.
                    uploadLogList(false,1,array,null);
                }
            }
        }
    }

    /**
     * 添加错误码
     *
     * @param type  类型
     * @param msg   错误码信息
     */
    public synchronized void addLogError(long type, String msg,String roomId) {
        // Errors are not buffered. Each one is built and sent at once, under the same
        // SEND_TRACK_MSG switch and the same offset fetch as normal logs.
        if (Configer.SEND_TRACK_MSG) {
            JSONObject jsonObject = getMsg(2, type, msg, roomId);
            if (WXTrackClient.timeDiff == -1) {
                WXTrackClient.TrackDatetime().subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resultSnapBeanStr -> {
                            ResultSnapBean resultSuccessBean = JSON.parseObject(resultSnapBeanStr, ResultSnapBean.class);
                            switch (resultSuccessBean.getCode()) {
                                case "200":
                                    WXTrackClient.timeDiff = Long.parseLong(resultSuccessBean.getData()) - System.currentTimeMillis();
                                    updateServiceTime(jsonObject);
                                    uploadLog(false, 2, jsonObject);
                                    break;
                                default:
                                    LogErrorDao logErrorDao =
                                            new LogErrorDao(WXApp.getInstance);
                                    // A failed time request stores the error record with id 0 for
                                    // checkUploadLogError to retry.
                                    logErrorDao.add(new LogErroeBean(0, jsonObject.toString()));
                                    break;
                            }
                        }, throwable -> {
                            LogErrorDao logErrorDao =
                                    new LogErrorDao(WXApp.getInstance);
                            logErrorDao.add(new LogErroeBean(0, jsonObject.toString()));
                        });
            } else {
                uploadLog(false, 2, jsonObject);
            }
        }
    }

    /**
     * 上传日志
     */
    private void uploadLog(boolean fromstore, int type, JSONObject jsonObject) {
        // TrackTransition takes a JSON array string, so the single record is wrapped in a
        // one-element array.
        JSONArray object = new JSONArray();
        try {
            object.put(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WXTrackClient.TrackTransition(object.toString())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultSnapBeanStr -> {
                    ResultSnapBean resultSuccessBean = JSON.parseObject(resultSnapBeanStr, ResultSnapBean.class);
                    switch (resultSuccessBean.getCode()) {
                        case "200":
                            // On success, only records that came from storage are removed. The DAO
                            // is given a bean built from the JSON text with id 0, not a stored id.
                            if (fromstore) {
                                if (type == 1) {
                                    LogNormalDao logNormalDao =
                                            new LogNormalDao(WXApp.getInstance);
                                    logNormalDao.delete(new LogNormalBean(0, jsonObject.toString()));
                                } else {
                                    LogErrorDao logErrorDao =
                                            new LogErrorDao(WXApp.getInstance);
                                    logErrorDao.delete(new LogErroeBean(0, jsonObject.toString()));
                                }
                            }
                            break;
                        default:
                            // Failures store the record only when it did not come from storage, so
                            // a retried stored row is not added a second time.
                            if (!fromstore) {
                                if (type == 1) {
                                    LogNormalDao logNormalDao =
                                            new LogNormalDao(WXApp.getInstance);
                                    logNormalDao.add(new LogNormalBean(0, jsonObject.toString()));
                                } else {
                                    LogErrorDao logErrorDao =
                                            new LogErrorDao(WXApp.getInstance);
                                    logErrorDao.add(new LogErroeBean(0, jsonObject.toString()));
                                }
                            }
                            break;
                    }
                }, throwable -> {
                    if (!fromstore) {
                        if (type == 1) {
                            LogNormalDao logNormalDao =
                                    new LogNormalDao(WXApp.getInstance);
                            logNormalDao.add(new LogNormalBean(0, jsonObject.toString()));
                        } else {
                            LogErrorDao logErrorDao =
                                    new LogErrorDao(WXApp.getInstance);
                            logErrorDao.add(new LogErroeBean(0, jsonObject.toString()));
                        }
                    }
                });
    }

    /**
     * Batch version of uploadLog. With fromstore=true, success deletes the given row ids. With
     * fromstore=false, id may be null and a failure stores each array element as a new row.
     */
    private void uploadLogList(boolean fromstore, int type, JSONArray jsonArray, List<Integer> id) {
        WXTrackClient.TrackTransition(jsonArray.toString())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultSnapBeanStr -> {
                    ResultSnapBean resultSuccessBean = JSON.parseObject(resultSnapBeanStr, ResultSnapBean.class);
                    switch (resultSuccessBean.getCode()) {
                        case "200":
                            if (fromstore) {
                                if (type == 1) {
                                    LogNormalDao logNormalDao =
                                            new LogNormalDao(WXApp.getInstance);
                                    // deleteMoreLog receives exactly the ids collected for this
                                    // chunk in the check methods.
                                    logNormalDao.deleteMoreLog(id);
                                } else {
                                    LogErrorDao logErrorDao =
                                            new LogErrorDao(WXApp.getInstance);
                                    logErrorDao.deleteMoreLog(id);
                                }
                            }
                            break;
                        default:
                            if (!fromstore) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Every element was put as a JSONObject, so the cast holds for
                                    // arrays built in this class.
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                    if (type == 1) {
                                        LogNormalDao logNormalDao =
                                                new LogNormalDao(WXApp.getInstance);
                                        logNormalDao.add(new LogNormalBean(0, jsonObject.toString()));
                                    } else {
                                        LogErrorDao logErrorDao =
                                                new LogErrorDao(WXApp.getInstance);
                                        logErrorDao.add(new LogErroeBean(0, jsonObject.toString()));
                                    }
                                }
                            }
                            break;
                    }
                }, throwable -> {
                    if (!fromstore) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            if (type == 1) {
                                LogNormalDao logNormalDao =
                                        new LogNormalDao(WXApp.getInstance);
                                logNormalDao.add(new LogNormalBean(0, jsonObject.toString()));
                            } else {
                                LogErrorDao logErrorDao =
                                        new LogErrorDao(WXApp.getInstance);
                                logErrorDao.add(new LogErroeBean(0, jsonObject.toString()));
                            }
                        }
                    }
                });
    }

    /**
     * 获取消息内容
     *
     * @param level  消息级别
     * @param type   事件类型
     * @param msg    日志信息
     */
    private JSONObject getMsg(int level, long type, String msg, String roomId) {
        // Builds one tracking record. Any exception is only printed, so the object may come back
        // with only some fields filled.
        JSONObject jsonObject = new JSONObject();
        try {
            long time_ms = System.currentTimeMillis();
            String timestring = TimeUtils.transTime4(time_ms);
            jsonObject.put("type", type);
            jsonObject.put("level", level);
            jsonObject.put("time_ms", time_ms);
            jsonObject.put("time_string", timestring);
            jsonObject.put("device", "android");
            // The app label gets the suffix "__sdk" to mark these records as SDK logs.
            jsonObject.put("app", WXApp.getInstance.getString(R.string.app_name) + "__sdk");
            jsonObject.put("msg", msg);
            jsonObject.put("uuid", PackageUtil.getAndroidId(WXApp.getInstance));
            jsonObject.put("boot_id", NetConfig.BOOT_ID);
            jsonObject.put("client_version", PackageUtil.getVersionName(WXApp.getInstance));
            jsonObject.put("os", "Android" + PackageUtil.getSystemVersion());
            jsonObject.put("room_id", roomId);
            jsonObject.put("user_id", WXClient.getInstance().userId);
            jsonObject.put("user_name", WXClient.getInstance().name);
            // servicetime = local time_ms + timeDiff. For example, time_ms 1,000,000 with timeDiff
            // 300 gives 1,000,300. While timeDiff is still -1, this value is one less than time_ms
            // until updateServiceTime recomputes it.
            jsonObject.put("servicetime", time_ms + WXTrackClient.timeDiff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Recomputes servicetime from the record's time_ms and the current timeDiff.
     */
    private static void updateServiceTime(JSONObject jsonObject) throws JSONException {
        // Example: time_ms 1,000,000 and timeDiff 300 set servicetime to 1,000,300, replacing
        // whatever value getMsg wrote.
        jsonObject.put("servicetime", jsonObject.getLong("time_ms") + WXTrackClient.timeDiff);
    }
}
