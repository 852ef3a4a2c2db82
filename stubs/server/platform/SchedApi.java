/*
 * Stand-in for the scheduling service of the course platform: POST /v1/newSchedServer answers
 * with this machine's loopback addresses (the signal server stand-in for "signal" and
 * "sigquery", the media side at the same place for "rtppub"/"rtpsub", this platform server for
 * "logback"); POST /snapshots/getstreamid hands each user in a room its own stream ids (one for
 * audio, one for video), the same ones again when asked again.
 */
package platform;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import sdkstub.SignalServer;

public class SchedApi {

    /** Stream ids handed out, by "userId|roomId". */
    public final Map<String, long[]> streamIds = new LinkedHashMap<>();
    private long nextStreamId = 1001;

    public void register(PlatformServer s) {
        s.route("POST", "/v1/newSchedServer", req -> {
            SignalServer signal = SignalServer.get();
            JSONObject data = new JSONObject();
            JSONArray projects = new JSONObject(req.text()).getJSONArray("project");
            for (int i = 0; i < projects.length(); i++) {
                String project = projects.getString(i);
                JSONObject ipPort = new JSONObject();
                if (project.equals("logback")) {
                    ipPort.put(s.host(), s.port());
                } else {
                    ipPort.put(signal.host(), signal.port());
                }
                data.put(project, ipPort);
            }
            return PlatformServer.Reply.json(new JSONObject().put("Code", 0).put("Data", data).toString());
        });
        s.route("POST", "/snapshots/getstreamid", req -> {
            JSONObject body = new JSONObject(req.text());
            long[] ids;
            synchronized (this) {
                ids = streamIds.computeIfAbsent(body.optString("userId") + "|" + body.optString("roomId"),
                        k -> new long[]{nextStreamId++, nextStreamId++});
            }
            JSONArray list = new JSONArray();
            for (long id : ids) {
                list.put(new JSONObject().put("streamId", id));
            }
            return PlatformServer.Reply.json(new JSONObject().put("code", 200).put("data", list).toString());
        });
    }
}
