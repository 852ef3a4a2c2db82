/*
 * Holds one course-section entry: course and section names, timing, the lecturer, status flags and
 * a typed list of listening members. Each private field has a plain getter and setter pair that
 * stores or returns the value unchanged. Unset strings and the member list therefore stay null,
 * and unset ints stay 0.
 */
package cn.wx.net.bean;

import java.util.List;

public class CSListsResp {
    private int courseType;
    private int autoOnstageFlag;	//自动上台
    /**
     * Like autoOnstageFlag, this is an int, so any value the sender uses passes through and
     * nothing narrows it to 0 or 1.
     */
    private int autoSilentFlag;
    private String createtime;
    private String courseName;
    private	String creator;
    private String  courseSectionName;
    private String  periodStime;
    private String  periodEtime;
    //修改者
    private String modifier;
    //是老师
    private int isLecturer;
    //课程用户绑定Id
    private String deliverId;
    //课程section ID
    private String courseSectionId;
    //听课人员列表
    private List<MyCourseDetailResp.DataEntity.ListenMemberListMapEntity> listenMemberListMap;
    //讲课老师名字
    private String lecturerName;
    //课程状态标识
    private int courseSectionStatus;
    //课程时长字符串
    private String lengthString;
    //课程时长
    private int courseSectionLength;
    //更新时间
    private String updatetime;
    //是否创建者
    private int isCreator;
    /**
     * status is a string and separate from the int courseSectionStatus. The two are set
     * independently, so one can change without the other.
     */
    private String status;
    /**
     * courseNumber is a string, so its content is kept exactly as given, with no numeric
     * conversion.
     */
    private String courseNumber;

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getAutoOnstageFlag() {
        return autoOnstageFlag;
    }

    public void setAutoOnstageFlag(int autoOnstageFlag) {
        this.autoOnstageFlag = autoOnstageFlag;
    }

    public int getAutoSilentFlag() {
        return autoSilentFlag;
    }

    public void setAutoSilentFlag(int autoSilentFlag) {
        this.autoSilentFlag = autoSilentFlag;
    }

    public String getCourseSectionName() {
        return courseSectionName;
    }

    public void setCourseSectionName(String courseSectionName) {
        this.courseSectionName = courseSectionName;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Times are kept as strings exactly as received. No parsing or format check happens here, so
     * comparing periodStime with periodEtime requires the caller to parse them first.
     */
    public String getPeriodStime() {
        return periodStime;
    }

    public void setPeriodStime(String periodStime) {
        this.periodStime = periodStime;
    }

    public String getPeriodEtime() {
        return periodEtime;
    }

    public void setPeriodEtime(String periodEtime) {
        this.periodEtime = periodEtime;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    /**
     * Returns 0 if the field was never set. The int carries no enforced meaning beyond what the
     * sender puts in it.
     */
    public int getIsLecturer() {
        return isLecturer;
    }

    public void setIsLecturer(int isLecturer) {
        this.isLecturer = isLecturer;
    }

    public String getDeliverId() {
        return deliverId;
    }

    public void setDeliverId(String deliverId) {
        this.deliverId = deliverId;
    }

    public String getCourseSectionId() {
        return courseSectionId;
    }

    public void setCourseSectionId(String courseSectionId) {
        this.courseSectionId = courseSectionId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object. It is null if the list was never set. Elements are
     * MyCourseDetailResp.DataEntity.ListenMemberListMapEntity.
     */
    public List<MyCourseDetailResp.DataEntity.ListenMemberListMapEntity> getListenMemberListMap() {
        return listenMemberListMap;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list change this object too.
     */
    public void setListenMemberListMap(List<MyCourseDetailResp.DataEntity.ListenMemberListMapEntity> listenMemberListMap) {
        this.listenMemberListMap = listenMemberListMap;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public int getCourseSectionStatus() {
        return courseSectionStatus;
    }

    public void setCourseSectionStatus(int courseSectionStatus) {
        this.courseSectionStatus = courseSectionStatus;
    }

    public String getLengthString() {
        return lengthString;
    }

    public void setLengthString(String lengthString) {
        this.lengthString = lengthString;
    }

    /**
     * courseSectionLength is an int and lengthString is a separate string. Nothing here derives
     * one from the other.
     */
    public int getCourseSectionLength() {
        return courseSectionLength;
    }

    public void setCourseSectionLength(int courseSectionLength) {
        this.courseSectionLength = courseSectionLength;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    /**
     * Like isLecturer, this int flag is returned unchanged and is 0 by default.
     */
    public int getIsCreator() {
        return isCreator;
    }

    public void setIsCreator(int isCreator) {
        this.isCreator = isCreator;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCourseNumber() {
        return courseNumber;
    }

    public void setCourseNumber(String courseNumber) {
        this.courseNumber = courseNumber;
    }
}
