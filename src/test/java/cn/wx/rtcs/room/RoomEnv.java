package cn.wx.rtcs.room;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import com.alibaba.fastjson.JSON;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.sm.sdk.WxSDK;
import cn.sm.sdk.enumType.DeviceType;
import cn.sm.sdk.requestcallback.GroupLeaveCallback;
import cn.sm.sdk.requestcallback.LoginCallback;
import cn.wx.net.bean.LoginResp;
import cn.wx.net.NetConfig;
import cn.wx.net.WXClient;
import cn.wx.rtcs.Constant;
import cn.wx.rtcs.Person;
import cn.wx.rtcs.utils.permission.PermissionStringUtil;
import cn.wx.rtcs.bean.GUExtInfoBean;
import cn.wx.rtcs.utils.RoomUtil;
import cn.wx.rtcs.ui.room.RoomPreviewActivity;
import cn.wx.view.utils.SPUtil;
import platform.CourseApi;
import platform.Platform;
import sdkstub.PeerClient;
import sdkstub.ShadowRtcImpl;
import sdkstub.SignalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The room tests' set-up (a rule: {@code @Rule public final RoomEnv env = new RoomEnv();}): the platform and signal
 * stand-ins, a running course, and the app logged in as its teacher or a student.
 */
class RoomEnv extends org.junit.rules.ExternalResource {

    Application app;
    Platform platform;
    final CourseApi.Course course = new CourseApi.Course();
    String teacherId;
    String studentId;

