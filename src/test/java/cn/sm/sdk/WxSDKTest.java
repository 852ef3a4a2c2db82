/*
 * Drives the SDK end to end through its public calls under Robolectric, against a local signal
 * server and PeerClient peers. start() resets the server, registers and starts a platform server,
 * gives its address to the SDK and waits for init to connect. stop() leaves the room, logs out,
 * ends the app threads and stops the server. Callbacks arrive on other threads, so each test
 * passes their values through Box queues and asserts on what take returns. Static SDK state such
 * as WxSDK.isLogin and mRoomId carries across tests, and stop() clears it before the next test.
 */
package cn.sm.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.sm.sdk.bean.Stream;
import cn.sm.sdk.config.SdkConstant;
import cn.sm.sdk.enumType.ChatType;
import cn.sm.sdk.enumType.DeviceType;
import cn.sm.sdk.enumType.EGSaveType;
import cn.sm.sdk.enumType.EOffReason;
import cn.sm.sdk.enumType.EServiceType;
import cn.sm.sdk.listener.ConnectListener;
import cn.sm.sdk.listener.GUserListener;
import cn.sm.sdk.manager.mediacallback.ReceiptCallback;
import cn.sm.sdk.requestcallback.GetMediaGroupListCallBack;
import cn.sm.sdk.requestcallback.GroupJoinAndGetGUserListCallback;
import cn.sm.sdk.requestcallback.GroupLeaveCallback;
import cn.sm.sdk.requestcallback.LoginCallback;
import cn.sm.sdk.requestcallback.MessageAckCallback;
import cn.sm.sdk.requestcallback.LogoutCallback;
import cn.sm.sdk.requestcallback.MsgObtainCallback;
import cn.sm.sdk.ui.SdkRoomActivity;
import cn.sm.sdk.utils.SchedServerHelper;
import cn.sm.sdk.utils.WxSDKUrlUtils;
import cn.wx.rtcs.utils.RoomUtil;

import com.quanodor.signal.CGUserInfo;
import com.quanodor.signal.CMsgInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import platform.PlatformServer;
import platform.SchedApi;
import sdkstub.PeerClient;
import sdkstub.SignalServer;

