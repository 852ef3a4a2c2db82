/*
 * Holds one reply as a plain mutable object: an int code, two message strings, and a data part
 * that sorts course sections into two lists, endList and noEndList. Values go in only through
 * setters and come out only through getters, and nothing is checked, parsed or derived along the
 * way, so each getter returns exactly what was last stored. The types nest as non-static inner
 * classes, so a DataEntity belongs to one MyDayCSResp and each list entry belongs to one
 * DataEntity. Until a setter runs, String and List fields read as null and int fields read as 0.
 */
package cn.wx.net.bean;

import java.util.List;

/**
 * Top-level reply object with no constructor logic; setters may run in any order, and calling one
 * again simply replaces the earlier value.
 */
public class MyDayCSResp {
    /**
     * A primitive int, so a code that was never set and a code set to 0 both read back as 0, and
     * callers cannot tell the two apart from this field.
     */
    private int code;           //返回码
    private String msg;         //接口调用提示信息
    /**
     * Kept apart from msg; setting one leaves the other unchanged, so a reply may carry both
     * texts, either one, or neither.
     */
    private String errorMsg;    //接口调用错误信息
    /**
     * Null until setData runs, so a chain such as getData().getEndList() throws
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
     * Stores the given reference itself with no copy; passing null is accepted and drops any
     * earlier data.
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
     * Non-static inner class: creating one needs an enclosing MyDayCSResp, written as resp.new
     * DataEntity(), and each instance keeps a hidden reference to that outer object.
     */
    public class DataEntity {
        /**
         * The two lists hold different entry types, so an EndListEntity cannot be added to
         * noEndList; each list stays null, not empty, until its own setter runs.
         */
        private List<EndListEntity> endList;
        private List<NoEndListEntity> noEndList;
        /**
         * Keeps the caller's list object, so adding to or clearing that list afterwards also
         * changes what getEndList returns.
         */
        public void setEndList(List<EndListEntity> endList) {
            this.endList = endList;
        }
        public void setNoEndList(List<NoEndListEntity> noEndList) {
            this.noEndList = noEndList;
        }
        /**
         * Returns the stored list itself; a caller that adds or removes entries changes this
         * object's contents too.
         */
        public List<EndListEntity> getEndList() {
            return endList;
        }
        public List<NoEndListEntity> getNoEndList() {
            return noEndList;
        }
        /**
         * Entry type of endList; as a non-static inner class of DataEntity it is created as
         * data.new EndListEntity(). It declares the same 24 fields with the same types as
         * NoEndListEntity, yet the two classes are unrelated, so moving an entry from one list to
         * the other means copying it field by field.
         */
        public class EndListEntity {

