/*
 * Read-only record of one answer: its type, who answered, the answer text and an optional total
 * count, with getters and no setters.
 */
package cn.wx.net.bean;

/**
 * One student's answer to a question, sent with the class record.
 */
public class AnswerBean {
    private int type;
    private String userId;
    private String userName;
    private String answer;
    private int allCount;

    /**
     * Delegates to the four-argument constructor and then sets allCount; an object built with that
     * constructor keeps allCount at 0.
     */
    public AnswerBean(int type, String userId, String userName, String answer, int allCount) {
        this(type, userId, userName, answer);
        this.allCount = allCount;
    }

    public AnswerBean(int type, String userId, String userName, String answer) {
        this.type = type;
        this.userId = userId;
        this.userName = userName;
        this.answer = answer;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAnswer() {
        return answer;
    }

    public int getAllCount() {
        return allCount;
    }
}
