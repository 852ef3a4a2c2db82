/*
 * Stand-in for the course platform's file services: uploads (avatar, board pictures, shared
 * pictures), the cloud-disk list, office conversion (/oss/...; a converted document is a plain
 * one-page PDF), downloads under /gateway/resDir/ answering Range requests with 206, and the
 * update check, which answers each appid from its update entry. Stored files and update entries
 * live in the public maps below.
 */
package platform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static platform.Platform.body;
import static platform.Platform.fail;
import static platform.Platform.ok;

public class FileApi {

    /** Stored files by their path under /gateway/resDir/. */
    public final Map<String, byte[]> stored = new ConcurrentHashMap<>();
    /** Cloud-disk entries (with "owner" = uploader's uuid). */
    public final List<JSONObject> cloud = new CopyOnWriteArrayList<>();
    /** Office documents handed to /oss/osstest: name -> document URL. */
    public final Map<String, String> ossNames = new ConcurrentHashMap<>();
    /** Shared picture sets: id -> picture URLs. */
    public final Map<String, List<String>> shares = new ConcurrentHashMap<>();
    /** Update entries by appid, each in the update check's update_info form (app_name, app_version_code, app_url, ...). */
    public final Map<String, JSONObject> updates = new ConcurrentHashMap<>();

    private final PlatformServer server;
    private final AtomicInteger ids = new AtomicInteger(1);

    FileApi(PlatformServer server) {
        this.server = server;
    }

    /** Stores bytes under a new path keeping the name's extension; returns the path. */
    public String store(String name, byte[] data) {
        String ext = name != null && name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        String path = "upload/" + ids.getAndIncrement() + ext.replaceAll("[^.A-Za-z0-9]", "");
        stored.put(path, data);
        return path;
    }

    public String url(String path) {
        return server.address() + "/gateway/resDir/" + path;
    }

