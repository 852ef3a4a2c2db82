/*
 * Holds the server endpoints in one shared instance: signal, signal query, media publish and play,
 * logback hosts with their ports, and the base address for stream-id queries. It is plain get/set
 * with no checks. Unset strings stay null and unset ports stay 0 until a setter runs. SdkNetUtils
 * builds its stream-id URL from getGetStreamAddress, so that value must be set before
 * getStreamIdList is called.
 */
package cn.sm.sdk.utils;

/**
 * 视频URL单例
 */

public class WxSDKUrlUtils {

    /**
     * 信令地址
     */
    private String mSignalIp;

    /**
     * 流发布地址
     */
    private String mMediaIpPub;

    /**
     * 流播放地址
     */
    private String mMediaIpPlay;

    /**
     * 信令端口
     */
    private int mSignalPort;

    /**
     * 流发布端口
     */
    private int mMediaPortPub;

    /**
     * 流播放端口
     */
    private int mMediaPortPlay;


    /**
     * 信令查询地址
     */
    private String mSignalIpQuery;


    /**
     * 信令查询端口
     */
    private int mSignalPortQuery;


    /**
     * 得到流地址
     */
    private String mGetStreamAddress;

    /**
     * 后台Logback地址
     */
    private String mLogbackIP;

    /**
     * 后台Logback端口
     */
    private int mLogbackPort;


    /**
     * Created on the first getInstance call, then reused.
     */
    private static WxSDKUrlUtils instance;


    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private WxSDKUrlUtils(){}

    public static WxSDKUrlUtils getInstance(){
        // Check-then-create: the first caller makes the instance and later callers receive that
        // same one.
        if(instance == null){
            instance = new WxSDKUrlUtils();
        }
        return instance;
    }

    public String getSignalIp() {
        return mSignalIp;
    }

    public void setSignalIp(String signalIp) {
        this.mSignalIp = signalIp;
    }

    public String getMediaIpPub() {
        return mMediaIpPub;
    }

    public void setMediaIpPub(String mediaIpPub) {
        this.mMediaIpPub = mediaIpPub;
    }

    public String getMediaIpPlay() {
        return mMediaIpPlay;
    }

    public void setMediaIpPlay(String mediaIpPlay) {
        this.mMediaIpPlay = mediaIpPlay;
    }

    public int getSignalPort() {
        return mSignalPort;
    }

    public void setSignalPort(int signalPort) {
        this.mSignalPort = signalPort;
    }

    public int getMediaPortPub() {
        return mMediaPortPub;
    }

    public void setMediaPortPub(int mediaPortPub) {
        this.mMediaPortPub = mediaPortPub;
    }

    public int getMediaPortPlay() {
        return mMediaPortPlay;
    }

    public void setMediaPortPlay(int mediaPortPlay) {
        this.mMediaPortPlay = mediaPortPlay;
    }

    public String getSignalIpQuery() {
        return mSignalIpQuery;
    }

    public void setSignalIpQuery(String signalIpQuery) {
        this.mSignalIpQuery = signalIpQuery;
    }

    public int getSignalPortQuery() {
        return mSignalPortQuery;
    }

    public void setSignalPortQuery(int signalPortQuery) {
        this.mSignalPortQuery = signalPortQuery;
    }

    /**
     * The value is joined directly to a path that begins with "/", so it should carry scheme and
     * host with no trailing slash.
     */
    public String getGetStreamAddress() {
        return mGetStreamAddress;
    }

    /**
     * Takes effect for the next stream-id query; nothing is validated or rebuilt here.
     */
    public void setGetStreamAddress(String getStreamAddress) {
        this.mGetStreamAddress = getStreamAddress;
    }

    public String getLogbackIP() {
        return mLogbackIP;
    }

    public void setLogbackIP(String mLogbackIP) {
        this.mLogbackIP = mLogbackIP;
    }

    public int getLogbackPort() {
        return mLogbackPort;
    }

    public void setLogbackPort(int mLogbackPort) {
        this.mLogbackPort = mLogbackPort;
    }
}
