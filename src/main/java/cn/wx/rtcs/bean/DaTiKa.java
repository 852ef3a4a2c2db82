/*
 * Mutable bean for one answer-card question: its position, how many options it offers, its type
 * and the list of choices made.
 */
package cn.wx.rtcs.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One question of a student's answer card with the options chosen.
 */
public class DaTiKa {
    private int index;
    private int optionsNumber;
    private int type;
    /**
     * Starts as an empty list rather than null, so choices can be added to a new instance;
     * setSelectAnswer can still replace it with null.
     */
    private List<String> selectAnswer = new ArrayList<>();

    public DaTiKa() {
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getOptionsNumber() {
        return optionsNumber;
    }

    public void setOptionsNumber(int optionsNumber) {
        this.optionsNumber = optionsNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the live list, not a copy, so any change the caller makes shows up in this object.
     */
    public List<String> getSelectAnswer() {
        return selectAnswer;
    }

    public void setSelectAnswer(List<String> selectAnswer) {
        this.selectAnswer = selectAnswer;
    }
}
