/*
 * Sets up a class room for board tests: a local platform server and signal server, the SDK
 * connected to them, a running course, and two cameras. Tests call peer() to put another member in
 * the room, enter() to log in and go from the preview screen into ClassModelActivity, and close()
 * at the end, which leaves the room first if the app is still inside. In between, run and until
 * step the main looper while app threads work, and stroke and click act on views. awaitPaint,
 * sendPaint, sendUserRpc and awaitRpc carry board and RPC messages through the peer client. Those
 * calls set the instance fields, so peer must come before the message helpers, and enter before
 * anything that touches room.
 */
package cn.wx.wxboard.jobs;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.sm.sdk.WxSDK;
import cn.sm.sdk.enumType.DeviceType;
import cn.sm.sdk.enumType.EServiceType;
import cn.sm.sdk.requestcallback.LoginCallback;
import cn.wx.net.WXClient;
import cn.sm.sdk.utils.SchedServerHelper;
import cn.wx.net.NetConfig;
import cn.wx.net.bean.LoginResp;
import cn.wx.rtcs.Person;
import cn.wx.rtcs.ui.room.ClassModelActivity;
import cn.wx.rtcs.ui.room.RoomPreviewActivity;
import cn.wx.rtcs.utils.permission.PermissionStringUtil;
import cn.wx.wxboard.R;
import cn.wx.wxboard.activity.DoodleActivity;
import platform.CourseApi;
import platform.Platform;
import sdkstub.PeerClient;
import sdkstub.SignalServer;
import wxboard.Wxboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 课堂：本机以一个角色进入课堂（ClassModelActivity），另一个成员是信令服务替身的另一个客户端
 */
public class ClassRoom {

    /**
     * The room id; its part before "_video" is the course section id.
     */
    public static final String ROOM = "c1_video";
    /**
     * The board id put on the actions built here.
     */
    public static final String BOARD = "552bdff4-1895-4150-a62f-0abd3508a82e";

    public final Platform platform;
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by peer(); the message helpers need it and peerId.
     */
    public PeerClient peer;
    public String peerId;
    /**
     * Set by enter() and cleared by leave(), so close() leaves only when the app is still inside.
     */
    public ActivityController<ClassModelActivity> controller;
    public ClassModelActivity room;
    /** 课程：老师 teacher 开的课，学生 student 已加入，正在上课 */
    public final CourseApi.Course course = new CourseApi.Course();

    public ClassRoom() throws Exception {
        // The SDK reads this property for its ping host, which is pointed at this machine.
        System.setProperty("sdk.ping.host", "127.0.0.1");
        // Clears the shared signal server so that state from an earlier test is gone.
        SignalServer.get().reset();
        // Fixes the device id to the same value the SDK login below passes.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "android-1");
        platform = Platform.start();
        // as WXApp.initSM does with the server setting pointed at this machine
        SchedServerHelper.getInstance().setSchedServerAddress(platform.server.address());
        NetConfig.setBusinessAddress(platform.server.address());
        NetConfig.setTrackUrl(platform.server.host(), platform.server.port());
        WxSDK.init(app, false, 12);
        // Waits up to 30 s of real time for the SDK connection, then goes on either way.
        long end = System.currentTimeMillis() + 30000;
        while (!WxSDK.isConnect() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // "c1_video" cut before "_video" gives "c1", the section id.
        course.courseSectionId = ROOM.substring(0, ROOM.indexOf("_video"));
        course.courseName = "数学";
        course.creator = "teacher";
        course.members.add("student");
        // The course started a minute ago and ends in an hour, so the class is under way.
        course.start = System.currentTimeMillis() - 60000;
        course.end = System.currentTimeMillis() + 3600_000;
        platform.courses.courses.put(course.deliverId, course);
        // 手机的前后两个摄像头
        for (int id = 0; id < 2; id++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = id;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(id, info);
        }
    }

    /** 另一个成员先在课堂里（role 1 老师, 2 学生） */
    public ClassRoom peer(String userId, String role) throws Exception {
        JSONObject ext = new JSONObject();
        ext.put("userId", userId);
        ext.put("role", role);
        ext.put("name", userId);
        peerId = userId;
        // The peer logs in under its user id, then joins with the role as a number and its info as
        // JSON.
        peer = new PeerClient().login(userId, userId, 6).join(ROOM, Integer.parseInt(role), ext.toJSONString());
        return this;
    }

    /** 本机登录，从课前检查页（RoomPreviewActivity）点“进入”进入课堂 */
    public ClassModelActivity enter(String userId, String role) throws Exception {
        // Logs in on the platform and the SDK, grants the permissions the preview asks for, then
        // opens the preview with the course times as text.
        AccountApiLogin.login(this, userId);
        shadowOf(app).grantPermissions(PermissionStringUtil.perms2);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Intent intent = new Intent(app, RoomPreviewActivity.class)
                .putExtra("deliverId", course.deliverId)
                .putExtra("role", role)
                .putExtra("roomType", 1)
                .putExtra("roomId", course.courseSectionId)
                .putExtra("startTime", f.format(new Date(course.start)))
                .putExtra("endTime", f.format(new Date(course.end)))
                .putExtra("className", course.courseName);
        RoomPreviewActivity preview = Robolectric.buildActivity(RoomPreviewActivity.class, intent).setup().get();
        // Drops earlier started activities so that the one found after the tap is the room.
        shadowOf(app).clearNextStartedActivities();
        Person.tap(preview.findViewById(cn.wx.rtcs.R.id.tv_go));
        Intent[] next = new Intent[1];
        // Robolectric only records the start, so the room is then built from that intent and run
        // for 1.5 s.
        until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ClassModelActivity.class.getName(), next[0].getComponent().getClassName());
        controller = Robolectric.buildActivity(ClassModelActivity.class, next[0]).setup();
        room = controller.get();
        run(1500);
        return room;
    }

