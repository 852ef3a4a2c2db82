/*
 * Holds one course-section entry with the same fields and accessors as CSListsResp, except that
 * listenMemberListMap is a single String instead of a typed list. Each getter returns its field as
 * stored and each setter overwrites it without checks, so unset references are null and unset ints
 * are 0.
 */
package cn.wx.net.bean;

public class CdrCsResp {
    /**
     * courseType is an int that is passed through without checks.
     */
    private int courseType;
    private int autoOnstageFlag;	//自动上台
    /**
     * autoSilentFlag, like autoOnstageFlag, is a plain int with no range limit.
     */
    private int autoSilentFlag;
    private String createtime;
    private String courseName;
    private	String creator;
    private String  courseSectionName;
    /**
     * periodStime and periodEtime are strings kept exactly as received, and their order is not
     * checked.
     */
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
    private String listenMemberListMap;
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
     * status is a string and separate from the int courseSectionStatus, so setting one leaves the
     * other unchanged.
     */
    private String status;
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

    /**
     * createtime and updatetime are strings, and no date parsing takes place here.
     */
    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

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
     * Returns 0 when the field is unset, the same as the other int flags.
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
     * Returns the listener data as one string. Any splitting or parsing into members happens
     * outside this class.
     */
    public String getListenMemberListMap() {
        return listenMemberListMap;
    }

    /**
     * Accepts any string, including null or empty, and stores it as it is.
     */
    public void setListenMemberListMap(String listenMemberListMap) {
        this.listenMemberListMap = listenMemberListMap;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    /**
     * Returns 0 when the field was never set, which is the int default, so a 0 cannot be told
     * apart from an unset field here.
     */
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
     * courseSectionLength is stored independently of lengthString, so updating one does not
     * refresh the other.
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

    /**
     * Returns courseNumber as the stored string, or null if it was never set.
     */
    public String getCourseNumber() {
        return courseNumber;
    }

    public void setCourseNumber(String courseNumber) {
        this.courseNumber = courseNumber;
    }
}
