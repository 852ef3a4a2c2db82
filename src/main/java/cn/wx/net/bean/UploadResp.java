/*
 * Bean for the upload reply: a numeric code, a message and a list of stored-file URLs.
 */
package cn.wx.net.bean;

import java.util.List;

/**
 * Reply of a file upload: data lists the stored files' URLs.
 */
public class UploadResp {
    private int code;
    private String msg;
    /**
     * Holds one URL per stored file; it stays null when the reply has no data.
     */
    private List<String> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
