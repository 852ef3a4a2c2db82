/*
 * Sends JSON POST requests through one shared OkHttpClient that has 15-second connect and read
 * timeouts. Requests go out either blocking or queued with a caller's Callback. Blocking results
 * come back as one string: a success or error tag, then the body or the error text. Callers check
 * the tag, strip it, then parse the rest. The public methods build two request bodies: a
 * scheduling request posted to the address from SchedServerHelper, and a stream-id query built
 * from WxSDK's user and room ids. The stream-id reply is parsed into the static
 * WxSDK.streamIdList, and the outcome is reported to LogHelper.
 */
package cn.sm.sdk.utils;

import cn.sm.sdk.WxSDK;
import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.log.LogHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkNetUtils {

    /**
     * Created when the class loads, so every caller shares one instance and one client with its
     * connection pool and timeouts.
     */
    private static SdkNetUtils instance = new SdkNetUtils();
    /**
     * Every request body, blocking or queued, is sent with this JSON UTF-8 content type.
     */
    private MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    private OkHttpClient client;//定义OkHttpClient，用于之后的网络请求等等

    private SdkNetUtils(){
        //在构造函数中，将其初始化
        client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15,TimeUnit.SECONDS).build();
    }

    public static SdkNetUtils getInstance(){
        return instance;
    }

    /**
     * 调度服务器返回值，成功
     */
    public final static String httpResponseTagSuccess = "1@@";

    /**
     * 调度服务器返回值，失败
     */
    public final static String httpResponseTagError = "2@@";

    //okhttp步骤
    //1.获取okhttpclient对象
    //2.构造request
    //3.将request封装为call
    //4.执行call

    /**
     * 同步执行，不能在主线程里调用，会引发程序报ANR错误。
     *
     * @param url url地址
     */
    private String postHttpSyn(String postStr, String url) {
        //如果没有网络连接，返回提示
        if (!NetStateUtil.isNetConnection(WxSDKManager.getContext())) {
            // With no connection the request is neither logged nor sent.
            SdkLogUtils.getInstance().e("postHttp Network Error");
            // Produces "2@@Network Error", which callers detect by the error tag like any other
            // failure.
            return httpResponseTagError+"Network Error";
        }
        //记录请求数据
        SdkLogUtils.getInstance().e("postHttp " + "请求：" + "url=" + url + "\n" + " 参数：" + postStr);
        //1.获取okhttpclient客户端对象
        //2.构造request
        //参数1：mediaType 发送类型
        RequestBody requestBody = RequestBody.create(mediaType, postStr);
        //url 地址
        Request request = new Request.Builder().post(requestBody).url(url).build();
        //3.将request封装为call
        //4.执行call,获取返回值
        Response response = null;
        try {
            // Blocks the calling thread until a response arrives or a 15-second connect or read
            // timeout fails the call.
            response = client.newCall(request).execute();
            //如果请求成功，请求将以json形式返回
            if (response.isSuccessful()) {
                // string() reads the whole body into memory and closes it; a body {"code":200} is
                // returned as "1@@{"code":200}".
                String json = response.body().string();
                //记录返回结果
                SdkLogUtils.getInstance().e("postHttp " + "返回：" + json);
                return httpResponseTagSuccess+json;
            }else{
                //记录返回错误
                SdkLogUtils.getInstance().e("postHttp " + "返回：" + httpResponseTagError + response.message());
                response.close();
                // A non-2xx status returns the tag plus only the HTTP reason phrase, e.g. "2@@Not
                // Found"; the numeric status and the body are dropped.
                return httpResponseTagError + response.message();
            }
        } catch (Exception e) {
            e.printStackTrace();
            //记录异常
            SdkLogUtils.getInstance().e("postHttp " + "返回 异常=" + e.getMessage());
            // Exceptions thrown while executing the call or reading the body become the error tag
            // plus the exception message.
            return httpResponseTagError + e.getMessage();
        }
    }

    /**
     * 异步执行
     *
     * @param url 服务器地址
     */
    private void postHttpAsyn(String postStr, String url, Callback callback) {
        //记录请求数据
        SdkLogUtils.getInstance().e("postHttp " + "请求：" + "url=" + url + "\n" + " 参数：" + postStr);
        //1.获取okhttp客户端对象
        //2.构造request
        //参数1：mediaType 发送类型
        RequestBody requestBody = RequestBody.create(mediaType, postStr);
        //url 地址
        Request request = new Request.Builder().post(requestBody).url(url).build();
        //3.将request封装为call
        Call call = client.newCall(request);
        //4.执行call,获取返回值
        call.enqueue(callback);
    }
    /**
     * 得到调度信息
     *
     * @return 调度地址
     */
    public String getSchedServerSyn() {
        // If building the JSON fails, the method returns an error-tagged string without sending
        // anything.
        String postStr = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orgName", "wx");

            JSONArray jsonArray = new JSONArray();
            jsonArray.put("rtppub");
            jsonArray.put("rtpsub");
            jsonArray.put("signal");
            jsonArray.put("sigquery");
            jsonArray.put("logback");

            // The body is {"orgName":"wx","project":[...]}, with the five names in the order they
            // were put.
            jsonObject.put("project", jsonArray);
            postStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return httpResponseTagError + e.getMessage();
        }
        // The path is appended directly to the base address, so the base should not end with a
        // slash.
        return postHttpSyn(postStr, SchedServerHelper.getInstance().getSchedServerAddress() + "/v1/newSchedServer");
    }

    /**
     * 得到调度信息
     */
    public void getSchedServerAsyn(Callback callback) {
        // A JSONException here is only printed; the request is still queued with postStr as it
        // stood.
        String postStr = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orgName", "wx");

            JSONArray jsonArray = new JSONArray();
            jsonArray.put("rtppub");
            jsonArray.put("rtpsub");
            jsonArray.put("signal");
            jsonArray.put("sigquery");
            jsonArray.put("logback");

            jsonObject.put("project", jsonArray);
            postStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the blocking path, there is no connection check here; the Callback gets onFailure
        // or onResponse on an OkHttp worker thread.
        postHttpAsyn(postStr, SchedServerHelper.getInstance().getSchedServerAddress() + "/v1/newSchedServer", callback);
    }




    /**
     * 根据房间号得到此房间里所有通道ID
     *
     * @return 通道ID列表
     */
    public List<Long> getStreamIdList() {
        String postStr = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", WxSDK.mUserId);
            jsonObject.put("roomId", WxSDK.mRoomId);
            // The body is {"userId":...,"roomId":...}, taken from WxSDK's static fields at call
            // time.
            postStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes through the blocking post, so this method carries the same threading limit.
        String response = postHttpSyn(postStr, WxSDKUrlUtils.getInstance().getGetStreamAddress() + "/snapshots/getstreamid");
        // -1 means the HTTP exchange failed. 0 means a tagged success arrived, even if the body's
        // own code is not 200 or parsing fails.
        int code = -1;
        if (response.contains(httpResponseTagSuccess)) {
            code = 0;
            // replace removes every occurrence of the tag, not just the prefix.
            response = response.replace(httpResponseTagSuccess, "");
            try {
                JSONObject responseObject = new JSONObject(response);
                int resultCode = responseObject.getInt("code");
                // Only a body code of 200 adds ids; any other code leaves the list untouched but
                // still reports 0.
                if (resultCode == 200) {
                    JSONArray dataArray = responseObject.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject data = (JSONObject) dataArray.get(i);
                        long streamId = data.getLong("streamId");
                        // Ids are appended to the shared list without clearing it, so a second
                        // call adds the same ids again.
                        WxSDK.streamIdList.add(streamId);
                    }
                }
            } catch (Exception e) {
                // Ids added before a parse error stay in the list.
                e.printStackTrace();
            }
        }
        LogHelper.Media_GetStreamId(code, WxSDK.mRoomId, WxSDK.mUserId);
        // Returns the shared static list itself, not a copy, so callers see and change the same
        // instance.
        return WxSDK.streamIdList;
    }
}
