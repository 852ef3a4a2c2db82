/*
 * Holds one course entry as a flat set of 32 private fields, and each field has a plain getter and
 * setter pair with no validation, conversion or derived value. Nothing is set at construction, so
 * until a setter runs the int fields read 0 and the String fields read null. The section-list and
 * listener-list fields are kept as raw String values here. MyCourseBean's nested
 * AdditionalProperties1Entity carries the same 32 field names but types those two fields as nested
 * objects.
 */
package cn.wx.net.bean;

/**
 * Relies on the implicit no-argument constructor, so an instance starts empty and can be filled
 * field by field in any order; no setter depends on another.
 */
public class ListCsResp {

    /**
     * Flags such as this one are plain int values rather than booleans, so any integer passed to
     * the setter is stored and returned unchanged, and callers decide which values count as set.
     */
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

    public int getClassPeriod() {
        return classPeriod;
    }

    public void setClassPeriod(int classPeriod) {
        this.classPeriod = classPeriod;
    }

    public String getClassroomId() {
        return classroomId;
    }

    public void setClassroomId(String classroomId) {
        this.classroomId = classroomId;
    }

    /**
     * courseLength is an int and lengthString is a separate String; the class never derives one
     * from the other, so setting one leaves the other as it was.
     */
    public int getCourseLength() {
        return courseLength;
    }

    public void setCourseLength(int courseLength) {
        this.courseLength = courseLength;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseNumber() {
        return courseNumber;
    }

    public void setCourseNumber(String courseNumber) {
        this.courseNumber = courseNumber;
    }

    /**
     * Returns the String exactly as the setter received it; passwordFlag is a separate int and
     * does not change when this value changes.
     */
    public String getCoursePassword() {
        return coursePassword;
    }

    public void setCoursePassword(String coursePassword) {
        this.coursePassword = coursePassword;
    }

    public String getCourseSectionId() {
        return courseSectionId;
    }

    public void setCourseSectionId(String courseSectionId) {
        this.courseSectionId = courseSectionId;
    }

    /**
     * The section-list value stays a single String; nothing here splits or parses it, so the
     * caller must read any structure inside it.
     */
    public String getCourseSectionListMap() {
        return courseSectionListMap;
    }

    public void setCourseSectionListMap(String courseSectionListMap) {
        this.courseSectionListMap = courseSectionListMap;
    }

    public int getCourseSourceType() {
        return courseSourceType;
    }

    public void setCourseSourceType(int courseSourceType) {
        this.courseSourceType = courseSourceType;
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    /**
     * Time values such as createtime, teachStime and teachEtime are Strings, so their format is
     * never checked, and comparing them means the caller parses them first.
     */
    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getDeliverId() {
        return deliverId;
    }

    public void setDeliverId(String deliverId) {
        this.deliverId = deliverId;
    }

    public int getIsAreaAdmin() {
        return isAreaAdmin;
    }

    public void setIsAreaAdmin(int isAreaAdmin) {
        this.isAreaAdmin = isAreaAdmin;
    }

    public int getIsCreator() {
        return isCreator;
    }

    public void setIsCreator(int isCreator) {
        this.isCreator = isCreator;
    }

    public int getIsLecturer() {
        return isLecturer;
    }

    public void setIsLecturer(int isLecturer) {
        this.isLecturer = isLecturer;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public String getLengthString() {
        return lengthString;
    }

    public void setLengthString(String lengthString) {
        this.lengthString = lengthString;
    }

    /**
     * Like courseSectionListMap, the listener data stays a raw String; null here means the setter
     * was never called or was given null.
     */
    public String getListenMemberListMap() {
        return listenMemberListMap;
    }

    public void setListenMemberListMap(String listenMemberListMap) {
        this.listenMemberListMap = listenMemberListMap;
    }

    public int getPasswordFlag() {
        return passwordFlag;
    }

    public void setPasswordFlag(int passwordFlag) {
        this.passwordFlag = passwordFlag;
    }

    public int getScheduleRemindFlag() {
        return scheduleRemindFlag;
    }

    public void setScheduleRemindFlag(int scheduleRemindFlag) {
        this.scheduleRemindFlag = scheduleRemindFlag;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }

    public int getStartGapTime() {
        return startGapTime;
    }

    public void setStartGapTime(int startGapTime) {
        this.startGapTime = startGapTime;
    }

    /**
     * status and courseStatus are two independent int fields; nothing keeps them in step, so
     * updating one does not change the other.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTeachEtime() {
        return teachEtime;
    }

    public void setTeachEtime(String teachEtime) {
        this.teachEtime = teachEtime;
    }

    public String getTeachStime() {
        return teachStime;
    }

    public void setTeachStime(String teachStime) {
        this.teachStime = teachStime;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * The fields sit below the accessors; every existing field has a hand-written getter and
     * setter, so a new field needs both added the same way.
     */
    private int autoOnstageFlag;
    private int autoSilentFlag;
    private int classPeriod;
    private String classroomId;
    private int courseLength;
    private String courseName ;
    private String courseNumber;
    private String coursePassword;
    private String courseSectionId;
    private String courseSectionListMap;
    private int courseSourceType;
    private int courseStatus;
    private int courseType;
    private String createtime;
    private String creator;
    private String deliverId;
    private int isAreaAdmin;
    private int isCreator;
    private int isLecturer;
    private String jumpUrl;
    private String lecturerName;
    private String lengthString;
    private String listenMemberListMap;
    private int passwordFlag;
    private int scheduleRemindFlag;
    private String schoolId;
    private int sectionCount;
    private int startGapTime;
    private int status;
    private String teachEtime;
    private String teachStime;
    private String teacherId;
}
