/*
 * Describes one user's membership in a group. It carries the identity strings of a login record
 * (app, organization, user, login and single ids, name, extension info, device id and type) plus
 * the group id, a group-specific extension string, a role level and the group join time. It is a
 * plain mutable holder filled by the full constructor or by setters, and clone() gives callers a
 * separate copy they can change without touching the original.
 */
package com.quanodor.signal;

public class CGUserInfo implements Cloneable {
    private String strAppId;
    private String strOrganId;
    private String strUserId;
    private String strGroupId;
    private String strLoginId;
    private String strSingleId;
    private String strUserName;
    /**
     * strUExtInfo and strGUExtInfo are separate fields even though both setters take a parameter
     * named strExtInfo, so updating one never changes the other.
     */
    private String strUExtInfo;
    private String strGUExtInfo;
    private String strDeviceId;
    private int iDeviceType;
    /**
     * iRoleLevel is stored as given with no range enforced, and the default constructor leaves it
     * 0.
     */
    private int iRoleLevel;
    private long iTimeGJoin;

    public CGUserInfo() {}

    public CGUserInfo(String strAppId, String strOrganId, String strUserId, String strGroupId, String strLoginId, String strSingleId, String strUserName, String strUExtInfo, String strGUExtInfo, String strDeviceId, int iDeviceType, int iRoleLevel, long iTimeGJoin) {
        this.strAppId = strAppId;
        this.strOrganId = strOrganId;
        this.strUserId = strUserId;
        this.strGroupId = strGroupId;
        this.strLoginId = strLoginId;
        this.strSingleId = strSingleId;
        this.strUserName = strUserName;
        this.strUExtInfo = strUExtInfo;
        this.strGUExtInfo = strGUExtInfo;
        this.strDeviceId = strDeviceId;
        this.iDeviceType = iDeviceType;
        this.iRoleLevel = iRoleLevel;
        this.iTimeGJoin = iTimeGJoin;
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

    public String getStrLoginId() {
        return strLoginId;
    }

    public void setStrLoginId(String strLoginId) {
        this.strLoginId = strLoginId;
    }

    public String getStrUserName() {
        return strUserName;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    public String getStrUExtInfo() {
        return strUExtInfo;
    }

    public void setStrUExtInfo(String strExtInfo) {
        this.strUExtInfo = strExtInfo;
    }

    public String getStrGUExtInfo() {
        return strGUExtInfo;
    }

    public void setStrGUExtInfo(String strExtInfo) {
        this.strGUExtInfo = strExtInfo;
    }

    public int getiDeviceType() {
        return iDeviceType;
    }

    public void setiDeviceType(int iDeviceType) {
        this.iDeviceType = iDeviceType;
    }

    public long getiTimeGJoin() {
        return iTimeGJoin;
    }

    public void setiTimeGJoin(long iTimeGJoin) {
        this.iTimeGJoin = iTimeGJoin;
    }

    public String getStrDeviceId() {
        return strDeviceId;
    }

    public void setStrDeviceId(String strDeviceId) {
        this.strDeviceId = strDeviceId;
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

    public int getiRoleLevel() {
        return iRoleLevel;
    }

    public void setiRoleLevel(int iRoleLevel) {
        this.iRoleLevel = iRoleLevel;
    }

    public String getStrSingleId() {
        return strSingleId;
    }

    public void setStrSingleId(String strSingleId) {
        this.strSingleId = strSingleId;
    }

    /**
     * Object.clone copies every field value, and all fields here are immutable Strings or
     * primitives, so the copy shares no mutable state and setters on either object leave the other
     * unchanged. The return type is Object, so callers cast the result.
     */
    @Override
    public Object clone() {
        CGUserInfo mUserInfo = null;
        try {
            // The cast always holds because super.clone() returns an object of the runtime class,
            // which is CGUserInfo or a subclass.
            mUserInfo = (CGUserInfo)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return mUserInfo;
    }
}
