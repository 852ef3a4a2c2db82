/*
 * Converts between JSON text and Stream objects. It builds the user-data JSON that a local stream
 * carries, and it parses remote stream descriptions, either from raw UTF-8 bytes or from
 * CGStreamInfo records, into Stream fields. Both parsers read the same nested userData keys
 * (extend, index, sv, dt) that formatUserData writes, so key names must stay in step across all
 * three. Parsing is tolerant: each field is set only when its key is present, and missing keys
 * leave the Stream defaults in place.
 */
package cn.sm.sdk.utils;

import android.text.TextUtils;

import cn.sm.sdk.WxSDK;
import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.bean.Stream;
import cn.sm.sdk.config.SdkConstant;
import cn.sm.sdk.enumType.DeviceType;

import com.quanodor.signal.CGStreamInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkJsonUtils {

    /**
     * 构造SYN字符串
     */
    public static String getSyncString(String userId, int messageType) {
        // For example, userId "u1" and messageType 3 give "sysn_u1_3".
        return "sysn_" + userId + "_" + messageType;
    }

    /**
     * 格式化用户数据
     *
     * @param extend    扩展数据
     * @param width     宽
     * @param height    高
     * @param bitrate   码率
     * @param framerate 帧率
     * @return 用户数据JSON字符串
     */
    public static String formatUserData(String extend, int width, int height, int bitrate, int framerate) {
        // Keys are short names: w, h, bits and fps carry the arguments, index is always 0, and
        // name and dt come from WxSDK static fields rather than from parameters.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("extend", extend);
            jsonObject.put("index", 0);
            jsonObject.put("name", WxSDK.mUserName);
            jsonObject.put("w", width);
            jsonObject.put("h", height);
            jsonObject.put("bits", bitrate);
            jsonObject.put("fps", framerate);
            jsonObject.put("dt", WxSDK.mDeviceType.value());
        } catch (JSONException e) {
            // If a put fails, the keys added before it are kept and that partial JSON is still
            // returned.
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public static Stream parse(byte[] bytes) {
        // Returns null for empty input or for any exception; otherwise it returns a Stream in
        // which only the keys present were filled.
        String value = new String(bytes, StandardCharsets.UTF_8);
        if (!TextUtils.isEmpty(value)) {
            try {
                Stream stream = new Stream();
                JSONObject jsonObject = new JSONObject(value);
                if (jsonObject.has("appId")) {
                    stream.appId = jsonObject.getString("appId");
                }
                if (jsonObject.has("organId")) {
                    stream.organId = jsonObject.getString("organId");
                }
                if (jsonObject.has("devType")) {
                    stream.devType = jsonObject.getInt("devType");
                }
                if (jsonObject.has("userId")) {
                    stream.userId = jsonObject.getString("userId");
                }
                if (jsonObject.has("roomId")) {
                    stream.roomId = jsonObject.getString("roomId");
                }
                // userData is a JSON string nested inside the outer object and is parsed a second
                // time; if it is not valid JSON the exception reaches the outer catch and the
                // whole method returns null.
                if (jsonObject.has("userData")) {
                    stream.userData = jsonObject.getString("userData");
                    String userData = jsonObject.getString("userData");
                    JSONObject json = new JSONObject(userData);
                    if (json.has("extend")) {
                        stream.extend = json.getString("extend");
                    }
                    if (json.has("index")) {
                        stream.index = json.getInt("index");
                    }
                    if (json.has("sv")) {
                        int sv = json.getInt("sv");
                        // Only sv equal to 1 sets isSV to true; any other number sets it to false.
                        stream.isSV = sv == 1;
                    }
                    if (json.has("dt")) {
                        // The numeric dt is mapped back through DeviceType.valueOf, mirroring the
                        // dt written by formatUserData.
                        stream.deviceType = DeviceType.valueOf(json.getInt("dt"));
                    }
                }
                if (jsonObject.has("type")) {
                    stream.type = jsonObject.getString("type");
                }
                if (jsonObject.has("ssrc")) {
                    // The outer ssrc value becomes streamId, read as a long.
                    stream.streamId = jsonObject.getLong("ssrc");
                }

                return stream;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static List<Stream> transformStreamInfoToStream(ArrayList<CGStreamInfo> streamInfoArrayList) {
        List<Stream> streamList = new ArrayList<>();
        // Null or empty input yields a new empty list, never null.
        if (streamInfoArrayList == null || streamInfoArrayList.size() == 0) {
            return streamList;
        }

        for (CGStreamInfo cgStreamInfo : streamInfoArrayList) {
            Stream stream = new Stream();
            stream.appId = cgStreamInfo.getStrAppId();
            stream.organId = cgStreamInfo.getStrOrganId();
            stream.devType = cgStreamInfo.getiDeviceType();
            stream.userId = cgStreamInfo.getStrUserId();
            stream.roomId = cgStreamInfo.getStrGroupId();
            stream.userData = cgStreamInfo.getStrUserData();
            // The try covers only the nested userData fields; if userData is not valid JSON, those
            // fields are skipped, but the stream is still added with its outer fields, type and
            // id.
            try {
                JSONObject userData = new JSONObject(cgStreamInfo.getStrUserData());
                if (userData.has("extend")) {
                    stream.extend = userData.getString("extend");
                }
                if (userData.has("index")) {
                    stream.index = userData.getInt("index");
                }
                if (userData.has("sv")) {
                    int sv = userData.getInt("sv");
                    stream.isSV = sv == 1;
                }
                if (userData.has("dt")) {
                    stream.deviceType = DeviceType.valueOf(userData.getInt("dt"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any stream type other than SdkConstant.MEDIA_AUDIO is labelled "VIDEO".
            stream.type = cgStreamInfo.getiStreamType() == SdkConstant.MEDIA_AUDIO ? "AUDIO" : "VIDEO";
            stream.streamId = cgStreamInfo.getiStreamId();
            streamList.add(stream);
        }

        return streamList;
    }

    public static List<Stream> transformStreamInfoToStreamUnPlay(ArrayList<CGStreamInfo> streamInfoArrayList) {
        List<Stream> streamList = new ArrayList<>();
        if (streamInfoArrayList == null || streamInfoArrayList.size() == 0) {
            return streamList;
        }

        for (CGStreamInfo cgStreamInfo : streamInfoArrayList) {
            // 跳过已在播放的流
            if (WxSDKManager.getMediaManager().isPlay(cgStreamInfo.getiStreamId())) {
                continue;
            }

            Stream stream = new Stream();
            stream.appId = cgStreamInfo.getStrAppId();
            stream.organId = cgStreamInfo.getStrOrganId();
            stream.devType = cgStreamInfo.getiDeviceType();
            stream.userId = cgStreamInfo.getStrUserId();
            stream.roomId = cgStreamInfo.getStrGroupId();
            stream.userData = cgStreamInfo.getStrUserData();
            try {
                JSONObject userData = new JSONObject(cgStreamInfo.getStrUserData());
                if (userData.has("extend")) {
                    stream.extend = userData.getString("extend");
                }
                if (userData.has("index")) {
                    stream.index = userData.getInt("index");
                }
                if (userData.has("sv")) {
                    int sv = userData.getInt("sv");
                    stream.isSV = sv == 1;
                }
                if (userData.has("dt")) {
                    stream.deviceType = DeviceType.valueOf(userData.getInt("dt"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            stream.type = cgStreamInfo.getiStreamType() == SdkConstant.MEDIA_AUDIO ? "AUDIO" : "VIDEO";
            stream.streamId = cgStreamInfo.getiStreamId();
            streamList.add(stream);
        }

        return streamList;
    }
}
