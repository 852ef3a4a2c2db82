/*
 * Holds the reply to a course-detail request as a tree of mutable beans: the top object carries a
 * numeric code, two message strings and one DataEntity, which holds course-wide fields, a list of
 * listener groups and one object that splits sections into three lists. Nothing here computes,
 * checks or converts a value; every setter stores its argument as given and every getter returns
 * the stored value or reference, so fields stay null or 0 until something sets them. Only
 * DataEntity is a static nested class; the listener, user and section classes are inner classes,
 * so each instance needs an enclosing instance of the class it sits in, and objects must be built
 * from the outside in. Section entries and the course level share one listener group type, so the
 * same classes describe listeners at both levels.
 */
package cn.wx.net.bean;

import java.util.List;

/**
 * Top of the reply tree. Its four fields are independent and no code here links them, so msg,
 * errorMsg and code need not agree with one another. It defines no equals, hashCode or toString,
 * so two replies with equal field values still compare unequal, since equality falls back to
 * object identity.
 */
public class MyCourseDetailResp {

    private String msg;
    /**
     * An int, so an absent code and a code of 0 both read back as 0; a caller testing for one
     * particular code cannot tell those two cases apart from this field alone.
     */
    private int code;

    /**
     * Null until setData runs, and getData never creates an empty DataEntity on demand, so readers
     * must null-check before reaching any course field.
     */
    private DataEntity data;
    /**
     * Kept apart from msg; a reply may carry either string, both or neither, and each reads null
     * when unset.
     */
    private String errorMsg;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Stores the reference rather than a copy, so later changes to the passed DataEntity show
     * through getData, and passing null clears the payload.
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
     * Declared static, so it can be made with a plain new DataEntity() without any
     * MyCourseDetailResp instance, unlike every class nested inside it. It mixes course-wide
     * scalar fields with two child structures: listenMemberListMap, a list of listener groups, and
     * courseSectionListMap, one object holding three section lists.
     */
    public static class DataEntity {
        /**
         * Numeric fields in this block such as courseType, isApply and isCreator are ints whose
         * unset value reads as 0; the code attaches no meaning to any particular number, so the
         * meaning of each value is fixed wherever these are filled or read.
         */
        private int courseType;
        /**
         * Identifier fields like classroomId, schoolId and teacherId are strings, so comparisons
         * between them have to use equals rather than ==.
         */
        private String classroomId;
        private String jumpUrl;
        private int isApply;
        /**
         * Stored on its own and never derived from the three section lists. For example, a start
         * list of 2 entries, an end list of 1 and an empty no-start list leave this at whatever
         * was last set, not 3, unless setSectionCount(3) is called.
         */
        private int sectionCount;
        private String lecturerName;
        private String schoolId;
        /**
         * Held next to the int courseLength with no link between them; setting one leaves the
         * other untouched, so the text and the number can disagree.
         */
        private String lengthString;
        private int isCreator;

