/*
 * Stand-in for the log/track server (/datetime, /transition): gives the server time and stores
 * the uploaded track records. Replies use code "200". State lives in the public list below.
 */
package platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TrackApi {

    /** Uploaded track records in the order received. */
    public final List<JSONObject> records = new CopyOnWriteArrayList<>();

    void register(PlatformServer s) {
        s.route("POST", "/datetime", req -> reply(String.valueOf(System.currentTimeMillis())));
        s.route("POST", "/transition", req -> {
            JSONArray list = JSON.parseArray(req.text());
            for (int i = 0; i < list.size(); i++) {
                records.add(list.getJSONObject(i));
            }
            return reply(null);
        });
    }

    private static PlatformServer.Reply reply(String data) {
        JSONObject r = new JSONObject(true);
        r.put("code", "200");
        r.put("msg", "success");
        r.put("data", data);
        return PlatformServer.Reply.json(r.toJSONString());
    }
}
