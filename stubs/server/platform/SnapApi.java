/*
 * Stand-in for the whiteboard snapshot server (/snapshots/...): stores each stroke sent by the
 * teacher's board per meeting (roomid), board/office (officeid) and page, and returns them in the
 * order received. Replies use code 0. State lives in the public list below.
 */
package platform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import static platform.Platform.body;

public class SnapApi {

    /** Stored strokes in the order received: roomid, officeid, id, page, uuid, brushstr. */
    public final List<JSONObject> shots = new CopyOnWriteArrayList<>();

    void register(PlatformServer s) {
        s.route("POST", "/snapshots/newadd", req -> {
            JSONObject b = body(req);
            JSONArray list = b.getJSONArray("shot");
            for (int i = 0; list != null && i < list.size(); i++) {
                JSONObject shot = new JSONObject(list.getJSONObject(i));
                shot.put("roomid", b.getString("roomid"));
                shot.put("officeid", b.getString("officeid"));
                shots.add(shot);
            }
            return PlatformServer.Reply.json(reply(null).toJSONString());
        });
        s.route("POST", "/snapshots/selectzippage", req -> {
            JSONObject b = body(req);
            List<JSONObject> page = select(b);
            JSONObject r = reply(page);
            if (b.containsKey("status")) {
                r.put("newuuid", page.isEmpty() ? "" : page.get(page.size() - 1).getString("uuid"));
            }
            return PlatformServer.Reply.json(r.toJSONString());
        });
        s.route("POST", "/snapshots/newselect", req -> {
            JSONObject b = body(req);
            List<JSONObject> found = select(b);
            if (b.containsKey("uuidtwo")) {
                List<JSONObject> range = new ArrayList<>();
                boolean after = indexOf(found, b.getString("uuidone")) < 0;
                for (JSONObject shot : found) {
                    if (after) {
                        range.add(shot);
                    }
                    if (shot.getString("uuid").equals(b.getString("uuidone"))) {
                        after = true;
                    }
                    if (shot.getString("uuid").equals(b.getString("uuidtwo"))) {
                        break;
                    }
                }
                found = range;
            }
            return PlatformServer.Reply.json(reply(found).toJSONString());
        });
        s.route("POST", "/snapshots/newselectpage", req -> {
            TreeSet<Integer> pages = new TreeSet<>();
            for (JSONObject shot : select(body(req))) {
                pages.add(shot.getIntValue("page"));
            }
            JSONArray data = new JSONArray();
            for (Integer p : pages) {
                data.add(String.valueOf(p));
            }
            return PlatformServer.Reply.json(reply(data).toJSONString());
        });
        s.route("POST", "/snapshots/newdelete", req -> {
            shots.removeAll(select(body(req)));
            return PlatformServer.Reply.json(reply(null).toJSONString());
        });
    }

    /** The strokes a body names: by id list, else by roomid and, when present, officeid and page. */
    private List<JSONObject> select(JSONObject b) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray ids = b.getJSONArray("id");
        for (JSONObject shot : shots) {
            if (!String.valueOf(b.getString("roomid")).equals(shot.getString("roomid"))) {
                continue;
            }
            if (ids != null ? ids.contains(shot.getString("id"))
                    : (!b.containsKey("officeid") || b.getString("officeid").equals(shot.getString("officeid")))
                    && (!b.containsKey("page") || b.getIntValue("page") == shot.getIntValue("page"))) {
                found.add(shot);
            }
        }
        return found;
    }

    private static int indexOf(List<JSONObject> list, String uuid) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getString("uuid").equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject reply(Object data) {
        JSONObject r = new JSONObject(true);
        r.put("code", 0);
        r.put("msg", "success");
        if (data instanceof List && !(data instanceof JSONArray)) {
            JSONArray list = new JSONArray();
            for (Object o : (List<?>) data) {
                JSONObject shot = new JSONObject();
                shot.put("brushstr", ((JSONObject) o).getString("brushstr"));
                shot.put("uuid", ((JSONObject) o).getString("uuid"));
                list.add(shot);
            }
            data = list;
        }
        r.put("data", data);
        return r;
    }
}
