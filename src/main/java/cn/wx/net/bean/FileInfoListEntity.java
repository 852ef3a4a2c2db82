/*
 * Holds one file's details for a folder listing, with a setter and getter per field and no logic
 * between them; FileVoListEntity collects these in its fileInfoList.
 */
package cn.wx.net.bean;

/**
 * 文件信息列表
 */
public class FileInfoListEntity {
    private String accLocation;   // 文件路径
    private String fileId;
    private String fileName;      //  文件名称
    private String identifier;    //   文件标识
    private String location;    // 文件存储目录
    /**
     * An int, so sizes above Integer.MAX_VALUE cannot be held here, unlike the long totalSize in
     * CloudItemInfo.
     */
    private int totalSize;          //  文件总大小
    private String updateTime;        //  最近更新时间
    private String uploadTime;
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * The parameter name differs from the field, but the value is stored in fileName and returned
     * by getFileName.
     */
    public void setFileName(String shareFileName) {
        this.fileName = shareFileName;
    }

    public void setTotalSize(int shareSize) {
        this.totalSize = shareSize;
    }

    /**
     * Stores into accLocation, whatever the parameter is called.
     */
    public void setAccLocation(String shareAddress) {
        this.accLocation = shareAddress;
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
