/*
 * Bean for the reply to a subject screenshot: a numeric code, a message and a nested data object
 * carrying the pointId.
 */
package cn.wx.rtcs.bean;

/**
 * The platform's reply to an answer-card screenshot: data.pointId names the question set.
 */
public class AddSubjectShotResp {
    private int code;
    private String msg;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer reply instance; data stays null when
     * the reply carries none.
     */
    public static class Data {
        private String pointId;

        public String getPointId() {
            return pointId;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }
    }
}
