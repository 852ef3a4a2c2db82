/*
 * Holds a response envelope of code, msg, a typed error object and a data payload describing a
 * course: its times, int flags, password, role markers and status values, plus nested entries for
 * a course section and a listening member. Every level is a mutable bean whose setters store, and
 * whose getters return, the same references without copying or validation. Each nested type is a
 * non-static inner class, so every instance needs an instance of its enclosing class; the member
 * record sits five levels deep. Unset ints read as 0 and unset references as null, and two
 * different classes share the name ListenMemberListMapEntity, with the enclosing scope deciding
 * which one a field uses.
 */
package cn.wx.net.bean;

/**
 * The class name starts in lowercase, and every reference to the type must spell it exactly as
 * passwordValid.
 */
public class passwordValid {
    private String msg;
    private int code;
    /**
     * Null until setData is called, so every getter chain into the course data has to check it
     * first.
     */
    private DataEntity data;
    /**
     * Unlike SelectFileResp, errorMsg here is typed as the ErrorMsgEntity class, not as a String,
     * so it cannot hold plain error text.
     */
    private ErrorMsgEntity errorMsg;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setErrorMsg(ErrorMsgEntity errorMsg) {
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

    public ErrorMsgEntity getErrorMsg() {
        return errorMsg;
    }

    /**
     * The course payload, a non-static inner class, so code outside passwordValid creates it as
     * outer.new DataEntity().
     */
    public class DataEntity {
        /**
         * passwordFlag, scheduleRemindFlag, autoOnstageFlag and autoSilentFlag are plain ints;
         * this class gives no meaning to any value, and an unset flag reads as 0.
         */
        private int passwordFlag;
        private int scheduleRemindFlag;
        /**
         * teachEtime and teachStime are raw Strings; nothing here parses them or checks that the
         * start comes before the end.
         */
        private String teachEtime;
        private int autoOnstageFlag;
        private String createtime;
        private String creator;
        private String courseNumber;
        /**
         * Held and returned as the same String given to setCoursePassword; nothing in this class
         * compares it with any input.
         */
        private String coursePassword;
        private String teachStime;
        /**
         * isLecturer, isAreaAdmin and isCreator are ints, not booleans, so any int value is
         * accepted and an absent one reads 0.
         */
        private int isLecturer;
        private int courseSourceType;
        private int classPeriod;
        private String deliverId;
        private String courseSectionId;
        private int autoSilentFlag;
        private String courseName;
        private String teacherId;
        /**
         * courseLength and lengthString are separate fields; neither setter updates the other, so
         * the two can hold unrelated values.
         */
        private int courseLength;
        private int isAreaAdmin;
        private int startGapTime;
        /**
         * courseStatus and status are independent ints, each set only through its own setter.
         */
        private int courseStatus;
        private int status;
        /**
         * Typed as CourseSectionListMapEntity, which holds a single additionalProperties1 entry
         * rather than a collection of sections.
         */
        private CourseSectionListMapEntity courseSectionListMap;
        private String schoolId;
        private int isCreator;
        /**
         * In DataEntity's scope this name resolves to the empty ListenMemberListMapEntity declared
         * directly in DataEntity, not to the one nested under AdditionalProperties1Entity, so the
         * object stored here carries no member fields.
         */
        private ListenMemberListMapEntity listenMemberListMap;
        private String lecturerName;
        private String lengthString;
        private String classroomId;
        private int courseType;
        private String jumpUrl;
        /**
         * sectionCount is an independent int; nothing ties it to how many entries
         * courseSectionListMap holds, which is at most one.
         */
        private int sectionCount;

        public void setPasswordFlag(int passwordFlag) {
            this.passwordFlag = passwordFlag;
        }

        public void setScheduleRemindFlag(int scheduleRemindFlag) {
            this.scheduleRemindFlag = scheduleRemindFlag;
        }

        public void setTeachEtime(String teachEtime) {
            this.teachEtime = teachEtime;
        }

        public void setAutoOnstageFlag(int autoOnstageFlag) {
            this.autoOnstageFlag = autoOnstageFlag;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setCreator(String creator) {
            this.creator = creator;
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

        public void setClassPeriod(int classPeriod) {
            this.classPeriod = classPeriod;
        }

        public void setDeliverId(String deliverId) {
            this.deliverId = deliverId;
        }

        public void setCourseSectionId(String courseSectionId) {
            this.courseSectionId = courseSectionId;
        }

        public void setAutoSilentFlag(int autoSilentFlag) {
            this.autoSilentFlag = autoSilentFlag;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public void setCourseLength(int courseLength) {
            this.courseLength = courseLength;
        }

        public void setIsAreaAdmin(int isAreaAdmin) {
            this.isAreaAdmin = isAreaAdmin;
        }

        public void setStartGapTime(int startGapTime) {
            this.startGapTime = startGapTime;
        }

        public void setCourseStatus(int courseStatus) {
            this.courseStatus = courseStatus;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCourseSectionListMap(CourseSectionListMapEntity courseSectionListMap) {
            this.courseSectionListMap = courseSectionListMap;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public void setIsCreator(int isCreator) {
            this.isCreator = isCreator;
        }

        public void setListenMemberListMap(ListenMemberListMapEntity listenMemberListMap) {
            this.listenMemberListMap = listenMemberListMap;
        }

        public void setLecturerName(String lecturerName) {
            this.lecturerName = lecturerName;
        }

        public void setLengthString(String lengthString) {
            this.lengthString = lengthString;
        }

        public void setClassroomId(String classroomId) {
            this.classroomId = classroomId;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setSectionCount(int sectionCount) {
            this.sectionCount = sectionCount;
        }

        public int getPasswordFlag() {
            return passwordFlag;
        }

        public int getScheduleRemindFlag() {
            return scheduleRemindFlag;
        }

        public String getTeachEtime() {
            return teachEtime;
        }

        public int getAutoOnstageFlag() {
            return autoOnstageFlag;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getCreator() {
            return creator;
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

        public int getClassPeriod() {
            return classPeriod;
        }

        public String getDeliverId() {
            return deliverId;
        }

        public String getCourseSectionId() {
            return courseSectionId;
        }

        public int getAutoSilentFlag() {
            return autoSilentFlag;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public int getCourseLength() {
            return courseLength;
        }

        public int getIsAreaAdmin() {
            return isAreaAdmin;
        }

        public int getStartGapTime() {
            return startGapTime;
        }

        public int getCourseStatus() {
            return courseStatus;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Returns the stored reference, which is null until setCourseSectionListMap is called.
         */
        public CourseSectionListMapEntity getCourseSectionListMap() {
            return courseSectionListMap;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public int getIsCreator() {
            return isCreator;
        }

        /**
         * Returns the empty-typed object described on the field, so it offers no getters for
         * member data.
         */
        public ListenMemberListMapEntity getListenMemberListMap() {
            return listenMemberListMap;
        }

        public String getLecturerName() {
            return lecturerName;
        }

        public String getLengthString() {
            return lengthString;
        }

        public String getClassroomId() {
            return classroomId;
        }

        public int getCourseType() {
            return courseType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getSectionCount() {
            return sectionCount;
        }

        /**
         * Holds exactly one section record in additionalProperties1 and has no collection, so at
         * most one section can be stored at a time.
         */
        public class CourseSectionListMapEntity {
            private AdditionalProperties1Entity additionalProperties1;

            public void setAdditionalProperties1(AdditionalProperties1Entity additionalProperties1) {
                this.additionalProperties1 = additionalProperties1;
            }

            /**
             * The single section record, or null when none was set.
             */
            public AdditionalProperties1Entity getAdditionalProperties1() {
                return additionalProperties1;
            }

            /**
             * A section record three levels deep; creating one directly needs a
             * CourseSectionListMapEntity instance, which itself needs DataEntity and passwordValid
             * instances.
             */
            public class AdditionalProperties1Entity {
                private String courseSectionName;
                private String createtime;
                private String creator;
                /**
                 * periodStime and periodEtime stay raw Strings, with no parsing or ordering check
                 * between them.
                 */
                private String periodStime;
                private String periodEtime;
                private String modifier;
                /**
                 * isLecturer, isCreator and status repeat names used in DataEntity but are
                 * separate fields, set independently for the section.
                 */
                private int isLecturer;
                private String deliverId;
                private String courseSectionId;
                private String courseName;
                /**
                 * Inside this class the simple name resolves to the ListenMemberListMapEntity
                 * declared below, which hides the empty class of the same name in DataEntity, so
                 * this field, unlike DataEntity's, can carry a member record.
                 */
                private ListenMemberListMapEntity listenMemberListMap;
                private String lecturerName;
                private int courseSectionStatus;
                private String lengthString;
                /**
                 * courseSectionLength and lengthString are separate, as in DataEntity, and neither
                 * is derived from the other.
                 */
                private int courseSectionLength;
                private String updatetime;
                private int isCreator;
                private int status;

                public void setCourseSectionName(String courseSectionName) {
                    this.courseSectionName = courseSectionName;
                }

                public void setCreatetime(String createtime) {
                    this.createtime = createtime;
                }

                public void setCreator(String creator) {
                    this.creator = creator;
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

                public void setListenMemberListMap(ListenMemberListMapEntity listenMemberListMap) {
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

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getCourseSectionName() {
                    return courseSectionName;
                }

                public String getCreatetime() {
                    return createtime;
                }

                public String getCreator() {
                    return creator;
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
                 * Returns the nested type that holds fields, from which getAdditionalProperties1
                 * reaches the single member record.
                 */
                public ListenMemberListMapEntity getListenMemberListMap() {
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

                public int getStatus() {
                    return status;
                }

                /**
                 * Holds one member record in additionalProperties1 rather than a collection, so it
                 * can describe at most one member.
                 */
                public class ListenMemberListMapEntity {
                    private AdditionalProperties1 additionalProperties1;

                    public void setAdditionalProperties1(AdditionalProperties1 additionalProperties1) {
                        this.additionalProperties1 = additionalProperties1;
                    }

                    /**
                     * The single member record, or null when none was set.
                     */
                    public AdditionalProperties1 getAdditionalProperties1() {
                        return additionalProperties1;
                    }

                    /**
                     * A member record five levels deep; creating one directly needs a
                     * ListenMemberListMapEntity instance and, through it, every enclosing instance
                     * up to passwordValid. Its name differs from AdditionalProperties1Entity only
                     * by the missing suffix.
                     */
                    public class AdditionalProperties1 {
                        private String createtime;
                        private String creator;
                        private String modifier;
                        /**
                         * allowPartFlag, onlineFlag, userSourceType and userType are ints that
                         * read 0 when never set, the same as an explicit 0.
                         */
                        private int allowPartFlag;
                        private String className;
                        private String userName;
                        private int onlineFlag;
                        /**
                         * userId and id are separate Strings, and this class does not relate one
                         * to the other.
                         */
                        private String userId;
                        private String deliverId;
                        /**
                         * headPath is stored as a raw String, with no format check.
                         */
                        private String headPath;
                        private int userSourceType;
                        private String id;
                        private int userType;
                        private String updatetime;
                        private int status;

                        public void setCreatetime(String createtime) {
                            this.createtime = createtime;
                        }

                        public void setCreator(String creator) {
                            this.creator = creator;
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

                        public void setOnlineFlag(int onlineFlag) {
                            this.onlineFlag = onlineFlag;
                        }

                        public void setUserId(String userId) {
                            this.userId = userId;
                        }

                        public void setDeliverId(String deliverId) {
                            this.deliverId = deliverId;
                        }

                        public void setHeadPath(String headPath) {
                            this.headPath = headPath;
                        }

                        public void setUserSourceType(int userSourceType) {
                            this.userSourceType = userSourceType;
                        }

                        public void setId(String id) {
                            this.id = id;
                        }

                        public void setUserType(int userType) {
                            this.userType = userType;
                        }

                        public void setUpdatetime(String updatetime) {
                            this.updatetime = updatetime;
                        }

                        public void setStatus(int status) {
                            this.status = status;
                        }

                        public String getCreatetime() {
                            return createtime;
                        }

                        public String getCreator() {
                            return creator;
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

                        public int getOnlineFlag() {
                            return onlineFlag;
                        }

                        public String getUserId() {
                            return userId;
                        }

                        public String getDeliverId() {
                            return deliverId;
                        }

                        public String getHeadPath() {
                            return headPath;
                        }

                        public int getUserSourceType() {
                            return userSourceType;
                        }

                        public String getId() {
                            return id;
                        }

                        public int getUserType() {
                            return userType;
                        }

                        public String getUpdatetime() {
                            return updatetime;
                        }

                        public int getStatus() {
                            return status;
                        }
                    }
                }
            }
        }

        /**
         * An empty class that DataEntity.listenMemberListMap refers to; with no fields, an
         * instance of it holds no data.
         */
        public class ListenMemberListMapEntity {
        }
    }

    /**
     * An empty class, so the errorMsg field of this type carries no fields whatever response is
     * stored.
     */
    public class ErrorMsgEntity {
    }
}
