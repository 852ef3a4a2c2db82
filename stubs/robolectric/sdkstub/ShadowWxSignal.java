/*
 * Stand-in for the native signal library signal_sdk behind com.quanodor.signal.wxsignal: a
 * Robolectric shadow whose natives send the SDK's requests to the in-process SignalServer as
 * this device's client. Arguments are read by the positions the SDK's call sites fill (the
 * declared names often differ): SigConn gets port, ip, -, query port, query ip; SigLogin gets
 * appId, organId, userId, singleId, userName, -, -, -, uExt, deviceId, devType; queries get a
 * request id first, then the group or user; SendMsg gets target, sender name, message id, body,
 * 4 flags, message type, service type, save type, sender device type.
 */
package sdkstub;

import com.quanodor.signal.WxSignalCb;
import com.quanodor.signal.wxsignal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(value = wxsignal.class, isInAndroidSdk = false)
public class ShadowWxSignal {

    /**
     * This device's client: callbacks go to WxSignalCb's static methods, as the library's would.
     * Each callback hands its work to a thread of its own; as over a network, where the next
     * message comes a round trip later, the next callback is made only once those threads have
     * ended or wait (at most 5 s), so messages are handled in the order they were sent.
     */
    public static class SdkClient extends SignalServer.Client {
        /** Set by UnInit: like the library, a torn-down instance calls back no more. */
        volatile boolean closed;