    void register(PlatformServer s, AccountApi accounts) {
        s.route("POST", "/gateway/basic/upload/hero/file", req -> {
            List<Platform.Part> parts = Platform.multipart(req).get("file");
            if (parts == null) {
                return fail(500, "没有文件");
            }
            Platform.Part p = parts.get(0);
            String name = URLDecoder.decode(String.valueOf(p.filename), "UTF-8");
            String path = store(name, p.data);
            AccountApi.Account owner = accounts.user(req);
            JSONObject f = new JSONObject(true);
            f.put("fileId", path);
            f.put("identifier", path);
            f.put("fileName", name);
            f.put("totalSize", p.data.length);
            f.put("accLocation", path);
            f.put("location", url(path));
            f.put("uploadTime", System.currentTimeMillis());
            f.put("updateTime", System.currentTimeMillis());
            f.put("owner", owner == null ? null : owner.uuid);
            cloud.add(f);
            JSONObject data = new JSONObject();
            data.put("accessUrl", "/resDir/" + path);
            data.put("fileName", name);
            return ok(data);
        });
        s.route("POST", "/gateway/basic/upload/hero/files", req -> {
            JSONArray urls = new JSONArray();
            for (Platform.Part p : Platform.multipart(req).getOrDefault("file", new ArrayList<>())) {
                urls.add(url(store(p.filename, p.data)));
            }
            return urls.isEmpty() ? fail(500, "没有文件") : ok(urls);
        });
        s.route("POST", "/gateway/buis/file/hero/multipleImageUpload", req -> {
            List<String> urls = new ArrayList<>();
            for (Platform.Part p : Platform.multipart(req).getOrDefault("file", new ArrayList<>())) {
                urls.add(url(store(p.filename, p.data)));
            }
            if (urls.isEmpty()) {
                return fail(500, "没有文件");
            }
            String id = String.valueOf(ids.getAndIncrement());
            shares.put(id, urls);
            return text(server.address() + "/gateway/share/" + id, "text/plain;charset=UTF-8");
        });
        s.route("GET", "/gateway/resDir/*", req -> download(req, req.path.substring("/gateway/resDir/".length())));
        s.route("POST", "/gateway/basic/uploader/selectFileList", req -> {
            AccountApi.Account u = accounts.user(req);
            if (u == null) {
                return fail(403, "登录已失效");
            }
            JSONArray files = new JSONArray();
            for (JSONObject f : cloud) {
                if (u.uuid.equals(f.getString("owner"))) {
                    files.add(f);
                }
            }
            JSONObject data = new JSONObject();
            data.put("file", files);
            data.put("fileFolder", new JSONArray());
            data.put("shareList", new JSONArray());
            return ok(data);
        });
        s.route("POST", "/oss/wordChangePdf", req -> {
            String url = String.valueOf(body(req).getString("url"));
            int at = url.indexOf("/gateway/resDir/");
            String doc = at < 0 ? "" : url.substring(at + "/gateway/resDir/".length());
            if (!stored.containsKey(doc)) {
                return fail(500, "文件不存在");
            }
            String path = "oss/" + ids.getAndIncrement() + ".pdf";
            stored.put(path, pdf("Converted: " + doc));
            return ok(url(path));
        });
        s.route("POST", "/oss/osstest", req -> {
            Map<String, List<Platform.Part>> parts = Platform.multipart(req);
            if (!parts.containsKey("inUrl")) {
                return fail(500, "缺少文件地址");
            }
            String name = parts.containsKey("md5") && !parts.get("md5").get(0).text().isEmpty()
                    ? parts.get("md5").get(0).text() : "office" + ids.getAndIncrement();
            ossNames.put(name, parts.get("inUrl").get(0).text());
            return ok(name);
        });
        s.route("POST", "/oss/wxoffice", req -> {
            String name = body(req).getString("name");
            return name == null || !ossNames.containsKey(name) ? fail(500, "文件不存在")
                    : ok(server.address() + "/oss/getoffice?name=" + name);
        });
        s.route("GET", "/oss/getoffice", req -> {
            String doc = ossNames.get(String.valueOf(req.query.get("name")));
            return doc == null ? notFound()
                    : text("<html><body><iframe src=\"" + doc + "\" style=\"width:100%;height:100%\"></iframe></body></html>", "text/html;charset=UTF-8");
        });
        s.route("GET", "/classroom/v1/appmanager/getupdate", req -> {
            JSONObject info = updates.get(String.valueOf(req.query.get("appid")));
            if (info == null) {
                return fail(500, "应用不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("has_update", true);
            data.put("update_info", info);
            return ok(data);
        });
    }

    private PlatformServer.Reply download(PlatformServer.Req req, String path) {
        byte[] data = stored.get(path);
        if (data == null) {
            return notFound();
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg"
                : ext.equals("pdf") ? "application/pdf" : ext.equals("apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        PlatformServer.Reply r = new PlatformServer.Reply();
        r.contentType = type;
        r.body = data;
        String range = req.header("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] se = range.substring(6).split("-", -1);
            int start = Integer.parseInt(se[0].trim());
            int end = se.length > 1 && !se[1].trim().isEmpty() ? Math.min(Integer.parseInt(se[1].trim()), data.length - 1) : data.length - 1;
            if (start >= data.length || start > end) {
                r.status = 416;
                r.body = new byte[0];
                r.headers.put("Content-Range", "bytes */" + data.length);
                return r;
            }
            r.status = 206;
            r.body = java.util.Arrays.copyOfRange(data, start, end + 1);
            r.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
        }
        r.headers.put("Accept-Ranges", "bytes");
        return r;
    }

    private static PlatformServer.Reply notFound() {
        PlatformServer.Reply r = text("not found", "text/plain");
        r.status = 404;
        return r;
    }

    private static PlatformServer.Reply text(String text, String type) {
        PlatformServer.Reply r = PlatformServer.Reply.json(text);
        r.contentType = type;
        return r;
    }

    /** A one-page PDF showing a line of text. */
    static byte[] pdf(String line) {
        String stream = "BT /F1 18 Tf 40 760 Td (" + line.replaceAll("[^ -~]", "?").replace("(", "[").replace(")", "]") + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objs[i] + "\nendobj\n");
        }
        int at = out.size();
        write(out, xref + "trailer\n<< /Size " + (objs.length + 1) + " /Root 1 0 R >>\nstartxref\n" + at + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }
}
