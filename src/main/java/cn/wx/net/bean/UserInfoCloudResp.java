/*
 * Bean for the account reply: a numeric code and a nested data object holding the school, the
 * admin flag and the role level, all as strings.
 */
package cn.wx.net.bean;

/**
 * Reply of the account read: school (aff), admin flag and role level.
 */
public class UserInfoCloudResp {
    /**
     * A primitive int, so a reply without a code reads as 0.
     */
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private String aff;
        /**
         * The admin flag arrives as a string rather than a boolean, so callers compare its text.
         */
        private String isAdmin;
        private String roleLevel;

        public String getAff() {
            return aff;
        }

        public void setAff(String aff) {
            this.aff = aff;
        }

        public String getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(String isAdmin) {
            this.isAdmin = isAdmin;
        }

        public String getRoleLevel() {
            return roleLevel;
        }

        public void setRoleLevel(String roleLevel) {
            this.roleLevel = roleLevel;
        }
    }
}
