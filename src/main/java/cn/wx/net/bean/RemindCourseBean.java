/*
 * Holds a course-reminder result as plain mutable objects. At the top is a bean with an int code,
 * a message string, an error object and a list of course entries, and each entry nests section and
 * listener records several levels deep. Every method either stores its argument in a field or
 * returns that field unchanged, so nothing here validates, copies or computes, and callers see
 * exactly the references they set. The nested types are non-static inner classes, so each instance
 * is bound to an enclosing instance and must be created through it, for example bean.new
 * DataEntity().
 */
package cn.wx.net.bean;

import java.util.List;

/**
 * Values start as Java defaults (code 0, the three references null) until the setters run, and
 * nothing requires any of them to be set, so a code of 0 that was received looks the same as one
 * never assigned.
 */
public class RemindCourseBean {

	/**
	 * 
	 * [课程信息]
	 * @return
	 */
	public List<DataEntity> getData() {
		// Returns the stored list itself, not a copy, so adding or removing entries through the
		// result changes this bean's contents; it is null until setData is called.
		return data;
	}


	/**
	 * 信息描述
	 * @return
	 */
	public String getMsg() {
		// Returns whatever setMsg last stored, or null if it was never called.
		return msg;
	}



	/**
	 * Primitive int, so it reads 0 both before any assignment and after setCode(0).
	 */
	private int code;
	// 课程信息---
	private List<DataEntity> data;
	/**
	 * Typed as the empty inner class ErrorMsgEntity, so whatever is stored here exposes no
	 * readable fields of its own.
	 */
	private ErrorMsgEntity errorMsg;
	private String msg;

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show
	 * through getData; passing null clears the course entries.
	 */
	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	public void setErrorMsg(ErrorMsgEntity errorMsg) {
		this.errorMsg = errorMsg;
	}



	public int getCode() {
		return code;
	}

	public ErrorMsgEntity getErrorMsg() {
		return errorMsg;
	}

	/**
	 * One course entry. As a non-static inner class, its implicit constructor takes the enclosing
	 * RemindCourseBean, so an entry cannot exist without a bean, yet nothing adds it to that
	 * bean's data list automatically.
	 */
	public class DataEntity {
	    /**
	     * Holds at most one section record, reached through
	     * CourseSectionListMapEntity.getAdditionalProperties1, rather than a list or map of
	     * sections.
	     */
	    private CourseSectionListMapEntity courseSectionListMap;
	    /**
	     * This name resolves to the empty DataEntity.ListenMemberListMapEntity declared at the end
	     * of DataEntity. It is not the record-bearing class of the same simple name nested in
	     * AdditionalProperties1, so values of the two types are not interchangeable.
	     */
	    private ListenMemberListMapEntity listenMemberListMap;
	    private String creator;
	    private String coursePassword;
	    /**
	     * Times such as createtime, teachStime and teachEtime are kept as raw strings with no
	     * format checked or parsed here, so any ordering or arithmetic on them is left to callers.
	     */
	    private String createtime;
	    private String deliverId;
	    private String courseNumber;
	    /**
	     * The int flags and counts in this class default to 0 when never set, and the code gives
	     * no meaning to particular values.
	     */
	    private int autoSilentFlag;
	    private String teacherId;
	    private String jumpUrl;
	    private String classroomId;
	    private String courseSectionId;
	    /**
	     * lengthString and courseLength are stored independently, and nothing keeps the text in
	     * step with the int.
	     */
	    private String lengthString;
	    private String schoolId;
	    private String lecturerName;
	    private int courseType;
	    private int classPeriod;
	    private int courseStatus;
	    private String teachEtime;
	    private int isAreaAdmin;
	    private int passwordFlag;
	    private int courseLength;
	    private String teachStime;
	    private int autoOnstageFlag;
	    private int isLecturer;
	    private int scheduleRemindFlag;
	    private int isCreator;
	    private int courseSourceType;
	    private String courseName;
	    private int sectionCount;
	    private int startGapTime;
	    private int status;

