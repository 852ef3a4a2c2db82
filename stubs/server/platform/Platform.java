/*
 * Stand-in for the course platform as one running service: starts the loopback PlatformServer with
 * the account, course, file, snapshot and track endpoints, and holds the shared reply helpers.
 * Each part keeps its state in public in-memory objects a test can read.
 */
package platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Platform {

    public final PlatformServer server = new PlatformServer();
    public final AccountApi accounts = new AccountApi();
    public final FileApi files = new FileApi(server);
    public final CourseApi courses = new CourseApi(accounts);
    public final SnapApi snaps = new SnapApi();
    public final TrackApi tracks = new TrackApi();
    public final SchedApi sched = new SchedApi();

    public static Platform start() throws IOException {
        Platform p = new Platform();
        p.accounts.register(p.server);
        p.courses.register(p.server);
        p.files.register(p.server, p.accounts);
        p.snaps.register(p.server);
        p.tracks.register(p.server);
        p.sched.register(p.server);
        p.server.start();
        return p;
    }

    public void stop() {
        server.stop();
    }

    /** {"code":200,"msg":"成功","data":data} - read both as ResultBean ("200") and as ResultResp (200). */
    static PlatformServer.Reply ok(Object data) {
        JSONObject r = new JSONObject(true);
        r.put("code", 200);
        r.put("msg", "成功");
        r.put("data", data);
        return PlatformServer.Reply.json(r.toJSONString());
    }

    /** An application error: HTTP 200 with the code and the message in msg and errorMsg. */
    static PlatformServer.Reply fail(int code, String msg) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("msg", msg);
        r.put("errorMsg", msg);
        return PlatformServer.Reply.json(r.toJSONString());
    }

    static JSONObject body(PlatformServer.Req req) {
        JSONObject o = req.body.length == 0 ? null : JSON.parseObject(req.text());
        return o == null ? new JSONObject() : o;
    }

    /** One part of a multipart/form-data body. */
    static class Part {
        String filename;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** Parts of a multipart/form-data body by field name, in the order sent. */
    static Map<String, List<Part>> multipart(PlatformServer.Req req) {
        Map<String, List<Part>> parts = new LinkedHashMap<>();
        String type = req.header("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        byte[] delim = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = req.body;
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(b, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.data = java.util.Arrays.copyOfRange(b, headEnd + 4, next - 2);
            part.filename = attr(head, "filename");
            parts.computeIfAbsent(attr(head, "name"), k -> new ArrayList<>()).add(part);
            pos = next;
        }
        return parts;
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + name.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (b[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
