/*
 * Wraps one shared OkHttpClient for asynchronous calls. Each public helper picks a gateway path
 * and builds its request body. That body is either a multipart body of files, optionally wrapped
 * to count the bytes written, or a JSON object made from key/value pairs. post sends all of these,
 * adding the app token header when a token is present. Callbacks run on OkHttp's worker threads,
 * not on the caller's thread.
 */
package cn.wx.net.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.wx.net.NetConfig;
import cn.wx.net.WXClient;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads files to the platform (multipart, with progress), fetches pictures, and sends the class
 * records that point at uploaded files. Every URL is built on NetConfig.URL_BASE.
 */
public class UploadFileUtil {

    private static final MediaType STREAM = MediaType.parse("application/octet-stream");
    private static final MediaType JSON = MediaType.parse("application/json");

    /**
     * A single client serves every call, so connections are pooled. Its network interceptor stamps
     * every request, picture downloads included, with the device-type header set to app. The
     * 100-second read and write limits leave room for large files on slow links.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(100, TimeUnit.SECONDS)
            .writeTimeout(100, TimeUnit.SECONDS)
            .addNetworkInterceptor(chain -> chain.proceed(chain.request().newBuilder().header(NetConfig.DEVICE_TYPE, "app").build()))
            .build();

    /** Uploads a file; the reply is an UploadResp whose data lists the file's URL. */
    public static void postFile(ProgressListener listener, Callback callback, File file) {
        post("/gateway/basic/upload/hero/files", progress(files(file), listener), callback);
    }

    /**
     * The same upload as postFile, but without progress reporting.
     */
    public static void postFile2(File file, Callback callback) {
        post("/gateway/basic/upload/hero/files", files(file), callback);
    }

    /** Uploads pictures to share; the reply's whole body is the URL of the page showing them. */
    public static void postShareFile(ProgressListener listener, Callback callback, File... files) {
        post("/gateway/buis/file/hero/multipleImageUpload", progress(files(files), listener), callback);
    }

    public static void getBmpFile(String url, Callback callback) {
        // A plain GET on the given absolute URL. It is not prefixed with URL_BASE and carries no
        // token header; only the interceptor's device-type header is added.
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    /** Downloads a picture and hands the decoded bitmap to both callbacks in turn. */
    public static void getBmpFile(String url, UploadBack<Bitmap> first, UploadBack<Bitmap> second) {
        getBmpFile(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // There was no reply at all, so both callbacks get -1.
                first.failed(-1);
                second.failed(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is decoded only on a 2xx status; a 2xx body that is not a decodable
                // picture also yields null.
                Bitmap bmp = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                // When there is no bitmap, the error code is the HTTP status. For example, 404 for
                // a missing file, or 200 when the body is not a picture.
                int code = bmp == null ? response.code() : 0;
                // The response is closed after decoding and before the callbacks, so the
                // connection is released even if a callback throws.
                response.close();
                // first always runs before second and gets the same bitmap or code. Both must be
                // non-null, or the call on them throws.
                for (UploadBack<Bitmap> back : new UploadBack[]{first, second}) {
                    if (bmp != null) {
                        back.success(bmp);
                    } else {
                        back.failed(code);
                    }
                }
            }
        });
    }

    /** Records the student picked at random during a section. */
    public static void addRandom(String courseSectionId, String userId, String userName, String role, Callback callback) {
        postJson("/gateway/basic/deliverClass/add/random", callback, "courseSectionId", courseSectionId,
                "userId", userId, "userName", userName, "role", role);
    }

    /** Records a whiteboard shot of a section. */
    public static void addWhiteShot(String courseSectionId, String shotUrl, Callback callback) {
        postJson("/gateway/basic/deliverClass/add/whiteShot", callback, "courseSectionId", courseSectionId, "shotUrl", shotUrl);
    }

    /** Records a question shot; the reply's data.pointId names the question for its answers. */
    public static void addSubjectShot(String courseSectionId, String shotUrl, int type, Callback callback) {
        postJson("/gateway/basic/deliverClass/add/subjectShot", callback, "courseSectionId", courseSectionId,
                "shotUrl", shotUrl, "type", type);
    }

    /**
     * keyValues alternates key and value. An odd count makes keyValues[i + 1] throw
     * ArrayIndexOutOfBoundsException, and a key that is not a String throws ClassCastException.
     */
    private static void postJson(String path, Callback callback, Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                // Values go in as given: the int type from addSubjectShot becomes a JSON number,
                // and strings stay strings. A null value removes the key instead of writing null.
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // A JSON error is only printed; the request is still sent with the keys added before
            // the failure.
            e.printStackTrace();
        }
        post(path, RequestBody.create(JSON, json.toString()), callback);
    }

    private static void post(String path, RequestBody body, Callback callback) {
        // The path is appended directly to URL_BASE, which is why every path above begins with a
        // slash.
        Request.Builder builder = new Request.Builder().url(NetConfig.URL_BASE + path).post(body);
        // The token is read from the shared WXClient when the request is sent, so any call made
        // while it is null goes out without the header.
        String token = WXClient.getInstance().apptoken;
        if (token != null) {
            builder.header(NetConfig.ACCESS_TOKEN, token);
        }
        client.newCall(builder.build()).enqueue(callback);
    }

    /**
     * Each file becomes its own part, in argument order. Every part uses the same field name,
     * file, carries the file's own name and is sent as a binary stream.
     */
    private static RequestBody files(File... files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            builder.addFormDataPart("file", file.getName(), RequestBody.create(STREAM, file));
        }
        return builder.build();
    }

    /**
     * Decorator that keeps the wrapped body's content type and length and counts the bytes as they
     * pass to the network sink.
     */
    private static RequestBody progress(RequestBody body, ProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // This is -1 when the wrapped length is unknown; in that case done stays false on
                // every call.
                long total = contentLength();
                // Each writeTo call builds a fresh counting sink, so a retried request counts
                // again from 0.
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        // Called on the OkHttp thread after each chunk. For example, a
                        // 1,000,000-byte body written in 8,192-byte chunks reports 8192, then
                        // 16384, and so on. done becomes true only on the last call, at 1,000,000.
                        listener.onProgress(written, total, written == total);
                    }
                });
                body.writeTo(counting);
                // The flush pushes the last buffered bytes through the counter; without it the
                // final chunk, and the progress call that reports done, would not happen here.
                counting.flush();
            }
        };
    }
}