	    /**
	     * Like every setter in these classes, stores the reference exactly as given, including
	     * null, without copying.
	     */
	    public void setCourseSectionListMap(CourseSectionListMapEntity courseSectionListMap) {
	        this.courseSectionListMap = courseSectionListMap;
	    }

	    public void setListenMemberListMap(ListenMemberListMapEntity listenMemberListMap) {
	        this.listenMemberListMap = listenMemberListMap;
	    }

	    public void setCreator(String creator) {
	        this.creator = creator;
	    }

	    public void setCoursePassword(String coursePassword) {
	        this.coursePassword = coursePassword;
	    }

	    public void setCreatetime(String createtime) {
	        this.createtime = createtime;
	    }

	    public void setDeliverId(String deliverId) {
	        this.deliverId = deliverId;
	    }

	    public void setCourseNumber(String courseNumber) {
	        this.courseNumber = courseNumber;
	    }

	    public void setAutoSilentFlag(int autoSilentFlag) {
	        this.autoSilentFlag = autoSilentFlag;
	    }

	    public void setTeacherId(String teacherId) {
	        this.teacherId = teacherId;
	    }

	    public void setJumpUrl(String jumpUrl) {
	        this.jumpUrl = jumpUrl;
	    }

	    public void setClassroomId(String classroomId) {
	        this.classroomId = classroomId;
	    }

	    public void setCourseSectionId(String courseSectionId) {
	        this.courseSectionId = courseSectionId;
	    }

	    public void setLengthString(String lengthString) {
	        this.lengthString = lengthString;
	    }

	    public void setSchoolId(String schoolId) {
	        this.schoolId = schoolId;
	    }

	    public void setLecturerName(String lecturerName) {
	        this.lecturerName = lecturerName;
	    }

	    public void setCourseType(int courseType) {
	        this.courseType = courseType;
	    }

	    public void setClassPeriod(int classPeriod) {
	        this.classPeriod = classPeriod;
	    }

	    public void setCourseStatus(int courseStatus) {
	        this.courseStatus = courseStatus;
	    }

	    public void setTeachEtime(String teachEtime) {
	        this.teachEtime = teachEtime;
	    }

	    public void setIsAreaAdmin(int isAreaAdmin) {
	        this.isAreaAdmin = isAreaAdmin;
	    }

	    public void setPasswordFlag(int passwordFlag) {
	        this.passwordFlag = passwordFlag;
	    }

	    public void setCourseLength(int courseLength) {
	        this.courseLength = courseLength;
	    }

	    public void setTeachStime(String teachStime) {
	        this.teachStime = teachStime;
	    }

	    public void setAutoOnstageFlag(int autoOnstageFlag) {
	        this.autoOnstageFlag = autoOnstageFlag;
	    }

	    public void setIsLecturer(int isLecturer) {
	        this.isLecturer = isLecturer;
	    }

	    public void setScheduleRemindFlag(int scheduleRemindFlag) {
	        this.scheduleRemindFlag = scheduleRemindFlag;
	    }

	    public void setIsCreator(int isCreator) {
	        this.isCreator = isCreator;
	    }

	    public void setCourseSourceType(int courseSourceType) {
	        this.courseSourceType = courseSourceType;
	    }

	    public void setCourseName(String courseName) {
	        this.courseName = courseName;
	    }

	    public void setSectionCount(int sectionCount) {
	        this.sectionCount = sectionCount;
	    }

	    public void setStartGapTime(int startGapTime) {
	        this.startGapTime = startGapTime;
	    }

	    public void setStatus(int status) {
	        this.status = status;
	    }

	    /**
	     * Returns null until setCourseSectionListMap has been called.
	     */
	    public CourseSectionListMapEntity getCourseSectionListMap() {
	        return courseSectionListMap;
	    }

	    /**
	     * Returns the empty-bodied type, so no listener data can be read through this path;
	     * listener records are reachable only through the section record's own
	     * getListenMemberListMap.
	     */
	    public ListenMemberListMapEntity getListenMemberListMap() {
	        return listenMemberListMap;
	    }

