/*
 * Shared constants: encoder type codes, media kinds as int codes and as strings, a room suffix and
 * lowercase name strings. Static final primitives and string literals are compile-time constants
 * that Java inlines into callers, so callers must be recompiled after a value changes.
 */
package cn.sm.sdk.config;

public class SdkConstant {
    public static final int EncoderType_H264 = 1;
    public static final int EncoderType_H265 = 3;

    public static final int PLAY_ADD = 10000;
    public static final long MEDIA_RE_TIME = 5000;
    public static final int MEDIA_AUDIO = 0;
    public static final int MEDIA_VIDEO = 1;
    public static final String MEDIA_TYPE_VIDEO = "VIDEO";
    public static final String MEDIA_TYPE_AUDIO = "AUDIO";
    public static final String VIDEO_ROOM_MARK = "_video";

    public static final String RTPPUB = "rtppub";
    public static final String RTPSUB = "rtpsub";
    public static final String SIGNAL = "signal";
    public static final String SIGQUERY = "sigquery";
    public static final String LOGBACK = "logback";
}
