/*
 * Describes one group as a plain mutable holder: its app and organization scope, the group id, a
 * join time and a group extension string. Values are set through the five-argument constructor or
 * the setters, with no checks.
 */
package com.quanodor.signal;

public class CGroupInfo {
    private String strAppId;
    private String strOrganId;
    private String strGroupId;

    /**
     * iTimeGJoin is a long like the join and login times in the other holders; the default
     * constructor leaves it 0 and strGExtInfo null.
     */
    private long iTimeGJoin;
    private String strGExtInfo;

    public CGroupInfo() {}

    public CGroupInfo(String strAppId, String strOrganId, String strGroupId, long iTimeGJoin, String strGExtInfo) {
        this.strAppId = strAppId;
        this.strOrganId = strOrganId;
        this.strGroupId = strGroupId;
        this.iTimeGJoin = iTimeGJoin;
        this.strGExtInfo = strGExtInfo;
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

    public String getStrGroupId() {
        return strGroupId;
    }

    public void setStrGroupId(String strGroupId) {
        this.strGroupId = strGroupId;
    }

    public long getiTimeGJoin() {
        return iTimeGJoin;
    }

    public void setiTimeGJoin(long iTimeGJoin) {
        this.iTimeGJoin = iTimeGJoin;
    }

    public String getStrGExtInfo() {
        return strGExtInfo;
    }

    public void setStrGExtInfo(String strGExtInfo) {
        this.strGExtInfo = strGExtInfo;
    }
}