	    public String getCreator() {
	        return creator;
	    }

	    public String getCoursePassword() {
	        return coursePassword;
	    }

	    public String getCreatetime() {
	        return createtime;
	    }

	    public String getDeliverId() {
	        return deliverId;
	    }

	    public String getCourseNumber() {
	        return courseNumber;
	    }

	    public int getAutoSilentFlag() {
	        return autoSilentFlag;
	    }

	    public String getTeacherId() {
	        return teacherId;
	    }

	    public String getJumpUrl() {
	        return jumpUrl;
	    }

	    public String getClassroomId() {
	        return classroomId;
	    }

	    public String getCourseSectionId() {
	        return courseSectionId;
	    }

	    public String getLengthString() {
	        return lengthString;
	    }

	    public String getSchoolId() {
	        return schoolId;
	    }

	    public String getLecturerName() {
	        return lecturerName;
	    }

	    public int getCourseType() {
	        return courseType;
	    }

	    public int getClassPeriod() {
	        return classPeriod;
	    }

	    public int getCourseStatus() {
	        return courseStatus;
	    }

	    public String getTeachEtime() {
	        return teachEtime;
	    }

	    public int getIsAreaAdmin() {
	        return isAreaAdmin;
	    }

	    public int getPasswordFlag() {
	        return passwordFlag;
	    }

	    public int getCourseLength() {
	        return courseLength;
	    }

	    public String getTeachStime() {
	        return teachStime;
	    }

	    public int getAutoOnstageFlag() {
	        return autoOnstageFlag;
	    }

	    public int getIsLecturer() {
	        return isLecturer;
	    }

	    public int getScheduleRemindFlag() {
	        return scheduleRemindFlag;
	    }

	    public int getIsCreator() {
	        return isCreator;
	    }

	    public int getCourseSourceType() {
	        return courseSourceType;
	    }

	    public String getCourseName() {
	        return courseName;
	    }

	    public int getSectionCount() {
	        return sectionCount;
	    }

	    public int getStartGapTime() {
	        return startGapTime;
	    }

	    public int getStatus() {
	        return status;
	    }

	    /**
	     * Wraps a single AdditionalProperties1 record. Because it is an inner class of DataEntity,
	     * its instances are created through an entry, for example entry.new
	     * CourseSectionListMapEntity().
	     */
	    public class CourseSectionListMapEntity {
	        private AdditionalProperties1 additionalProperties1;

	        public void setAdditionalProperties1(AdditionalProperties1 additionalProperties1) {
	            this.additionalProperties1 = additionalProperties1;
	        }

	        public AdditionalProperties1 getAdditionalProperties1() {
	            return additionalProperties1;
	        }

	        /**
	         * A section record whose creation needs an enclosing CourseSectionListMapEntity, which
	         * in turn needs a DataEntity and a RemindCourseBean, so a full chain has to be built
	         * from the outermost object inward.
	         */
	        public class AdditionalProperties1 {
	            private int courseSectionStatus;
	            /**
	             * Here the simple name resolves to the ListenMemberListMapEntity nested inside
	             * this class, the one that holds a listener record, because the innermost
	             * enclosing declaration hides DataEntity's empty class of the same name.
	             */
	            private ListenMemberListMapEntity listenMemberListMap;
	            private String courseSectionName;
	            /**
	             * Several fields here repeat ones in DataEntity (createtime, creator, courseName,
	             * lengthString, deliverId), but the two copies are separate fields and no code
	             * keeps them equal.
	             */
	            private String createtime;
	            private String periodStime;
	            private int isCreator;
	            private String modifier;
	            private String periodEtime;
	            private String deliverId;
	            private String lecturerName;
	            private int isLecturer;
	            /**
	             * An int that defaults to 0, while the lengthString beside it is free text with no
	             * link to this number.
	             */
	            private int courseSectionLength;
	            private String creator;
	            private String courseSectionId;
	            private String courseName;
	            private String lengthString;
	            private String updatetime;
	            private int status;

