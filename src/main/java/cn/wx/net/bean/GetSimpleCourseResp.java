/*
 * Wraps a course-detail response: a status code, two message strings and a nested DataBean holding
 * the course fields, all as mutable Serializable beans with getters and setters. A caller reads
 * getCode and the messages to judge the result, then getData for the course itself; data stays
 * null if it was never set. Both classes declare a fixed serialVersionUID, so Java serialization
 * keeps accepting streams written before compatible field changes, as long as those numbers stay
 * the same.
 */
package cn.wx.net.bean;

import java.io.Serializable;
import java.util.List;

public class GetSimpleCourseResp implements Serializable {
    /**
     * Changing this number makes Java deserialization reject objects written with the old value
     * with InvalidClassException, even if the fields are unchanged.
     */
    private static final long serialVersionUID = -1335727242701863331L;
    private int code;
    private String msg;
    /**
     * Held separately from msg; the class sets neither from the other.
     */
    private String errorMsg;
    /**
     * Serializing works only if the DataBean instance and everything it holds are serializable.
     */
    private DataBean data;

    /**
     * No code values are defined in this class; the int is returned exactly as set.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Returns null when no DataBean was set, so check before reading course fields.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created and serialized without an outer GetSimpleCourseResp
     * instance; it carries its own serialVersionUID under the same rule as the outer one.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = -5930943425460516031L;
        private int autoOnstageFlag;
        private int autoSilentFlag;
        /**
         * classPeriod is an int and courseLength a long, with units fixed nowhere in this class.
         */
        private int classPeriod;
        private String classroomId;
        /**
         * A long held apart from lengthString; setting one does not update the other, so callers
         * that change the length must set both.
         */
        private long courseLength;
        private String courseName;
        private String courseNumber;
        private String coursePassword;
        private String courseSectionId;
        /**
         * Typed as a String, not a collection, so any structure it carries stays as text here.
         */
        private String courseSectionListMap;
        private int courseSourceType;
        private int courseStatus;
        private int courseType;
        private String createtime;
        private String creator;
        private String deliverId;
        /**
         * isApply, isCreator and isLecturer are ints while isAreaAdmin is a String, so tests on
         * them differ: compare the ints with a number and isAreaAdmin with equals.
         */
        private int isApply;
        private String isAreaAdmin;
        private int isCreator;
        private int isLecturer;
        private String jumpUrl;
        private String lecturerName;
        private String lengthString;
        /**
         * Declared List<?>; serializing the response fails at run time with
         * NotSerializableException if the list or any element is not serializable, since the type
         * does not enforce it.
         */
        private List<?> listenMemberListMap;
        private int passwordFlag;
        /**
         * A String here but an int in CreaModyCourseBean; the same holds for status, so copying
         * between them needs parsing.
         */
        private String scheduleRemindFlag;
        private String schoolId;
        /**
         * Set independently; nothing here counts it from courseSectionListMap or courseSectionId.
         */
        private int sectionCount;
        private String startGapTime;
        private String status;
        /**
         * teachStime and teachEtime are Strings with no ordering check.
         */
        private String teachEtime;
        private String teachStime;
        private String teacherId;

        /**
         * Named getIsApply rather than isApply because the field is an int, so bean tools see a
         * property named isApply.
         */
        public int getIsApply() {
            return isApply;
        }

        public void setIsApply(int isApply) {
            this.isApply = isApply;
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

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public long getCourseLength() {
            return courseLength;
        }

        public void setCourseLength(long courseLength) {
            this.courseLength = courseLength;
        }

        public String getLengthString() {
            return lengthString;
        }

        public void setLengthString(String lengthString) {
            this.lengthString = lengthString;
        }

        public String getTeachStime() {
            return teachStime;
        }

        public void setTeachStime(String teachStime) {
            this.teachStime = teachStime;
        }

        public String getTeachEtime() {
            return teachEtime;
        }

        public void setTeachEtime(String teachEtime) {
            this.teachEtime = teachEtime;
        }

        public int getClassPeriod() {
            return classPeriod;
        }

        public void setClassPeriod(int classPeriod) {
            this.classPeriod = classPeriod;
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

        public int getPasswordFlag() {
            return passwordFlag;
        }

        public void setPasswordFlag(int passwordFlag) {
            this.passwordFlag = passwordFlag;
        }

        public String getCoursePassword() {
            return coursePassword;
        }

        public void setCoursePassword(String coursePassword) {
            this.coursePassword = coursePassword;
        }

        public String getScheduleRemindFlag() {
            return scheduleRemindFlag;
        }

        public void setScheduleRemindFlag(String scheduleRemindFlag) {
            this.scheduleRemindFlag = scheduleRemindFlag;
        }

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public String getCourseNumber() {
            return courseNumber;
        }

        public void setCourseNumber(String courseNumber) {
            this.courseNumber = courseNumber;
        }

        public int getCourseSourceType() {
            return courseSourceType;
        }

        public void setCourseSourceType(int courseSourceType) {
            this.courseSourceType = courseSourceType;
        }

        public String getClassroomId() {
            return classroomId;
        }

        public void setClassroomId(String classroomId) {
            this.classroomId = classroomId;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public String getLecturerName() {
            return lecturerName;
        }

        public void setLecturerName(String lecturerName) {
            this.lecturerName = lecturerName;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getCourseStatus() {
            return courseStatus;
        }

        public void setCourseStatus(int courseStatus) {
            this.courseStatus = courseStatus;
        }

        public int getIsLecturer() {
            return isLecturer;
        }

        public void setIsLecturer(int isLecturer) {
            this.isLecturer = isLecturer;
        }

        public int getIsCreator() {
            return isCreator;
        }

        public void setIsCreator(int isCreator) {
            this.isCreator = isCreator;
        }

        public String getIsAreaAdmin() {
            return isAreaAdmin;
        }

        public void setIsAreaAdmin(String isAreaAdmin) {
            this.isAreaAdmin = isAreaAdmin;
        }

        public int getSectionCount() {
            return sectionCount;
        }

        public void setSectionCount(int sectionCount) {
            this.sectionCount = sectionCount;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getStartGapTime() {
            return startGapTime;
        }

        public void setStartGapTime(String startGapTime) {
            this.startGapTime = startGapTime;
        }

        public String getCourseSectionListMap() {
            return courseSectionListMap;
        }

        public void setCourseSectionListMap(String courseSectionListMap) {
            this.courseSectionListMap = courseSectionListMap;
        }

        public List<?> getListenMemberListMap() {
            return listenMemberListMap;
        }

        /**
         * Stores the given list reference, so later changes to it show through
         * getListenMemberListMap.
         */
        public void setListenMemberListMap(List<?> listenMemberListMap) {
            this.listenMemberListMap = listenMemberListMap;
        }
    }
}
