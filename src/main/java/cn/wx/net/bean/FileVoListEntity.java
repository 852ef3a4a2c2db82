/*
 * Models a folder as a tree node: fileVoList holds child folders of the same type and fileInfoList
 * holds the files directly inside it, so walking a whole folder means recursing through
 * fileVoList.
 */
package cn.wx.net.bean;

import java.util.List;

/**
 *  文件夹列表
 */
public class FileVoListEntity {
    /**
     * Null until set, as is fileInfoList, so a recursive walk must treat null like an empty list
     * or iterating it throws NullPointerException.
     */
    private List<FileVoListEntity> fileVoList;
    private List<FileInfoListEntity> fileInfoList;
    private String folderCreatetime;              // 创建时间
    private String folderId;                    // 文件夹id
    private String folderName;                // 文件夹名称
    private String folderUpdatetime;             // 上次更新时间


    /**
     * Stores the given list reference, not a copy.
     */
    public void setFileVoList(List<FileVoListEntity> shareFileVoList) {
        this.fileVoList = shareFileVoList;
    }

    public void setFileInfoList(List<FileInfoListEntity> shareFileList) {
        this.fileInfoList = shareFileList;
    }

    public void setFolderName(String shareFolder) {
        this.folderName = shareFolder;
    }

    public void setFolderCreatetime(String createTime) {
        this.folderCreatetime = createTime;
    }



    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setFolderUpdatetime(String updateTime) {
        this.folderUpdatetime = updateTime;
    }

    public List<FileVoListEntity> getFileVoList() {
        return fileVoList;
    }

    public List<FileInfoListEntity> getFileInfoList() {
        return fileInfoList;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderCreatetime() {
        return folderCreatetime;
    }


    public String getFolderId() {
        return folderId;
    }


    public String getFolderUpdatetime() {
        return folderUpdatetime;
    }


}
