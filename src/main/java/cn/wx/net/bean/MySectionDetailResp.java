/*
 * Plain data holder for a course-section detail response, with no logic beyond storing and
 * returning fields. The outer class holds a status envelope (`code`, `msg`, `errorMsg`) and one
 * `DataEntity` with the section's fields. `DataEntity` holds a list of `ListenMemberListMapEntity`
 * groups, and each group holds a name and a list of `UserListEntity` records. All three nested
 * classes are non-static inner classes, so each instance is tied to an instance of the class that
 * encloses it. Nothing is validated or derived, so unset ints read as 0 and unset strings or lists
 * read as null.
 */
package cn.wx.net.bean;

import java.util.List;

/**
 * Envelope whose four fields are set independently; no method checks that `code`, the messages and
 * `data` agree with one another.
 */
public class MySectionDetailResp {

    /**
     * Defaults to 0 when `setCode` is never called, so an absent code and an explicit 0 read the
     * same through `getCode`.
     */
    private int code;


    /**
     * `msg` and `errorMsg` are separate strings with their own accessors; nothing here picks one
     * over the other, so a caller must decide which to read.
     */
    private String msg;
    /**
     * Stays null until `setData` is called, so callers must null-check `getData()` before reaching
     * any section field.
     */
    private DataEntity data;
    private String errorMsg;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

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
     * Non-static inner class: code outside `MySectionDetailResp` must create it through an
     * existing response, as `resp.new DataEntity()`, because a plain `new DataEntity()` does not
     * compile there.
     */
    public class DataEntity {

        private String courseName;
        /**
         * This and the other int flags below default to 0 when never set, so 0 cannot tell
         * "absent" apart from an explicit 0.
         */
        private int courseType;
        private int isCreator;
        private int passwordFlag;
        private int autoSilentFlag;
        private int isLecturer;
        /**
         * `periodStime` and `periodEtime` are kept as raw strings; nothing parses them or checks
         * that the start precedes the end.
         */
        private String periodStime;
        private String deliverId;
        private String lecturerName;
        private String courseSectionId;
        private int courseSectionStatus;
        /**
         * `status` is a String while `courseSectionStatus` is an int; they are independent fields
         * with no sync between them.
         */
        private String status;
        private int autoOnstageFlag;
        private String periodEtime;
        /**
         * `lengthString` and `courseSectionLength` are stored separately, and neither setter
         * updates the other, so they can disagree.
         */
        private String lengthString;
        private int courseSectionLength;
        /**
         * Stored and returned exactly as given; nothing links it to `passwordFlag`, so a set flag
         * with a null password (or the reverse) is not rejected.
         */
        private String coursePassword;
        private String courseNumber;
        private String courseSectionName;
        private String creator;
        private String updatetime;
        private String modifier;
        private String createtime;

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        /**
         * Sits among the methods but is an ordinary field; it is null until
         * `setListenMemberListMap` is called, and no empty list is created by default.
         */
        private List<ListenMemberListMapEntity> listenMemberListMap;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public void setIsCreator(int isCreator) {
            this.isCreator = isCreator;
        }

        public void setPasswordFlag(int passwordFlag) {
            this.passwordFlag = passwordFlag;
        }

        public void setAutoSilentFlag(int autoSilentFlag) {
            this.autoSilentFlag = autoSilentFlag;
        }

        public void setIsLecturer(int isLecturer) {
            this.isLecturer = isLecturer;
        }

        public void setPeriodStime(String periodStime) {
            this.periodStime = periodStime;
        }

        public void setDeliverId(String deliverId) {
            this.deliverId = deliverId;
        }

        public void setLecturerName(String lecturerName) {
            this.lecturerName = lecturerName;
        }

        public void setCourseSectionId(String courseSectionId) {
            this.courseSectionId = courseSectionId;
        }

