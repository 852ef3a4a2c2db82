package cn.wx.net.bean;

import java.util.List;

/**
 * Reply of the page-number query: the pages holding strokes, as text.
 */
public class BoardPageResp {
    private int code;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
