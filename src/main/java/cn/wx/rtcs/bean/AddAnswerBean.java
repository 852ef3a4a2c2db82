/*
 * Mutable bean for the stored results of one answer-card question. It holds the question id (the
 * pointId from the subject-shot reply), the section, the question type, the correct choice and its
 * ratio, the individual answers as AnswerBean entries, and the option labels with their ratios.
 */
package cn.wx.rtcs.bean;

import java.util.List;

import cn.wx.net.bean.AnswerBean;

/**
 * The results of one answer-card question as the platform stores them.
 */
public class AddAnswerBean {
    private String pointId;
    private String courseSectionId;
    private int type;
    private String rightChoice;
    /**
     * Ratios are strings, so any percentage or fraction formatting is done by whoever fills them.
     */
    private String rightRatio;
    /**
     * Null until it is set, like the other two lists.
     */
    private List<AnswerBean> list;
    private List<String> optionsList;
    private List<String> optionsRatioList;

    /**
     * Empty constructor: every field starts at null or 0 and is filled through the setters.
     */
    public AddAnswerBean() {
    }


    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getCourseSectionId() {
        return courseSectionId;
    }

    public void setCourseSectionId(String courseSectionId) {
        this.courseSectionId = courseSectionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRightChoice() {
        return rightChoice;
    }

    public void setRightChoice(String rightChoice) {
        this.rightChoice = rightChoice;
    }

    public String getRightRatio() {
        return rightRatio;
    }

    public void setRightRatio(String rightRatio) {
        this.rightRatio = rightRatio;
    }

    public List<AnswerBean> getList() {
        return list;
    }

    public void setList(List<AnswerBean> list) {
        this.list = list;
    }

    public List<String> getOptionsList() {
        return optionsList;
    }

    public void setOptionsList(List<String> optionsList) {
        this.optionsList = optionsList;
    }

    public List<String> getOptionsRatioList() {
        return optionsRatioList;
    }

    public void setOptionsRatioList(List<String> optionsRatioList) {
        this.optionsRatioList = optionsRatioList;
    }
}
