/*
 * Builds one JSON event record for each SDK occurrence (client hardware and network, signalling,
 * room, publish, play and media log events) and hands its text to the log listener that
 * WxSDKManager returns. Every public static method takes the same path: it returns at once when no
 * listener is registered, fills a JSONObject whose "tags" value matches the name of the LogType
 * constant passed with it, then calls normal or abnormal with the record text and a room string.
 * Every method that takes a ret code sends 0 to normal and any other value to abnormal, while the
 * remaining methods always use one fixed channel. The room string is empty for client and per-user
 * events, is the roomId argument for room, stream-id and publish events, and is the shared
 * WxSDK.mRoomId for play, disconnect and media log events. The class has no fields of its own and
 * only reads WxSDK.mRoomId, which is set elsewhere.
 */
package cn.sm.sdk.log;

import cn.sm.sdk.WxSDK;
import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.config.SdkConstant;
import cn.sm.sdk.utils.SdkUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods, so any SDK component can report an event without holding an instance
 * or sharing state through this class.
 */
public class LogHelper {
    /**
     * Gathers a device snapshot on every call by querying SdkUtils for CPU, memory, storage,
     * screen, GPU, OS and app version values. It always reports the snapshot as normal with an
     * empty room string. The free-memory and screen values are read through the context that
     * WxSDKManager.getContext returns.
     */
    public static void Client_HardwareInfo() {
        // Returning before any SdkUtils query means no hardware data is gathered when nobody would
        // receive it.
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("tags", "Client_HardwareInfo");
            msg.put("cpu", SdkUtils.getCpuName());
            msg.put("memTotal", SdkUtils.getTotalRam());
            msg.put("memFree", SdkUtils.getAvailRam(WxSDKManager.getContext()));
            msg.put("disk", SdkUtils.getAppRam());
            msg.put("screenWidth", SdkUtils.getScreenWidth(WxSDKManager.getContext()));
            msg.put("screenHeight", SdkUtils.getScreenHeight(WxSDKManager.getContext()));
            msg.put("dpi", SdkUtils.getScreenDensity(WxSDKManager.getContext()));
            msg.put("gpu", SdkUtils.getGpuName());
            msg.put("os", SdkUtils.getAndroidSdkVersion());
            msg.put("version", SdkUtils.getVersionName());
            msg.put("versionNum", SdkUtils.getVersionCode());
            msg.put("systemName", SdkUtils.getSystemModel());
            // The sdkVersion and sdkVersion1 keys are both filled from WxSDK.getSignalLocVer, so a
            // consumer that reads either name gets that result.
            msg.put("sdkVersion", WxSDK.getSignalLocVer());
            msg.put("sdkVersion1", WxSDK.getSignalLocVer());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Hardware data always goes to normal, whatever values were gathered.
        WxSDKManager.getLogListener().normal(LogType.Client_HardwareInfo, msg.toString(), "");
    }

    /**
     * Copies each latency sample into a JSON array in list order and always reports the array as
     * normal. The list must be non-null, because the enhanced for loop dereferences it. An empty
     * list yields an empty ping array. For pings 12 and 30, the record holds tags Client_Ping and
     * ping [12,30].
     */
    public static void Client_Ping(List<Long> pings) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONArray allList = new JSONArray();
        // Each element is appended as-is, so the array keeps the list's length and order.
        for (Long p :
                pings) {
            allList.put(p);
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("tags", "Client_Ping");
            msg.put("ping", allList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WxSDKManager.getLogListener().normal(LogType.Client_Ping, msg.toString(), "");
    }

    /**
     * Network loss is always reported as abnormal, whatever the error text says. A null err leaves
     * the error key out, because org.json removes a name that is put with a null value.
     */
    public static void Client_NetworkDisconnect(String err) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("tags", "Client_NetworkDisconnect");
            msg.put("error", err);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WxSDKManager.getLogListener().abnormal(LogType.Client_NetworkDisconnect, msg.toString(), "");
    }