	            public void setCourseSectionStatus(int courseSectionStatus) {
	                this.courseSectionStatus = courseSectionStatus;
	            }

	            /**
	             * Accepts only the record-bearing ListenMemberListMapEntity nested in this class,
	             * and passing an instance of DataEntity's empty class of that name does not
	             * compile.
	             */
	            public void setListenMemberListMap(ListenMemberListMapEntity listenMemberListMap) {
	                this.listenMemberListMap = listenMemberListMap;
	            }

	            public void setCourseSectionName(String courseSectionName) {
	                this.courseSectionName = courseSectionName;
	            }

	            public void setCreatetime(String createtime) {
	                this.createtime = createtime;
	            }

	            public void setPeriodStime(String periodStime) {
	                this.periodStime = periodStime;
	            }

	            public void setIsCreator(int isCreator) {
	                this.isCreator = isCreator;
	            }

	            public void setModifier(String modifier) {
	                this.modifier = modifier;
	            }

	            public void setPeriodEtime(String periodEtime) {
	                this.periodEtime = periodEtime;
	            }

	            public void setDeliverId(String deliverId) {
	                this.deliverId = deliverId;
	            }

	            public void setLecturerName(String lecturerName) {
	                this.lecturerName = lecturerName;
	            }

	            public void setIsLecturer(int isLecturer) {
	                this.isLecturer = isLecturer;
	            }

	            public void setCourseSectionLength(int courseSectionLength) {
	                this.courseSectionLength = courseSectionLength;
	            }

	            public void setCreator(String creator) {
	                this.creator = creator;
	            }

	            public void setCourseSectionId(String courseSectionId) {
	                this.courseSectionId = courseSectionId;
	            }

	            public void setCourseName(String courseName) {
	                this.courseName = courseName;
	            }

	            public void setLengthString(String lengthString) {
	                this.lengthString = lengthString;
	            }

	            public void setUpdatetime(String updatetime) {
	                this.updatetime = updatetime;
	            }

	            public void setStatus(int status) {
	                this.status = status;
	            }

	            public int getCourseSectionStatus() {
	                return courseSectionStatus;
	            }

	            public ListenMemberListMapEntity getListenMemberListMap() {
	                return listenMemberListMap;
	            }

	            public String getCourseSectionName() {
	                return courseSectionName;
	            }

	            public String getCreatetime() {
	                return createtime;
	            }

	            public String getPeriodStime() {
	                return periodStime;
	            }

	            public int getIsCreator() {
	                return isCreator;
	            }

	            public String getModifier() {
	                return modifier;
	            }

	            public String getPeriodEtime() {
	                return periodEtime;
	            }

	            public String getDeliverId() {
	                return deliverId;
	            }

	            public String getLecturerName() {
	                return lecturerName;
	            }

	            public int getIsLecturer() {
	                return isLecturer;
	            }

	            public int getCourseSectionLength() {
	                return courseSectionLength;
	            }

	            public String getCreator() {
	                return creator;
	            }

	            public String getCourseSectionId() {
	                return courseSectionId;
	            }

	            public String getCourseName() {
	                return courseName;
	            }

	            public String getLengthString() {
	                return lengthString;
	            }

	            public String getUpdatetime() {
	                return updatetime;
	            }

	            public int getStatus() {
	                return status;
	            }

	            /**
	             * Wraps one listener record, and its instances need an enclosing
	             * AdditionalProperties1, for example section.new ListenMemberListMapEntity().
	             */
	            public class ListenMemberListMapEntity {
	                /**
	                 * Holds one record at a time, so calling the setter again replaces the
	                 * previous record rather than adding to it.
	                 */
	                private AdditionalProperties1Entity additionalProperties1;

	                public void setAdditionalProperties1(AdditionalProperties1Entity additionalProperties1) {
	                    this.additionalProperties1 = additionalProperties1;
	                }

