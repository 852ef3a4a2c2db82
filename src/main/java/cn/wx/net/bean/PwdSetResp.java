/*
 * Bean for the password-change reply: a numeric code plus a list of error entries, each wrapping
 * one message string.
 */
package cn.wx.net.bean;

import java.util.List;

/**
 * Reply of the password change: on failure errorMsg lists the reasons.
 */
public class PwdSetResp {
    private int code;
    /**
     * Null when the reply carries no error list; each entry's text comes from
     * ErrorMsgEntity.getErrmsg.
     */
    private List<ErrorMsgEntity> errorMsg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ErrorMsgEntity> getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(List<ErrorMsgEntity> errorMsg) {
        this.errorMsg = errorMsg;
    }

    public static class ErrorMsgEntity {
        private String errmsg;

        public String getErrmsg() {
            return errmsg;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }
    }
}
