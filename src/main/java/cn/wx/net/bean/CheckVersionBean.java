/*
 * Holds a reply made of a numeric code, a message, an errorMsg object and a data part describing
 * one app package: identifiers, version strings, file name, size and paths, status numbers and
 * timestamps. The outer and nested classes only store and return values through setters and
 * getters with no validation. Any field that is not set stays null or 0 by Java default.
 */
package cn.wx.net.bean;

public class CheckVersionBean {


    private int code;
    /**
     * Stays null until setData runs, so reading a field through getData() needs a null check
     * first.
     */
    private DataEntity data;
    private String msg;
    private ErrorMsgEntity errorMsg;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * msg is returned exactly as it was set, and it is null by default.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setErrorMsg(ErrorMsgEntity errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Returns 0 if setCode was never called.
     */
    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public ErrorMsgEntity getErrorMsg() {
        return errorMsg;
    }

    /**
     * Declares no fields, so an instance holds no error details. Only whether errorMsg is null or
     * not can be observed.
     */
    public class ErrorMsgEntity {

    }

    /**
     * This is a non-static inner class, so creating one needs an enclosing instance, as in
     * bean.new DataEntity().
     */
    public class DataEntity {

        private int appAttr;
        private int appId;
        private String appName;
        /**
         * appPath and appAllPath, like iconPath and iconAllPath, are separate fields. Nothing here
         * builds the full path from the short one.
         */
        private String appPath;
        /**
         * appAttr, appStatus, appType, appUsage and appWork are plain ints with no checked range.
         */
        private int appStatus;
        private int appType;
        private int appUsage;
        /**
         * appVersion and appVcode are both strings set independently, so comparing versions
         * requires the caller to parse them.
         */
        private String appVersion;
        private int appWork;
        /**
         * Timestamps are strings kept as received, with no parsing.
         */
        private String createTime;
        private String creator;
        /**
         * fileByte is an int, so a size above 2147483647 does not fit. fileSize holds a separate
         * string form, and nothing keeps the two consistent.
         */
        private int fileByte;
        private String fileSize;
        private String fileName;
        private String fileSuffix;
        private String iconPath;
        private String packageName;
        /**
         * sort is an int returned as stored, and nothing here orders anything by it.
         */
        private int sort;
        private String updateTime;
        private String updater;
        private String appAllPath;
        private String iconAllPath;
        private String appDescription;
        private String appVcode;

        public void setAppAttr(int appAttr) {
            this.appAttr = appAttr;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setAppPath(String appPath) {
            this.appPath = appPath;
        }

        public void setAppStatus(int appStatus) {
            this.appStatus = appStatus;
        }

        public void setAppType(int appType) {
            this.appType = appType;
        }

        public void setAppUsage(int appUsage) {
            this.appUsage = appUsage;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setAppWork(int appWork) {
            this.appWork = appWork;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setFileByte(int fileByte) {
            this.fileByte = fileByte;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileSuffix(String fileSuffix) {
            this.fileSuffix = fileSuffix;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdater(String updater) {
            this.updater = updater;
        }

        public void setAppAllPath(String appAllPath) {
            this.appAllPath = appAllPath;
        }

        public void setIconAllPath(String iconAllPath) {
            this.iconAllPath = iconAllPath;
        }

        /**
         * Getters return fields unchanged: ints read 0 and strings read null when never set.
         */
        public int getAppAttr() {
            return appAttr;
        }

        public int getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppPath() {
            return appPath;
        }

        public int getAppStatus() {
            return appStatus;
        }

        public int getAppType() {
            return appType;
        }

        public int getAppUsage() {
            return appUsage;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public int getAppWork() {
            return appWork;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreator() {
            return creator;
        }

        public int getFileByte() {
            return fileByte;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileSuffix() {
            return fileSuffix;
        }

        public String getIconPath() {
            return iconPath;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getSort() {
            return sort;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUpdater() {
            return updater;
        }

        public String getAppAllPath() {
            return appAllPath;
        }

        public String getIconAllPath() {
            return iconAllPath;
        }

        /**
         * The appVcode and appDescription accessors sit after the rest but behave the same way:
         * they store and return values plainly, and the fields are null when unset.
         */
        public void setAppVcode(String appVcode) {
            this.appVcode = appVcode;
        }

        public String getAppDescription() {
            return appDescription;
        }

        /**
         * Accepts any string, including null or empty, and stores it unchanged.
         */
        public void setAppDescription(String appDescription) {
            this.appDescription = appDescription;
        }

        public String getAppVcode() {
            return appVcode;
        }
    }


}
