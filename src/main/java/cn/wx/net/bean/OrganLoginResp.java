/*
 * Plain data holder for a login response, with no logic beyond storing and returning fields. The
 * outer class carries the status envelope (`code`, `msg`, `errorMsg`) and one `DataEntity`.
 * `DataEntity` pairs an `app_token` string with a `UserEntity` of account and profile fields.
 * `UserEntity` is nested as a non-static inner class of `DataEntity`, so instances form a chain
 * tied to their enclosing objects. Nothing is validated or converted, so unset ints read as 0 and
 * unset strings or lists read as null.
 */
package cn.wx.net.bean;

import java.util.List;

/**
 * Envelope shaped like the section-detail response but a separate type; its fields are set
 * independently and no method cross-checks them.
 */
public class OrganLoginResp {

    /**
     * Reads as 0 when never set, so a missing code cannot be told apart from an explicit 0.
     */
    private int code;


    private String msg;
    private DataEntity data;
    /**
     * Held alongside `msg` with its own accessors; nothing chooses between the two messages.
     */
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
     * Non-static inner class, so outside code creates it through a response instance, as `resp.new
     * DataEntity()`.
     */
    public class DataEntity {

        /**
         * The underscore in the field name carries into the accessor names `getApp_token` and
         * `setApp_token`, so renaming the field means renaming the methods that callers use.
         */
        private String app_token;
        /**
         * Null until `setUser` is called; callers reading `getUser()` must check for null before
         * reading profile fields.
         */
        private UserEntity user;

        public void setApp_token(String app_token) {
            this.app_token = app_token;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public String getApp_token() {
            return app_token;
        }

        public UserEntity getUser() {
            return user;
        }

        /**
         * Inner class of an inner class: creating one needs a `DataEntity`, which in turn needs an
         * `OrganLoginResp`, as `data.new UserEntity()`.
         */
        public class UserEntity {

            /**
             * Every field here is a String except `roleLevel` (int) and `currentPackage` (a
             * wildcard list), and no setter trims, parses or checks its value.
             */
            private String identity;
            private String password;
            private String accountState;
            /**
             * This and the other id fields are held as strings, so a numeric comparison or a range
             * check has to parse them first.
             */
            private String areaId;
            private String schoolid;
            private String headPath;
            private String mobile;
            private String roleName;
            private String facialInfo;
            private String schoolname;
            private String roleId;
            private String username;
            /**
             * Held as a raw string; nothing here parses it into a time or checks it against
             * `updateTime`.
             */
            private String registertime;
            private String cityId;
            private String subjectId;
            private String deptName;
            private String gradeId;
            private String deptId;
            private String sex;
            private String englishname;
            private String uuid;
            private String registerip;
            private String stypeid;
            private String nickname;
            private String remark;
            private String name;
            /**
             * Defaults to 0 when never set, so an unset level reads the same as an explicit level
             * 0.
             */
            private int roleLevel;
            private String enterpriseCode;
            private String enterpriseId;
            private String enterpriseName;
            private String pfname;
            private String position;
            private String userkey;
            private String mender;
            private String pfid;
            private String email;
            /**
             * Unlike the all-lowercase `registertime`, this field is camel case, and its accessors
             * follow that spelling (`getUpdateTime`).
             */
            private String updateTime;
            /**
             * Wildcard type: elements come out as `Object`, and through this type nothing but null
             * can be added to the list.
             */
            private List<?> currentPackage;

            public void setIdentity(String identity) {
                this.identity = identity;
            }

            /**
             * Stored and returned exactly as given; no method transforms or clears it.
             */
            public void setPassword(String password) {
                this.password = password;
            }

            public void setAccountState(String accountState) {
                this.accountState = accountState;
            }

            public void setAreaId(String areaId) {
                this.areaId = areaId;
            }

            public void setSchoolid(String schoolid) {
                this.schoolid = schoolid;
            }

            public void setHeadPath(String headPath) {
                this.headPath = headPath;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public void setFacialInfo(String facialInfo) {
                this.facialInfo = facialInfo;
            }

            public void setSchoolname(String schoolname) {
                this.schoolname = schoolname;
            }

            public void setRoleId(String roleId) {
                this.roleId = roleId;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setRegistertime(String registertime) {
                this.registertime = registertime;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public void setGradeId(String gradeId) {
                this.gradeId = gradeId;
            }

            public void setDeptId(String deptId) {
                this.deptId = deptId;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setEnglishname(String englishname) {
                this.englishname = englishname;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public void setRegisterip(String registerip) {
                this.registerip = registerip;
            }

            public void setStypeid(String stypeid) {
                this.stypeid = stypeid;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRoleLevel(int roleLevel) {
                this.roleLevel = roleLevel;
            }

            public void setEnterpriseCode(String enterpriseCode) {
                this.enterpriseCode = enterpriseCode;
            }

            public void setEnterpriseId(String enterpriseId) {
                this.enterpriseId = enterpriseId;
            }

            public void setEnterpriseName(String enterpriseName) {
                this.enterpriseName = enterpriseName;
            }

            public void setPfname(String pfname) {
                this.pfname = pfname;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setUserkey(String userkey) {
                this.userkey = userkey;
            }

            public void setMender(String mender) {
                this.mender = mender;
            }

            public void setPfid(String pfid) {
                this.pfid = pfid;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Accepts a list of any element type and keeps the caller's reference, so later
             * changes to that list show through the getter.
             */
            public void setCurrentPackage(List<?> currentPackage) {
                this.currentPackage = currentPackage;
            }

            public String getIdentity() {
                return identity;
            }

            public String getPassword() {
                return password;
            }

            public String getAccountState() {
                return accountState;
            }

            public String getAreaId() {
                return areaId;
            }

            public String getSchoolid() {
                return schoolid;
            }

            public String getHeadPath() {
                return headPath;
            }

            public String getMobile() {
                return mobile;
            }

            public String getRoleName() {
                return roleName;
            }

            public String getFacialInfo() {
                return facialInfo;
            }

            public String getSchoolname() {
                return schoolname;
            }

            public String getRoleId() {
                return roleId;
            }

            public String getUsername() {
                return username;
            }

            public String getRegistertime() {
                return registertime;
            }

            public String getCityId() {
                return cityId;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public String getDeptName() {
                return deptName;
            }

            public String getGradeId() {
                return gradeId;
            }

            public String getDeptId() {
                return deptId;
            }

            public String getSex() {
                return sex;
            }

            public String getEnglishname() {
                return englishname;
            }

            public String getUuid() {
                return uuid;
            }

            public String getRegisterip() {
                return registerip;
            }

            public String getStypeid() {
                return stypeid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getRemark() {
                return remark;
            }

            public String getName() {
                return name;
            }

            public int getRoleLevel() {
                return roleLevel;
            }

            public String getEnterpriseCode() {
                return enterpriseCode;
            }

            public String getEnterpriseId() {
                return enterpriseId;
            }

            public String getEnterpriseName() {
                return enterpriseName;
            }

            public String getPfname() {
                return pfname;
            }

            public String getPosition() {
                return position;
            }

            public String getUserkey() {
                return userkey;
            }

            public String getMender() {
                return mender;
            }

            public String getPfid() {
                return pfid;
            }

            public String getEmail() {
                return email;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            /**
             * Returns the stored reference, which is null until set; callers must cast each
             * element to use it as a specific type.
             */
            public List<?> getCurrentPackage() {
                return currentPackage;
            }
        }
    }
}
