/*
 * Describes one logged-in user as a plain mutable holder: app and organization scope, user, login
 * and single ids, display name, user extension info, device id and type, and login time. It shares
 * its identity fields with CGUserInfo but has no group id, group extension, role level or join
 * time, so building a group membership record from it means supplying those separately.
 */
package com.quanodor.signal;

public class CLUserInfo {
    private String strAppId;
    private String strOrganId;
    private String strUserId;
    private String strLoginId;
    private String strSingleId;
    private String strUserName;
    private String strUExtInfo;
    private String strDeviceId;
    private int iDeviceType;
    /**
     * iTimeLogin is stored as given and defaults to 0. Instances have no copy method, so two
     * holders of the same reference see each other's setter changes.
     */
    private long iTimeLogin;

    public CLUserInfo() {}

    /**
     * Arguments follow field order. strUserId, strLoginId and strSingleId are adjacent Strings, so
     * swapping them compiles but stores ids under the wrong fields.
     */
    public CLUserInfo(String strAppId, String strOrganId, String strUserId, String strLoginId, String strSingleId, String strUserName, String strUExtInfo, String strDeviceId, int iDeviceType, long iTimeLogin) {
        this.strAppId = strAppId;
        this.strOrganId = strOrganId;
        this.strUserId = strUserId;
        this.strLoginId = strLoginId;
        this.strSingleId = strSingleId;
        this.strUserName = strUserName;
        this.strUExtInfo = strUExtInfo;
        this.strDeviceId = strDeviceId;
        this.iDeviceType = iDeviceType;
        this.iTimeLogin = iTimeLogin;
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

    public String getStrSingleId() {
        return strSingleId;
    }

    public void setStrSingleId(String strSingleId) {
        this.strSingleId = strSingleId;
    }

    public String getStrUserId() {
        return strUserId;
    }

    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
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

    public void setStrUExtInfo(String strUExtInfo) {
        this.strUExtInfo = strUExtInfo;
    }

    public String getStrDeviceId() {
        return strDeviceId;
    }

    public void setStrDeviceId(String strDeviceId) {
        this.strDeviceId = strDeviceId;
    }

    public int getiDeviceType() {
        return iDeviceType;
    }

    public void setiDeviceType(int iDeviceType) {
        this.iDeviceType = iDeviceType;
    }

    public long getiTimeLogin() {
        return iTimeLogin;
    }

    public void setiTimeLogin(long iTimeLogin) {
        this.iTimeLogin = iTimeLogin;
    }
}
