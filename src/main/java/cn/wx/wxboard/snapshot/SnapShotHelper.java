/*
 * Fetches and clears whiteboard snapshot state for the current meeting over two channels: group
 * RPC messages from the SDK message manager, and HTTP calls through WXSnapClient. Each
 * getOffice*Snapshot method reads the stored messages of one RPC type, parses the first entry's
 * JSON into a typed snapshot and hands it to the caller's MsgCallBack. The HTTP methods run each
 * request on the IO scheduler and handle the string response on the Android main thread. Every RPC
 * call keys on the static DoodleActivity.mettingId, read at call time, and deleteBoardSnapByRoomId
 * clears the same four RPC types the getters read. A pair of XML methods writes and reads back a
 * fixed sample file in app-specific external storage.
 */
package cn.wx.wxboard.snapshot;

import android.content.Context;
import android.util.Log;
import android.util.Xml;
import android.view.View;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.requestcallback.MsgObtainCallback;
import cn.wx.net.WXSnapClient;
import cn.wx.net.bean.BoardPageResp;
import cn.wx.net.bean.BoardPenDataResp;
import cn.wx.net.bean.BoardPenResp;
import cn.wx.net.bean.BoardSnapBean;
import cn.wx.net.bean.LastPenResp;
import cn.wx.net.bean.ResultSnapBean;
import cn.wx.net.utils.LogUtils;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.wxboard.activity.DoodleActivity;
import cn.wx.wxboard.configer.Configer;

import com.alibaba.fastjson.JSON;
import com.quanodor.signal.CMsgInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Holds no fields; every method is static and returns void, and results reach callers only through
 * a MsgCallBack where one is taken.
 */
public class SnapShotHelper {