        @Override
        void deliver(String callback, Object... args) {
            if (closed) {
                return;
            }
            // A callback is matched by name alone. A name that WxSignalCb lacks is dropped
            // silently.
            for (Method m : WxSignalCb.class.getMethods()) {
                if (m.getName().equals(callback)) {
                    try {
                        List<Thread> before = threads();
                        m.invoke(null, args);
                        List<Thread> started = threads();
                        started.removeAll(before);
                        // One deadline covers all started threads together, so the whole wait is
                        // at most 5 s, not 5 s per thread.
                        long end = System.currentTimeMillis() + 5000;
                        for (Thread t : started) {
                            while (busy(t) && System.currentTimeMillis() < end) {
                                Thread.sleep(1);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure, including an exception the callback throws or an
                        // interrupted sleep, is rethrown unchecked to whoever made the server
                        // deliver.
                        throw new IllegalStateException(callback, e);
                    }
                    return;
                }
            }
        }

        private static List<Thread> threads() {
            ThreadGroup g = Thread.currentThread().getThreadGroup();
            // The 16 extra slots leave room for threads started after activeCount. enumerate drops
            // any threads beyond the array and sees only this thread group.
            Thread[] all = new Thread[g.activeCount() + 16];
            return new ArrayList<>(Arrays.asList(all).subList(0, g.enumerate(all)));
        }

        private static boolean busy(Thread t) {
            Thread.State s = t.getState();
            // WAITING, TIMED_WAITING and TERMINATED count as done, so a callback thread that parks
            // or sleeps lets the next callback go.
            return s == Thread.State.RUNNABLE || s == Thread.State.BLOCKED || s == Thread.State.NEW;
        }
    }

    private static SdkClient client;

    /** The client this device's SDK is to the signal server. */
    public static synchronized SdkClient client() {
        if (client == null) {
            client = new SdkClient();
        }
        return client;
    }

    private static SignalServer server() {
        return SignalServer.get();
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int Init(boolean bSigOnly, boolean bIPv4Only, boolean bCgType, int iConnTimeout, int iRetryCount, int iPingInterval, int iBufferSize) {
        client();
        return 0;
    }

    @Implementation
    protected int UnInit() {
        SdkClient c = client();
        // The query link (2) is dropped before the main link (1), and only the main link's result
        // is returned. Clearing client makes the next call create a fresh client.
        server().disconnect(c, 2);
        int r = server().disconnect(c, 1);
        synchronized (ShadowWxSignal.class) {
            c.closed = true;
            client = null;
        }
        return r;
    }

    @Implementation
    protected int SigConn(boolean bSSLVerify, long port, String ip, boolean bIPv6, long queryPort, String queryIp) {
        server().connect(client(), ip, port, 1);
        // The main connection's result is discarded; only the query connection's result is
        // returned.
        return server().connect(client(), queryIp, queryPort, 2);
    }

    @Implementation
    protected int SigConn1(boolean bSSLVerify, long port, String ip) {
        return server().connect(client(), ip, port, 1);
    }

    @Implementation
    protected int SigConn2(boolean bSSLVerify, long port, String ip) {
        return server().connect(client(), ip, port, 2);
    }

    @Implementation
    protected int SigDisconn() {
        server().disconnect(client(), 2);
        return server().disconnect(client(), 1);
    }

    @Implementation
    protected int SigDisconn1() {
        return server().disconnect(client(), 1);
    }

    @Implementation
    protected int SigDisconn2() {
        return server().disconnect(client(), 2);
    }

    @Implementation
    protected int SigLogin(String appId, String organId, String userId, String singleId, String userName, String a5, String a6,
                           String a7, String uExtInfo, String deviceId, int devType, boolean bKick, boolean bUTFJson) {
        return server().login(client(), appId, organId, userId, singleId, userName, uExtInfo, deviceId, devType);
    }

    @Implementation
    protected int SigLogout() {
        return server().logout(client());
    }

    @Implementation
    protected int GetConnectStatus() {
        return server().connectStatus(client());
    }

    @Implementation
    protected int SetLUserName(String strUserName, boolean bUTFJson) {
        return server().setLUserName(client(), strUserName);
    }

    @Implementation
    protected int SetLUExtInfo(String strExtInfo, boolean bUTFJson) {
        return server().setLUExt(client(), strExtInfo);
    }

    @Implementation
    protected int GroupJoin(int role, String groupId, String guExtInfo, String a3, boolean bRandGroup, boolean bUTFJson) {
        return server().join(client(), role, groupId, guExtInfo);
    }

    @Implementation
    protected int GroupLeave(String strGroupId) {
        return server().leave(client(), strGroupId);
    }

    @Implementation
    protected int SetGUserRole(String strGroupId, int iRoleLevel, boolean bUTFJson) {
        return server().setGUserRole(client(), strGroupId, iRoleLevel);
    }

    @Implementation
    protected int SetGExtInfo(String strGroupId, String strExtInfo, boolean bUTFJson) {
        return server().setGExt(client(), strGroupId, strExtInfo);
    }

    @Implementation
    protected int SetGUExtInfo(String strGroupId, String strExtInfo, boolean bUTFJson) {
        return server().setGUExt(client(), strGroupId, strExtInfo);
    }

    @Implementation
    protected int GetGUserList(String reqId, String groupId, String userId, String a3, int iDevType, int perCount, long iTimeStart,
                               long iTimeEnd, boolean bAsc, boolean bContain, String a10, String a11, int iPageSize) {
        return server().getGUserList(client(), reqId, groupId, userId, perCount);
    }

    @Implementation
    protected int GetGUserCount(String reqId, String groupId, String a2, String a3, int iDevType, long iTimeStart, long iTimeEnd,
                                String a7, String a8, int a9) {
        return server().getGUserCount(client(), reqId, groupId);
    }

    @Implementation
    protected int GetGroupList(String reqId, String groupType, String userId, String a3, int iDevType, int perCount, long iTimeStart,
                               long iTimeEnd, boolean bAsc, String a9, String deviceId, int iPageSize) {
        return server().getGroupList(client(), reqId, userId, perCount);
    }

    @Implementation
    protected int GetGroupCount(String reqId, String groupType, String userId, String a3, int iDevType, long iTimeStart, long iTimeEnd,
                                String a7, String deviceId, int a9) {
        return server().getGroupCount(client(), reqId, userId);
    }

    @Implementation
    protected int GetLUserList(String reqId, String a1, String a2, String a3, String a4, String a5, int iDevType, int perCount,
                               long iTimeStart, long iTimeEnd, boolean bAsc, boolean bContain, String a12, String a13, int iPageSize) {
        return server().getLUserList(client(), reqId, iDevType, perCount);
    }

    @Implementation
    protected int GetLUserCount(String reqId, String a1, String a2, String a3, String a4, String a5, int iDevType, long iTimeStart,
                                long iTimeEnd, String a9, String a10, int a11) {
        return server().getLUserCount(client(), reqId, iDevType);
    }

    @Implementation
    protected int GetGStreamList(String reqId, String groupId, int iDevType, int perCount, long iTimeStart, long iTimeEnd, boolean bAsc,
                                 String extend) {
        return server().getGStreamList(client(), reqId, groupId, perCount, extend);
    }

    @Implementation
    protected int GetGStreamCount(String reqId, String groupId, int iDevType, long iTimeStart, long iTimeEnd, String a5) {
        return server().getGStreamCount(client(), reqId, groupId);
    }

    @Implementation
    protected int GetSPkgVer() {
        return server().getSPkgVer(client());
    }

    @Implementation
    protected int GetCPkgVer() {
        // GetCPkgVer is answered from a constant, without asking the server.
        return SignalServer.C_PKG_VER;
    }

    @Implementation
    protected int MsgDelete(String reqId, String sender, String recver, String a3, int msgType, int srvType, int a6, int delWay,
                            int delType, long start, long end, String a11, int a12, String a13) {
        return server().msgDelete(client(), reqId, sender, recver, msgType, srvType, delWay, delType, start, end);
    }

    @Implementation
    protected int MsgCount(String reqId, String sender, String recver, String a3, int msgType, int srvType, int a6, int a7,
                           long start, long end, String a10, int a11, String a12) {
        return server().msgCount(client(), reqId, sender, recver, msgType, srvType, start, end);
    }

    @Implementation
    protected int MsgObtain(String reqId, String sender, String recver, String a3, int msgType, int srvType, int a6, int a7,
                            long start, long end, int count, boolean bAsc, String a12, int a13, String a14) {
        return server().msgObtain(client(), reqId, sender, recver, msgType, srvType, start, end, count, bAsc);
    }

    @Implementation
    protected int SendMsg(String target, String senderName, String msgId, byte[] content, boolean b4, boolean b5, boolean b6,
                          boolean b7, int msgType, int srvType, int saveType, int sDevType, String a12, String a13, int a14,
                          String a15, String a16) {
        return server().sendMsg(client(), target, senderName, msgId, content, msgType, srvType, saveType, sDevType);
    }
}
