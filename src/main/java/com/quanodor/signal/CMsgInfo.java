/*
 * Carries one message record: app and organization scope, receiver and sender ids, sender name,
 * message id and content, a binary flag, message, service and state codes, device information for
 * both ends, and creation and removal times. It is filled by the full constructor or by setters
 * and can be written through Java serialization, so the fixed serialVersionUID and the field set
 * together define what a stored instance looks like.
 */
package com.quanodor.signal;

import java.io.Serializable;

public class CMsgInfo implements Serializable {
    /**
     * Keeping this number unchanged lets instances serialized before a compatible class change
     * still be read; changing it makes those older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -8086389548452809953L;

    private String strAppId;
    private String strOrganId;
    private String strRecverId;
    private String strSenderId;

    private String strSenderName;
    private String strMsgId;
    private String strContent;

    /**
     * bMsgBinary is stored beside strContent, but nothing in this class reads the flag, so the
     * content string is kept as given whatever the flag says.
     */
    private boolean bMsgBinary;
    private int iMsgType;
    private int iSrvType;
    private int iMsgState;
    private int iSDeviceType;

    /**
     * Both times are longs stored as given. The default constructor leaves them 0, which can't be
     * told apart from a real 0 value.
     */
    private long iTimeCreate;
    private long iTimeRemove;

    /**
     * strRDeviceId, iRDeviceType and strSDeviceId are set only by the full constructor, yet they
     * are still part of the serialized form.
     */
    private String strRDeviceId;
    private int iRDeviceType;
    private String strSDeviceId;

    public CMsgInfo() {}

    public CMsgInfo(String strAppId, String strOrganId, String strRecverId, String strSenderId, String strSenderName, String strMsgId, String strContent, boolean bMsgBinary, int iMsgType, int iSrvType, int iMsgState, int iSDeviceType, long iTimeCreate, long iTimeRemove, String strRDeviceId, int iRDeviceType, String strSDeviceId) {
        this.strAppId = strAppId;
        this.strOrganId = strOrganId;
        this.strRecverId = strRecverId;
        this.strSenderId = strSenderId;
        this.strSenderName = strSenderName;
        this.strMsgId = strMsgId;
        this.strContent = strContent;
        this.bMsgBinary = bMsgBinary;
        this.iMsgType = iMsgType;
        this.iSrvType = iSrvType;
        this.iMsgState = iMsgState;
        this.iSDeviceType = iSDeviceType;
        this.iTimeCreate = iTimeCreate;
        this.iTimeRemove = iTimeRemove;
        this.strRDeviceId = strRDeviceId;
        this.iRDeviceType = iRDeviceType;
        this.strSDeviceId = strSDeviceId;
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

    /**
     * The device type accessors read and write iSDeviceType; there is no field named iDeviceType
     * in this class.
     */
    public int getiDeviceType() {
        return iSDeviceType;
    }

    public void setiDeviceType(int iSDeviceType) {
        this.iSDeviceType = iSDeviceType;
    }

    public String getStrSenderId() {
        return strSenderId;
    }

    public void setStrSenderId(String strSenderId) {
        this.strSenderId = strSenderId;
    }

    public String getStrRecverId() {
        return strRecverId;
    }

    public void setStrRecverId(String strRecverId) {
        this.strRecverId = strRecverId;
    }

    public String getStrSenderName() {
        return strSenderName;
    }

    public void setStrSenderName(String strSenderName) {
        this.strSenderName = strSenderName;
    }

    public String getStrMsgId() {
        return strMsgId;
    }

    public void setStrMsgId(String strMsgId) {
        this.strMsgId = strMsgId;
    }

    public String getStrContent() {
        return strContent;
    }

    public void setStrContent(String strContent) {
        this.strContent = strContent;
    }

    public int getiMsgType() {
        return iMsgType;
    }

    public void setiMsgType(int iMsgType) {
        this.iMsgType = iMsgType;
    }

    public int getiSrvType() {
        return iSrvType;
    }

    public void setiSrvType(int iSrvType) {
        this.iSrvType = iSrvType;
    }

    public int getiMsgState() {
        return iMsgState;
    }

    public void setiMsgState(int iMsgState) {
        this.iMsgState = iMsgState;
    }

    public boolean isbMsgBinary() {
        return bMsgBinary;
    }

    public void setbMsgBinary(boolean bMsgBinary) {
        this.bMsgBinary = bMsgBinary;
    }

    public long getiTimeCreate() {
        return iTimeCreate;
    }

    public void setiTimeCreate(long iTimeCreate) {
        this.iTimeCreate = iTimeCreate;
    }

    public long getiTimeRemove() {
        return iTimeRemove;
    }

    public void setiTimeRemove(long iTimeRemove) {
        this.iTimeRemove = iTimeRemove;
    }
}
