/*
 * Holds a response with a message, a newuuid string, an int code and a list of BoardPenDataResp
 * entries, each with a plain setter and getter.
 */
package cn.wx.net.bean;

import java.util.List;

/**
 * Unlike GetSimpleCourseResp it does not implement Serializable.
 */
public class LastPenResp {

    private String msg;
    private String newuuid;
    private int code;
    /**
     * Null until setData is called; the setter keeps the given list itself.
     */
    private List<BoardPenDataResp> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNewuuid(String newuuid) {
        this.newuuid = newuuid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<BoardPenDataResp> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public String getNewuuid() {
        return newuuid;
    }

    public int getCode() {
        return code;
    }

    public List<BoardPenDataResp> getData() {
        return data;
    }

}
