/*
 * Holds one reply as a plain mutable object: an int code, two message strings, and a data part
 * with two lists of course entries, endList and noEndList. Every member only stores or returns a
 * field; no value is checked, converted or computed, so what a getter returns is exactly what the
 * matching setter last received. The types are nested non-static inner classes, so each DataEntity
 * needs an enclosing MyListCSResp and each entry needs an enclosing DataEntity. Unset String and
 * List fields read as null and unset int fields as 0. Its entries carry more fields than those in
 * MyDayCSResp, and several differ in type.
 */
package cn.wx.net.bean;

import java.util.List;

/**
 * Has the same four top-level fields as MyDayCSResp, but its DataEntity is a separate class, so
 * the data of one reply type cannot be passed to the other's setData.
 */
public class MyListCSResp {
    /**
     * A primitive int, so a code never set and a code of 0 read back the same, as 0.
     */
    private int code;           //返回码
    private String msg;         //接口调用提示信息
    /**
     * Independent of msg; each keeps its own last value, and either may stay null.
     */
    private String errorMsg;    //接口调用错误信息
    /**
     * Null until setData runs, so a chain such as getData().getNoEndList() throws
     * NullPointerException when no data was stored.
     */
    private DataEntity data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Stores the reference as given with no copy; null is accepted and replaces earlier data.
     */
    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Non-static inner class: created as resp.new MyListCSResp.DataEntity() or resp.new
     * DataEntity() from inside, and each instance keeps a hidden reference to its MyListCSResp.
     */
    public class DataEntity {
        /**
         * The two lists hold different entry types, so entries cannot be mixed between them; each
         * list is null, not empty, until its setter runs.
         */
        private List<EndListEntity> endList;
        private List<NoEndListEntity> noEndList;
        /**
         * Keeps the caller's list object, so later changes to that list show through getEndList.
         */
        public void setEndList(List<EndListEntity> endList) {
            this.endList = endList;
        }
        public void setNoEndList(List<NoEndListEntity> noEndList) {
            this.noEndList = noEndList;
        }
        /**
         * Returns the stored list itself, so a caller that modifies it changes this object's
         * contents as well.
         */
        public List<EndListEntity> getEndList() {
            return endList;
        }
        public List<NoEndListEntity> getNoEndList() {
            return noEndList;
        }
        /**
         * Entry type of endList, created as data.new EndListEntity(). It declares 32 fields with
         * the same names and types as NoEndListEntity, but the classes are unrelated, so moving an
         * entry between lists means copying every field. Compared with the entries in MyDayCSResp,
         * status here is an int, and there are no sort, maxSort, modifier, updatetime or period
         * time fields.
         */
        public class EndListEntity {

            private String teacherId;
            /**
             * teachStime and teachEtime are unparsed text with no format check; any parsing or
             * ordering of them happens where they are read.
             */
            private String teachStime;
            private String teachEtime;
            private String courseSectionId;
            private String courseNumber;
            /**
             * Returned exactly as stored; passwordFlag is a separate int and is not derived from
             * whether this field is null or empty.
             */
            private String coursePassword;
            private String courseName;
            private String createtime;  //创建时间
            /**
             * Declared as a String despite the Map in its name, so whatever it carries stays raw
             * text here; the same holds for listenMemberListMap.
             */
            private String courseSectionListMap;
            /**
             * Separate from the int courseLength; setting one never updates the other, so after
             * only setCourseLength(45) getLengthString() still returns null.
             */
            private String lengthString;    // 课时长度
            /**
             * classPeriod, startGapTime and the other count-like ints take any int value,
             * including negatives, with no range check.
             */
            private int classPeriod;
            private String creator; //创建者
            private String schoolId;
            private int courseStatus;
            private int startGapTime;
            private int passwordFlag;
            /**
             * An int here, while the entries in MyDayCSResp hold status as a String, so copying
             * between them needs a conversion such as Integer.parseInt or String.valueOf.
             */
            private int status;
            private int isAreaAdmin;
            private int courseLength;   // 课时长度
            private String deliverId;
            /**
             * Flags are plain ints; any int is stored, not only 0 and 1.
             */
            private int autoOnstageFlag;    //自动上台
            private int autoSilentFlag;     //自动禁言
            private int scheduleRemindFlag;
            /**
             * Stored as received and never computed from the size of any list, so it need not
             * match how many entries are present.
             */
            private int sectionCount;   //课程数量
            private int courseType; //课堂类型

