/*
 * Bean shaped like the nesting of the login reply: the top level holds data, data holds the app
 * token and a user, and the user holds profile strings. Callers walk getData().getApp_token() and
 * getData().getUser(). Any level is null when the reply leaves it out, so each step needs a null
 * check before the next one.
 */
package cn.wx.net.bean;

/**
 * Reply of the login: the token later calls carry and the logged-in user.
 */
public class LoginResp {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created on its own without a LoginResp instance.
     */
    public static class DataEntity {
        /**
         * The field is spelled with an underscore, and its getter and setter keep the same
         * spelling.
         */
        private String app_token;
        private UserEntity user;

        public String getApp_token() {
            return app_token;
        }

        public void setApp_token(String app_token) {
            this.app_token = app_token;
        }

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }
    }

    /**
     * Every profile value, including role id and role level, is a string, so a caller that needs a
     * number parses the text itself.
     */
    public static class UserEntity {
        private String uuid;
        private String headPath;
        private String roleId;
        private String roleLevel;
        private String sex;
        private String schoolname;
        private String email;
        private String name;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getHeadPath() {
            return headPath;
        }

        public void setHeadPath(String headPath) {
            this.headPath = headPath;
        }

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public String getRoleLevel() {
            return roleLevel;
        }

        public void setRoleLevel(String roleLevel) {
            this.roleLevel = roleLevel;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSchoolname() {
            return schoolname;
        }

        public void setSchoolname(String schoolname) {
            this.schoolname = schoolname;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
