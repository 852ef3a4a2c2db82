/*
 * Exposes a native signalling library to Java. The class loads the library once, hands out one
 * shared instance, and declares native methods for setup, connecting, logging in, groups, user and
 * stream queries, and messages, each returning an int. The Java side holds no state besides that
 * instance and does no checking, so argument values reach the library unchanged.
 */
package com.quanodor.signal;

public class wxsignal {

    /**
     * Created on the first GetInstance call and reused after that; no Java code here resets it.
     */
    private static wxsignal getInstance = null;

    static {
        // Runs once when the class is initialized, before any native method can be called. If the
        // library can't be found, System.loadLibrary throws UnsatisfiedLinkError and the class
        // can't be used.
        System.loadLibrary("signal_sdk");
    }

    public static wxsignal GetInstance()
    {
        if(getInstance == null)
        {
            getInstance = new wxsignal();
        }

        return getInstance;
    }

    /**
     * Native methods bind to the library by package, class and method name, and the library reads
     * arguments by position and type. Renaming the class or a method, or reordering or retyping
     * any parameter, therefore needs a matching library change.
     */
    public native int Init(boolean bSigOnly_, boolean bIPv4Only_, boolean bCgType_, int iConnTimeout_, int iRetryCount_, int iPingInterval_, int iBufferSize_);
    public native int UnInit();

    /**
     * Its parameters combine those of SigConn1 with most of SigLogin's, adding strAuthToken and
     * bSubToken.
     */
    @Deprecated
    public native int SigNetLogin( boolean bSSLVerify, long bUdp, String strAppId, String strOrganId, String strUserId, String strLoginId, String strSingleId, String strUserName, String strUExtInfo, String strDeviceId, String strAuthKey, String strAuthSecret, String strAuthToken, int iDeviceType, boolean bSubToken, boolean bUTFJson  );
    @Deprecated
    public native int SigNetLogout();

    public native int SigConn( boolean bSSLVerify, long bUdp, String strAppId, boolean bIPv6, long timeLast, String strIP );
    public native int SigDisconn();

    public native int SigConn1( boolean bSSLVerify, long bUdp, String strAppId );
    public native int SigDisconn1();

    public native int SigConn2( boolean bSSLVerify, long bUdp, String strAppId );
    public native int SigDisconn2();

    public native int SigLogin(String strAppId, String strOrganId, String strUserId, String strLoginId, String strSingleId, String strUserName, String strUExtInfo, String strDeviceId, String strAuthKey, String strAuthSecret, int iDeviceType, boolean bKick, boolean bUTFJson );
    public native int SigLogout();

    public native int GetConnectStatus();

    public native int SetLUserName(String strUserName, boolean bUTFJson);
    public native int SetLUExtInfo(String strExtInfo, boolean bUTFJson);

    public native int GroupJoin(int iDEVType, String strAppId, String strOrganId, String strGroupId, boolean bRandGroup, boolean bUTFJson);
    public native int GroupLeave(String strGroupId);

    public native int SetGUserRole(String strGroupId, int iRoleLevel, boolean bUTFJson);
    public native int SetGExtInfo(String strGroupId, String strExtInfo, boolean bUTFJson);
    public native int SetGUExtInfo(String strGroupId, String strExtInfo, boolean bUTFJson);

    /**
     * The list and count queries take similar filters in different orders. For example,
     * GetGUserCount puts iRoleLevel last and drops the sort, containment and page size arguments,
     * so copy calls between them with care.
     */
    public native int GetGUserList(String strAppId, String strOrganId, String strGroupId, String strUserId, int iDevType, int iRoleLevel, long iTimeStart, long iTimeEnd, boolean bAsc, boolean bContain, String strGUEtxInfo, String strUExtInfo, int iPageSize);
    public native int GetGUserCount(String strAppId, String strOrganId, String strGroupId, String strUserId, int iDevType, long iTimeStart, long iTimeEnd, String strGUEtxInfo,String strUExtInfo, int iRoleLevel);

    public native int GetGroupList(String strAppId, String strOrganId, String strGroupId, String strUserId, int iDevType, int iRoleLevel, long iTimeStart, long iTimeEnd, boolean bAsc, String strGroupExt, String strUserExt, int iPageSize);
    public native int GetGroupCount(String strAppId, String strOrganId, String strGroupId, String strUserId, int iDevType, long iTimeStart, long iTimeEnd, String strGroupExt,String strUserExt, int iRoleLevel);

    public native int GetLUserList(String strAppId, String strOrganId, String strUserId, String strLoginId, String strSingleId, String strUserName, int iDevType, int iRoleLevel, long iTimeStart, long iTimeEnd, boolean bAsc, boolean bContain, String strUExtInfo, String strDeviceId, int iPageSize);
    /**
     * Unlike the other count queries, GetLUserCount takes an iPageSize argument.
     */
    public native int GetLUserCount(String strAppId, String strOrganId, String strUserId, String strLoginId, String strSingleId, String strUserName, int iDevType, long iTimeStart, long iTimeEnd, String strUExtInfo, String strDeviceId, int iPageSize);

    public native int GetGStreamList(String strAppId, String strOrganId, int iDevType, int iStreamType, long iTimeStart, long iTimeEnd, boolean bAsc, String strGroupId);
    public native int GetGStreamCount(String strAppId, String strOrganId, int iDevType, long iTimeStart, long iTimeEnd, String strGroupId);

    public native int GetSPkgVer();
    public native int GetCPkgVer();

    /**
     * These three share their leading filters but place iRDeviceType differently: MsgDelete puts
     * it right after iDevType, while MsgCount and MsgObtain put it after strSDeviceId.
     */
    public native int MsgDelete(String strAppId, String strOrganId, String strSenderId, String strRecverId, int iSrvType, int iMsgType, int iMsgState, int iDevType, int iRDeviceType, long iTimeStart, long iTimeEnd, String strSDeviceId, int iMsgCount, String strRDeviceId);
    public native int MsgCount(String strAppId, String strOrganId, String strSenderId, String strRecverId, int iSrvType, int iMsgType, int iMsgState, int iDevType, long iTimeStart, long iTimeEnd, String strSDeviceId, int iRDeviceType, String strRDeviceId);
    public native int MsgObtain(String strAppId, String strOrganId, String strSenderId, String strRecverId, int iSrvType, int iMsgType, int iMsgState, int iDevType, long iTimeStart, long iTimeEnd, int iMsgCount, boolean bAsc, String strSDeviceId, int iRDeviceType, String strRDeviceId);

    /**
     * Takes both a byte array and strText, plus four booleans followed by four ints, so every
     * call's argument order has to be checked against this declaration.
     */
    public native int SendMsg(String strGroupId, String strSender, String strRecver, byte[] bytContent, boolean bSaveOff, boolean bBinary, boolean bGroup, boolean bHistory, int iSrvType, int iCtrlType, int iMsgType, int iCSeq, String strID, String strText, int iRDeviceType, String strRDeviceId, String strSDeviceId);

}