/** The SDK as the app drives it (WXApp.initSM, SignalUtils, the room activities), against the signal server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WxSDKTest {

    /**
     * Every test joins this one room, both on the SDK side and from each PeerClient.
     */
    static final String ROOM = "room-1";

    PlatformServer platform;
    SchedApi sched = new SchedApi();

    /** A value handed over from a callback thread. */
    static class Box<T> {
        /**
         * Unbounded, so put never blocks a callback thread, and values come out in arrival order.
         */
        final BlockingQueue<T> queue = new LinkedBlockingQueue<>();

        void put(T value) {
            queue.add(value);
        }

        T take() throws InterruptedException {
            // Waits at most 30 seconds. On timeout poll returns null and the assertion fails the
            // test instead of hanging it.
            T value = queue.poll(30, TimeUnit.SECONDS);
            assertNotNull("nothing arrived", value);
            return value;
        }
    }

    @Before
    public void start() throws Exception {
        SignalServer.get().reset();
        // Set before WxSDK.init; the first test expects the logback IP to be this same host.
        System.setProperty("sdk.ping.host", "127.0.0.1");
        platform = new PlatformServer();
        sched.register(platform);
        platform.start();
        // as WXApp.initSM(address)
        SchedServerHelper.getInstance().setSchedServerAddress(platform.address());
        WxSDK.init(RuntimeEnvironment.getApplication(), false, 12);
        // The loop polls isConnect every 20 ms for up to 30 s. If the deadline passes, setup
        // carries on, and tests that need the connection fail on their own assertions.
        long end = System.currentTimeMillis() + 30000;
        while (!WxSDK.isConnect() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @After
    public void stop() throws Exception {
        // as the room and the app leave: out of the room, logged out, SDK stopped
        Box<String> done = new Box<>();
        // Leaves only if a room was joined, and waits for the answer so logout cannot start before
        // the leave completes.
        if (WxSDK.mRoomId != null) {
            WxSDK.groupLeaveAndPublish(new GroupLeaveCallback() {
                // Success and error both count as done, so a failed leave never stalls teardown.
                public void groupLeaveSuccess(String a, String b, String c, long d) {
                    done.put("left");
                }
                public void groupLeaveError(Object code) {
                    done.put("left");
                }
            });
            done.take();
        }
        if (WxSDK.isLogin) {
            WxSDK.logout(new LogoutCallback() {
                public void onLogoutSuccess(String loginId) {
                    done.put("out");
                }
                public void onLogoutError(Object code) {
                    done.put("out");
                }
            });
            // The Box is reused but empty after the first take, so this take waits for the logout
            // answer.
            done.take();
        }
        cn.wx.rtcs.AppThreads.end();
        platform.stop();
    }

    /** Logs in as SignalUtils.signalLogin does; returns the error, or null with the login done. */
    static Object login(String userId, String name) throws InterruptedException {
        Box<Object> result = new Box<>();
        // App, organisation and device values are fixed; only user id and name vary between tests.
        WxSDK.login("RemoteClass", "BJWX", userId, "DeviceAndroid", name, "", "android-1", DeviceType.ANDROID, new LoginCallback() {
            @Override
            public void onLoginSuccess(String loginId) {
                // The prefix separates success from an error code, which may be any object.
                result.put("ok:" + loginId);
            }

            @Override
            public void onLoginError(Object code) {
                result.put(code);
            }

            @Override
            public void signalVersionError(long clientVersion, long serverVersion) {
                result.put("version");
            }
        });
        Object r = result.take();
        // Success with id L gives "ok:L" and returns null. An error code comes back unchanged, and
        // a version mismatch as the string "version".
        return r.toString().startsWith("ok:") ? null : r;
    }

    /** Joins ROOM as the room activities do; returns the member list the join ends with. */
    static List<CGUserInfo> join(String guExt) throws InterruptedException {
        Box<List<CGUserInfo>> list = new Box<>();
        // groupJoinSucces puts nothing, so take waits for the member list. Either error puts an
        // empty list, so the caller's assertion fails instead of timing out.
        WxSDK.groupJoinAndPublish(ROOM, "数学课", guExt, 1, new GroupJoinAndGetGUserListCallback() {
            @Override
            public void groupJoinSucces(CGUserInfo me) {
            }

            @Override
            public void groupJoinError(Object code) {
                list.put(new ArrayList<>());
            }

            @Override
            public void getGUserListSuccess(ArrayList<CGUserInfo> users) {
                list.put(users);
            }

            @Override
            public void getGUserListError(Object code) {
                list.put(new ArrayList<>());
            }
        });
        return list.take();
    }

    static List<String> userIds(List<CGUserInfo> users) {
        List<String> ids = new ArrayList<>();
        for (CGUserInfo u : users) {
            ids.add(u.getStrUserId());
        }
        // Sorted so comparisons ignore the order in which the server lists members.
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void initConnectsToTheSignalServerTheSchedulerNames() {
        assertTrue(WxSDK.isConnect());
        // The SDK must report the same signal host and port that the server itself reports.
        assertEquals(SignalServer.get().host(), WxSDKUrlUtils.getInstance().getSignalIp());
        assertEquals(SignalServer.get().port(), WxSDKUrlUtils.getInstance().getSignalPort());
        assertEquals("127.0.0.1", WxSDKUrlUtils.getInstance().getLogbackIP());
    }

    @Test
    public void loginGivesALoginIdAndALoginWithoutUserIsRefused() throws Exception {
        // A login with an empty user id must give an error result and leave isLogin false.
        assertNotNull(login("", "无名"));
        assertFalse(WxSDK.isLogin);
        Thread.sleep(200); // the SDK frees its one login slot just after the answer

        assertEquals(null, login("u1", "张老师"));
        assertTrue(WxSDK.isLogin);
        assertNotNull(WxSDK.mLoginId);
    }

    @Test
    public void aLoginOfTheSameUserOnAnotherPhoneLogsThisOneOut() throws Exception {
        Box<String> events = new Box<>();
        // Only passiveLogout and elseDevicesOnLogin feed the Box; the other callbacks are ignored.
        WxSDKManager.setConnectListener(new ConnectListener() {
            public void disConnect() { }
            public void startReConnect() { }
            public void reConnecting(boolean isVideo, int count) { }
            public void reConnectSuccess(boolean isVideo) { }
            public void reConnectError() { }
            public void passiveLogout() {
                events.put("kicked");
            }
            public void elseDevicesOnLogin(String loginId, String singleId, String deviceId, int devType) {
                events.put("login on " + devType);
            }
            public void elseDevicesOnLogout(String a, String b, String c, int devType, int reason) { }
        });
        login("u1", "张老师");
        // A login by the same user from a WIN device must be reported as another device, not as a
        // kick.
        new PeerClient().login("u1", "张老师", DeviceType.WIN.value());
        assertEquals("login on " + DeviceType.WIN.value(), events.take());
        // A second ANDROID login by the same user is expected to log this client out.
        PeerClient phone = new PeerClient().login("u1", "张老师", DeviceType.ANDROID.value());
        assertEquals("kicked", events.take());
        // The new phone must still be able to join, shown by OnGroupJoin with 0 as its first
        // argument.
        phone.join(ROOM, 1, "{}");
        phone.await("OnGroupJoin", a -> (int) a[0] == 0);
    }

    @Test
    public void joinListsTheMembersAndFollowsOthersComingAndGoing() throws Exception {
        // The teacher is in the room before this client logs in, so join must list both members.
        PeerClient teacher = new PeerClient().login("t1", "王老师", DeviceType.WIN.value()).join(ROOM, 2, "{\"role\":\"teacher\"}");
        login("u1", "张同学");
        Box<String> events = new Box<>();
        // The listener is set before join, so the count event caused by the join itself is caught.
        WxSDKManager.setGUserListener(new GUserListener() {
            public void userIn(String groupId, CGUserInfo user) {
                events.put("in " + user.getStrUserId());
            }
            public void userOut(String groupId, CGUserInfo user, EOffReason reason) {
                events.put("out " + user.getStrUserId() + " " + reason);
            }
            public void userNumChanged(String groupId, int num) {
                events.put("num " + num);
            }
            public void userInfoChange(String groupId, CGUserInfo before, CGUserInfo now) { }
        });

        List<CGUserInfo> users = join("{}");
        assertEquals(List.of("t1", "u1"), userIds(users));
        // The join must report the count 2 before any userIn event, since this is the first value
        // taken.
        assertEquals("num 2", events.take());
        // The teacher's fourth notification argument carries the id of the joining user.
        teacher.await("OnGroupJoinNty", a -> "u1".equals(a[3]));

        // A later arrival must give userIn first, then the new count.
        PeerClient other = new PeerClient().login("u2", "李同学", DeviceType.IOS.value()).join(ROOM, 1, "{}");
        assertEquals("in u2", events.take());
        assertEquals("num 3", events.take());
        assertEquals(List.of("t1", "u1", "u2"), userIds(WxSDKManager.getGUserManager().getUserListForLocation(ROOM)));

        // as RoomPreviewActivity/MeetingModelActivity ask which rooms this user is in
        Box<Integer> rooms = new Box<>();
        // This user is in exactly one room, so the list has one entry; -1 marks an error.
        WxSDK.getMediaGroupList(new GetMediaGroupListCallBack() {
            public void success(ArrayList<com.quanodor.signal.MediaGroupItemInfo> list) {
                rooms.put(list.size());
            }
            public void error(Object o) {
                rooms.put(-1);
            }
        });
        assertEquals(1, (int) rooms.take());

        other.leave(ROOM);
        // A leave is reported with reason OffRsnT_GLeave, and then the count drops back to 2.
        assertEquals("out u2 OffRsnT_GLeave", events.take());
        assertEquals("num 2", events.take());
        assertEquals(List.of("t1", "u1"), userIds(WxSDKManager.getGUserManager().getUserListForLocation(ROOM)));
    }

    @Test
    public void aChatMessageReachesTheOtherMemberAndStaysInHistory() throws Exception {
        PeerClient teacher = new PeerClient().login("t1", "王老师", DeviceType.WIN.value()).join(ROOM, 2, "{}");
        login("u1", "张同学");
        join("{}");
        Box<String> chat = new Box<>();
        // Keeps only sender, chat type and body text; the expected strings show Chat_Char as 1.
        WxSDKManager.setMessageChatListener((from, to, name, msgId, msgType, chatType, saveType, time, needAck, self, body,
                                            lNumId, sDevType, sLoginId, sDeviceId, rDevType, rLoginId, rDeviceId) ->
                chat.put(from + ":" + chatType + ":" + new String(body, StandardCharsets.UTF_8)));

        // as RoomUtil.sendGroupChatMsg
        WxSDKManager.getMsgManager().sendGroupChatMsg("张同学", ROOM, ChatType.Chat_Char, "老师好".getBytes(), EGSaveType.GSaveT_DoSave, null);
        // In the teacher's OnMessage, argument 11 is the service type, and arguments 3, 4 and 6
        // carry sender id, name and body bytes.
        PeerClient.Event got = teacher.await("OnMessage", a -> (int) a[11] == EServiceType.SrvT_Chat_Char.value());
        assertEquals("u1", got.args[3]);
        assertEquals("张同学", got.args[4]);
        assertEquals("老师好", new String((byte[]) got.args[6], StandardCharsets.UTF_8));
        // The sender's own message also reaches its own chat listener.
        assertEquals("u1:1:老师好", chat.take());

        teacher.sendGroup(ROOM, EServiceType.SrvT_Chat_Char.value(), 1, "同学们好");
        assertEquals("t1:1:同学们好", chat.take());

        // as RoomUtil.getGroupChatMsg
        Box<List<CMsgInfo>> history = new Box<>();
        // Asks for all chat from time 0 up to now, keeping only the chat list and ignoring the RPC
        // list.
        WxSDKManager.getMsgManager().getGroupChatMsg(ROOM, ChatType.Chat_All, 0, System.currentTimeMillis(), new MsgObtainCallback() {
            public void success(List<CMsgInfo> chats, List<CMsgInfo> rpcs) {
                history.put(chats);
            }
            public void error(Object code) {
                history.put(new ArrayList<>());
            }
        });
        List<String> texts = new ArrayList<>();
        for (CMsgInfo m : history.take()) {
            texts.add(m.getStrSenderId() + ":" + m.getStrContent());
        }
        // History keeps send order: this client's message first, then the teacher's.
        assertEquals(List.of("u1:老师好", "t1:同学们好"), texts);
    }

    @Test
    public void rpcMessagesAndExtInfoChangesReachTheOtherSide() throws Exception {
        PeerClient teacher = new PeerClient().login("t1", "王老师", DeviceType.WIN.value()).join(ROOM, 2, "{\"hand\":0}");
        login("u1", "张同学");
        join("{\"hand\":0}");
        Box<String> rpc = new Box<>();
        // Only RPC_ROOM_SIGN_OUT_RS messages are boxed, so other RPCs on the main listener cannot
        // disturb the take below.
        WxSDKManager.setMsgRpcListenerMain((from, to, name, msgId, msgType, type, saveType, time, needAck, self, body, seq,
                                           lNumId, sDevType, sLoginId, sDeviceId, rDevType, rLoginId, rDeviceId) ->
        {
            if (type == RoomUtil.RPC_ROOM_SIGN_OUT_RS) { // as WXApp's main listener
                rpc.put(from + ":" + type + ":" + new String(body, StandardCharsets.UTF_8));
            }
        });
        Box<String> changes = new Box<>();
        WxSDKManager.setGUserListener(new GUserListener() {
            public void userIn(String groupId, CGUserInfo user) { }
            public void userOut(String groupId, CGUserInfo user, EOffReason reason) { }
            public void userNumChanged(String groupId, int num) { }
            public void userInfoChange(String groupId, CGUserInfo before, CGUserInfo now) {
                changes.put(now.getStrUserId() + ":" + before.getStrGUExtInfo() + "->" + now.getStrGUExtInfo());
            }
        });

        // The teacher first sends service type 1007 with a different body, yet the history below
        // must hold only this client's body.
        teacher.sendGroup(ROOM, 1007, 3, "{\"room_chat\":true}");
        Box<String> acked = new Box<>();
        // The ack must name the room as receiver and carry service type 1007.
        WxSDKManager.getMsgManager().sendGroupRpcMsg(ROOM, RoomUtil.RPC_ROOM_CHAT, "{\"room_chat\":false}".getBytes(), EGSaveType.GSaveT_DoACover, new MessageAckCallback() {
            public void success(String sender, String recver, String msgId, int msgType, int srvType, long time, long numId) {
                acked.put(recver + ":" + srvType);
            }
            public void error(Object code) {
                acked.put("error " + code);
            }
            public void cbError(String sender, String recver, String msgId, int msgType, int srvType, long time, long numId) {
                acked.put("cbError");
            }
        });
        // the room's history query (MeetingModelActivity) is pending while the ack comes in
        Box<List<String>> kept = new Box<>();
        WxSDKManager.getMsgManager().getGroupRpcMsg(ROOM, RoomUtil.RPC_ROOM_CHAT, 0L, 0L, new MsgObtainCallback() {
            public void success(List<CMsgInfo> chatList, List<CMsgInfo> rpcMsgList) {
                List<String> list = new ArrayList<>();
                for (CMsgInfo m : rpcMsgList) {
                    list.add(m.getStrContent());
                }
                kept.put(list);
            }
            public void error(Object o) {
                kept.put(new ArrayList<>());
            }
        });
        assertEquals(ROOM + ":1007", acked.take());
        // Only one body is kept in history: the one this client sent last.
        assertEquals(List.of("{\"room_chat\":false}"), kept.take());
        // The teacher must receive this client's body under the same service type.
        PeerClient.Event got = teacher.await("OnMessage", a -> (int) a[11] == 1007);
        assertEquals("{\"room_chat\":false}", new String((byte[]) got.args[6], StandardCharsets.UTF_8));

        // The main RPC listener must see service type 1025 as type 25, which equals
        // RPC_ROOM_SIGN_OUT_RS.
        teacher.sendGroup(ROOM, 1025, 0, "{\"wait\":1}");
        assertEquals("t1:25:{\"wait\":1}", rpc.take());

        // The change must reach the teacher, whose arguments 0 and 4 carry user id and new ext
        // info, and the local listener, with before and after values.
        WxSDKManager.getGUserManager().updateGroupUserInfo(ROOM, "{\"hand\":1}", null);
        teacher.await("OnGUExtInfoSetNty", a -> "u1".equals(a[0]) && "{\"hand\":1}".equals(a[4]));
        assertEquals("u1:{\"hand\":0}->{\"hand\":1}", changes.take());

        // A remote change arrives through the same listener; its before value is the ext info the
        // teacher joined with.
        teacher.setGUExt(ROOM, "{\"hand\":2}");
        assertEquals("t1:{\"hand\":0}->{\"hand\":2}", changes.take());
    }

    @Test
    public void aPublishedStreamIsAnnouncedToTheOtherMember() throws Exception {
        PeerClient teacher = new PeerClient().login("t1", "王老师", DeviceType.WIN.value()).join(ROOM, 2, "{}");
        login("u1", "张同学");
        join("{}");
        Box<String> streams = new Box<>();
        WxSDKManager.setStreamStateListener(new cn.sm.sdk.listener.StreamStateListener() {
            public void streamAdd(Stream stream) {
                streams.put("add " + stream.userId + " " + stream.type + " " + stream.streamId);
            }
            public void streamRemove(Stream stream) {
                streams.put("remove " + stream.userId + " " + stream.streamId);
            }
        });

        Box<List<Stream>> published = new Box<>();
        WxSDKManager.getMediaManager().startPublishAudio(new ReceiptCallback<List<Stream>>() {
            public void success(List<Stream> list) {
                published.put(list);
            }
            public void error(Object o) {
                published.put(new ArrayList<>());
            }
        });
        // The first published stream id must equal the SDK's first recorded stream id and appear
        // as ssrc in the body of the teacher's start message.
        long audioId = published.take().get(0).streamId;
        assertEquals((long) WxSDK.streamIdList.get(0), audioId);
        PeerClient.Event got = teacher.await("OnMessage", a -> (int) a[11] == EServiceType.SrvT_Stream_Start.value());
        assertTrue(new String((byte[]) got.args[6], StandardCharsets.UTF_8).contains("\"ssrc\":" + audioId));

        // A video publish by the teacher under id 2001 must arrive here as a streamAdd.
        teacher.publish(ROOM, 2001, SdkConstant.MEDIA_VIDEO, "{\"extend\":\"camera\",\"index\":0,\"dt\":1}");
        assertEquals("add t1 VIDEO 2001", streams.take());
        Box<List<Stream>> list = new Box<>();
        WxSDKManager.getMediaManager().getStreamList(new ReceiptCallback<List<Stream>>() {
            public void success(List<Stream> l) {
                list.put(l);
            }
            public void error(Object o) {
                list.put(new ArrayList<>());
            }
        });
        List<String> ids = new ArrayList<>();
        for (Stream s : list.take()) {
            ids.add(s.userId + " " + s.type);
        }
        // The stream list holds this client's audio first, then the teacher's video.
        assertEquals(List.of("u1 AUDIO", "t1 VIDEO"), ids);

        teacher.unpublish(2001);
        assertEquals("remove t1 2001", streams.take());
    }

    @Test
    public void logoutEndsTheLoginAndTheOthersSeeTheLeave() throws Exception {
        PeerClient teacher = new PeerClient().login("t1", "王老师", DeviceType.WIN.value()).join(ROOM, 2, "{}");
        login("u1", "张同学");
        join("{}");
        Box<String> result = new Box<>();
        WxSDK.logout(new LogoutCallback() {
            public void onLogoutSuccess(String loginId) {
                result.put("ok");
            }
            public void onLogoutError(Object code) {
                result.put("error " + code);
            }
        });
        assertEquals("ok", result.take());
        assertFalse(WxSDK.isLogin);
        // After logout, the teacher sees a leave notification for u1 with reason OffRsnT_GLeave in
        // argument 13, as for an explicit leave.
        teacher.await("OnGroupLeaveNty", a -> "u1".equals(a[3]) && (int) a[13] == EOffReason.OffRsnT_GLeave.value());
    }

    @Test
    public void aPhoneCallPausesTheRoomsAudioAndHangingUpResumesIt() throws Exception {
        PeerClient teacher = new PeerClient().login("t1", "王老师", DeviceType.WIN.value()).join(ROOM, 2, "{}");
        login("u1", "张同学");
        join("{}");
        Box<String> published = new Box<>();
        WxSDKManager.getMediaManager().startPublishAudio(new ReceiptCallback<List<Stream>>() {
            public void success(List<Stream> list) {
                published.put("ok");
            }
            public void error(Object o) {
                published.put("error " + o);
            }
        });
        assertEquals("ok", published.take());
        teacher.await("OnMessage", a -> (int) a[11] == EServiceType.SrvT_Stream_Start.value());

        // The room activity is set up after audio is published, and is destroyed at the end for
        // the final check.
        ActivityController<SdkRoomActivity> room = Robolectric.buildActivity(SdkRoomActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // A phone-state broadcast is sent and the main looper drained before the phone shadow is
        // read.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));

        // A ringing call must make the SDK stop its stream, which the teacher sees as a stream
        // stop.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();
        teacher.await("OnMessage", a -> (int) a[11] == EServiceType.SrvT_Stream_Stop.value());
        // Cleared so the next await is expected to match only a start sent after the call ends.
        teacher.clear();

        // Returning to idle must restart the stream, which the teacher sees as a new stream start.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        teacher.await("OnMessage", a -> (int) a[11] == EServiceType.SrvT_Stream_Start.value());
        room.destroy();
        // the room gone, its call-state listener is taken off the phone
        assertEquals(PhoneStateListener.LISTEN_NONE, phone.getEventFlags());
    }
}