    /**
     * Asks for RPC messages of the resource-add type for the current meeting, with both zeros
     * passed straight to the SDK. The callback fires at most once, and not at all on an SDK error,
     * a null or empty list, empty JSON, a null parse or a thrown parse exception, so in those
     * cases the caller gets no signal.
     */
    public static void getOfficeAddSnapshot(MsgCallBack<OfficeAddSnap> msgCallBack) {
        WxSDKManager.getMsgManager().getGroupRpcMsg(DoodleActivity.mettingId, Configer.RPC_RESOURCE_ADD, 0, 0, new MsgObtainCallback() {
            @Override
            public void success(List<CMsgInfo> msgList, List<CMsgInfo> rpcMsgList) {
                Log.e("jsj", "getGroupRpcMsg add success rpcMsgList.size=" + (rpcMsgList == null ? 0 : rpcMsgList.size()));
                try {
                    if (rpcMsgList != null && rpcMsgList.size() > 0) {
                        // Only the first RPC message is used; msgList and any further entries are
                        // ignored.
                        CMsgInfo msgInfo = rpcMsgList.get(0);
                        String json = msgInfo.getStrContent();
                        if (EmptyUtil.isNotEmpty(json)) {
                            // fastjson maps JSON fields onto OfficeAddSnap by name; malformed
                            // content throws, and the catch below only prints the stack trace.
                            OfficeAddSnap info = JSON.parseObject(json, OfficeAddSnap.class);
                            if (info != null) {
                                msgCallBack.success(info);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(Object objHttpRet) {
                Log.e("jsj", "getGroupRpcMsg add error " + objHttpRet.toString());
            }
        });
    }

    /**
     * Same flow as getOfficeAddSnapshot, but for the widget-move RPC type, parsing into
     * OfficeMoveSnap.
     */
    public static void getOfficeMoveSnapshot(MsgCallBack<OfficeMoveSnap> msgCallBack) {
        WxSDKManager.getMsgManager().getGroupRpcMsg(DoodleActivity.mettingId, Configer.RPC_RESOURCE_WIDGET_MOVE, 0, 0, new MsgObtainCallback() {
            @Override
            public void success(List<CMsgInfo> msgList, List<CMsgInfo> rpcMsgList) {
                Log.e("jsj", "getGroupRpcMsg move success rpcMsgList.size=" + (rpcMsgList == null ? 0 : rpcMsgList.size()));
                try {
                    if (rpcMsgList != null && rpcMsgList.size() > 0) {
                        CMsgInfo msgInfo = rpcMsgList.get(0);
                        String json = msgInfo.getStrContent();
                        if (EmptyUtil.isNotEmpty(json)) {
                            OfficeMoveSnap info = JSON.parseObject(json, OfficeMoveSnap.class);
                            if (info != null) {
                                msgCallBack.success(info);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(Object objHttpRet) {
                Log.e("jsj", "getGroupRpcMsg move error " + objHttpRet.toString());
            }
        });
    }


    /**
     * Same flow as getOfficeAddSnapshot, but for the widget-scale RPC type, parsing into
     * OfficeScaleSnap.
     */
    public static void getOfficeScaleSnapshot(MsgCallBack<OfficeScaleSnap> msgCallBack) {
        WxSDKManager.getMsgManager().getGroupRpcMsg(DoodleActivity.mettingId, Configer.RPC_RESOURCE_WIDGET_SCALE, 0, 0, new MsgObtainCallback() {
            @Override
            public void success(List<CMsgInfo> msgList, List<CMsgInfo> rpcMsgList) {
                Log.e("jsj", "getGroupRpcMsg scale success rpcMsgList.size=" + (rpcMsgList == null ? 0 : rpcMsgList.size()));
                try {
                    if (rpcMsgList != null && rpcMsgList.size() > 0) {
                        CMsgInfo msgInfo = rpcMsgList.get(0);
                        String json = msgInfo.getStrContent();
                        if (EmptyUtil.isNotEmpty(json)) {
                            OfficeScaleSnap info = JSON.parseObject(json, OfficeScaleSnap.class);
                            if (info != null) {
                                msgCallBack.success(info);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(Object objHttpRet) {
                Log.e("jsj", "getGroupRpcMsg scale error " + objHttpRet.toString());
            }
        });
    }

    /**
     * Same flow as getOfficeAddSnapshot, but for the widget-changed RPC type, parsing into
     * OfficeBtnsSnap.
     */
    public static void getOfficeChangeSnapshot(MsgCallBack<OfficeBtnsSnap> msgCallBack) {
        WxSDKManager.getMsgManager().getGroupRpcMsg(DoodleActivity.mettingId, Configer.RPC_RESOURCE_WIDGET_CHANGED, 0, 0, new MsgObtainCallback() {
            @Override
            public void success(List<CMsgInfo> msgList, List<CMsgInfo> rpcMsgList) {
                Log.e("jsj", "getGroupRpcMsg change success rpcMsgList.size=" + (rpcMsgList == null ? 0 : rpcMsgList.size()));
                try {
                    if (rpcMsgList != null && rpcMsgList.size() > 0) {
                        CMsgInfo msgInfo = rpcMsgList.get(0);
                        String json = msgInfo.getStrContent();
                        if (EmptyUtil.isNotEmpty(json)) {
                            OfficeBtnsSnap info = JSON.parseObject(json, OfficeBtnsSnap.class);
                            if (info != null) {
                                msgCallBack.success(info);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(Object objHttpRet) {
                Log.e("jsj", "getGroupRpcMsg change error " + objHttpRet.toString());
            }
        });
    }

    /**
     * Writes a fixed document to name + ".xml" in the app's external files directory, replacing
     * any earlier file of that name. The output is a persons root holding ten person elements; for
     * index 3 that is id="3", name and gender texts ending in 3, and age "13".
     */
    public static void savexml(View v, Context context, String name) {
        try {

            // getExternalFilesDir returns null when shared storage is unavailable; the resulting
            // NullPointerException lands in the catch and shows the failure toast.
            File xmlSavePath = context.getExternalFilesDir(null);
            // An empty child name yields the same directory path, and mkdir creates only that last
            // level, which getExternalFilesDir already creates.
            File fileDir = new File(xmlSavePath.getPath(), "");
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            File file = new File(fileDir, name + ".xml");

            FileOutputStream fos = new FileOutputStream(file);

            XmlSerializer serializer = Xml.newSerializer();

            serializer.setOutput(fos, "utf-8");
            // The true argument marks the document standalone in the XML declaration.
            serializer.startDocument("utf-8", true);
            serializer.startTag(null, "persons");
            for (int i = 0; i < 10; i++) {
                serializer.startTag(null, "person");
                serializer.attribute(null, "id", String.valueOf(i));

                serializer.startTag(null, "name");
                serializer.text("张三" + i);
                serializer.endTag(null, "name");

                serializer.startTag(null, "gender");
                serializer.text("男" + i);
                serializer.endTag(null, "gender");

                serializer.startTag(null, "age");
                // This is string concatenation, not addition, so ages run from "10" for i = 0 to
                // "19" for i = 9.
                serializer.text("1" + i);
                serializer.endTag(null, "age");

                serializer.endTag(null, "person");
            }
            serializer.endTag(null, "persons");
            // endDocument closes any open tags and flushes the serializer, so it has to come
            // before fos.close() or buffered output is lost.
            serializer.endDocument();
            fos.close();
            ToastUtils.showToast(context, "写入成功");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, "写入失败");
        }

    }

    /**
     * Reads name + ".xml" from the directory savexml uses and logs each person's id, name, gender
     * and age when that person's end tag is reached; nothing is returned. A missing file throws
     * FileNotFoundException, which is caught and shows the failure toast.
     */
    public static void readxml(View view, Context context, String name) {

        FileInputStream fis = null;
        try {
            File xmlSavePath = context.getExternalFilesDir(null);
            File fileDir = new File(xmlSavePath.getPath(), "");
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            File file = new File(fileDir, name + ".xml");

            fis = new FileInputStream(file);

            XmlPullParser parser = Xml.newPullParser();

            parser.setInput(fis, "utf-8");
            int eventType = parser.getEventType();

            // These four values are not reset between person elements, so a person without one of
            // the children logs the previous person's value, or null for the first person.
            String id = null;
            String personName = null;
            String gender = null;
            String age = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {

                // getName returns null for text events; the switch reads tagName only for start
                // and end tags.
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (!"persons".equals(tagName)) {
                            if ("person".equals(tagName)) {
                                // The id attribute is read at the person start tag, before any of
                                // its children are visited.
                                id = parser.getAttributeValue(null, "id");
                            } else if ("name".equals(tagName)) {
                                // nextText returns the element's text and leaves the parser on
                                // that element's END_TAG. The parser.next() at the bottom then
                                // moves past it, so the END_TAG case only ever sees tags the loop
                                // reached itself.
                                personName = parser.nextText();
                            } else if ("gender".equals(tagName)) {
                                gender = parser.nextText();
                            } else if ("age".equals(tagName)) {
                                age = parser.nextText();
                            }
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        if ("person".equals(tagName)) {
                            Log.i("TAG", "id---" + id);
                            Log.i("TAG", "name---" + personName);
                            Log.i("TAG", "gender---" + gender);
                            Log.i("TAG", "age---" + age);
                        }
                        break;

                    default:
                        break;
                }
                eventType = parser.next();
            }
            ToastUtils.showToast(context, "读取成功");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, "读取失败");
        } finally {
            // fis is still null if the directory lookup or the open failed, in which case there is
            // nothing to close.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * ==================================================http  接口方式======================================
     */

    public static void sendHttpBoardSnap(BoardSnapBean snapBean, String officeId, String roomId) {
        // Uploads snapBean for officeId in roomId. The request runs on the IO scheduler and the
        // response is handled on the main thread; the parsed code is not reported back to the
        // caller.
        WXSnapClient.addBoardSnap(snapBean, officeId, roomId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            ResultSnapBean result = JSON.parseObject(s, ResultSnapBean.class);
                            result.getCode().equals("0");
                        },
                        throwable -> {
                            if (EmptyUtil.isNotEmpty(throwable.getMessage())) {
                            }
                        });
    }

    public static void getBoardSnapById(String roomId, String itemId) {
        // Fetches one snapshot by roomId and itemId; as in sendHttpBoardSnap, the parsed result is
        // not passed on.
        WXSnapClient.getBoardSnapById(roomId,itemId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            ResultSnapBean result = JSON.parseObject(s, ResultSnapBean.class);
                            result.getCode().equals("0");
                        },
                        throwable -> {
                            if (EmptyUtil.isNotEmpty(throwable.getMessage())) {
                            }
                        });
    }

    /**
     * Loads the pen data of one page. back receives the data list only when the string code is
     * "0". Any other code logs the server msg, and a network error logs its message; back is not
     * called in either case.
     */
    public static void getBoardSnapByPage(String roomId, String officeId,int page,MsgCallBack<List<BoardPenDataResp>> back) {
        WXSnapClient.getBoardSnapByPage(roomId,officeId,page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            // If the body is not valid JSON or parses to null, the exception
                            // thrown here is routed by the RxJava 2 lambda subscriber to the error
                            // consumer below, where it is logged.
                            BoardPenResp result = JSON.parseObject(s, BoardPenResp.class);
                            if (result.getCode().equals("0")) {
                                back.success(result.getData());
                            }else{
                                LogUtils.w("Snap http err: ",result.getMsg());
                            }
                        },
                        throwable -> {
                            if (EmptyUtil.isNotEmpty(throwable.getMessage())) {
                                LogUtils.w("Snap http err: ",throwable.getMessage());
                            }
                        });
    }

    /**
     * Same contract as getBoardSnapByPage, but through the client's zip request; the body still
     * arrives here as a string parsed by fastjson.
     */
    public static void getBoardSnapByPageZip(String roomId, String officeId,int page,MsgCallBack<List<BoardPenDataResp>> back) {
        WXSnapClient.getBoardSnapByPageZip(roomId,officeId,page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            BoardPenResp result = JSON.parseObject(s, BoardPenResp.class);
                            if (result.getCode().equals("0")) {
                                back.success(result.getData());
                            }else{
                                LogUtils.w("Snap http err: ",result.getMsg());
                            }
                        },
                        throwable -> {
                            if (EmptyUtil.isNotEmpty(throwable.getMessage())) {
                                LogUtils.w("Snap http err: ",throwable.getMessage());
                            }
                        });
    }


    /**
     * Takes page as a String plus two uuids, passed to the client in that order; success and error
     * handling match getBoardSnapByPage.
     */
    public static void getBoardSnapByUuid(String roomId, String officeId,String page,String uuid1,String uuid2,MsgCallBack<List<BoardPenDataResp>> back) {
        Log.w("jsj","getBoardSnapByUuid 接口返回：page="+page+" roomid="+roomId+" officeid="+officeId+" uuid1="+uuid1+" uuid2="+uuid2);
        WXSnapClient.getBoardSnapByUuid(roomId,officeId,page,uuid1,uuid2)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            BoardPenResp result = JSON.parseObject(s, BoardPenResp.class);
                            if (result.getCode().equals("0")) {
                                back.success(result.getData());
                            }else{
                                LogUtils.w("Snap http err: ",result.getMsg());
                            }
                        },
                        throwable -> {
                            if (EmptyUtil.isNotEmpty(throwable.getMessage())) {
                                LogUtils.w("Snap http err: ",throwable.getMessage());
                            }
                        });
    }

    /**
     * Requests count entries from start for the office. Unlike BoardPenResp, LastPenResp exposes
     * its code as an int, so it is compared with 0; back receives the whole response object, not
     * just its data.
     */
    public static void getBoardSnapByLast(String roomId, String officeId,int start,int count,MsgCallBack<LastPenResp> back) {
        WXSnapClient.getBoardSnapByLast(roomId,officeId,start,count)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            LastPenResp result = JSON.parseObject(s, LastPenResp.class);
                            if (result.getCode() == 0) {
                                if (result.getCode() == 0) {
                                    back.success(result);
                                }
                            }

                        },
                        throwable -> {
                            if (EmptyUtil.isNotEmpty(throwable.getMessage())) {
                            }
                        });
    }

    /**
     * Fetches the office's page numbers as strings; back is called only on code 0, and failures
     * are not logged.
     */
    public static void getBoardSnapByAll(String roomId, String officeId,MsgCallBack<List<String>> back) {
        WXSnapClient.getBoardSnapPageNos(roomId,officeId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            BoardPageResp result = JSON.parseObject(s, BoardPageResp.class);
                            if (result.getCode() == 0) {
                                back.success(result.getData());
                            }

                        },
                        throwable -> {
                            if (EmptyUtil.isNotEmpty(throwable.getMessage())) {
                            }
                        });
    }


    /**
     * Deletes the snapshot for one roomId and itemId pair. The response is parsed, but nothing
     * is reported to the caller.
     */
    public static void deleteBoardSnapByid(String roomId, String itemId) {
        WXSnapClient.deleteBoardSnapById(roomId, itemId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            ResultSnapBean result = JSON.parseObject(s, ResultSnapBean.class);
                            result.getCode().equals("0");
                        },
                        throwable -> {
                            if (EmptyUtil.isNotEmpty(throwable.getMessage())) {
                            }
                        });
    }

    /**
     * Deletes the snapshot of one page; as in deleteBoardSnapByid, the response is parsed but not
     * reported.
     */
    public static void deleteBoardSnapByPage(String roomId, String officeId,int page) {
        WXSnapClient.deleteBoardSnapByPage(roomId, officeId,page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            ResultSnapBean result = JSON.parseObject(s, ResultSnapBean.class);
                            result.getCode().equals("0");
                        },
                        throwable -> {
                            if (EmptyUtil.isNotEmpty(throwable.getMessage())) {
                            }
                        });
    }

    /**
     * Deletes every snapshot of the office through the client's delete-all request; the outcome is
     * not reported.
     */
    public static void deleteBoardSnapByErase(String roomId, String officeId) {
        WXSnapClient.deleteBoardSnapByAll(roomId, officeId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            ResultSnapBean result = JSON.parseObject(s, ResultSnapBean.class);
                            result.getCode().equals("0");
                        },
                        throwable -> {
                            if (EmptyUtil.isNotEmpty(throwable.getMessage())) {
                            }
                        });
    }

    /**
     * Deletes every snapshot of the room over HTTP, then clears the stored RPC messages. The HTTP
     * call is asynchronous, so the RPC deletes below are issued at once instead of after it
     * succeeds, and each runs whether or not the others succeed.
     */
    public static void deleteBoardSnapByRoomId(String roomId) {
        WXSnapClient.deleteBoardSnapByRoomId(roomId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            ResultSnapBean result = JSON.parseObject(s, ResultSnapBean.class);
                            result.getCode().equals("0");
                        },
                        throwable -> {
                            if (EmptyUtil.isNotEmpty(throwable.getMessage())) {
                            }
                        });

        //清空rpc事件消息
        WxSDKManager.getMsgManager().deleteGroupRpcMsg(DoodleActivity.mettingId, Configer.RPC_RESOURCE_ADD, 0, 0, null);
        // Together with the add-type delete above, this clears the four RPC types the
        // getOffice*Snapshot methods read, so later reads no longer find them. The null callback
        // leaves the results of these deletes unreported.
        WxSDKManager.getMsgManager().deleteGroupRpcMsg(DoodleActivity.mettingId, Configer.RPC_RESOURCE_WIDGET_MOVE, 0, 0, null);
        WxSDKManager.getMsgManager().deleteGroupRpcMsg(DoodleActivity.mettingId, Configer.RPC_RESOURCE_WIDGET_SCALE, 0, 0, null);
        WxSDKManager.getMsgManager().deleteGroupRpcMsg(DoodleActivity.mettingId, Configer.RPC_RESOURCE_WIDGET_CHANGED, 0, 0, null);
    }
}
