/*
 * Holds a response made of a status code, message text, error text and a data payload, where the
 * payload groups three lists: folders, files and share records. Each level is a plain mutable bean
 * whose setters store, and whose getters return, the very same references, with no copying or
 * checking. The nested types are non-static inner classes, so every instance is tied to an
 * instance of the class around it and must be created through that instance. Unset object fields
 * stay null and unset int fields stay 0, so a reader cannot tell an absent number from a real
 * zero.
 */
package cn.wx.net.bean;

import java.util.List;

/**
 * Top-level envelope in which code, msg and errorMsg are independent fields; nothing here links a
 * given code value to which text field is filled in.
 */
public class SelectFileResp {
    private String msg;
    private int code;
    /**
     * Null until setData is called, so callers must check it before reaching into any of the three
     * lists.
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
     * A non-static inner class, so creating one outside SelectFileResp needs an existing outer
     * instance, as in resp.new DataEntity().
     */
    public class DataEntity {
        /**
         * The three lists are stored as given: getFileFolder, getFile and getShareList return the
         * same List objects, so a change made through a returned list changes this bean, and a
         * list never set comes back as null rather than empty.
         */
        private List<FileFolderEntity> fileFolder;
        private List<FileEntity> file;
        private List<ShareListEntity> shareList;

        public void setFileFolder(List<FileFolderEntity> fileFolder) {
            this.fileFolder = fileFolder;
        }

        public void setFile(List<FileEntity> file) {
            this.file = file;
        }

        public void setShareList(List<ShareListEntity> shareList) {
            this.shareList = shareList;
        }

        public List<FileFolderEntity> getFileFolder() {
            return fileFolder;
        }

        public List<FileEntity> getFile() {
            return file;
        }

        public List<ShareListEntity> getShareList() {
            return shareList;
        }

        /**
         * A folder record nested inside DataEntity, so constructing one needs a DataEntity
         * instance, as in data.new FileFolderEntity().
         */
        public class FileFolderEntity {
            private String folderId;
            private String folderName;
            /**
             * The two lists are kept apart, and this class neither merges nor compares them;
             * either one can be null while the other is set.
             */
            private List<FileInfoListEntity> fileInfoList;
            private List<FileVoListEntity> fileVoList;
            /**
             * Creation and update times stay raw Strings, so no parsing, format check or ordering
             * between the two happens here.
             */
            private String folderCreatetime;
            private String folderUpdatetime;

            public void setFolderId(String folderId) {
                this.folderId = folderId;
            }

            public void setFolderName(String folderName) {
                this.folderName = folderName;
            }

            public void setFileInfoList(List<FileInfoListEntity> fileInfoList) {
                this.fileInfoList = fileInfoList;
            }

            public void setFileVoList(List<FileVoListEntity> fileVoList) {
                this.fileVoList = fileVoList;
            }

            public void setFolderCreatetime(String folderCreatetime) {
                this.folderCreatetime = folderCreatetime;
            }

            public void setFolderUpdatetime(String folderUpdatetime) {
                this.folderUpdatetime = folderUpdatetime;
            }

            public String getFolderId() {
                return folderId;
            }

            public String getFolderName() {
                return folderName;
            }

            public List<FileInfoListEntity> getFileInfoList() {
                return fileInfoList;
            }

            public List<FileVoListEntity> getFileVoList() {
                return fileVoList;
            }

            public String getFolderCreatetime() {
                return folderCreatetime;
            }

            public String getFolderUpdatetime() {
                return folderUpdatetime;
            }

        }

        /**
         * A file record, also an inner class of DataEntity, so it needs a DataEntity instance when
         * created directly.
         */
        public class FileEntity {
            private String identifier;
            private String fileName;
            /**
             * Held as an int, so it can only store values from -2147483648 to 2147483647;
             * ShareListEntity keeps its size as a String instead.
             */
            private int totalSize;
            /**
             * accLocation and location are stored side by side, and this class derives neither one
             * from the other.
             */
            private String accLocation;
            private String location;
            private String updateTime;
            private String uploadTime;
            private String fileId;

