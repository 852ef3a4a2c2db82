package cn.wx.rtcs.bean;

/**
 * The winner of a random member pick (RPC 8/9).
 */
public class RandomBean {
    private String userId;

    public RandomBean() {
    }

    public RandomBean(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