            private String courseSectionId;
            private String courseSectionName;
            /**
             * An int status stored beside the String status field further down; the two are
             * separate and nothing keeps their values in step.
             */
            private int courseSectionStatus;    //课堂状态
            /**
             * Text form held next to the int courseSectionLength; setting one never updates the
             * other, so after only setCourseSectionLength(45) getLengthString() still returns
             * null.
             */
            private String lengthString;        //课时
            private int courseSectionLength;    //课时
            private String creator;             //创建者
            private String modifier;            //修改者
            private String createtime;          //创建时间
            private String updatetime;          //修改时间
            /**
             * sort and maxSort are Strings, so compareTo orders them by characters: "10" comes
             * before "9". Ordering by number needs parsing first.
             */
            private String sort;                //排序
            private String maxSort;             //最大排序
            /**
             * Flags are plain ints with no range check; any int is stored, not only 0 and 1.
             */
            private int autoOnstageFlag;        //自动上台
            private int autoSilentFlag;         //自动禁言
            private String deliverId;           //发课堂人
            private String courseName;          //课程名称
            private String listenMemberListMap; //观察者交互模式
            private String lecturerName;        //主讲人
            private int courseType;             //课堂类型
            private String courseNumber;        //课程编号
            /**
             * A String, while courseSectionStatus above is an int; each returns only what its own
             * setter stored.
             */
            private String status;              //课堂状态
            private int isCreator;              //是否为课堂创建者
            /**
             * periodStime and periodEtime stay as unparsed text with no format check, so any
             * parsing or ordering of them happens where they are read.
             */
            private String periodStime;         //课时开始时间
            private String periodEtime;         //课时结束时间
            private int isLecturer;             //是否为主讲者
            /**
             * Setters in this class only assign; none rejects null, empty or out-of-range input.
             */
            public void setCourseSectionId(String courseSectionId) {
                this.courseSectionId = courseSectionId;
            }
            public void setCourseSectionName(String courseSectionName) {
                this.courseSectionName = courseSectionName;
            }
            public void setCourseSectionStatus(int courseSectionStatus) {
                this.courseSectionStatus = courseSectionStatus;
            }
            public void setLengthString(String lengthString) {
                this.lengthString = lengthString;
            }
            public void setCourseSectionLength(int courseSectionLength) {
                this.courseSectionLength = courseSectionLength;
            }
            public void setCreator(String creator) {
                this.creator = creator;
            }
            public void setModifier(String modifier) {
                this.modifier = modifier;
            }
            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }
            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }
            public void setSort(String sort) {
                this.sort = sort;
            }
            public void setMaxSort(String maxSort) {
                this.maxSort = maxSort;
            }
            public void setAutoOnstageFlag(int autoOnstageFlag) {
                this.autoOnstageFlag = autoOnstageFlag;
            }
            public void setAutoSilentFlag(int autoSilentFlag) {
                this.autoSilentFlag = autoSilentFlag;
            }
            public void setDeliverId(String deliverId) {
                this.deliverId = deliverId;
            }
            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }
            public void setListenMemberListMap(String listenMemberListMap) {
                this.listenMemberListMap = listenMemberListMap;
            }
            public void setLecturerName(String lecturerName) {
                this.lecturerName = lecturerName;
            }
            public void setCourseType(int courseType) {
                this.courseType = courseType;
            }
            public void setCourseNumber(String courseNumber) {
                this.courseNumber = courseNumber;
            }
            public void setStatus(String status) {
                this.status = status;
            }
            public void setIsCreator(int isCreator) {
                this.isCreator = isCreator;
            }
            public void setPeriodStime(String periodStime) {
                this.periodStime = periodStime;
            }
            public void setPeriodEtime(String periodEtime) {
                this.periodEtime = periodEtime;
            }
            public void setIsLecturer(int isLecturer) {
                this.isLecturer = isLecturer;
            }
            /**
             * Getters return stored values unchanged: null for a String never set, 0 for an int
             * never set.
             */
            public String getCourseSectionId() {
                return courseSectionId;
            }
            public String getCourseSectionName() {
                return courseSectionName;
            }
            public int getCourseSectionStatus() {
                return courseSectionStatus;
            }
            public String getLengthString() {
                return lengthString;
            }
            public int getCourseSectionLength() {
                return courseSectionLength;
            }
            public String getCreator() {
                return creator;
            }
            public String getModifier() {
                return modifier;
            }
            public String getCreatetime() {
                return createtime;
            }
            public String getUpdatetime() {
                return updatetime;
            }
            public String getSort() {
                return sort;
            }
            public String getMaxSort() {
                return maxSort;
            }
            public int getAutoOnstageFlag() {
                return autoOnstageFlag;
            }
            public int getAutoSilentFlag() {
                return autoSilentFlag;
            }
            public String getDeliverId() {
                return deliverId;
            }
            public String getCourseName() {
                return courseName;
            }
            public String getListenMemberListMap() {
                return listenMemberListMap;
            }
            public String getLecturerName() {
                return lecturerName;
            }
            public int getCourseType() {
                return courseType;
            }
            public String getCourseNumber() {
                return courseNumber;
            }
            public String getStatus() {
                return status;
            }
            public int getIsCreator() {
                return isCreator;
            }
            public String getPeriodStime() {
                return periodStime;
            }
            public String getPeriodEtime() {
                return periodEtime;
            }
            public int getIsLecturer() {
                return isLecturer;
            }

        }

        /**
         * Entry type of noEndList, created as data.new NoEndListEntity(); its accessors are
         * declared in a different order from EndListEntity's, which has no effect on behavior.
         */
        public class NoEndListEntity {

            private String courseSectionId;
            private String courseSectionName;
            private int courseSectionStatus;    //课堂状态
            private String lengthString;
            private int courseSectionLength;    //课时
            private String creator;   //创建者
            private String modifier;  //修改者
            private String createtime;  //创建时间
            private String updatetime;  //更新时间
            private int isCreator;      //是否为课堂创建者
            private int autoOnstageFlag;    //自动上台
            private int autoSilentFlag; //自动禁言
            private int isLecturer;     //是否为主讲者
            private String deliverId;   //发课堂的人的ID
            private String courseName;  //课程名
            private String listenMemberListMap;     //观察者交互模式
            private String lecturerName;    //主讲者名字

            /**
             * A String kept apart from the int courseSectionStatus; neither value is derived from
             * the other.
             */
            private String status;
            private String sort;    //排序
            private String maxSort; //最大排序
            private String periodStime; //课时开始时间
            private String periodEtime; //课时结束时间
            private String courseNumber;  //课程编号
            private int courseType;     //课堂类型

            /**
             * Getters and setters are interleaved for these fields; each pair still reads and
             * writes only its own field.
             */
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
            public String getSort() {
                return sort;
            }
            public void setSort(String sort) {
                this.sort = sort;
            }
            public String getMaxSort() {
                return maxSort;
            }
            public void setMaxSort(String maxSort) {
                this.maxSort = maxSort;
            }
            public void setCourseSectionName(String courseSectionName) {
                this.courseSectionName = courseSectionName;
            }
            public void setCreator(String creator) {
                this.creator = creator;
            }
            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }
            public void setPeriodStime(String periodStime) {
                this.periodStime = periodStime;
            }
            public void setPeriodEtime(String periodEtime) {
                this.periodEtime = periodEtime;
            }
            public void setModifier(String modifier) {
                this.modifier = modifier;
            }
            public void setIsLecturer(int isLecturer) {
                this.isLecturer = isLecturer;
            }
            public void setDeliverId(String deliverId) {
                this.deliverId = deliverId;
            }
            public void setCourseSectionId(String courseSectionId) {
                this.courseSectionId = courseSectionId;
            }
            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }
            public void setListenMemberListMap(String listenMemberListMap) {
                this.listenMemberListMap = listenMemberListMap;
            }
            public void setLecturerName(String lecturerName) {
                this.lecturerName = lecturerName;
            }
            public void setCourseSectionStatus(int courseSectionStatus) {
                this.courseSectionStatus = courseSectionStatus;
            }

            /**
             * lengthString and courseSectionLength are set by separate calls, so a caller that
             * needs both must make both calls.
             */
            public void setLengthString(String lengthString) {
                this.lengthString = lengthString;
            }
            public void setCourseSectionLength(int courseSectionLength) {
                this.courseSectionLength = courseSectionLength;
            }
            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }
            public void setIsCreator(int isCreator) {
                this.isCreator = isCreator;
            }
            public void setStatus(String status) {
                this.status = status;
            }
            public String getCourseSectionId() {
                return courseSectionId;
            }
            public String getCourseSectionName() {
                return courseSectionName;
            }
            public int getCourseSectionStatus() {
                return courseSectionStatus;
            }
            public String getLengthString() {
                return lengthString;
            }
            public int getCourseSectionLength() {
                return courseSectionLength;
            }
            public String getCreator() {
                return creator;
            }
            public String getModifier() {
                return modifier;
            }
            public String getCreatetime() {
                return createtime;
            }
            public String getUpdatetime() {
                return updatetime;
            }
            public int getIsCreator() {
                return isCreator;
            }
            public String getPeriodStime() {
                return periodStime;
            }
            public String getPeriodEtime() {
                return periodEtime;
            }
            public int getIsLecturer() {
                return isLecturer;
            }
            public String getDeliverId() {
                return deliverId;
            }
            public String getCourseName() {
                return courseName;
            }
            public String getListenMemberListMap() {
                return listenMemberListMap;
            }
            public String getLecturerName() {
                return lecturerName;
            }
            /**
             * Returns the String status as stored, with no mapping from courseSectionStatus.
             */
            public String getStatus() {
                return status;
            }
        }
    }
}
