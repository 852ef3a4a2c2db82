/*
 * Holds one published stream's description as plain mutable fields: who owns it (app,
 * organization, user, group, device type), the stream itself (id, pt, type, codec, user data), the
 * LAN and WAN addresses and port it is published on, and its start time. Instances are built
 * either in one call through the full constructor or field by field through the setters. Nothing
 * is validated or derived, so every value reads back exactly as it was stored.
 */
package com.quanodor.signal;

public class CGStreamInfo {
    private String strAppId;
    private String strOrganId;
    private String strUserId;
    private String strGroupId;
    private int iDeviceType;

    /**
     * iStreamId, iStreamPt and iStreamType are three adjacent ints, and the full constructor takes
     * them in the same order, so swapping two of those arguments still compiles but silently
     * stores the wrong values.
     */
    private int iStreamId;          //视频流id
    private int iStreamPt;          //视频流pt
    private int iStreamType;        //流类型
    private String strUserData;
    private String strStreamCodec;

    /**
     * The publish endpoint is kept as two separate address strings plus one shared port; no code
     * here joins them or checks their format.
     */
    private String strPublishLan;
    private String strPublishWan;
    private int iPublishPort;

    private long iTimeStart;        //发布时间

    /**
     * Leaves every String null and every number 0, so callers reading a partly filled instance
     * must allow for null ids and addresses.
     */
    public CGStreamInfo() {}

    /**
     * Arguments follow field declaration order exactly, ending with the publish endpoint and then
     * the start time.
     */
    public CGStreamInfo(String strAppId, String strOrganId, String strUserId, String strGroupId, int iDeviceType, int iStreamId, int iStreamPt, int iStreamType, String strUserData, String strStreamCodec, String strPublishLan, String strPublishWan, int iPublishPort, long iTimeStart) {
        this.strAppId = strAppId;
        this.strOrganId = strOrganId;
        this.strUserId = strUserId;
        this.strGroupId = strGroupId;
        this.iDeviceType = iDeviceType;
        this.iStreamId = iStreamId;
        this.iStreamPt = iStreamPt;
        this.iStreamType = iStreamType;
        this.strUserData = strUserData;
        this.strStreamCodec = strStreamCodec;
        this.strPublishLan = strPublishLan;
        this.strPublishWan = strPublishWan;
        this.iPublishPort = iPublishPort;
        this.iTimeStart = iTimeStart;
    }

    public String getStrAppId() {
        return strAppId;
    }

    public void setStrAppId(String strAppId) {
        this.strAppId = strAppId;
    }

    public String getStrOrganId() {
        return strOrganId;
    }

    public void setStrOrganId(String strOrganId) {
        this.strOrganId = strOrganId;
    }

    public int getiDeviceType() {
        return iDeviceType;
    }

    public void setiDeviceType(int iDeviceType) {
        this.iDeviceType = iDeviceType;
    }

    public String getStrUserId() {
        return strUserId;
    }

    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }

    public String getStrGroupId() {
        return strGroupId;
    }

    public void setStrGroupId(String strGroupId) {
        this.strGroupId = strGroupId;
    }

    public int getiStreamId() {
        return iStreamId;
    }

    public void setiStreamId(int iStreamId) {
        this.iStreamId = iStreamId;
    }

    public int getiStreamPt() {
        return iStreamPt;
    }

    public void setiStreamPt(int iStreamPt) {
        this.iStreamPt = iStreamPt;
    }

    public String getStrUserData() {
        return strUserData;
    }

    public void setStrUserData(String strUserData) {
        this.strUserData = strUserData;
    }

    public String getStrStreamCodec() {
        return strStreamCodec;
    }

    public void setStrStreamCodec(String strStreamCodec) {
        this.strStreamCodec = strStreamCodec;
    }

    public String getStrPublishLan() {
        return strPublishLan;
    }

    public void setStrPublishLan(String strPublishLan) {
        this.strPublishLan = strPublishLan;
    }

    public String getStrPublishWan() {
        return strPublishWan;
    }

    public void setStrPublishWan(String strPublishWan) {
        this.strPublishWan = strPublishWan;
    }

    public int getiPublishPort() {
        return iPublishPort;
    }

    public void setiPublishPort(int iPublishPort) {
        this.iPublishPort = iPublishPort;
    }

    public long getiTimeStart() {
        return iTimeStart;
    }

    public void setiTimeStart(long iTimeStart) {
        this.iTimeStart = iTimeStart;
    }

    public int getiStreamType() {
        return iStreamType;
    }

    public void setiStreamType(int iStreamType) {
        this.iStreamType = iStreamType;
    }
}
