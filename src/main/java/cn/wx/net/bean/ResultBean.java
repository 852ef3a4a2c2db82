package cn.wx.net.bean;

/**
 * Reply envelope read with the code as text ("200" = success).
 */
public class ResultBean {
    private String code;
    private String msg;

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
}
