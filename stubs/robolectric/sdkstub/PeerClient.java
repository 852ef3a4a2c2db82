/*
 * Another device of the signal server stand-in (SignalServer): a test drives it as another
 * member of a room. What the server sends it, but its own messages coming back, is kept as events
 * (the WxSignalCb callback name and its arguments) that a test can wait for.
 */
package sdkstub;

import android.os.Looper;

import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

public class PeerClient extends SignalServer.Client {

    public static class Event {
        public final String name;
        public final Object[] args;

        Event(String name, Object[] args) {
            this.name = name;
            this.args = args;
        }
    }

    private final List<Event> events = new ArrayList<>();
    private final SignalServer server = SignalServer.get();

    @Override
    synchronized void deliver(String callback, Object... args) {
        if (callback.equals("OnMessage") && (boolean) args[8]) {
            return; // its own message back: tests wait on what the others send
        }
        events.add(new Event(callback, args));
        notifyAll();
    }

    /**
     * Waits up to 30 s for an event of that name that the test accepts; fails otherwise. On the main
     * thread the main looper's due tasks run meanwhile, as what the app sends may wait in them.
     */
    public Event await(String name, Predicate<Object[]> accept) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            synchronized (this) {
                for (Event e : events) {
                    if (e.name.equals(name) && accept.test(e.args)) {
                        return e;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new AssertionError("peer " + userId + " got no " + name);
                }
                wait(Math.min(left, 20));
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** Forgets the events received so far. */
    public synchronized void clear() {
        events.clear();
    }

    /** Connects to the server's address and logs in (appId and organId as the app's). */
    public PeerClient login(String userId, String userName, int devType) throws InterruptedException {
        server.connect(this, server.host(), server.port(), 1);
        server.login(this, "RemoteClass", "BJWX", userId, "Device" + devType, userName, "", "peer-" + userId, devType);
        await("OnLogin", a -> (int) a[0] == 0);
        return this;
    }

    public PeerClient join(String groupId, int role, String guExt) {
        server.join(this, role, groupId, guExt);
        return this;
    }

    public void leave(String groupId) {
        server.leave(this, groupId);
    }

    public void logout() {
        server.logout(this);
    }

    public void setGUExt(String groupId, String ext) {
        server.setGUExt(this, groupId, ext);
    }

    /** Sends to a group (msgType 2) with a service type (range base + subtype) and a save type. */
    public void sendGroup(String groupId, int srvType, int saveType, String body) {
        server.sendMsg(this, groupId, userName, UUID.randomUUID().toString(), body.getBytes(StandardCharsets.UTF_8), 2, srvType, saveType, devType);
    }

    /** Sends to one user (msgType 1), e.g. a room RPC to a member. */
    public void sendUser(String userId, int srvType, int saveType, String body) {
        server.sendMsg(this, userId, userName, UUID.randomUUID().toString(), body.getBytes(StandardCharsets.UTF_8), 1, srvType, saveType, devType);
    }

    public void publish(String groupId, long streamId, int type, String userData) {
        server.publish(this, groupId, streamId, type, userData);
    }

    public void unpublish(long streamId) {
        server.unpublish(this, streamId);
    }
}