    /**
     * Always abnormal, with err stored under error. It has the same key set as
     * Client_NetworkDisconnect, so only the tags value and the LogType tell the two records apart.
     */
    public static void Client_GetServer(String err) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("tags", "Client_GetServer");
            msg.put("error", err);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WxSDKManager.getLogListener().abnormal(LogType.Client_GetServer, msg.toString(), "");
    }


    /**
     * The type key is fixed to main. ret selects the channel: Signal_Init(0) goes to normal, and
     * Signal_Init(-1) goes to abnormal with ret -1 in the record. The room string is empty.
     */
    public static void Signal_Init(int ret) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("type", "main");
            msg.put("ret", ret);
            msg.put("tags", "Signal_Init");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only an exact 0 counts as success. Negative and positive codes both go to abnormal.
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_Init, msg.toString(), "");
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_Init, msg.toString(), "");
        }

    }

    /**
     * Takes no result code, so this event is always normal. Its record carries only the fixed type
     * main and its tag.
     */
    public static void Signal_Start() {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("type", "main");
            msg.put("tags", "Signal_Start");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WxSDKManager.getLogListener().normal(LogType.Signal_Start, msg.toString(), "");

    }

    /**
     * Records the endpoint and attempt count of a connection under a type the caller chooses, and
     * always reports as normal with an empty room string. For port 8080 and count 2, the record
     * holds those numbers along with type, ip and tags Signal_Connect. Because port is a long,
     * values above the int range are kept unchanged.
     */
    public static void Signal_Connect(String type, String ip, long port, int count) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("type", type);
            msg.put("ip", ip);
            msg.put("port", port);
            msg.put("tags", "Signal_Connect");
            msg.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WxSDKManager.getLogListener().normal(LogType.Signal_Connect, msg.toString(), "");
    }

    /**
     * Always normal, even though it records a disconnect. Client_NetworkDisconnect, by contrast,
     * always goes to abnormal.
     */
    public static void Signal_Disconnect(String type) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("type", type);
            msg.put("tags", "Signal_Disconnect");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WxSDKManager.getLogListener().normal(LogType.Signal_Disconnect, msg.toString(), "");
    }

    /**
     * count is recorded as given, with no check on its range. The event is always normal.
     */
    public static void Signal_StartRelogin(int count) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("count", count);
            msg.put("tags", "Signal_StartRelogin");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WxSDKManager.getLogListener().normal(LogType.Signal_StartRelogin, msg.toString(), "");
    }

    /**
     * Signal_Login(0) sends the record to normal, and Signal_Login(3) sends ret 3 to abnormal. The
     * record has only ret and tags. The result event, Signal_LoginRes, adds loginId.
     */
    public static void Signal_Login(int ret) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("tags", "Signal_Login");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_Login, msg.toString(), "");
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_Login, msg.toString(), "");
        }

    }

    /**
     * Routes on ret like Signal_Login and also records loginId as a string. A null loginId drops
     * that key rather than writing a JSON null.
     */
    public static void Signal_LoginRes(int ret, String loginId) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("loginId", loginId);
            msg.put("tags", "Signal_LoginRes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_LoginRes, msg.toString(), "");
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_LoginRes, msg.toString(), "");
        }
    }

     /**
      * Same shape and routing as Signal_Login: ret and tags only, with an empty room string.
      */
     public static void Signal_Logout(int ret) {
         if (WxSDKManager.getLogListener() == null) {
             return;
         }
         JSONObject msg = new JSONObject();
         try {
             msg.put("ret", ret);
             msg.put("tags",  "Signal_Logout");
         } catch (JSONException e) {
             e.printStackTrace();
         }
         if (ret == 0) {
             WxSDKManager.getLogListener().normal(LogType.Signal_Logout, msg.toString(), "");
         }else {
             WxSDKManager.getLogListener().abnormal(LogType.Signal_Logout, msg.toString(), "");
         }

    }

    /**
     * Result counterpart of Signal_Logout. It has the same keys, and only tags and LogType differ.
     */
    public static void Signal_LogoutRes(int ret) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("tags", "Signal_LogoutRes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_LogoutRes, msg.toString(), "");
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_LogoutRes, msg.toString(), "");
        }

    }

    /**
     * dataStr is stored under userInfo as a plain string, so JSON text passed in shows up escaped
     * inside the record rather than as a nested object. roomId is both recorded and passed as the
     * room string, so the listener can group the event by room without parsing it.
     */
    public static void Signal_JoinRoom(int ret, String roomId,String dataStr) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("roomId", roomId);
            msg.put("userInfo", dataStr);
            msg.put("tags", "Signal_JoinRoom");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Join failures reach abnormal with their roomId attached. For example, ret 5 in room r1
        // is sent as abnormal for room r1.
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_JoinRoom, msg.toString(), roomId);
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_JoinRoom, msg.toString(), roomId);
        }

    }

    /**
     * Result event for a join. It records only ret and roomId and routes on ret like
     * Signal_JoinRoom.
     */
    public static void Signal_JoinRoomRes(int ret, String roomId) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("roomId", roomId);
            msg.put("tags", "Signal_JoinRoomRes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_JoinRoomRes, msg.toString(), roomId);
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_JoinRoomRes, msg.toString(), roomId);
        }
    }


    /**
     * Leave event. roomId goes both into the record and to the listener's room argument, as with
     * the join events.
     */
    public static void Signal_LeaveRoom(int ret, String roomId) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("roomId", roomId);
            msg.put("tags", "Signal_LeaveRoom");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_LeaveRoom, msg.toString(), roomId);
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_LeaveRoom, msg.toString(), roomId);
        }

    }

    /**
     * Result counterpart of Signal_LeaveRoom, with identical keys and routing. Only tags and
     * LogType tell them apart.
     */
    public static void Signal_LeaveRoomRes(int ret, String roomId) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("roomId", roomId);
            msg.put("tags", "Signal_LeaveRoomRes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_LeaveRoomRes, msg.toString(), roomId);
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_LeaveRoomRes, msg.toString(), roomId);
        }
    }

    /**
     * The RPC and paint variants use the same "msgType", "svrType" and "requestCount" keys, so only
     * the "tags" value tells these events apart.
     */
    public static void Signal_GetUserChatListRes(int ret, int msgType,
                                                 long srvType, int requestCount) {
        // Per-user list results pass an empty room string, even though they carry msgType, svrType
        // and requestCount.
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("msgType", msgType);
            // The srvType argument is written under the key svrType. Consumers must read that key
            // name.
            msg.put("svrType", srvType);
            msg.put("requestCount", requestCount);
            msg.put("tags", "Signal_GetUserChatListRes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_GetUserChatListRes, msg.toString(), "");
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_GetUserChatListRes, msg.toString(), "");
        }

    }

    public static void Signal_GetUserRpcListRes(int ret, int msgType,
                                                long srvType, int requestCount) {
        // Routes on ret exactly like the chat variant and also passes an empty room string.
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("msgType", msgType);
            msg.put("svrType", srvType);
            msg.put("requestCount", requestCount);
            msg.put("tags", "Signal_GetUserRpcListRes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_GetUserRpcListRes, msg.toString(), "");
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_GetUserRpcListRes, msg.toString(), "");
        }

    }

    public static void Signal_GetUserPaintListRes(int ret, int msgType,
                                                  long srvType, int requestCount) {
        // The paint-list result follows the same ret split. For example, ret 0 with requestCount 3
        // goes to normal with an empty room string.
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("msgType", msgType);
            msg.put("svrType", srvType);
            msg.put("requestCount", requestCount);
            msg.put("tags", "Signal_GetUserPaintListRes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_GetUserPaintListRes, msg.toString(), "");
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_GetUserPaintListRes, msg.toString(), "");
        }

    }

    /**
     * Records only ret and tags. Like the other per-user events, it passes an empty room string.
     */
    public static void Signal_SetUserExtInfo(int ret) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("tags", "Signal_SetUserExtInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_SetUserExtInfo, msg.toString(), "");
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_SetUserExtInfo, msg.toString(), "");
        }

    }

    /**
     * Request-side group event. It records roomId and ret and passes roomId as the room string.
     */
    public static void Signal_GetGroupUserList(int ret, String roomId) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("roomId", roomId);
            msg.put("ret", ret);
            msg.put("tags", "Signal_GetGroupUserList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_GetGroupUserList, msg.toString(), roomId);
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_GetGroupUserList, msg.toString(), roomId);
        }

    }

    /**
     * Result counterpart of Signal_GetGroupUserList, with the same two data keys. Only tags and
     * LogType separate the pair.
     */
    public static void Signal_GetGroupUserListRes(int ret, String roomId) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("roomId", roomId);
            msg.put("ret", ret);
            msg.put("tags", "Signal_GetGroupUserListRes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_GetGroupUserListRes, msg.toString(), roomId);
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_GetGroupUserListRes, msg.toString(), roomId);
        }

    }

    /**
     * Stream-list request for a room. It routes on ret and passes roomId to the listener.
     */
    public static void Signal_GetGroupStreamList(int ret, String roomId) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("roomId", roomId);
            msg.put("tags", "Signal_GetGroupStreamList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_GetGroupStreamList, msg.toString(), roomId);
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_GetGroupStreamList, msg.toString(), roomId);
        }

    }

    /**
     * Result counterpart of Signal_GetGroupStreamList, with identical keys and routing.
     */
    public static void Signal_GetGroupStreamListRes(int ret, String roomId) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("roomId", roomId);
            msg.put("tags", "Signal_GetGroupStreamListRes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_GetGroupStreamListRes, msg.toString(), roomId);
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_GetGroupStreamListRes, msg.toString(), roomId);
        }

    }

    /**
     * Request-side chat-list event. Only ret and roomId are recorded. The result method adds the
     * message counters.
     */
    public static void Signal_GetGroupChatList(int ret, String roomId) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("roomId", roomId);
            msg.put("tags", "Signal_GetGroupChatList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_GetGroupChatList, msg.toString(), roomId);
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_GetGroupChatList, msg.toString(), roomId);
        }
    }

    /**
     * Unlike the per-user chat result, this one records roomId and passes it as the room string.
     * For ret 0, msgType 1, srvType 2, requestCount 5 and roomId r1, it sends all five values to
     * normal under room r1.
     */
    public static void Signal_GetGroupChatListRes(int ret, int msgType,
                                                  long srvType, int requestCount, String roomId) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("roomId", roomId);
            msg.put("msgType", msgType);
            msg.put("svrType", srvType);
            msg.put("requestCount", requestCount);
            msg.put("tags", "Signal_GetGroupChatListRes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_GetGroupChatListRes, msg.toString(), roomId);
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_GetGroupChatListRes, msg.toString(), roomId);
        }

    }

    /**
     * Request-side event. The matching result method adds msgType, svrType and requestCount.
     */
    public static void Signal_GetGroupRpcList(int ret, String roomId) {
        // A missing listener skips building the record entirely, as in every other event method.
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("roomId", roomId);
            msg.put("tags", "Signal_GetGroupRpcList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_GetGroupRpcList, msg.toString(), roomId);
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_GetGroupRpcList, msg.toString(), roomId);
        }

    }

    public static void Signal_GetGroupRpcListRes(int ret, int msgType,
                                                 long srvType, int requestCount, String roomId) {
        // Same keys and room handling as Signal_GetGroupChatListRes. The tags value
        // Signal_GetGroupRpcListRes is what distinguishes the record.
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("roomId", roomId);
            msg.put("msgType", msgType);
            msg.put("svrType", srvType);
            msg.put("requestCount", requestCount);
            msg.put("tags","Signal_GetGroupRpcListRes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_GetGroupRpcListRes, msg.toString(), roomId);
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_GetGroupRpcListRes, msg.toString(), roomId);
        }

    }

    /**
     * Request-side event. The matching result method adds msgType, svrType and requestCount.
     */
    public static void Signal_GetGroupPaintList(int ret, String roomId) {
        // Skipped when no listener is registered. Otherwise only ret, roomId and tags are
        // recorded.
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("roomId", roomId);
            msg.put("tags", "Signal_GetGroupPaintList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_GetGroupPaintList, msg.toString(), roomId);
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_GetGroupPaintList, msg.toString(), roomId);
        }

    }

    /**
     * Paint-list result for a room. It carries the same three counters as the chat and RPC results
     * and routes on ret.
     */
    public static void Signal_GetGroupPaintListRes(int ret, int msgType,
                                                   long srvType, int requestCount, String roomId) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("roomId", roomId);
            msg.put("msgType", msgType);
            msg.put("svrType", srvType);
            msg.put("requestCount", requestCount);
            msg.put("tags", "Signal_GetGroupPaintListRes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_GetGroupPaintListRes, msg.toString(), roomId);
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_GetGroupPaintListRes, msg.toString(), roomId);
        }

    }

    /**
     * Records ret and roomId for a group-scoped user extension update and forwards roomId as the
     * room string.
     */
    public static void Signal_SetGroupUserExtInfo(int ret, String roomId) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("roomId", roomId);
            msg.put("tags", "Signal_SetGroupUserExtInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_SetGroupUserExtInfo, msg.toString(), roomId);
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_SetGroupUserExtInfo, msg.toString(), roomId);
        }

    }

    /**
     * Same keys and routing as Signal_SetGroupUserExtInfo. Only tags and LogType differ.
     */
    public static void Signal_SetGroupExtInfo(int ret, String roomId) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("roomId", roomId);
            msg.put("tags", "Signal_SetGroupExtInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Signal_SetGroupExtInfo, msg.toString(), roomId);
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Signal_SetGroupExtInfo, msg.toString(), roomId);
        }
    }

    /**
     * The result split uses ret, as in the signal events.
     */
    public static void Media_GetStreamId(int ret, String roomId,
                                         String userId) {
        // userId and roomId are both recorded, but only roomId is forwarded as the room string.
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("ret", ret);
            msg.put("userId", userId);
            msg.put("roomId", roomId);
            msg.put("tags", "Media_GetStreamId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Media_GetStreamId, msg.toString(), roomId);
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Media_GetStreamId, msg.toString(), roomId);
        }


    }

    /**
     * A ret of 0 routes the event to normal while any other value routes it to abnormal. "index"
     * is always 0. roomId is also passed as the room argument.
     */
    public static void Media_StartPublish(String ip, long port, int ret, String device,
                                          String roomId, String extend, String mediaType, long streamId, int width, int height, int bit, int fps) {
        // Values go under short keys: mediaType under type, streamId under id, width and height
        // under w and h, bit under bits, extend under isEx and device under deviceId. Consumers
        // must read these names.
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("tags", "Media_StartPublish");
            msg.put("ret", ret);
            msg.put("index", 0);
            msg.put("roomId", roomId);
            msg.put("type", mediaType);
            msg.put("id", streamId);
            msg.put("ip", ip);
            msg.put("port", port);
            msg.put("w", width);
            msg.put("h", height);
            msg.put("fps", fps);
            msg.put("deviceId", device);
            msg.put("bits", bit);
            msg.put("isEx", extend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Media_StartPublish, msg.toString(), roomId);
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Media_StartPublish, msg.toString(), roomId);
        }
    }

    /**
     * Same key set, fixed index and routing as Media_StartPublish. Only tags and LogType differ,
     * and roomId is again both recorded and passed as the room string.
     */
    public static void Media_StopPublish(String ip, long port, int ret, String device,
                                         String roomId, String extend ,String mediaType, long streamId, int width, int height, int bit, int fps) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("tags", "Media_StopPublish");
            msg.put("ret", ret);
            msg.put("index", 0);
            msg.put("roomId", roomId);
            msg.put("type", mediaType);
            msg.put("id", streamId);
            msg.put("ip", ip);
            msg.put("port", port);
            msg.put("w", width);
            msg.put("h", height);
            msg.put("fps", fps);
            msg.put("deviceId", device);
            msg.put("bits", bit);
            msg.put("isEx", extend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Media_StopPublish, msg.toString(), roomId);
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Media_StopPublish, msg.toString(), roomId);
        }
    }

    /**
     * The peer is recorded under userId, and no roomId key is written. The room string comes from
     * the shared WxSDK.mRoomId, so it reflects whatever room is current when the event is logged
     * rather than a value passed with the call.
     */
    public static void Media_StartPlay(String ip, long port, int ret, String device,
                                       String peerId, String extend,String mediaType, long streamId, int width, int height, int bit, int fps) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("tags", "Media_StartPlay");
            msg.put("ret", ret);
            msg.put("index", 0);
            msg.put("userId", peerId);
            msg.put("type", mediaType);
            msg.put("id", streamId);
            msg.put("ip", ip);
            msg.put("port", port);
            msg.put("w", width);
            msg.put("h", height);
            msg.put("fps", fps);
            msg.put("deviceId", device);
            msg.put("bits", bit);
            msg.put("isEx", extend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A ret of 0 routes to normal. For example, ret 2 sends the play record to abnormal under
        // the current WxSDK.mRoomId.
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Media_StartPlay, msg.toString(), WxSDK.mRoomId);
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Media_StartPlay, msg.toString(), WxSDK.mRoomId);
        }
    }
    /**
     * Mirrors Media_StartPlay key for key, including userId for the peer and WxSDK.mRoomId as the
     * room string. Only tags and LogType differ.
     */
    public static void Media_StopPlay(String ip, long port, int ret, String device,
                                       String peerId, String extend, String mediaType, long streamId, int width, int height, int bit, int fps) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("tags", "Media_StopPlay");
            msg.put("ret", ret);
            msg.put("index", 0);
            msg.put("userId", peerId);
            msg.put("type", mediaType);
            msg.put("id", streamId);
            msg.put("ip", ip);
            msg.put("port", port);
            msg.put("w", width);
            msg.put("h", height);
            msg.put("fps", fps);
            msg.put("deviceId", device);
            msg.put("bits", bit);
            msg.put("isEx", extend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            WxSDKManager.getLogListener().normal(LogType.Media_StopPlay, msg.toString(), WxSDK.mRoomId);
        }else {
            WxSDKManager.getLogListener().abnormal(LogType.Media_StopPlay, msg.toString(), WxSDK.mRoomId);
        }
    }
    /**
     * The numeric type is turned into the text audio or video by comparing it with
     * SdkConstant.MEDIA_AUDIO and then SdkConstant.MEDIA_VIDEO. Any other value leaves the type
     * key out. The event is always normal and uses WxSDK.mRoomId as the room string.
     */
    public static void Media_PublishDisconnect(int type, long streamId) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("tags", "Media_PublishDisconnect");
            msg.put("id", streamId);
            if (type == SdkConstant.MEDIA_AUDIO) {
                msg.put("type", "audio");
            } else if (type == SdkConstant.MEDIA_VIDEO) {
                msg.put("type", "video");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WxSDKManager.getLogListener().normal(LogType.Media_PublishDisconnect, msg.toString(), WxSDK.mRoomId);
    }
    /**
     * Play-side counterpart of Media_PublishDisconnect, with the same type mapping and always
     * normal. A type matching neither constant sends a record with only tags and id.
     */
    public static void Media_PlayDisconnect(int type, long streamId) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("tags", "Media_PlayDisconnect");
            msg.put("id", streamId);
            if (type == SdkConstant.MEDIA_AUDIO) {
                msg.put("type", "audio");
            } else if (type == SdkConstant.MEDIA_VIDEO) {
                msg.put("type", "video");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WxSDKManager.getLogListener().normal(LogType.Media_PlayDisconnect, msg.toString(), WxSDK.mRoomId);
    }
    /**
     * level and errorCode are recorded but do not affect routing, so every Media_Log record goes
     * to normal. level is stored under the key leve. logLen is stored as passed and is not derived
     * from logStr.
     */
    public static void Media_Log(int level, int errorCode,
                                       String logStr, int logLen) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("tags", "Media_Log");
            msg.put("leve", level);
            msg.put("error_code", errorCode);
            msg.put("error_log",logStr);
            msg.put("log_len", logLen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WxSDKManager.getLogListener().normal(LogType.Media_Log, msg.toString(), WxSDK.mRoomId);
    }
    /**
     * Same keys as Media_Log but always abnormal. The choice between the two methods, not
     * errorCode, decides the channel; for example, errorCode 0 passed here still goes to abnormal.
     */
    public static void Media_Error(int level, int errorCode,
                                       String logStr, int logLen) {
        if (WxSDKManager.getLogListener() == null) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("tags", "Media_Error");
            msg.put("leve", level);
            msg.put("error_code", errorCode);
            msg.put("error_log",logStr);
            msg.put("log_len", logLen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WxSDKManager.getLogListener().abnormal(LogType.Media_Error, msg.toString(), WxSDK.mRoomId);
    }

}
