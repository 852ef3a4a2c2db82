/*
 * Bean for the stroke-query reply: a text code, a message and a list of stored strokes.
 */
package cn.wx.net.bean;

import java.util.List;

/**
 * Reply of the stroke queries ("0" = success).
 */
public class BoardPenResp {
    /**
     * The code is held as text, so success is a string comparison with "0", not a numeric one.
     */
    private String code;
    private String msg;
    private List<BoardPenDataResp> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<BoardPenDataResp> getData() {
        return data;
    }

    public void setData(List<BoardPenDataResp> data) {
        this.data = data;
    }
}