            /**
             * The accessors for isCreator and the fields below it come after all the others in the
             * class; their position does not change behavior.
             */
            private int isCreator;               //是否为课堂创建者
            private int isLecturer;
            private int courseSourceType;
            private String classroomId;
            /**
             * A plain String with no check of its form; it is returned exactly as set.
             */
            private String jumpUrl;
            private  String listenMemberListMap;
            private String lecturerName;
            /**
             * Setters in this class only assign; none rejects null, empty or out-of-range input.
             */
            public void setTeacherId(String teacherId) {
                this.teacherId = teacherId;
            }
            public void setTeachStime(String teachStime) {
                this.teachStime = teachStime;
            }
            public void setTeachEtime(String teachEtime) {
                this.teachEtime = teachEtime;
            }
            public void setCourseSectionId(String courseSectionId) {
                this.courseSectionId = courseSectionId;
            }
            public void setCourseNumber(String courseNumber) {
                this.courseNumber = courseNumber;
            }
            public void setCoursePassword(String coursePassword) {
                this.coursePassword = coursePassword;
            }
            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }
            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }
            public void setCourseSectionListMap(String courseSectionListMap) {
                this.courseSectionListMap = courseSectionListMap;
            }
            public void setLengthString(String lengthString) {
                this.lengthString = lengthString;
            }
            public void setClassPeriod(int classPeriod) {
                this.classPeriod = classPeriod;
            }
            public void setCreator(String creator) {
                this.creator = creator;
            }
            public void setSchoolId(String schoolId) {
                this.schoolId = schoolId;
            }
            public void setCourseStatus(int courseStatus) {
                this.courseStatus = courseStatus;
            }
            public void setStartGapTime(int startGapTime) {
                this.startGapTime = startGapTime;
            }
            public void setPasswordFlag(int passwordFlag) {
                this.passwordFlag = passwordFlag;
            }
            public void setStatus(int status) {
                this.status = status;
            }
            public void setIsAreaAdmin(int isAreaAdmin) {
                this.isAreaAdmin = isAreaAdmin;
            }
            public void setCourseLength(int courseLength) {
                this.courseLength = courseLength;
            }
            public void setDeliverId(String deliverId) {
                this.deliverId = deliverId;
            }
            public void setAutoOnstageFlag(int autoOnstageFlag) {
                this.autoOnstageFlag = autoOnstageFlag;
            }
            public void setAutoSilentFlag(int autoSilentFlag) {
                this.autoSilentFlag = autoSilentFlag;
            }
            public void setScheduleRemindFlag(int scheduleRemindFlag) {
                this.scheduleRemindFlag = scheduleRemindFlag;
            }
            public void setSectionCount(int sectionCount) {
                this.sectionCount = sectionCount;
            }
            /**
             * Getters return stored values unchanged: null for a String never set, 0 for an int
             * never set.
             */
            public String getTeacherId() {
                return teacherId;
            }
            public String getTeachStime() {
                return teachStime;
            }
            public String getTeachEtime() {
                return teachEtime;
            }
            public String getCourseSectionId() {
                return courseSectionId;
            }
            public String getCourseNumber() {
                return courseNumber;
            }
            public String getCoursePassword() {
                return coursePassword;
            }
            public String getCourseName() {
                return courseName;
            }
            public String getCreatetime() {
                return createtime;
            }
            public String getCourseSectionListMap() {
                return courseSectionListMap;
            }
            public String getLengthString() {
                return lengthString;
            }
            public int getClassPeriod() {
                return classPeriod;
            }
            public String getCreator() {
                return creator;
            }
            public String getSchoolId() {
                return schoolId;
            }
            public int getCourseStatus() {
                return courseStatus;
            }
            public int getStartGapTime() {
                return startGapTime;
            }
            public int getPasswordFlag() {
                return passwordFlag;
            }
            public int getStatus() {
                return status;
            }
            public int getIsAreaAdmin() {
                return isAreaAdmin;
            }
            public int getCourseLength() {
                return courseLength;
            }
            public String getDeliverId() {
                return deliverId;
            }
            public int getAutoOnstageFlag() {
                return autoOnstageFlag;
            }
            public int getAutoSilentFlag() {
                return autoSilentFlag;
            }
            public int getScheduleRemindFlag() {
                return scheduleRemindFlag;
            }
            public int getSectionCount() {
                return sectionCount;
            }
            /**
             * courseType's getter and setter come after the other accessors; each still touches
             * only courseType.
             */
            public int getCourseType() {
                return courseType;
            }
            public void setCourseType(int courseType) {
                this.courseType = courseType;
            }
            public void setIsCreator(int isCreator) {
                this.isCreator = isCreator;
            }
            public void setIsLecturer(int isLecturer) {
                this.isLecturer = isLecturer;
            }
            public void setCourseSourceType(int courseSourceType) {
                this.courseSourceType = courseSourceType;
            }
            public void setClassroomId(String classroomId) {
                this.classroomId = classroomId;
            }
            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }
            public void setListenMemberListMap(String listenMemberListMap) {
                this.listenMemberListMap = listenMemberListMap;
            }
            public void setLecturerName(String lecturerName) {
                this.lecturerName = lecturerName;
            }
            public int getIsCreator() {
                return isCreator;
            }
            public int getIsLecturer() {
                return isLecturer;
            }
            public int getCourseSourceType() {
                return courseSourceType;
            }
            public String getClassroomId() {
                return classroomId;
            }
            public String getJumpUrl() {
                return jumpUrl;
            }
            public String getListenMemberListMap() {
                return listenMemberListMap;
            }
            public String getLecturerName() {
                return lecturerName;
            }
        }

        /**
         * Entry type of noEndList, created as data.new NoEndListEntity(); field for field it
         * matches EndListEntity, so the same rules about defaults, text time fields and unchecked
         * ints apply.
         */
        public class NoEndListEntity {
            private String teacherId;
            private String teachStime;
            private String teachEtime;
            private String courseSectionId;
            private String courseNumber;
            private String coursePassword;
            private String courseName;
            /**
             * Creation time stays as unparsed text; comparing two values with compareTo orders
             * them by characters, not by time.
             */
            private String createtime;  //创建时间
            private String courseSectionListMap;
            private String lengthString;    // 课时长度
            private int classPeriod;
            private String creator; //创建者
            private String schoolId;
            private int courseStatus;
            private int startGapTime;
            private int passwordFlag;
            /**
             * An int, as in EndListEntity; it is independent of courseStatus, and each returns
             * only its own last value.
             */
            private int status;
            private int isAreaAdmin;
            /**
             * Kept separate from lengthString; a caller that needs both must set both.
             */
            private int courseLength;   // 课时长度
            private String deliverId;
            private int autoOnstageFlag;    //自动上台
            private int autoSilentFlag;     //自动禁言
            private int scheduleRemindFlag;
            private int sectionCount;   //课程数量
            private int courseType; //课堂类型

            private int isCreator;
            private int isLecturer;
            private int courseSourceType;
            private String classroomId;
            private String jumpUrl;
            private String listenMemberListMap;
            private String lecturerName;
            /**
             * Setters only assign; a null or empty String is stored as given.
             */
            public void setTeacherId(String teacherId) {
                this.teacherId = teacherId;
            }
            public void setTeachStime(String teachStime) {
                this.teachStime = teachStime;
            }
            public void setTeachEtime(String teachEtime) {
                this.teachEtime = teachEtime;
            }
            public void setCourseSectionId(String courseSectionId) {
                this.courseSectionId = courseSectionId;
            }
            public void setCourseNumber(String courseNumber) {
                this.courseNumber = courseNumber;
            }
            public void setCoursePassword(String coursePassword) {
                this.coursePassword = coursePassword;
            }
            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }
            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }
            public void setCourseSectionListMap(String courseSectionListMap) {
                this.courseSectionListMap = courseSectionListMap;
            }
            public void setLengthString(String lengthString) {
                this.lengthString = lengthString;
            }
            public void setClassPeriod(int classPeriod) {
                this.classPeriod = classPeriod;
            }
            public void setCreator(String creator) {
                this.creator = creator;
            }
            public void setSchoolId(String schoolId) {
                this.schoolId = schoolId;
            }
            public void setCourseStatus(int courseStatus) {
                this.courseStatus = courseStatus;
            }
            public void setStartGapTime(int startGapTime) {
                this.startGapTime = startGapTime;
            }
            public void setPasswordFlag(int passwordFlag) {
                this.passwordFlag = passwordFlag;
            }
            public void setStatus(int status) {
                this.status = status;
            }
            public void setIsAreaAdmin(int isAreaAdmin) {
                this.isAreaAdmin = isAreaAdmin;
            }
            public void setCourseLength(int courseLength) {
                this.courseLength = courseLength;
            }
            public void setDeliverId(String deliverId) {
                this.deliverId = deliverId;
            }
            public void setAutoOnstageFlag(int autoOnstageFlag) {
                this.autoOnstageFlag = autoOnstageFlag;
            }
            public void setAutoSilentFlag(int autoSilentFlag) {
                this.autoSilentFlag = autoSilentFlag;
            }
            public void setScheduleRemindFlag(int scheduleRemindFlag) {
                this.scheduleRemindFlag = scheduleRemindFlag;
            }
            public void setSectionCount(int sectionCount) {
                this.sectionCount = sectionCount;
            }
            /**
             * Getters return stored values unchanged, with 0 or null for fields never set.
             */
            public String getTeacherId() {
                return teacherId;
            }
            public String getTeachStime() {
                return teachStime;
            }
            public String getTeachEtime() {
                return teachEtime;
            }
            public String getCourseSectionId() {
                return courseSectionId;
            }
            public String getCourseNumber() {
                return courseNumber;
            }
            public String getCoursePassword() {
                return coursePassword;
            }
            public String getCourseName() {
                return courseName;
            }
            public String getCreatetime() {
                return createtime;
            }
            public String getCourseSectionListMap() {
                return courseSectionListMap;
            }
            public String getLengthString() {
                return lengthString;
            }
            public int getClassPeriod() {
                return classPeriod;
            }
            public String getCreator() {
                return creator;
            }
            public String getSchoolId() {
                return schoolId;
            }
            public int getCourseStatus() {
                return courseStatus;
            }
            public int getStartGapTime() {
                return startGapTime;
            }
            public int getPasswordFlag() {
                return passwordFlag;
            }
            /**
             * Returns the int status as stored; no mapping to or from courseStatus takes place.
             */
            public int getStatus() {
                return status;
            }
            public int getIsAreaAdmin() {
                return isAreaAdmin;
            }
            public int getCourseLength() {
                return courseLength;
            }
            public String getDeliverId() {
                return deliverId;
            }
            public int getAutoOnstageFlag() {
                return autoOnstageFlag;
            }
            public int getAutoSilentFlag() {
                return autoSilentFlag;
            }
            public int getScheduleRemindFlag() {
                return scheduleRemindFlag;
            }
            public int getSectionCount() {
                return sectionCount;
            }
            /**
             * Declared after the other accessors, like in EndListEntity; order of declaration has
             * no effect.
             */
            public int getCourseType() {
                return courseType;
            }
            public void setCourseType(int courseType) {
                this.courseType = courseType;
            }
            public void setIsCreator(int isCreator) {
                this.isCreator = isCreator;
            }
            public void setIsLecturer(int isLecturer) {
                this.isLecturer = isLecturer;
            }
            public void setCourseSourceType(int courseSourceType) {
                this.courseSourceType = courseSourceType;
            }
            public void setClassroomId(String classroomId) {
                this.classroomId = classroomId;
            }
            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }
            public void setListenMemberListMap(String listenMemberListMap) {
                this.listenMemberListMap = listenMemberListMap;
            }
            public void setLecturerName(String lecturerName) {
                this.lecturerName = lecturerName;
            }
            public int getIsCreator() {
                return isCreator;
            }
            public int getIsLecturer() {
                return isLecturer;
            }
            public int getCourseSourceType() {
                return courseSourceType;
            }
            public String getClassroomId() {
                return classroomId;
            }
            /**
             * Returns the jumpUrl text exactly as set, with no check of its form.
             */
            public String getJumpUrl() {
                return jumpUrl;
            }
            public String getListenMemberListMap() {
                return listenMemberListMap;
            }
            /**
             * Returns lecturerName as stored, null if setLecturerName was never called.
             */
            public String getLecturerName() {
                return lecturerName;
            }
        }
    }
}
