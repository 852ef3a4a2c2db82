/*
 * Stand-in for the signal server behind the native signal library (signal_sdk): a small
 * in-process server. It keeps logins, groups with their members and ext info, messages kept as
 * history, and the streams published in each group. Every client is a Client object: the app's
 * SDK (through ShadowWxSignal, answered with WxSignalCb's callbacks) or a PeerClient that a test
 * drives as another member. Answers go out in order from one dispatcher thread, never inside the
 * calling request. Its address (loopback, a port of its own) is what the scheduling server hands
 * out for "signal" and "sigquery".
 */
package sdkstub;

import com.quanodor.signal.CGStreamInfo;
import com.quanodor.signal.CGUserInfo;
import com.quanodor.signal.CGroupInfo;
import com.quanodor.signal.CLUserInfo;
import com.quanodor.signal.CMsgInfo;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.sm.sdk.config.SdkConstant;
import cn.sm.sdk.enumType.ConnectStatusType;
import cn.sm.sdk.enumType.EServiceType;

public class SignalServer {

    /** Server package version (GetSPkgVer) and the client library's own (GetCPkgVer). */
    public static final long S_PKG_VER = 10305;
    public static final int C_PKG_VER = 10305;
    /** Off reasons as cn.sm.sdk.enumType.EOffReason numbers them. */
    static final int OFF_UNKNOWN = 0, OFF_GLEAVE = 1, OFF_EQSINGLE = 2;
    static final int CODE_FAIL = 2;

    private static SignalServer current;

    /** The server of this test run (one per Robolectric sandbox), started on first use. */
    public static synchronized SignalServer get() {
        if (current == null) {
            current = new SignalServer();
        }
        return current;
    }

    /** A client of the server: one connection pair and at most one login. */
    public abstract static class Client {
        boolean main, query;
        String appId, organId, userId, loginId, singleId, userName, uExt, deviceId;
        int devType;
        long loginTime;

        boolean loggedIn() {
            return loginId != null;
        }

        /** Delivers one callback, named as in WxSignalCb, with its arguments in WxSignalCb's order. */
        abstract void deliver(String callback, Object... args);
    }

    static class Member {
        final Client client;
        String guExt;
        int role;
        final long joinTime = System.currentTimeMillis();

        Member(Client client) {
            this.client = client;
        }
    }

    static class Group {
        String gExt = "";
        final Map<String, Member> members = new LinkedHashMap<>(); // by loginId
    }

    static class Msg {
        String recver, sender, senderName, msgId, sLoginId, sDeviceId;
        byte[] content;
        int msgType, srvType, saveType, sDevType;
        long time;
    }