	                public AdditionalProperties1Entity getAdditionalProperties1() {
	                    return additionalProperties1;
	                }

	                /**
	                 * The deepest record, holding string ids, names, a head path, timestamps and
	                 * int flags. Creating it needs an enclosing ListenMemberListMapEntity, so all
	                 * five enclosing objects, from RemindCourseBean down, must already exist.
	                 */
	                public class AdditionalProperties1Entity {
	                    private String className;
	                    private String modifier;
	                    /**
	                     * userType, allowPartFlag, status, userSourceType and onlineFlag are ints
	                     * that default to 0, and no value is range-checked.
	                     */
	                    private int userType;
	                    private String userId;
	                    private String createtime;
	                    private String headPath;
	                    private String deliverId;
	                    private int allowPartFlag;
	                    private String updatetime;
	                    private String userName;
	                    private String creator;
	                    private int status;
	                    /**
	                     * id and userId are two separate string fields, and nothing here links or
	                     * compares them.
	                     */
	                    private String id;
	                    private int userSourceType;
	                    private int onlineFlag;

	                    public void setClassName(String className) {
	                        this.className = className;
	                    }

	                    public void setModifier(String modifier) {
	                        this.modifier = modifier;
	                    }

	                    public void setUserType(int userType) {
	                        this.userType = userType;
	                    }

	                    public void setUserId(String userId) {
	                        this.userId = userId;
	                    }

	                    public void setCreatetime(String createtime) {
	                        this.createtime = createtime;
	                    }

	                    public void setHeadPath(String headPath) {
	                        this.headPath = headPath;
	                    }

	                    public void setDeliverId(String deliverId) {
	                        this.deliverId = deliverId;
	                    }

	                    public void setAllowPartFlag(int allowPartFlag) {
	                        this.allowPartFlag = allowPartFlag;
	                    }

	                    public void setUpdatetime(String updatetime) {
	                        this.updatetime = updatetime;
	                    }

	                    public void setUserName(String userName) {
	                        this.userName = userName;
	                    }

	                    public void setCreator(String creator) {
	                        this.creator = creator;
	                    }

	                    public void setStatus(int status) {
	                        this.status = status;
	                    }

	                    public void setId(String id) {
	                        this.id = id;
	                    }

	                    public void setUserSourceType(int userSourceType) {
	                        this.userSourceType = userSourceType;
	                    }

	                    public void setOnlineFlag(int onlineFlag) {
	                        this.onlineFlag = onlineFlag;
	                    }

	                    public String getClassName() {
	                        return className;
	                    }

	                    public String getModifier() {
	                        return modifier;
	                    }

	                    public int getUserType() {
	                        return userType;
	                    }

	                    public String getUserId() {
	                        return userId;
	                    }

	                    public String getCreatetime() {
	                        return createtime;
	                    }

	                    public String getHeadPath() {
	                        return headPath;
	                    }

	                    public String getDeliverId() {
	                        return deliverId;
	                    }

	                    public int getAllowPartFlag() {
	                        return allowPartFlag;
	                    }

	                    public String getUpdatetime() {
	                        return updatetime;
	                    }

	                    public String getUserName() {
	                        return userName;
	                    }

	                    public String getCreator() {
	                        return creator;
	                    }

	                    public int getStatus() {
	                        return status;
	                    }

	                    public String getId() {
	                        return id;
	                    }

	                    public int getUserSourceType() {
	                        return userSourceType;
	                    }

	                    public int getOnlineFlag() {
	                        return onlineFlag;
	                    }

	                }
	            }
	        }
	    }

	    /**
	     * Empty body. The DataEntity field listenMemberListMap has this type, so anything stored
	     * there exposes no data through the methods shown.
	     */
	    public class ListenMemberListMapEntity {

	    }
	}

	/**
	 * Empty body and the type of the top-level errorMsg field, so unlike RemindCourseResp, which
	 * keeps its error as a String, this bean has no field that holds error text.
	 */
	public class ErrorMsgEntity {

	}

}
