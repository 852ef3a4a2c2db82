/*
 * Models a response as a chain of nested holders: the top level carries msg, code, errorMsg and
 * data, and below DataEntity each wrapper keeps exactly one child in a field named
 * additionalProperties1, reaching AdditionalProperties1Entity, then AdditionalProperties1En
 * through courseSectionListMap, then AdditionalProperties11 through listenMemberListMap. Every
 * nested type is a non-static inner class, so each instance keeps a hidden reference to an
 * enclosing instance and the chain has to be built from the top down. AdditionalProperties1Entity
 * repeats ListCsResp's 32 field names but types its two map fields as nested objects. Accessors
 * only store and return values, with no checks.
 */
package cn.wx.net.bean;

/**
 * Uses the implicit constructor, so code stays 0 and msg, data and errorMsg stay null until set;
 * anyone calling getData must handle null before walking down the chain.
 */
public class MyCourseBean {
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

    /**
     * Returns the int as stored; this class gives no meaning to any code value and does not relate
     * it to msg or errorMsg.
     */
    public int getCode() {
        return code;
    }

    /**
     * Returns the stored DataEntity reference itself, so changes made through it show up in this
     * bean.
     */
    public DataEntity getData() {
        return data;
    }

    public ErrorMsgEntity getErrorMsg() {
        return errorMsg;
    }

    private String msg;
    private int code;
    /**
     * data and errorMsg use this class's own inner classes, so those objects must be created from
     * a MyCourseBean instance, as in bean.new DataEntity().
     */
    private DataEntity data;
    private ErrorMsgEntity errorMsg;
    /**
     * Declares no fields or methods, so an instance holds nothing besides its hidden reference to
     * the enclosing MyCourseBean.
     */
    public class ErrorMsgEntity {

    }
    /**
     * Wraps exactly one AdditionalProperties1Entity; it holds a single object and offers no list,
     * map or lookup by key.
     */
    public class DataEntity {
        private AdditionalProperties1Entity additionalProperties1;

        public void setAdditionalProperties1(AdditionalProperties1Entity additionalProperties1) {
            this.additionalProperties1 = additionalProperties1;
        }

        /**
         * Returns null until setAdditionalProperties1 runs; a second call to the setter replaces
         * the earlier object rather than adding to it.
         */
        public AdditionalProperties1Entity getAdditionalProperties1() {
            return additionalProperties1;
        }

        /**
         * Holds the same 32 field names as ListCsResp, with courseSectionListMap and
         * listenMemberListMap typed as nested objects instead of Strings; no conversion between
         * this class and ListCsResp appears here.
         */
        public class AdditionalProperties1Entity {
            private int courseType;
            private String classroomId; // 教室ID
            private String courseSectionId;
            private String courseName;
            private int sectionCount;
            private String lecturerName;
            private String schoolId;
            private String lengthString;
            private int courseStatus;
            private int isCreator; // 创建者
            private int isLecturer;// 是否讲师

            /**
             * Times are Strings here, as in ListCsResp, so no format check is made and no order
             * between teachStime and teachEtime is enforced.
             */
            private String teachEtime;
            private String createtime;
            private String teachStime;
            private String coursePassword;
            /**
             * The simple name ListenMemberListMapEntity resolves here to the empty class declared
             * directly in AdditionalProperties1Entity, not the one nested deeper in
             * AdditionalProperties1En, so this field carries no member data of its own.
             */
            private ListenMemberListMapEntity listenMemberListMap;

            private String jumpUrl;
            /**
             * This is the path down to section data: CourseSectionListMapEntity wraps one
             * AdditionalProperties1En, which in turn reaches member data through its own
             * listenMemberListMap.
             */
            private CourseSectionListMapEntity courseSectionListMap;

            public void setCourseType(int courseType) {
                this.courseType = courseType;
            }

