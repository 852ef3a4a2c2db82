/*
 * Plain holder of an answer card's settings, filled through the empty constructor and the get/set
 * pairs by setters or a JSON reader.
 */
package cn.wx.rtcs.bean;

/**
 * An answer card started by the teacher (RPC 12): type 1 single, 2 multi, 3 judge, 4 subjective.
 */
public class DaTiQiStart {
    /**
     * Stays 0 when the message lacks it, which is none of the four card types.
     */
    private int type;
    private int titleNum;
    private int optionsNumber;

    public DaTiQiStart() {
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTitleNum() {
        return titleNum;
    }

    public void setTitleNum(int titleNum) {
        this.titleNum = titleNum;
    }

    public int getOptionsNumber() {
        return optionsNumber;
    }

    public void setOptionsNumber(int optionsNumber) {
        this.optionsNumber = optionsNumber;
    }
}