            public void setIdentifier(String identifier) {
                this.identifier = identifier;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setTotalSize(int totalSize) {
                this.totalSize = totalSize;
            }

            public void setAccLocation(String accLocation) {
                this.accLocation = accLocation;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }

            public String getIdentifier() {
                return identifier;
            }

            public String getFileName() {
                return fileName;
            }

            public int getTotalSize() {
                return totalSize;
            }

            public String getAccLocation() {
                return accLocation;
            }

            public String getLocation() {
                return location;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public String getFileId() {
                return fileId;
            }
        }

        /**
         * A share record and the third element type of DataEntity; like the others, it is an inner
         * class bound to a DataEntity instance.
         */
        public class ShareListEntity {
            /**
             * Kept as a String, so unlike FileEntity.totalSize it has no int range and gets no
             * numeric check.
             */
            private String shareFilesize;
            /**
             * shareId, shareForm and shareValidity are ints that read 0 when never set, which
             * looks the same as an explicit 0.
             */
            private int shareId;
            private String shareFolderid;
            private String shareType;
            private String shareCreator;
            private int shareForm;
            private String sharePerson;
            private String sharePath;
            private String shareFilename;
            private int shareValidity;
            private String shareTime;
            private String shareName;
            /**
             * With the wildcard element type, readers can get elements only as Object and can add
             * nothing but null through this reference.
             */
            private List<?> sharePersons;
            private String sharePassword;
            private String shareFileid;

            public void setShareFilesize(String shareFilesize) {
                this.shareFilesize = shareFilesize;
            }

            public void setShareId(int shareId) {
                this.shareId = shareId;
            }

            public void setShareFolderid(String shareFolderid) {
                this.shareFolderid = shareFolderid;
            }

            public void setShareType(String shareType) {
                this.shareType = shareType;
            }

            public void setShareCreator(String shareCreator) {
                this.shareCreator = shareCreator;
            }

            public void setShareForm(int shareForm) {
                this.shareForm = shareForm;
            }

            public void setSharePerson(String sharePerson) {
                this.sharePerson = sharePerson;
            }

            public void setSharePath(String sharePath) {
                this.sharePath = sharePath;
            }

            public void setShareFilename(String shareFilename) {
                this.shareFilename = shareFilename;
            }

            public void setShareValidity(int shareValidity) {
                this.shareValidity = shareValidity;
            }

            public void setShareTime(String shareTime) {
                this.shareTime = shareTime;
            }

            public void setShareName(String shareName) {
                this.shareName = shareName;
            }

            public void setSharePersons(List<?> sharePersons) {
                this.sharePersons = sharePersons;
            }

            public void setSharePassword(String sharePassword) {
                this.sharePassword = sharePassword;
            }

            public void setShareFileid(String shareFileid) {
                this.shareFileid = shareFileid;
            }

            public String getShareFilesize() {
                return shareFilesize;
            }

            public int getShareId() {
                return shareId;
            }

            public String getShareFolderid() {
                return shareFolderid;
            }

            public String getShareType() {
                return shareType;
            }

            public String getShareCreator() {
                return shareCreator;
            }

            public int getShareForm() {
                return shareForm;
            }

            public String getSharePerson() {
                return sharePerson;
            }

            public String getSharePath() {
                return sharePath;
            }

            public String getShareFilename() {
                return shareFilename;
            }

            public int getShareValidity() {
                return shareValidity;
            }

            public String getShareTime() {
                return shareTime;
            }

            public String getShareName() {
                return shareName;
            }

            /**
             * Returns the stored list itself, so the wildcard limits on the field apply to every
             * caller too.
             */
            public List<?> getSharePersons() {
                return sharePersons;
            }

            public String getSharePassword() {
                return sharePassword;
            }

            public String getShareFileid() {
                return shareFileid;
            }
        }
    }
}