    /**
     * 离开课堂（关掉课堂页面）。课堂停下时（roomback）在自己的线程里等流停完才退出媒体群，
     * 退出前SDK不让再进课堂：等它退出
     */
    public void leave() throws InterruptedException {
        // Runs the activity through to destroy, waits until the SDK has left its room, then runs
        // 500 ms more.
        controller.pause().stop().destroy();
        controller = null;
        until(() -> WxSDK.mRoomId == null);
        run(500);
    }

    public void close() {
        if (controller != null) {
            try {
                leave();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Clears the token, ends the app threads and stops the platform, so the next test builds
        // everything again.
        WXClient.getInstance().apptoken = null;
        cn.wx.rtcs.AppThreads.end();
        platform.stop();
    }

    /** 让应用的线程工作，主线程走过 ms 毫秒 */
    public static void run(int ms) throws InterruptedException {
        // Each round sleeps 10 ms of real time for other threads and moves the looper 50 ms,
        // rounding up: run(120) makes three rounds, 150 ms of looper time and 30 ms of sleep.
        for (int t = 0; t < ms; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** 让应用工作，直到条件成立（最多30秒，不成立则失败） */
    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        // The condition is tested before the deadline, and the deadline is in real time, not
        // looper time.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in 30 s");
            }
            run(50);
        }
    }

    /** 一笔：按下、移动、抬起 */
    public static void stroke(View view, float... xy) {
        // The view must be on screen; xy holds x,y pairs and needs at least one pair.
        assertTrue(view + " shown", view.isShown());
        long down = SystemClock.uptimeMillis();
        long t = down;
        // The first pair is the press and each later pair a move, 20 ms apart, and the release
        // repeats the last point: 300,200,340,220 gives a down at (300,200), then a move and an up
        // at (340,220).
        view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            t += 20;
            view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        t += 20;
        view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    public void click(int id) throws InterruptedException {
        Person.tap(room.findViewById(id));
        run(100);
    }



    /** 另一个成员收到的画板消息里第一个合要求的动作 */
    public Wxboard.OneAction awaitPaint(Predicate<Wxboard.OneAction> want) throws InterruptedException {
        // An array, so the lambda can hand back the match.
        Wxboard.OneAction[] found = new Wxboard.OneAction[1];
        peer.await("OnMessage", a -> {
            // Only type 801 messages carry board actions, and argument 6 holds their bytes.
            if (((Number) a[11]).intValue() != 801) {
                return false;
            }
            try {
                for (Wxboard.OneAction act : Wxboard.Actions.parseFrom((byte[]) a[6]).getDataList()) {
                    if (want.test(act)) {
                        found[0] = act;
                        return true;
                    }
                }
            } catch (Exception e) {
                // A payload that cannot be parsed fails the test.
                throw new AssertionError(e);
            }
            return false;
        });
        return found[0];
    }

    /** 另一个成员发出一条画板消息 */
    public void sendPaint(Wxboard.OneAction... actions) throws InterruptedException {
        // Sent as if from the peer, with the type 801 that awaitPaint filters on, then 300 ms of
        // running so the room handles it.
        Wxboard.Actions.Builder b = Wxboard.Actions.newBuilder().setSenderId(peerId);
        for (Wxboard.OneAction a : actions) {
            b.addData(a);
        }
        SignalServer.get().sendMsg(peer, ROOM, peerId, UUID.randomUUID().toString(), b.build().toByteArray(), 2, 801, 0, 6);
        run(300);
    }

    /** 另一个成员给本机发一条用户RPC消息 */
    public void sendUserRpc(String to, int type, String json) throws InterruptedException {
        // RPC types are offset by the SrvT_RPC value, as awaitRpc also does; no run follows, so
        // callers step the app themselves.
        SignalServer.get().sendMsg(peer, to, peerId, UUID.randomUUID().toString(), json.getBytes(StandardCharsets.UTF_8), 1, EServiceType.SrvT_RPC.value() + type, 0, 6);
    }

    /** 另一个成员收到的某类RPC消息的内容 */
    public String awaitRpc(int type) throws InterruptedException {
        return new String((byte[]) peer.await("OnMessage", a -> ((Number) a[11]).intValue() == EServiceType.SrvT_RPC.value() + type).args[6], StandardCharsets.UTF_8);
    }

    public static Wxboard.OneAction pen(String uuid, int mouse, float x, float y) {
        // A pen point on page 1 of BOARD, sized to the board, with width 4 and a fixed colour.
        return Wxboard.OneAction.newBuilder().setBoardId(BOARD).setPage(1).setActiontype(Wxboard.OneAction.ActionType.Pen)
                .setVwidth(DoodleActivity.boardWidth).setVheight(DoodleActivity.boardHeight)
                .setPendata(Wxboard.PenData.newBuilder().setUuid(uuid).setMousetype(mouse).setX(x).setY(y).setWidth(4).setColor("#FF0000FF")).build();
    }

    /** 当前页上画了一笔 */
    public void draw(float... xy) throws InterruptedException {
        stroke(room.mDoodleView, xy);
        run(200);
    }

    public View popup() {
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** 老师云盘里的一个文件；内容为null时文件在一个连不上的地址 */
    public void cloudFile(String name, byte[] content) {
        // With null content the path is a loopback address on port 1, and the size is 0.
        String path = content == null ? "http://127.0.0.1:1/missing.pdf" : platform.files.store(name, content);
        // The ordered JSON keeps the fields in insertion order.
        JSONObject f = new JSONObject(true);
        f.put("fileId", path);
        f.put("identifier", path);
        f.put("fileName", name);
        f.put("totalSize", content == null ? 0 : content.length);
        f.put("accLocation", path);
        f.put("location", platform.files.url(path));
        f.put("uploadTime", "2026-12-01 08:00:00");
        f.put("updateTime", "2026-12-01 08:00:00");
        f.put("owner", "teacher");
        platform.files.cloud.add(f);
    }

    /** 从工具弹窗打开云盘，点名字为name的文件 */
    public void openCloud(String name) throws Exception {
        click(R.id.btn_wx_tools);
        Person.tap(popup().findViewById(R.id.ll_yzy));
        RecyclerView list = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Lays the list out at 800 by 600 so it creates holders; only rows that fit in that area
        // can be found and tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 600);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder vh = list.findViewHolderForAdapterPosition(i);
            // Matches on the shown name and taps the row, then runs 1 s.
            if (vh != null && name.equals(((TextView) vh.itemView.findViewById(R.id.tv_name)).getText().toString())) {
                Person.tap(vh.itemView.findViewById(R.id.rl_content));
                run(1000);
                return;
            }
        }
        throw new AssertionError("no " + name + " in the cloud list");
    }

    static class AccountApiLogin {
        /** 平台上的账号，登录得到平台发的令牌（如 LoginActivity），信令登录如 SignalUtils.signalLogin */
        static void login(ClassRoom r, String userId) throws Exception {
            // The phone number comes from the user id: the hash modulo 10000, made positive, gives
            // a tail of 1 to 4 digits on the prefix.
            String phone = "1380000" + Math.abs(userId.hashCode() % 10000);
            r.platform.accounts.add(phone, "abc12345", userId).uuid = userId;
            LoginResp login = JSON.parseObject(WXClient.userLogin(phone, "abc12345").blockingFirst(), LoginResp.class);
            // Stores the id, name and token on the WXClient singleton for later requests.
            WXClient.getInstance().userId = login.getData().getUser().getUuid();
            WXClient.getInstance().name = login.getData().getUser().getName();
            WXClient.getInstance().apptoken = login.getData().getApp_token();
            // The SDK login is skipped if the SDK is already logged in.
            if (WxSDK.isLogin) {
                return;
            }
            // The callback puts one result in the queue; an error code, a version mismatch or 30 s
            // without an answer fails the assert.
            BlockingQueue<Object> result = new ArrayBlockingQueue<>(1);
            WxSDK.login("RemoteClass", "BJWX", userId, "DeviceAndroid", userId, "", "android-1", DeviceType.ANDROID, new LoginCallback() {
                public void onLoginSuccess(String loginId) {
                    result.add("ok");
                }

                public void onLoginError(Object code) {
                    result.add(code);
                }

                public void signalVersionError(long clientVersion, long serverVersion) {
                    result.add("version");
                }
            });
            assertEquals("ok", result.poll(30, TimeUnit.SECONDS));
        }
    }
}