    private final ServerSocket socket;
    private final ExecutorService dispatcher = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "signal-server");
        t.setDaemon(true);
        return t;
    });
    private final List<Client> clients = new ArrayList<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final List<Msg> history = new ArrayList<>();
    private final Map<String, List<CGStreamInfo>> streams = new LinkedHashMap<>();
    private long seq;
    /** While true no connection is taken (as when the network is down). */
    public volatile boolean unreachable;

    private SignalServer() {
        try {
            // In this stub the socket only reserves a free loopback port for port() to report;
            // nothing ever accepts on it, so no client reaches this server over a real network
            // link.
            socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets every client, group, message and stream (a fresh server for the next test). */
    public synchronized void reset() {
        clients.clear();
        groups.clear();
        history.clear();
        streams.clear();
        unreachable = false;
    }

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return socket.getLocalPort();
    }

    void send(Client c, String callback, Object... args) {
        dispatcher.execute(() -> c.deliver(callback, args));
    }

    private long now() {
        return System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- connection, login

    public synchronized int connect(Client c, String ip, long port, int idx) {
        // A connection here is only a check: it succeeds when unreachable is false and the given
        // ip and port equal host() and port(). No socket is opened, unlike the real signal server,
        // which the native library reaches over the network.
        boolean ok = !unreachable && host().equals(ip) && port == port();
        if (idx == 1) {
            c.main = ok;
        } else {
            c.query = ok;
        }
        if (ok && !clients.contains(c)) {
            clients.add(c);
        }
        send(c, "OnConnect", ok ? 0 : CODE_FAIL, 0, idx);
        return 0;
    }

    public synchronized int disconnect(Client c, int idx) {
        if (idx == 1) {
            drop(c);
            c.main = false;
        } else {
            c.query = false;
        }
        send(c, "OnDisconnect", 0, idx);
        return 0;
    }

    /** The link of c breaks (as a network fault would): its login ends, it hears OnDisconnect(2, 1). */
    public synchronized void breakLink(Client c) {
        drop(c);
        c.main = false;
        send(c, "OnDisconnect", CODE_FAIL, 1);
    }

    public synchronized int login(Client c, String appId, String organId, String userId, String singleId, String userName,
                                  String uExt, String deviceId, int devType) {
        if (!c.main || userId == null || userId.isEmpty() || appId == null || appId.isEmpty()) {
            send(c, "OnLogin", CODE_FAIL, appId, organId, userId, "", singleId, 0, 0L);
            return 0;
        }
        if (c.loggedIn()) {
            drop(c);
        }
        c.appId = appId;
        c.organId = organId;
        c.userId = userId;
        c.singleId = singleId;
        c.userName = userName;
        c.uExt = uExt;
        c.deviceId = deviceId;
        c.devType = devType;
        c.loginId = UUID.randomUUID().toString();
        c.loginTime = now();
        for (Client o : new ArrayList<>(clients)) {
            if (o == c || !o.loggedIn() || !userId.equals(o.userId)) {
                continue;
            }
            if (o.devType == devType) { // single login per device type: the older one goes
                send(o, "OnLogoutNty", o.appId, o.organId, o.userId, o.loginId, o.singleId, o.deviceId, o.devType, OFF_EQSINGLE, ++seq, now());
                drop(o);
            } else {
                send(o, "OnLoginNty", appId, organId, userId, c.loginId, singleId, userName, uExt, deviceId, devType, c.loginTime, ++seq);
            }
        }
        send(c, "OnLogin", 0, appId, organId, userId, c.loginId, singleId, 0, ++seq);
        return 0;
    }

    public synchronized int logout(Client c) {
        if (!c.loggedIn()) {
            send(c, "OnLogout", CODE_FAIL, c.appId, c.organId, c.userId, "", 0L);
            return 0;
        }
        String loginId = c.loginId;
        for (Client o : clients) {
            if (o != c && o.loggedIn() && o.userId.equals(c.userId)) {
                send(o, "OnLogoutNty", c.appId, c.organId, c.userId, loginId, c.singleId, c.deviceId, c.devType, OFF_UNKNOWN, ++seq, now());
            }
        }
        drop(c);
        send(c, "OnLogout", 0, c.appId, c.organId, c.userId, loginId, ++seq);
        return 0;
    }

    /** Ends the login of c: it leaves its groups (the others are told) and has no login id. */
    private void drop(Client c) {
        if (!c.loggedIn()) {
            return;
        }
        for (Map.Entry<String, Group> g : groups.entrySet()) {
            if (g.getValue().members.containsKey(c.loginId)) {
                leave(c, g.getKey(), false);
            }
        }
        c.loginId = null;
    }

    public synchronized int setLUserName(Client c, String name) {
        c.userName = name;
        send(c, "OnSetLUserName", 0, name);
        for (Client o : sessionsOf(c.userId)) {
            send(o, "OnLUserNameSetNty", c.userId, c.userId, c.loginId, name);
        }
        return 0;
    }

    public synchronized int setLUExt(Client c, String ext) {
        c.uExt = ext;
        send(c, "OnSetLUExtInfo", 0, ext);
        for (Client o : sessionsOf(c.userId)) {
            send(o, "OnLUExtInfoSetNty", c.userId, c.userId, c.loginId, ext);
        }
        return 0;
    }

    private List<Client> sessionsOf(String userId) {
        List<Client> list = new ArrayList<>();
        for (Client o : clients) {
            if (o.loggedIn() && o.userId.equals(userId)) {
                list.add(o);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- groups

    public synchronized int join(Client c, int role, String groupId, String guExt) {
        if (!c.loggedIn() || groupId == null || groupId.isEmpty()) {
            send(c, "OnGroupJoin", CODE_FAIL, c.appId, c.organId, c.userId, c.userId, c.loginId, groupId, guExt, role, 0L, "");
            return 0;
        }
        Group g = groups.computeIfAbsent(groupId, k -> new Group());
        Member m = g.members.computeIfAbsent(c.loginId, k -> new Member(c));
        m.guExt = guExt;
        m.role = role;
        send(c, "OnGroupJoin", 0, c.appId, c.organId, c.userId, c.userId, c.loginId, groupId, guExt, role, ++seq, g.gExt);
        int n = g.members.size();
        for (Member o : g.members.values()) {
            send(o.client, "OnGroupJoinNty", c.appId, c.organId, c.userId, c.userId, groupId, c.loginId, c.singleId, c.userName,
                    c.uExt, guExt, c.deviceId, c.devType, role, n, n, ++seq, now(), g.gExt);
        }
        return 0;
    }

    public synchronized int leave(Client c, String groupId) {
        return leave(c, groupId, true);
    }

    private int leave(Client c, String groupId, boolean answer) {
        Group g = groups.get(groupId);
        Member m = g == null || !c.loggedIn() ? null : g.members.remove(c.loginId);
        if (m == null) {
            if (answer) {
                send(c, "OnGroupLeave", CODE_FAIL, c.appId, c.organId, c.userId, c.userId, c.loginId, groupId, 0L);
            }
            return 0;
        }
        if (answer) {
            send(c, "OnGroupLeave", 0, c.appId, c.organId, c.userId, c.userId, c.loginId, groupId, m.joinTime);
        }
        int n = g.members.size();
        for (Member o : g.members.values()) {
            send(o.client, "OnGroupLeaveNty", c.appId, c.organId, c.userId, c.userId, groupId, c.loginId, c.singleId, c.userName,
                    c.uExt, m.guExt, c.deviceId, c.devType, m.role, OFF_GLEAVE, n, n, m.joinTime, now());
        }
        List<CGStreamInfo> list = streams.getOrDefault(groupId, new ArrayList<>());
        for (CGStreamInfo s : new ArrayList<>(list)) {
            if (s.getStrUserId().equals(c.userId)) {
                unpublish(c, s.getiStreamId());
            }
        }
        return 0;
    }

    public synchronized int setGUExt(Client c, String groupId, String ext) {
        Group g = groups.get(groupId);
        Member m = g == null || !c.loggedIn() ? null : g.members.get(c.loginId);
        if (m == null) {
            send(c, "OnSetGUExtInfo", CODE_FAIL, groupId, ext);
            return 0;
        }
        m.guExt = ext;
        send(c, "OnSetGUExtInfo", 0, groupId, ext);
        for (Member o : g.members.values()) {
            send(o.client, "OnGUExtInfoSetNty", c.userId, c.userId, c.loginId, groupId, ext);
        }
        return 0;
    }

    public synchronized int setGExt(Client c, String groupId, String ext) {
        Group g = groups.get(groupId);
        if (g == null || !c.loggedIn() || !g.members.containsKey(c.loginId)) {
            send(c, "OnSetGExtInfo", CODE_FAIL, groupId, ext);
            return 0;
        }
        g.gExt = ext;
        send(c, "OnSetGExtInfo", 0, groupId, ext);
        for (Member o : g.members.values()) {
            send(o.client, "OnGExtInfoSetNty", c.appId, c.organId, c.userId, groupId, ext, now());
        }
        return 0;
    }

    public synchronized int setGUserRole(Client c, String groupId, int role) {
        Group g = groups.get(groupId);
        Member m = g == null || !c.loggedIn() ? null : g.members.get(c.loginId);
        if (m == null) {
            send(c, "OnSetGUserRole", CODE_FAIL, groupId, role, c.loginId);
            return 0;
        }
        m.role = role;
        send(c, "OnSetGUserRole", 0, groupId, role, c.loginId);
        for (Member o : g.members.values()) {
            send(o.client, "OnGURoleSetNty", c.userId, c.userId, groupId, role, c.loginId);
        }
        return 0;
    }

    // ---------------------------------------------------------------- queries

    private ArrayList<CGUserInfo> members(String groupId, String userId) {
        ArrayList<CGUserInfo> list = new ArrayList<>();
        Group g = groups.get(groupId);
        if (g != null) {
            for (Member m : g.members.values()) {
                Client o = m.client;
                if (userId == null || userId.isEmpty() || userId.equals(o.userId)) {
                    list.add(new CGUserInfo(o.appId, o.organId, o.userId, groupId, o.loginId, o.singleId, o.userName, o.uExt,
                            m.guExt, o.deviceId, o.devType, m.role, m.joinTime));
                }
            }
        }
        return list;
    }

    public synchronized int getGUserList(Client c, String reqId, String groupId, String userId, int perCount) {
        ArrayList<CGUserInfo> list = members(groupId, userId);
        send(c, "OnGetGUserList", 0, reqId, c.appId, c.organId, c.userId, groupId, userId, "", 0, perCount, list,
                0L, 0L, true, false, now(), c.loginId, c.deviceId);
        return 0;
    }

    public synchronized int getGUserCount(Client c, String reqId, String groupId) {
        int n = members(groupId, null).size();
        send(c, "OnGetGUserCount", 0, reqId, c.appId, c.organId, c.userId, groupId, "", "", 0, n, n, 0L, 0L, now(), c.loginId, c.deviceId);
        return 0;
    }

    private ArrayList<CGroupInfo> groupsOf(String userId) {
        ArrayList<CGroupInfo> list = new ArrayList<>();
        for (Map.Entry<String, Group> e : groups.entrySet()) {
            for (Member m : e.getValue().members.values()) {
                if (m.client.userId.equals(userId)) {
                    list.add(new CGroupInfo(m.client.appId, m.client.organId, e.getKey(), m.joinTime, e.getValue().gExt));
                    break;
                }
            }
        }
        return list;
    }

    public synchronized int getGroupList(Client c, String reqId, String userId, int perCount) {
        send(c, "OnGetGroupList", 0, reqId, c.appId, c.organId, c.userId, "", userId, c.loginId, 0, perCount, groupsOf(userId),
                0L, 0L, true, now(), "", c.deviceId);
        return 0;
    }

    public synchronized int getGroupCount(Client c, String reqId, String userId) {
        send(c, "OnGetGroupCount", 0, reqId, c.appId, c.organId, c.userId, userId, c.loginId, 0, groupsOf(userId).size(),
                0L, 0L, now(), "", c.deviceId);
        return 0;
    }

    private ArrayList<CLUserInfo> logins(int devType) {
        ArrayList<CLUserInfo> list = new ArrayList<>();
        for (Client o : clients) {
            if (o.loggedIn() && (devType == 0 || devType == o.devType)) {
                list.add(new CLUserInfo(o.appId, o.organId, o.userId, o.loginId, o.singleId, o.userName, o.uExt, o.deviceId, o.devType, o.loginTime));
            }
        }
        return list;
    }

    public synchronized int getLUserList(Client c, String reqId, int devType, int perCount) {
        send(c, "OnGetLUserList", 0, reqId, c.appId, c.organId, c.userId, c.userId, "", devType, perCount, logins(devType),
                0L, 0L, true, false, now(), c.loginId, c.deviceId);
        return 0;
    }

    public synchronized int getLUserCount(Client c, String reqId, int devType) {
        int n = logins(devType).size();
        send(c, "OnGetLUserCount", 0, reqId, c.appId, c.organId, c.userId, c.userId, "", devType, n, n, 0L, 0L, now(), c.loginId, c.deviceId);
        return 0;
    }

    /** Streams of a group; a non-empty extend keeps those whose user data has that "extend". */
    private ArrayList<CGStreamInfo> streamsOf(String groupId, String extend) {
        ArrayList<CGStreamInfo> list = new ArrayList<>();
        for (CGStreamInfo s : streams.getOrDefault(groupId, new ArrayList<>())) {
            if (extend == null || extend.isEmpty() || extend.equals(extendOf(s))) {
                list.add(s);
            }
        }
        return list;
    }

    private static String extendOf(CGStreamInfo s) {
        try {
            return new JSONObject(s.getStrUserData()).optString("extend");
        } catch (Exception e) {
            return "";
        }
    }

    public synchronized int getGStreamList(Client c, String reqId, String groupId, int perCount, String extend) {
        send(c, "OnGetGStreamList", 0, reqId, c.appId, c.organId, c.userId, groupId, 0, perCount, streamsOf(groupId, extend),
                0L, 0L, true, now(), c.userId);
        return 0;
    }

    public synchronized int getGStreamCount(Client c, String reqId, String groupId) {
        send(c, "OnGetGStreamCount", 0, reqId, c.appId, c.organId, c.userId, groupId, 0, streamsOf(groupId, null).size(), 0L, 0L, now(), c.userId);
        return 0;
    }

    public synchronized int getSPkgVer(Client c) {
        send(c, "OnSPkgVer", 0, S_PKG_VER, now());
        return 0;
    }

    // ---------------------------------------------------------------- messages

    /**
     * A message to a user (msgType 1: every login of that user) or a group (2: its members, the
     * sender included), after the sender's ack. A save type other than 0 keeps it as history; the cover kinds
     * (user cover 2/5/8, all cover 3/6/9) first drop the kept ones of the same type and target,
     * from this sender or from anyone.
     */
    public synchronized int sendMsg(Client c, String target, String senderName, String msgId, byte[] content,
                                    int msgType, int srvType, int saveType, int sDevType) {
        send(c, "OnSendResult", 0, now());
        if (!c.loggedIn() || target == null || target.isEmpty()) {
            send(c, "OnMessageAck", CODE_FAIL, c.appId, c.organId, target, c.userId, msgId, msgType, srvType, sDevType, now(), 0L, "", "", 0, c.loginId, c.deviceId);
            return 0;
        }
        Msg m = new Msg();
        m.recver = target;
        m.sender = c.userId;
        m.senderName = senderName;
        m.msgId = msgId;
        m.content = content;
        m.msgType = msgType;
        m.srvType = srvType;
        m.saveType = saveType;
        m.sDevType = sDevType;
        m.sLoginId = c.loginId;
        m.sDeviceId = c.deviceId;
        m.time = now();
        if (saveType != 0) {
            int cover = (saveType - 1) % 3; // 0 save, 1 user cover, 2 all cover
            if (cover != 0) {
                history.removeIf(h -> h.msgType == msgType && h.srvType == srvType && h.recver.equals(target)
                        && (cover == 2 || h.sender.equals(c.userId)));
            }
            history.add(m);
        }
        send(c, "OnMessageAck", 0, c.appId, c.organId, target, c.userId, msgId, msgType, srvType, sDevType, m.time, ++seq, "", "", 0, c.loginId, c.deviceId);
        for (Client o : receivers(m)) {
            deliver(o, m, o == c);
        }
        return 0;
    }

    private List<Client> receivers(Msg m) {
        List<Client> list = new ArrayList<>();
        if (m.msgType == 2) {
            Group g = groups.get(m.recver);
            if (g != null) {
                for (Member o : g.members.values()) {
                    list.add(o.client);
                }
            }
        } else {
            list.addAll(sessionsOf(m.recver));
        }
        return list;
    }

    private void deliver(Client o, Msg m, boolean self) {
        send(o, "OnMessage", o.appId, o.organId, m.recver, m.sender, m.senderName, m.msgId, m.content, false, self, false,
                m.msgType, m.srvType, m.saveType, m.sDevType, m.time, 0, ++seq, o.loginId, o.deviceId, o.devType, m.sLoginId, m.sDeviceId);
    }

    /** Range bases (chat 200, page 600, paint 800, rpc 1000) stand for their whole range. */
    private static boolean srvMatch(int query, int srvType) {
        int[][] ranges = {{200, 399}, {600, 799}, {800, 999}, {1000, 1199}};
        for (int[] r : ranges) {
            if (query == r[0]) {
                return srvType >= r[0] && srvType <= r[1];
            }
        }
        return query == srvType;
    }

    private List<Msg> select(String sender, String recver, int msgType, int srvType, long start, long end) {
        List<Msg> list = new ArrayList<>();
        for (Msg h : history) {
            if (h.msgType == msgType && srvMatch(srvType, h.srvType)
                    && (sender == null || sender.isEmpty() || sender.equals(h.sender))
                    && (recver == null || recver.isEmpty() || recver.equals(h.recver))
                    && (start == 0 || h.time >= start) && (end == 0 || h.time <= end)) {
                list.add(h);
            }
        }
        return list;
    }

    public synchronized int msgObtain(Client c, String reqId, String sender, String recver, int msgType, int srvType,
                                      long start, long end, int count, boolean asc) {
        List<Msg> found = select(sender, recver, msgType, srvType, start, end);
        ArrayList<CMsgInfo> list = new ArrayList<>();
        for (Msg h : found) {
            CMsgInfo info = new CMsgInfo(c.appId, c.organId, h.recver, h.sender, h.senderName, h.msgId,
                    new String(h.content, StandardCharsets.UTF_8), true, h.msgType, h.srvType, 0, h.sDevType, h.time, 0, "", 0, h.sDeviceId);
            if (asc) {
                list.add(info);
            } else {
                list.add(0, info);
            }
        }
        while (count > 0 && list.size() > count) {
            list.remove(asc ? 0 : list.size() - 1);
        }
        send(c, "OnMsgObtain", 0, reqId, c.appId, c.organId, c.userId, found.size(), list, msgType == 2 ? recver : "", c.userId,
                c.loginId, msgType, srvType, 0, 0, now(), ++seq, false, 0L, "", 0, "");
        return 0;
    }

    public synchronized int msgCount(Client c, String reqId, String sender, String recver, int msgType, int srvType, long start, long end) {
        int n = select(sender, recver, msgType, srvType, start, end).size();
        send(c, "OnMsgCount", 0, reqId, c.appId, c.organId, c.userId, n, c.userId, c.loginId, "", msgType, srvType, 0, 0, now(), ++seq, 0L, "", 0, "");
        return 0;
    }

    public synchronized int msgDelete(Client c, String reqId, String sender, String recver, int msgType, int srvType,
                                      int delWay, int delType, long start, long end) {
        List<Msg> found = select(sender, recver, msgType, srvType, start, end);
        history.removeAll(found);
        send(c, "OnMsgDelete", 0, reqId, c.appId, c.organId, c.userId, c.userId, c.loginId, "", msgType, srvType, 0, delWay, delType,
                ++seq, (long) found.size(), now(), "", 0, "");
        return 0;
    }

    // ---------------------------------------------------------------- streams (told by the media engine)

    /** A stream of c starts in its group: kept for GetGStreamList, announced to its members (401). */
    public synchronized void publish(Client c, String groupId, long streamId, int type, String userData) {
        if (groupId == null || !c.loggedIn()) {
            return;
        }
        for (CGStreamInfo old : streams.getOrDefault(groupId, new ArrayList<>())) {
            if (old.getiStreamId() == (int) streamId && old.getStrUserId().equals(c.userId)) {
                return; // already running
            }
        }
        CGStreamInfo s = new CGStreamInfo(c.appId, c.organId, c.userId, groupId, c.devType, (int) streamId, 0, type, userData,
                "", "", "", 0, now());
        streams.computeIfAbsent(groupId, k -> new ArrayList<>()).add(s);
        announce(c, s, EServiceType.SrvT_Stream_Start.value());
    }

    /** A stream of c ends: dropped from its group's list and announced to its members (402). */
    public synchronized void unpublish(Client c, long streamId) {
        for (List<CGStreamInfo> list : streams.values()) {
            for (CGStreamInfo s : new ArrayList<>(list)) {
                if (s.getiStreamId() == (int) streamId && s.getStrUserId().equals(c.userId)) {
                    list.remove(s);
                    announce(c, s, EServiceType.SrvT_Stream_Stop.value());
                }
            }
        }
    }

    private void announce(Client c, CGStreamInfo s, int srvType) {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", s.getStrAppId());
            json.put("organId", s.getStrOrganId());
            json.put("devType", s.getiDeviceType());
            json.put("userId", s.getStrUserId());
            json.put("roomId", s.getStrGroupId());
            json.put("userData", s.getStrUserData());
            json.put("type", s.getiStreamType() == SdkConstant.MEDIA_AUDIO ? "AUDIO" : "VIDEO");
            json.put("ssrc", s.getiStreamId());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Msg m = new Msg();
        m.recver = s.getStrGroupId();
        m.sender = c.userId;
        m.senderName = c.userName;
        m.msgId = UUID.randomUUID().toString();
        m.content = json.toString().getBytes(StandardCharsets.UTF_8);
        m.msgType = 2;
        m.srvType = srvType;
        m.sDevType = c.devType;
        m.sLoginId = c.loginId;
        m.sDeviceId = c.deviceId;
        m.time = now();
        for (Client o : receivers(m)) {
            deliver(o, m, o == c);
        }
    }

    public synchronized int connectStatus(Client c) {
        return c.loggedIn() ? ConnectStatusType.LOGIN_DONE.value() : ConnectStatusType.LOGOUT_DONE.value();
    }
}
