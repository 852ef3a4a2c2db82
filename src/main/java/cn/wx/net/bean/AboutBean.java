/*
 * Holds a reply made of a code, a message and a data part that says whether an update exists
 * (has_update) and carries update_info details. Values arrive only through setters and come back
 * through matching getters with no checks or defaults, so unset objects stay null, unset numbers 0
 * and the flag false.
 */
package cn.wx.net.bean;

public class AboutBean {

    private String msg;
    private int code;

    /**
     * Stays null until setData is called, so getData().isHas_update() throws NullPointerException
     * when data was never set.
     */
    private DataEntity data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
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

    /**
     * This is a non-static inner class, so an instance needs an enclosing AboutBean, for example
     * aboutBean.new DataEntity().
     */
    public class DataEntity {
        private boolean has_update;
        /**
         * This is null when no details were set, and has_update being true does not force it to be
         * present.
         */
        private Update_infoEntity update_info;

        public void setHas_update(boolean has_update) {
            this.has_update = has_update;
        }

        public void setUpdate_info(Update_infoEntity update_info) {
            this.update_info = update_info;
        }

        /**
         * Returns false when setHas_update was never called, because false is the boolean default.
         */
        public boolean isHas_update() {
            return has_update;
        }

        public Update_infoEntity getUpdate_info() {
            return update_info;
        }

        /**
         * Also non-static, so it needs an enclosing DataEntity and is created as dataEntity.new
         * Update_infoEntity().
         */
        public class Update_infoEntity {

            private String app_ioslink;
            private String app_url;
            private String app_version;
            /**
             * app_size is an int, so a size above 2147483647 cannot be stored.
             */
            private int app_size;
            private String app_package;
            private String app_appid;
            private String app_intro;
            private String app_logo;
            private String app_name;
            private int app_addtime;
            /**
             * This is kept as a plain int. Nothing here limits it to 0 or 1, so callers decide
             * which values mean a forced update.
             */
            private int app_force_update;
            /**
             * This is a numeric version kept alongside the string app_version. The two are set
             * separately and nothing keeps them in step.
             */
            private int app_version_code;
            private String app_system;
            private String app_path;
            private String appguid;
            private String app_update_desc;

            /**
             * Setters here accept any value, including null or empty strings, with no validation.
             */
            public void setApp_ioslink(String app_ioslink) {
                this.app_ioslink = app_ioslink;
            }

            public void setApp_url(String app_url) {
                this.app_url = app_url;
            }

            public void setApp_version(String app_version) {
                this.app_version = app_version;
            }

            public void setApp_size(int app_size) {
                this.app_size = app_size;
            }

            public void setApp_package(String app_package) {
                this.app_package = app_package;
            }

            public void setApp_appid(String app_appid) {
                this.app_appid = app_appid;
            }

            public void setApp_intro(String app_intro) {
                this.app_intro = app_intro;
            }

            public void setApp_logo(String app_logo) {
                this.app_logo = app_logo;
            }

            public void setApp_name(String app_name) {
                this.app_name = app_name;
            }

            public void setApp_addtime(int app_addtime) {
                this.app_addtime = app_addtime;
            }

            public void setApp_force_update(int app_force_update) {
                this.app_force_update = app_force_update;
            }

            public void setApp_version_code(int app_version_code) {
                this.app_version_code = app_version_code;
            }

            public void setApp_system(String app_system) {
                this.app_system = app_system;
            }

            public void setApp_path(String app_path) {
                this.app_path = app_path;
            }

            public void setAppguid(String appguid) {
                this.appguid = appguid;
            }

            public void setApp_update_desc(String app_update_desc) {
                this.app_update_desc = app_update_desc;
            }

            /**
             * Getters return the stored references unchanged, so a field that was never set comes
             * back as null.
             */
            public String getApp_ioslink() {
                return app_ioslink;
            }

            public String getApp_url() {
                return app_url;
            }

            public String getApp_version() {
                return app_version;
            }

            public int getApp_size() {
                return app_size;
            }

            public String getApp_package() {
                return app_package;
            }

            public String getApp_appid() {
                return app_appid;
            }

            public String getApp_intro() {
                return app_intro;
            }

            public String getApp_logo() {
                return app_logo;
            }

            public String getApp_name() {
                return app_name;
            }

            public int getApp_addtime() {
                return app_addtime;
            }

            /**
             * Returns 0 when the field was never set, since int fields default to 0.
             */
            public int getApp_force_update() {
                return app_force_update;
            }

            public int getApp_version_code() {
                return app_version_code;
            }

            public String getApp_system() {
                return app_system;
            }

            public String getApp_path() {
                return app_path;
            }

            public String getAppguid() {
                return appguid;
            }

            public String getApp_update_desc() {
                return app_update_desc;
            }
        }
    }
}
