/*
 * Holds a course-reminder result as a serializable bean: an int code, message and error strings,
 * and a list of entries of the static nested DataBean type. Every method stores or returns a field
 * unchanged, with no validation or copying. Several fields that share names with RemindCourseBean
 * have different types here (errorMsg, status, passwordFlag, courseLength, courseSectionListMap
 * and others are Strings), and listenMemberListMap is an untyped list, so values cannot move
 * between the two beans without conversion.
 */
package cn.wx.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes the data list, so it succeeds only when the list
 * implementation and every element in it are serializable at runtime; DataBean itself is declared
 * Serializable.
 */
public class RemindCourseResp implements Serializable {

	/**
	 * Fixed version id: a stream written under one value fails to deserialize into a class
	 * carrying another, so changing it breaks the reading of previously stored instances.
	 */
	private static final long serialVersionUID = 6766218727835880259L;
	private int code;
	private String msg;// 信息描述
	/**
	 * A plain String here, whereas RemindCourseBean keeps an ErrorMsgEntity object under the same
	 * name.
	 */
	private String errorMsg;// 错误信息
	/**
	 * Null until setData is called, and getData returns this same list, not a copy.
	 */
	private List<DataBean> data;// 课程信息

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

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * Static, so it can be created with new RemindCourseResp.DataBean() without an enclosing
	 * response, unlike RemindCourseBean.DataEntity.
	 */
	public static class DataBean implements Serializable {

		/**
		 * A version id separate from the outer class's, and changing it breaks deserialization of
		 * stored DataBean instances in the same way.
		 */
		private static final long serialVersionUID = 1214049127463244008L;
		private String deliverId;
		private String courseSectionId;
		private String schoolId;
		private String courseName;
		/**
		 * Kept as a String, unlike the int field of the same name in RemindCourseBean.DataEntity,
		 * and nothing here parses it.
		 */
		private String courseLength;// 课时长
		private String lengthString;// 时长
		/**
		 * Start and end times are raw strings with no format checked, so comparing or subtracting
		 * them is left to callers.
		 */
		private String teachStime;// 从几点开始
		private String teachEtime;// 到几点结束
		/**
		 * Primitive int, so it reads 0 when never set.
		 */
		private int classPeriod;// 上课时间
		private int autoOnstageFlag;
		private int autoSilentFlag;// 自动静音
		private String passwordFlag;
		private String coursePassword;
		private String scheduleRemindFlag;
		private int courseType;
		private String courseNumber;
		private String courseSourceType;
		private String classroomId;
		private String teacherId;
		private String lecturerName;// 老师的名字
		private String creator;
		private String createtime;
		private String status;
		private String courseStatus;
		private int isLecturer;
		private int isCreator;
		private String isAreaAdmin;
		/**
		 * isApply and qrCode have no counterpart in RemindCourseBean.DataEntity.
		 */
		private String isApply;
		private String sectionCount;
		private String jumpUrl;
		private String qrCode;
		private int startGapTime;
		/**
		 * Held as a single string, not as the nested object type RemindCourseBean uses under the
		 * same name.
		 */
		private String courseSectionListMap;
		/**
		 * Wildcard element type: through this type, callers can read elements only as Object and
		 * can add nothing but null. Serializing a DataBean throws NotSerializableException if any
		 * element is not serializable.
		 */
		private List<?> listenMemberListMap;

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

		public String getCourseLength() {
			return courseLength;
		}

		public void setCourseLength(String courseLength) {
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

		public String getPasswordFlag() {
			return passwordFlag;
		}

		public void setPasswordFlag(String passwordFlag) {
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

		public String getCourseSourceType() {
			return courseSourceType;
		}

		public void setCourseSourceType(String courseSourceType) {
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

		public String getCourseStatus() {
			return courseStatus;
		}

		public void setCourseStatus(String courseStatus) {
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

		public String getIsApply() {
			return isApply;
		}

		public void setIsApply(String isApply) {
			this.isApply = isApply;
		}

		public String getSectionCount() {
			return sectionCount;
		}

		public void setSectionCount(String sectionCount) {
			this.sectionCount = sectionCount;
		}

		public String getJumpUrl() {
			return jumpUrl;
		}

		public void setJumpUrl(String jumpUrl) {
			this.jumpUrl = jumpUrl;
		}

		public String getQrCode() {
			return qrCode;
		}

		public void setQrCode(String qrCode) {
			this.qrCode = qrCode;
		}

		public int getStartGapTime() {
			return startGapTime;
		}

		public void setStartGapTime(int startGapTime) {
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
		 * Stores the given list reference, so later changes to that list show through
		 * getListenMemberListMap.
		 */
		public void setListenMemberListMap(List<?> listenMemberListMap) {
			this.listenMemberListMap = listenMemberListMap;
		}

	}

}