            public void setClassroomId(String classroomId) {
                this.classroomId = classroomId;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            /**
             * Accepts only the empty ListenMemberListMapEntity of this class; an instance of the
             * deeper class with the same simple name is a different type and will not compile
             * here.
             */
            public void setListenMemberListMap(ListenMemberListMapEntity listenMemberListMap) {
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
             * Stores the reference as given; a CourseSectionListMapEntity built from a different
             * AdditionalProperties1Entity instance is still accepted, because the Java type system
             * does not track which enclosing instance an inner object came from.
             */
            public void setCourseSectionListMap(CourseSectionListMapEntity courseSectionListMap) {
                this.courseSectionListMap = courseSectionListMap;
            }

            /**
             * This second block of fields belongs to the same class as the first; all 32 fields
             * start at 0 or null, wherever they are declared.
             */
            private int passwordFlag;
            private int scheduleRemindFlag;
            private int autoOnstageFlag;
            private String creator;
            private String courseNumber;
            private int courseSourceType;
            private int classPeriod;
            private String deliverId;
            private int autoSilentFlag;
            private String teacherId;

            /**
             * courseLength is an int and lengthString is a separate String; neither is derived
             * from the other here.
             */
            private int courseLength;
            private int isAreaAdmin;
            private int startGapTime;
            private int status;

            /**
             * passwordFlag and coursePassword are set independently; setting a password does not
             * change the flag, and the reverse holds too.
             */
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

            /**
             * Getters follow the setters and return the fields unchanged; if never set, an int
             * field reads 0 and a String or object field reads null.
             */
            public int getCourseType() {
                return courseType;
            }

            public String getClassroomId() {
                return classroomId;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            /**
             * Returns the empty inner type declared in this class, so a caller can only check it
             * for null; it exposes no data.
             */
            public ListenMemberListMapEntity getListenMemberListMap() {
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
             * Callers reach section data with
             * getCourseSectionListMap().getAdditionalProperties1(), and either step can return
             * null when its setter was never called.
             */
            public CourseSectionListMapEntity getCourseSectionListMap() {
                return courseSectionListMap;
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

            /**
             * status and courseStatus are separate ints; nothing keeps them consistent.
             */
            public int getStatus() {
                return status;
            }
            /**
             * Empty inner class that shares its simple name with the class nested in
             * AdditionalProperties1En; the two are unrelated types, and inside
             * AdditionalProperties1En the nearer declaration shadows this one.
             */
            public class ListenMemberListMapEntity {
            }
            /**
             * Wraps one AdditionalProperties1En in a field named additionalProperties1; creating
             * one needs an AdditionalProperties1Entity instance, as in entity.new
             * CourseSectionListMapEntity().
             */
            public class CourseSectionListMapEntity {
                private AdditionalProperties1En additionalProperties1;

                public void setAdditionalProperties1(AdditionalProperties1En additionalProperties1) {
                    this.additionalProperties1 = additionalProperties1;
                }

                /**
                 * Returns null until set; a later set replaces the value rather than appending, so
                 * this level holds at most one AdditionalProperties1En.
                 */
                public AdditionalProperties1En getAdditionalProperties1() {
                    return additionalProperties1;
                }

                /**
                 * Holds a section's own name, status and length alongside fields named like the
                 * enclosing class's, such as courseName, lecturerName and lengthString; nothing
                 * here links those fields to the values in the enclosing
                 * AdditionalProperties1Entity.
                 */
                public class AdditionalProperties1En {
                    private String creator;
                    private String createtime;
                    private String modifier;
                    private String updatetime;
                    private int status;
                    private String deliverId;
                    private String courseSectionId;
                    private String courseName;
                    /**
                     * Here ListenMemberListMapEntity resolves to the class declared inside
                     * AdditionalProperties1En, the one holding an AdditionalProperties11, because
                     * the innermost declaration of a simple name wins.
                     */
                    private ListenMemberListMapEntity listenMemberListMap;
                    private String courseSectionName;
                    private int courseSectionStatus;
                    /**
                     * courseSectionLength is an int and lengthString is a String; the setters do
                     * not keep them in step.
                     */
                    private int courseSectionLength;
                    /**
                     * periodStime and periodEtime are Strings with no format or order check;
                     * modifier and updatetime are likewise stored as given.
                     */
                    private String periodStime;
                    private String periodEtime;
                    private int isLecturer;
                    private int isCreator;
                    private String lecturerName;
                    private String lengthString;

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

                    /**
                     * Takes the deeper ListenMemberListMapEntity type; the empty type used by the
                     * outer AdditionalProperties1Entity cannot be assigned here.
                     */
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
                     * Gives the route to member data:
                     * getListenMemberListMap().getAdditionalProperties1() yields one
                     * AdditionalProperties11, and either step can return null.
                     */
                    public ListenMemberListMapEntity getListenMemberListMap() {
                        return listenMemberListMap;
                    }

                    public String getLecturerName() {
                        return lecturerName;
                    }

                    /**
                     * courseSectionStatus and status are independent ints stored side by side.
                     */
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
                     * Wraps one AdditionalProperties11; creating it needs an
                     * AdditionalProperties1En instance, which itself needs the whole chain of
                     * enclosing instances up to a MyCourseBean, because each nested class here is
                     * non-static.
                     */
                    public class ListenMemberListMapEntity {
                        private AdditionalProperties11 additionalProperties1;

                        public void setAdditionalProperties1(AdditionalProperties11 additionalProperties1) {
                            this.additionalProperties1 = additionalProperties1;
                        }

                        /**
                         * Returns null until set; at most one AdditionalProperties11 is kept, and
                         * setting again replaces it.
                         */
                        public AdditionalProperties11 getAdditionalProperties1() {
                            return additionalProperties1;
                        }

                        /**
                         * Holds one member entry with its own id, userId and deliverId strings and
                         * int flags such as onlineFlag and allowPartFlag; none of these values is
                         * checked or derived.
                         */
                        public class AdditionalProperties11 {
                            private String createtime;
                            private String creator;
                            private String modifier;
                            /**
                             * allowPartFlag, onlineFlag, userSourceType, userType and status are
                             * ints rather than booleans or enums, so any int is accepted and
                             * returned unchanged.
                             */
                            private int allowPartFlag;
                            private String className;
                            private String userName;
                            private int onlineFlag;
                            private String userId;
                            /**
                             * deliverId also appears in AdditionalProperties1En and
                             * AdditionalProperties1Entity; each is a separate field, and setting
                             * one never updates the others.
                             */
                            private String deliverId;
                            /**
                             * headPath is stored as given, with no path or format check.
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

                            /**
                             * id and userId are two separate String fields; nothing here requires
                             * them to differ or to match.
                             */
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

                            /**
                             * As in the other nested classes, status here is this object's own int
                             * and is not linked to the status fields of the enclosing objects.
                             */
                            public int getStatus() {
                                return status;
                            }
                        }
                    }

                }
            }
        }
    }
}
