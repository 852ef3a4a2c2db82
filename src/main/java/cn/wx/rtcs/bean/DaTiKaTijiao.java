/*
 * Mutable bean for one submitted answer card: its type, the submitter's id and name, the answers
 * as strings and the total page count, all filled through setters after the empty constructor.
 */
package cn.wx.rtcs.bean;

import java.util.List;

/**
 * A student's submitted answer card (RPC 14).
 */
public class DaTiKaTijiao {
    private int type;
    private String userId;
    private String userName;
    /**
     * Unlike the selection list in DaTiKa, this list starts as null and stays null until
     * setAnswerList is called.
     */
    private List<String> answerList;
    /**
     * A primitive int, so a total that was never set reads as 0.
     */
    private int totalPage;

    public DaTiKaTijiao() {
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<String> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<String> answerList) {
        this.answerList = answerList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