        /**
         * One object rather than a list, holding the three section lists. Null until
         * setCourseSectionListMap runs, and a non-null holder may still carry null lists, so both
         * levels need a null check.
         */
        private CourseSectionListMapEntity courseSectionListMap;
        /**
         * Time values such as teachEtime, teachStime, createtime and startGapTime are plain
         * strings; nothing here parses or orders them, so any format rule lives with the code that
         * fills or reads them.
         */
        private String teachEtime;
        /**
         * passwordFlag and coursePassword are separate fields, and no setter keeps them consistent
         * with each other.
         */
        private int passwordFlag;
        private int scheduleRemindFlag;
        private String deliverId;
        private int classPeriod;
        /**
         * A single section id at course level, separate from the ids held by each entry in
         * courseSectionListMap; nothing here checks that it matches any of them.
         */
        private String courseSectionId;
        private String courseName;
        private String creator;
        private String createtime;
        /**
         * Each section entry class declares its own courseNumber, and inside those classes that
         * field hides this one, so a section's value never reads through to the course value.
         */
        private String courseNumber;
        private String coursePassword;
        private String teachStime;
        private int isLecturer;
        private int courseSourceType;
        private int autoSilentFlag;
        private String teacherId;
        private int courseLength;
        /**
         * Unlike isCreator and isLecturer, which are ints, this is a String, so its unset value is
         * null rather than 0 and any check on it has to be done as text.
         */
        private String isAreaAdmin;
        private String startGapTime;
        /**
         * courseStatus is an int while status below is a String; the two are unrelated fields and
         * setting one does not change the other.
         */
        private int courseStatus;
        private String status;
        private int autoOnstageFlag;
        /**
         * Course-level listener groups; each element is an inner-class instance tied to a
         * DataEntity, and the same element type is reused by every section entry.
         */
        private List<ListenMemberListMapEntity> listenMemberListMap;

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public void setClassroomId(String classroomId) {
            this.classroomId = classroomId;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setIsApply(int isApply) {
            this.isApply = isApply;
        }

        /**
         * Keeps the caller's list object itself, so adding to that list later changes what
         * getListenMemberListMap returns; a null argument makes the getter return null.
         */
        public void setListenMemberListMap(List<ListenMemberListMapEntity> listenMemberListMap) {
            this.listenMemberListMap = listenMemberListMap;
        }

        public void setSectionCount(int sectionCount) {
            this.sectionCount = sectionCount;
        }

        public void setLecturerName(String lecturerName) {
            this.lecturerName = lecturerName;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public void setLengthString(String lengthString) {
            this.lengthString = lengthString;
        }

        public void setIsCreator(int isCreator) {
            this.isCreator = isCreator;
        }

        /**
         * Replaces the whole section holder in one step; the previous holder and its three lists
         * are no longer reachable through this DataEntity.
         */
        public void setCourseSectionListMap(CourseSectionListMapEntity courseSectionListMap) {
            this.courseSectionListMap = courseSectionListMap;
        }

        public void setTeachEtime(String teachEtime) {
            this.teachEtime = teachEtime;
        }

        public void setPasswordFlag(int passwordFlag) {
            this.passwordFlag = passwordFlag;
        }

        public void setScheduleRemindFlag(int scheduleRemindFlag) {
            this.scheduleRemindFlag = scheduleRemindFlag;
        }

        public void setAutoOnstageFlag(int autoOnstageFlag) {
            this.autoOnstageFlag = autoOnstageFlag;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setCourseNumber(String courseNumber) {
            this.courseNumber = courseNumber;
        }

        public void setCoursePassword(String coursePassword) {
            this.coursePassword = coursePassword;
        }

        public void setTeachStime(String teachStime) {
            this.teachStime = teachStime;
        }

        public void setIsLecturer(int isLecturer) {
            this.isLecturer = isLecturer;
        }

        public void setCourseSourceType(int courseSourceType) {
            this.courseSourceType = courseSourceType;
        }

        public void setDeliverId(String deliverId) {
            this.deliverId = deliverId;
        }

        public void setClassPeriod(int classPeriod) {
            this.classPeriod = classPeriod;
        }

        public void setCourseSectionId(String courseSectionId) {
            this.courseSectionId = courseSectionId;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setAutoSilentFlag(int autoSilentFlag) {
            this.autoSilentFlag = autoSilentFlag;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public void setCourseLength(int courseLength) {
            this.courseLength = courseLength;
        }

        public void setIsAreaAdmin(String isAreaAdmin) {
            this.isAreaAdmin = isAreaAdmin;
        }

        public void setStartGapTime(String startGapTime) {
            this.startGapTime = startGapTime;
        }

        public void setCourseStatus(int courseStatus) {
            this.courseStatus = courseStatus;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getCourseType() {
            return courseType;
        }

        public String getClassroomId() {
            return classroomId;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getIsApply() {
            return isApply;
        }

        /**
         * Returns the stored list directly, so removing an element through the result alters this
         * DataEntity's own state.
         */
        public List<ListenMemberListMapEntity> getListenMemberListMap() {
            return listenMemberListMap;
        }

        public int getSectionCount() {
            return sectionCount;
        }

        public String getLecturerName() {
            return lecturerName;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public String getLengthString() {
            return lengthString;
        }

        public int getIsCreator() {
            return isCreator;
        }

        /**
         * May return null, or a holder whose lists are null, so callers should test each level
         * before iterating.
         */
        public CourseSectionListMapEntity getCourseSectionListMap() {
            return courseSectionListMap;
        }

        public String getTeachEtime() {
            return teachEtime;
        }

        public int getPasswordFlag() {
            return passwordFlag;
        }

        public int getScheduleRemindFlag() {
            return scheduleRemindFlag;
        }

        public int getAutoOnstageFlag() {
            return autoOnstageFlag;
        }

        public String getCreator() {
            return creator;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getCourseNumber() {
            return courseNumber;
        }

        public String getCoursePassword() {
            return coursePassword;
        }

        public String getTeachStime() {
            return teachStime;
        }

        public int getIsLecturer() {
            return isLecturer;
        }

        public int getCourseSourceType() {
            return courseSourceType;
        }

        public String getDeliverId() {
            return deliverId;
        }

        public int getClassPeriod() {
            return classPeriod;
        }

        public String getCourseSectionId() {
            return courseSectionId;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getAutoSilentFlag() {
            return autoSilentFlag;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public int getCourseLength() {
            return courseLength;
        }

        public String getIsAreaAdmin() {
            return isAreaAdmin;
        }

        public String getStartGapTime() {
            return startGapTime;
        }

        public int getCourseStatus() {
            return courseStatus;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Inner, not static, so an instance is made as someData.new ListenMemberListMapEntity();
         * any reflective builder has to supply that enclosing DataEntity, because an inner class
         * constructor takes it as an implicit argument. Pairs a group name with the users in that
         * group.
         */
        public class ListenMemberListMapEntity {
            private String name;
            /**
             * Null until set, and an empty list and an unset list are distinct states here, so
             * code iterating it must check for null first.
             */
            private List<UserListEntity> userList;

            public void setUserList(List<UserListEntity> userList) {
                this.userList = userList;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<UserListEntity> getUserList() {
                return userList;
            }

            public String getName() {
                return name;
            }

            /**
             * Inner class of ListenMemberListMapEntity, so creating one takes a group instance, as
             * in group.new UserListEntity(); the chain from response to user is DataEntity, then
             * group, then user. It is a field-by-field record of one listener.
             */
            public class UserListEntity {
                private String creator;
                private String createtime;
                private String modifier;
                /**
                 * The only int in this class; onlineFlag, userType, userSourceType and status are
                 * strings, so an unset allowPartFlag reads 0 while an unset onlineFlag reads null.
                 */
                private int allowPartFlag;
                private String className;
                private String userName;
                /**
                 * userId and id are separate strings with no rule tying them, and neither is
                 * checked for uniqueness within userList, so duplicate entries are kept as given.
                 */
                private String userId;
                private String onlineFlag;
                /**
                 * deliverId also appears on DataEntity and on every section entry; nothing here
                 * enforces that these values agree.
                 */
                private String deliverId;
                private String userSourceType;
                private String headPath;
                private String id;
                private String userType;
                private String updatetime;
                private String status;

                public void setCreator(String creator) {
                    this.creator = creator;
                }

                public void setCreatetime(String createtime) {
                    this.createtime = createtime;
                }

                public void setModifier(String modifier) {
                    this.modifier = modifier;
                }

                public void setAllowPartFlag(int allowPartFlag) {
                    this.allowPartFlag = allowPartFlag;
                }

                public void setClassName(String className) {
                    this.className = className;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                /**
                 * Stores the flag as text, so any test on it compares strings, not numbers.
                 */
                public void setOnlineFlag(String onlineFlag) {
                    this.onlineFlag = onlineFlag;
                }

                public void setDeliverId(String deliverId) {
                    this.deliverId = deliverId;
                }

                public void setUserSourceType(String userSourceType) {
                    this.userSourceType = userSourceType;
                }

                public void setHeadPath(String headPath) {
                    this.headPath = headPath;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setUserType(String userType) {
                    this.userType = userType;
                }

                public void setUpdatetime(String updatetime) {
                    this.updatetime = updatetime;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getCreator() {
                    return creator;
                }

                public String getCreatetime() {
                    return createtime;
                }

                public String getModifier() {
                    return modifier;
                }

                public int getAllowPartFlag() {
                    return allowPartFlag;
                }

                public String getClassName() {
                    return className;
                }

                public String getUserName() {
                    return userName;
                }

                public String getUserId() {
                    return userId;
                }

                public String getOnlineFlag() {
                    return onlineFlag;
                }

                public String getDeliverId() {
                    return deliverId;
                }

                public String getUserSourceType() {
                    return userSourceType;
                }

                public String getHeadPath() {
                    return headPath;
                }

                public String getId() {
                    return id;
                }

                public String getUserType() {
                    return userType;
                }

                public String getUpdatetime() {
                    return updatetime;
                }

                public String getStatus() {
                    return status;
                }
            }
        }

        /**
         * Inner class of DataEntity, created as data.new CourseSectionListMapEntity(). Despite its
         * name it is a plain object with three named list fields, not a java.util.Map, and each
         * list has its own element class, so an entry cannot move from one list to another without
         * being rebuilt as the other type.
         */
        public class CourseSectionListMapEntity {
            /**
             * Each of the three lists starts null and is set on its own; setting one does not
             * clear or check the others, so the same section id could appear in more than one
             * list.
             */
            private List<StartListEntity> startList;
            private List<EndListEntity> endList;
            private List<NoStartListEntity> noStartList;

            /**
             * Stores the caller's list as is; later edits to that list show through getStartList.
             */
            public void setStartList(List<StartListEntity> startList) {
                this.startList = startList;
            }

            public void setEndList(List<EndListEntity> endList) {
                this.endList = endList;
            }

            public void setNoStartList(List<NoStartListEntity> noStartList) {
                this.noStartList = noStartList;
            }

            public List<StartListEntity> getStartList() {
                return startList;
            }

            public List<EndListEntity> getEndList() {
                return endList;
            }

            public List<NoStartListEntity> getNoStartList() {
                return noStartList;
            }

            /**
             * Inner class of CourseSectionListMapEntity, so building one runs DataEntity d = new
             * DataEntity(); CourseSectionListMapEntity m = d.new CourseSectionListMapEntity();
             * StartListEntity s = m.new StartListEntity(); with each step needing the object from
             * the step before. Its field set matches EndListEntity and NoStartListEntity, but the
             * three share no supertype, so code treating sections alike has to handle each class
             * separately.
             */
            public class StartListEntity {
                /**
                 * These four fields repeat names used on DataEntity; inside this class the local
                 * fields hide the enclosing DataEntity's, so this.autoOnstageFlag and a bare
                 * autoOnstageFlag both mean the section's own value.
                 */
                private int autoOnstageFlag;
                private int autoSilentFlag;
                private String courseNumber;
                private int courseType;

                /**
                 * Yields the section's courseNumber, which stays null until this entry's own
                 * setter runs, even when the enclosing DataEntity has one set.
                 */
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

                public int getCourseType() {
                    return courseType;
                }

                public void setCourseType(int courseType) {
                    this.courseType = courseType;
                }

                /**
                 * Fields declared after the accessors above still belong to the same instance;
                 * declaration order has no effect on how they are set or read.
                 */
                private String courseSectionName;
                private String creator;
                private String createtime;
                /**
                 * Section start and end times as strings; nothing checks that periodStime comes
                 * before periodEtime or that either parses.
                 */
                private String periodStime;
                private String periodEtime;
                private String modifier;
                private int isLecturer;
                private String deliverId;
                private String courseSectionId;
                private String courseName;
                private String lecturerName;
                /**
                 * An int, while status below is a string; which list a section sits in is decided
                 * by whatever fills courseSectionListMap, not by this value, so the two can
                 * disagree.
                 */
                private int courseSectionStatus;
                private String lengthString;
                /**
                 * Kept beside lengthString with no derivation either way, so a change to one is
                 * not reflected in the other.
                 */
                private int courseSectionLength;
                private String updatetime;
                private int isCreator;
                private String status;
                /**
                 * Resolves to DataEntity's ListenMemberListMapEntity, the same type as the
                 * course-level list, so one piece of code can walk groups from either place; the
                 * groups here and those on DataEntity are not linked.
                 */
                private List<ListenMemberListMapEntity> listenMemberListMap;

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

                public void setListenMemberListMap(List<ListenMemberListMapEntity> listenMemberListMap) {
                    this.listenMemberListMap = listenMemberListMap;
                }

                public void setLecturerName(String lecturerName) {
                    this.lecturerName = lecturerName;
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

                public void setUpdatetime(String updatetime) {
                    this.updatetime = updatetime;
                }

                public void setIsCreator(int isCreator) {
                    this.isCreator = isCreator;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getCourseSectionName() {
                    return courseSectionName;
                }

                public String getCreator() {
                    return creator;
                }

                public String getCreatetime() {
                    return createtime;
                }

                public String getPeriodStime() {
                    return periodStime;
                }

                public String getPeriodEtime() {
                    return periodEtime;
                }

                public String getModifier() {
                    return modifier;
                }

                public int getIsLecturer() {
                    return isLecturer;
                }

                public String getDeliverId() {
                    return deliverId;
                }

                public String getCourseSectionId() {
                    return courseSectionId;
                }

                public String getCourseName() {
                    return courseName;
                }

                /**
                 * Returns the stored list reference, null until set, with no copy made.
                 */
                public List<ListenMemberListMapEntity> getListenMemberListMap() {
                    return listenMemberListMap;
                }

                public String getLecturerName() {
                    return lecturerName;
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

                public String getUpdatetime() {
                    return updatetime;
                }

                public int getIsCreator() {
                    return isCreator;
                }

                public String getStatus() {
                    return status;
                }
            }

            /**
             * Same fields and accessors as StartListEntity, for entries in endList; a field added
             * to one of the three section classes is not carried to the other two, so they stay
             * parallel only when edited together.
             */
            public class EndListEntity {
                private int autoOnstageFlag;
                private int autoSilentFlag;
                private String courseNumber;
                private int courseType;

                /**
                 * The setter comes before the getter here, unlike in StartListEntity; member order
                 * has no effect on behaviour.
                 */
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

                public String getCourseNumber() {

                    return courseNumber;
                }

                public void setCourseNumber(String courseNumber) {
                    this.courseNumber = courseNumber;
                }

                public int getCourseType() {
                    return courseType;
                }

                /**
                 * Shadows the same-named course fields on DataEntity, just as in StartListEntity,
                 * so an end entry's values are read from this object only.
                 */
                private String courseSectionName;
                private String creator;
                private String createtime;
                private String periodStime;
                private String periodEtime;
                private String modifier;
                private int isLecturer;
                private String deliverId;
                private String courseSectionId;
                private String courseName;
                private String lecturerName;
                private int courseSectionStatus;
                private String lengthString;
                private int courseSectionLength;
                private String updatetime;
                private int isCreator;
                private String status;
                /**
                 * Listener groups for this ended section alone; they are separate objects from the
                 * course-level list even though the element type is shared.
                 */
                private List<ListenMemberListMapEntity> listenMemberListMap;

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

                public void setListenMemberListMap(List<ListenMemberListMapEntity> listenMemberListMap) {
                    this.listenMemberListMap = listenMemberListMap;
                }

                public void setLecturerName(String lecturerName) {
                    this.lecturerName = lecturerName;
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

                public void setUpdatetime(String updatetime) {
                    this.updatetime = updatetime;
                }

                public void setIsCreator(int isCreator) {
                    this.isCreator = isCreator;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getCourseSectionName() {
                    return courseSectionName;
                }

                public String getCreator() {
                    return creator;
                }

                public String getCreatetime() {
                    return createtime;
                }

                public String getPeriodStime() {
                    return periodStime;
                }

                public String getPeriodEtime() {
                    return periodEtime;
                }

                public String getModifier() {
                    return modifier;
                }

                public int getIsLecturer() {
                    return isLecturer;
                }

                public String getDeliverId() {
                    return deliverId;
                }

                public String getCourseSectionId() {
                    return courseSectionId;
                }

                public String getCourseName() {
                    return courseName;
                }

                /**
                 * Returns the section's own listener list reference, or null when no list was set.
                 */
                public List<ListenMemberListMapEntity> getListenMemberListMap() {
                    return listenMemberListMap;
                }

                public String getLecturerName() {
                    return lecturerName;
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

                public String getUpdatetime() {
                    return updatetime;
                }

                public int getIsCreator() {
                    return isCreator;
                }

                public String getStatus() {
                    return status;
                }
            }

            /**
             * Third copy of the section shape, for noStartList; as with the other two, creating
             * one needs an existing CourseSectionListMapEntity as its enclosing instance, as in
             * m.new NoStartListEntity().
             */
            public class NoStartListEntity {
                private int autoOnstageFlag;
                private int autoSilentFlag;
                private String courseNumber;
                private int courseType;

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

                public int getCourseType() {
                    return courseType;
                }

                public void setCourseType(int courseType) {
                    this.courseType = courseType;
                }

                /**
                 * Mirrors the section fields of the other two entry classes; no conversion exists
                 * between the three, so moving a section to another list means copying each field
                 * into a new instance of the target class.
                 */
                private String courseSectionName;
                private String creator;
                private String createtime;
                private String periodStime;
                private String periodEtime;
                private String modifier;
                private int isLecturer;
                private String deliverId;
                private String courseSectionId;
                private String courseName;
                private String lecturerName;
                private int courseSectionStatus;
                private String lengthString;
                private int courseSectionLength;
                private String updatetime;
                private int isCreator;
                private String status;
                /**
                 * Uses the shared listener group type, so each group here still needs a DataEntity
                 * as its enclosing instance even though it sits under a section.
                 */
                private List<ListenMemberListMapEntity> listenMemberListMap;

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

                public void setListenMemberListMap(List<ListenMemberListMapEntity> listenMemberListMap) {
                    this.listenMemberListMap = listenMemberListMap;
                }

                public void setLecturerName(String lecturerName) {
                    this.lecturerName = lecturerName;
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

                public void setUpdatetime(String updatetime) {
                    this.updatetime = updatetime;
                }

                public void setIsCreator(int isCreator) {
                    this.isCreator = isCreator;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getCourseSectionName() {
                    return courseSectionName;
                }

                public String getCreator() {
                    return creator;
                }

                public String getCreatetime() {
                    return createtime;
                }

                public String getPeriodStime() {
                    return periodStime;
                }

                public String getPeriodEtime() {
                    return periodEtime;
                }

                public String getModifier() {
                    return modifier;
                }

                public int getIsLecturer() {
                    return isLecturer;
                }

                public String getDeliverId() {
                    return deliverId;
                }

                public String getCourseSectionId() {
                    return courseSectionId;
                }

                public String getCourseName() {
                    return courseName;
                }

                /**
                 * Hands back the stored list itself, so edits made through it change this entry's
                 * state.
                 */
                public List<ListenMemberListMapEntity> getListenMemberListMap() {
                    return listenMemberListMap;
                }

                public String getLecturerName() {
                    return lecturerName;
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

                public String getUpdatetime() {
                    return updatetime;
                }

                public int getIsCreator() {
                    return isCreator;
                }

                public String getStatus() {
                    return status;
                }
            }
        }
    }


}