    @Override
    protected void before() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignalServer.get().reset();
        ShadowRtcImpl.calls.clear();
        // the room's static state as a new process starts it
        RoomUtil.roomLayout = RoomUtil.ROOM_LAYOUT_TOP;
        RoomUtil.videoHide = false;
        RoomUtil.isRoomMute = false;
        RoomUtil.isRoomChat = true;
        System.setProperty("sdk.ping.host", "127.0.0.1");
        platform = Platform.start();
        SPUtil.put(app, Constant.SYHADDRESS, "http://" + platform.server.host());
        SPUtil.put(app, Constant.SYHPORT, String.valueOf(platform.server.port()));
        // the track client of an earlier test may still point at that test's stopped server
        NetConfig.setTrackUrl(platform.server.host(), platform.server.port());
        teacherId = platform.accounts.add("13800000001", "abc12345", "张老师").uuid;
        studentId = platform.accounts.add("13800000002", "abc12345", "李同学").uuid;
        course.creator = teacherId;
        course.courseName = "数学课";
        course.courseNumber = "100001";
        course.start = System.currentTimeMillis() - 60000;
        course.end = System.currentTimeMillis() + 3600000;
        course.members.add(studentId);
        platform.courses.courses.put(course.deliverId, course);
        shadowOf(app).grantPermissions(PermissionStringUtil.perms2);
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "android-1");
        // the phone's two cameras
        for (int id = 0; id < 2; id++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = id;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(id, info);
        }
    }

    @Override
    protected void after() {
        try {
            stop();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    void stop() throws InterruptedException {
        // the SDK is static: out of the room, as the next test starts like a new process
        BlockingQueue<Object> left = new LinkedBlockingQueue<>();
        if (WxSDK.mRoomId != null) {
            WxSDK.groupLeaveAndPublish(new GroupLeaveCallback() {
                public void groupLeaveSuccess(String a, String b, String c, long d) {
                    left.add(a);
                }

                public void groupLeaveError(Object code) {
                    left.add(code);
                }
            });
            left.poll(30, TimeUnit.SECONDS);
        }
        cn.wx.rtcs.AppThreads.end();
        WXClient.getInstance().apptoken = null;
        WXClient.getInstance().userId = null;
        WXClient.getInstance().name = null;
        platform.stop();
    }

    /** Lets the app's threads work while the main looper runs through ms of its clock. */
    static void run(int ms) throws InterruptedException {
        for (int t = 0; t < ms; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the main looper until the condition holds (up to 30 s of real time); fails otherwise. */
    static void until(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(what);
            }
            run(100);
        }
    }

    /** Logs in as LoginActivity and SignalUtils do: the platform's token, then the signal server. */
    void login(boolean teacher) throws Exception {
        SPUtil.put(app, Constant.YSZC, true);
        app.onCreate();
        LoginResp login = JSON.parseObject(WXClient.userLogin(teacher ? "13800000001" : "13800000002", "abc12345").blockingFirst(), LoginResp.class);
        WXClient.getInstance().apptoken = login.getData().getApp_token();
        WXClient.getInstance().userId = login.getData().getUser().getUuid();
        WXClient.getInstance().name = login.getData().getUser().getName();
        long end = System.currentTimeMillis() + 30000;
        while (!WxSDK.isConnect() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // WXApp's start thread sets the track address once connected: done before the rooms send tracks
        cn.wx.rtcs.AppThreads.startDone();
        BlockingQueue<Object> done = new LinkedBlockingQueue<>();
        WxSDK.login("RemoteClass", "BJWX", WXClient.getInstance().userId, "DeviceAndroid", WXClient.getInstance().name, "",
                "android-1", DeviceType.ANDROID, new LoginCallback() {
                    public void onLoginSuccess(String loginId) {
                        done.add(loginId);
                    }

                    public void onLoginError(Object code) {
                        done.add(new AssertionError("signal login " + code));
                    }

                    public void signalVersionError(long clientVersion, long serverVersion) {
                        done.add(new AssertionError("signal version"));
                    }
                });
        Object r = done.poll(30, TimeUnit.SECONDS);
        if (!(r instanceof String)) {
            throw new AssertionError(String.valueOf(r));
        }
    }

    /** The extras the course screens give the preview. */
    Intent previewIntent(boolean teacher, int roomType) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return new Intent(app, RoomPreviewActivity.class)
                .putExtra("deliverId", course.deliverId)
                .putExtra("role", teacher ? "1" : "2")
                .putExtra("roomType", roomType)
                .putExtra("roomId", course.courseSectionId)
                .putExtra("isRoomStage", false)
                .putExtra("isRoomMute", false)
                .putExtra("startTime", f.format(new Date(course.start)))
                .putExtra("endTime", f.format(new Date(course.end)))
                .putExtra("lengthString", "60分钟")
                .putExtra("teacherName", "张老师")
                .putExtra("className", course.courseName)
                .putExtra("classNumber", course.courseNumber);
    }

    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The next screen the app starts, waiting for the platform and signal replies it follows (up to 30 s). */
    Intent awaitStarted() throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        Intent next = nextStarted();
        while (next == null && System.currentTimeMillis() < end) {
            run(100);
            next = nextStarted();
        }
        return next;
    }

    /** The room's controller, to take it through its life cycle as the phone would. */
    org.robolectric.android.controller.ActivityController<?> roomController;

    /** Goes from the preview into the room the course opens (roomType 1 class room, 2/3 meeting room). */
    <T extends Activity> T enter(boolean teacher, int roomType) throws Exception {
        RoomPreviewActivity preview = Robolectric.buildActivity(RoomPreviewActivity.class, previewIntent(teacher, roomType)).setup().get();
        shadowOf(app).clearNextStartedActivities();
        Person.tap(preview.findViewById(cn.wx.rtcs.R.id.tv_go));
        Intent room = awaitStarted();
        if (room == null) {
            throw new AssertionError("no room opened; toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        roomController = Robolectric.buildActivity(classOf(room).asSubclass(Activity.class), room).setup();
        @SuppressWarnings("unchecked")
        T activity = (T) roomController.get();
        run(2000);
        return activity;
    }



    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Another member of the room, on another device of the signal stand-in. */
    PeerClient peer(String userId, String name, int devType) throws InterruptedException {
        return new PeerClient().login(userId, name, devType);
    }

    /** A member's ext info as the rooms write it. */
    static String ext(String userId, String role, String name, boolean stage) {
        GUExtInfoBean b = new GUExtInfoBean();
        b.setUserId(userId);
        b.setRole(role);
        b.setName(name);
        b.setAudio(stage);
        b.setVideo(stage);
        b.setStage(stage);
        return JSON.toJSONString(b);
    }

    /** The student of the course in the room as another device, on stage or not. */
    PeerClient student(boolean stage) throws InterruptedException {
        return peer(studentId, "李同学", 8).join(roomId(), 2, ext(studentId, "2", "李同学", stage));
    }

    /** A field of a room screen (its popups and lists), as the screen holds it. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // in the super class
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Row i of a popup's list, laid out as the screen would. */
    static android.view.View row(android.widget.PopupWindow pop, int i) {
        androidx.recyclerview.widget.RecyclerView rv = pop.getContentView().findViewById(cn.wx.rtcs.R.id.recyclerView);
        int spec = android.view.View.MeasureSpec.makeMeasureSpec(1200, android.view.View.MeasureSpec.EXACTLY);
        rv.measure(spec, spec);
        rv.layout(0, 0, 1200, 1200);
        return rv.getChildAt(i);
    }

    /** Waits until a peer got a user (msgType 1) or group (2) message of that service type with that text. */
    static void heard(PeerClient p, int msgType, int srvType, String text) throws InterruptedException {
        p.await("OnMessage", a -> a[10].equals(msgType) && a[11].equals(srvType)
                && text.equals(new String((byte[]) a[6], java.nio.charset.StandardCharsets.UTF_8)));
    }

    /** The text of the first user (msgType 1) or group (2) message of that service type a peer got. */
    static String got(PeerClient p, int msgType, int srvType) throws InterruptedException {
        PeerClient.Event e = p.await("OnMessage", a -> a[10].equals(msgType) && a[11].equals(srvType));
        return new String((byte[]) e.args[6], java.nio.charset.StandardCharsets.UTF_8);
    }

    String roomId() {
        return course.courseSectionId + "_video";
    }
}