        public void setCourseSectionStatus(int courseSectionStatus) {
            this.courseSectionStatus = courseSectionStatus;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setAutoOnstageFlag(int autoOnstageFlag) {
            this.autoOnstageFlag = autoOnstageFlag;
        }

        public void setPeriodEtime(String periodEtime) {
            this.periodEtime = periodEtime;
        }

        public void setLengthString(String lengthString) {
            this.lengthString = lengthString;
        }

        public void setCourseSectionLength(int courseSectionLength) {
            this.courseSectionLength = courseSectionLength;
        }

        public void setCoursePassword(String coursePassword) {
            this.coursePassword = coursePassword;
        }

        public void setCourseSectionName(String courseSectionName) {
            this.courseSectionName = courseSectionName;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public void setModifier(String modifier) {
            this.modifier = modifier;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later changes to that list show
         * through `getListenMemberListMap`.
         */
        public void setListenMemberListMap(List<ListenMemberListMapEntity> listenMemberListMap) {
            this.listenMemberListMap = listenMemberListMap;
        }

        public int getCourseType() {
            return courseType;
        }

        public int getIsCreator() {
            return isCreator;
        }

        public int getPasswordFlag() {
            return passwordFlag;
        }

        public int getAutoSilentFlag() {
            return autoSilentFlag;
        }

        public int getIsLecturer() {
            return isLecturer;
        }

        public String getPeriodStime() {
            return periodStime;
        }

        public String getDeliverId() {
            return deliverId;
        }

        public String getLecturerName() {
            return lecturerName;
        }

        public String getCourseSectionId() {
            return courseSectionId;
        }

        public int getCourseSectionStatus() {
            return courseSectionStatus;
        }

        public String getStatus() {
            return status;
        }

        public int getAutoOnstageFlag() {
            return autoOnstageFlag;
        }

        public String getPeriodEtime() {
            return periodEtime;
        }

        public String getLengthString() {
            return lengthString;
        }

        public int getCourseSectionLength() {
            return courseSectionLength;
        }

        public String getCoursePassword() {
            return coursePassword;
        }

        public String getCourseSectionName() {
            return courseSectionName;
        }

        public String getCreator() {
            return creator;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getModifier() {
            return modifier;
        }

        public String getCreatetime() {
            return createtime;
        }

        /**
         * Returns the stored reference itself, which may be null; adding or removing groups
         * through it changes this entity's contents.
         */
        public List<ListenMemberListMapEntity> getListenMemberListMap() {
            return listenMemberListMap;
        }

        /**
         * Declared after the other accessors but works like them, returning null until
         * `setCourseNumber` is called.
         */
        public String getCourseNumber() {
            return courseNumber;
        }

        public void setCourseNumber(String courseNumber) {
            this.courseNumber = courseNumber;
        }

        /**
         * Pairs a `name` with a `userList`; being a non-static inner class of `DataEntity`, it
         * needs a `DataEntity` instance to be created, as `data.new ListenMemberListMapEntity()`.
         */
        public class ListenMemberListMapEntity {

            private String name;
            /**
             * Null until `setUserList` is called; like the outer list, it is stored and returned
             * by reference.
             */
            private List<UserListEntity> userList;

            public void setName(String name) {
                this.name = name;
            }

            public void setUserList(List<UserListEntity> userList) {
                this.userList = userList;
            }

            public String getName() {
                return name;
            }

            public List<UserListEntity> getUserList() {
                return userList;
            }

            /**
             * Third level of inner-class nesting, so creating one needs a
             * `ListenMemberListMapEntity`, which in turn needs a `DataEntity`, which needs a
             * `MySectionDetailResp`.
             */
            public class UserListEntity {

                private String creator;
                private String createtime;
                /**
                 * The only int field in this class; every other field, `onlineFlag` included, is a
                 * String, and none of them is parsed here.
                 */
                private int allowPartFlag;
                private String className;
                private String userName;
                private String userId;
                private String onlineFlag;
                /**
                 * Independent of the `deliverId` in `DataEntity`; nothing copies or compares the
                 * two values.
                 */
                private String deliverId;
                private String userSourceType;
                private String headPath;
                /**
                 * `id` and `userId` are separate strings with their own accessors, and nothing
                 * enforces any relation between them.
                 */
                private String id;
                private String userType;
                private String updatetime;
                private String modifier;
                private String status;

                public void setCreator(String creator) {
                    this.creator = creator;
                }

                public void setCreatetime(String createtime) {
                    this.createtime = createtime;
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

                public void setModifier(String modifier) {
                    this.modifier = modifier;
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

                public String getModifier() {
                    return modifier;
                }

                public String getStatus() {
                    return status;
                }
            }
        }
    }
}
