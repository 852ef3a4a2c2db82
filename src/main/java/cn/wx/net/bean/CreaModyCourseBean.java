/*
 * Carries the fields of a course or meeting record to be created or modified, as a flat mutable
 * bean with getters, setters, an empty constructor and one all-fields constructor. The two
 * constructors give two ways to fill it: the empty one leaves every field at its Java default
 * (null or 0) for setters to fill, while the long one sets all 22 fields in one call. No method
 * validates or cross-checks values, so flags, times and ids are stored exactly as passed.
 */
package cn.wx.net.bean;

public class CreaModyCourseBean {

    /**
     * Flag fields are ints with no meaning fixed in this class; any value, not just 0 or 1, is
     * stored.
     */
    private int autoOnstageFlag;
    private int autoSilentFlag;
    private int classPeriod;  // 课堂时长
    private String classroomId;  //  会议id
    private String courseName; // 会议名称
    private String courseNumber;  // 课程号
    private String coursePassword;  // 选课密码
    private int courseSourceType; // 会议来源
    private int courseType;    //课程类型
    private String createtime;  // 创建时间
    private String creator;      // 发起者id
    private String deliverId;   // 主持人id
    private String modifier;    // 修改者id
    private int passwordFlag;  //  是否有选课密码
    /**
     * An int like the other flags here, while GetSimpleCourseResp.DataBean keeps
     * scheduleRemindFlag as a String, so copying between the two needs a conversion.
     */
    private int scheduleRemindFlag;
    private String schoolId;
    /**
     * An int here; the matching status field in GetSimpleCourseResp.DataBean is a String.
     */
    private int status;
    /**
     * Start and end times are Strings, so no ordering between teachStime and teachEtime is
     * enforced.
     */
    private String teachEtime;   //  结束时间
    private String teachStime;   //  开始时间
    private String teacherId;       //  讲师id
    private String updatetime;   // 修改时间
    /**
     * Any int is accepted; no values are defined in this class.
     */
    private int violenceType;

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

    public String getCoursePassword() {
        return coursePassword;
    }

    public void setCoursePassword(String coursePassword) {
        this.coursePassword = coursePassword;
    }

    public int getCourseSourceType() {
        return courseSourceType;
    }

    public void setCourseSourceType(int courseSourceType) {
        this.courseSourceType = courseSourceType;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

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

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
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

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getViolenceType() {
        return violenceType;
    }

    public void setViolenceType(int violenceType) {
        this.violenceType = violenceType;
    }

    /**
     * Leaves all fields at null or 0, for code that fills the bean through setters.
     */
    public CreaModyCourseBean() {
    }

    /**
     * Parameters follow the alphabetical field order, not a logical one: teachEtime comes before
     * teachStime, and many neighbours share a type (courseName, courseNumber and coursePassword
     * are all String), so swapped arguments still compile. For example, a call that passes the
     * start time as the 18th argument and the end time as the 19th stores them reversed, with the
     * start in teachEtime and the end in teachStime.
     */
    public CreaModyCourseBean(int autoOnstageFlag, int autoSilentFlag, int classPeriod, String classroomId, String courseName, String courseNumber, String coursePassword, int courseSourceType, int courseType, String createtime, String creator, String deliverId, String modifier, int passwordFlag, int scheduleRemindFlag, String schoolId, int status, String teachEtime, String teachStime, String teacherId, String updatetime, int violenceType) {
        // Each parameter is copied into the field of the same name, so all 22 fields are set and
        // none is derived from another.
        this.autoOnstageFlag = autoOnstageFlag;
        this.autoSilentFlag = autoSilentFlag;
        this.classPeriod = classPeriod;
        this.classroomId = classroomId;
        this.courseName = courseName;
        this.courseNumber = courseNumber;
        this.coursePassword = coursePassword;
        this.courseSourceType = courseSourceType;
        this.courseType = courseType;
        this.createtime = createtime;
        this.creator = creator;
        this.deliverId = deliverId;
        this.modifier = modifier;
        this.passwordFlag = passwordFlag;
        this.scheduleRemindFlag = scheduleRemindFlag;
        this.schoolId = schoolId;
        this.status = status;
        this.teachEtime = teachEtime;
        this.teachStime = teachStime;
        this.teacherId = teacherId;
        this.updatetime = updatetime;
        this.violenceType = violenceType;
    }
}
