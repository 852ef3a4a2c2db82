/*
 * Holds one cloud-drive entry as a mutable record: file fields, folder fields, sharing fields and
 * transfer-progress fields sit side by side in one flat object, each with a plain getter and
 * setter. No method reads or changes any field but its own, so nothing keeps the file, folder and
 * share fields consistent with each other, and callers decide which group applies to a given item.
 * Every field starts at its Java default (null, 0 or false) until set, since only the implicit
 * no-argument constructor exists.
 */
package cn.wx.net.bean;

import java.util.List;

/**
 * 云盘文件／目录
 */
public class CloudItemInfo
{
    private String accLocation;   // 文件存储路径
    private String fileId;       // 文件id
    private String fileName;     // 文件名称
    private String folderCreatetime;  //文件夹创建时间
    private String folderId;         // 文件夹id
    private String folderName;      // 文件夹名称
    private String folderUpdatetime; // 文件夹时间
    private String identifier;      // 文件标识
    /**
     * Exposed through isCheck() and setCheck(), so JavaBeans introspection and bean-mapping
     * libraries that follow it see a property named check, not isCheck; renaming the field alone
     * does not change that.
     */
    private boolean isCheck;
    /**
     * Same naming pattern as isCheck: the accessors isParent() and setParent() make the bean
     * property parent.
     */
    private boolean isParent;
    private String location;       // 文件存放目录
    /**
     * Any int is accepted with no range check, and nothing in this class relates it to
     * percentTotal.
     */
    private int percentDownload;     // 下载文件的进度
    /**
     * Declared long while percentDownload is int, so a total above Integer.MAX_VALUE fits here,
     * but a value derived from it must be narrowed to int before setPercentDownload accepts it.
     */
    private long percentTotal;       // 文件的总大小
    private String shareCreator;      // 创建者id==>区分文件的所有者
    private String shareFileid;
    private String shareFilename;
    /**
     * Kept as a String while totalSize is a long; no conversion happens between them in this
     * class.
     */
    private String shareFilesize;
    private String shareFolderid;
    private int shareForm;
    /**
     * An int, unlike the String ids used for files and folders; it defaults to 0 when unset, so 0
     * cannot by itself tell an unset share from one whose id is 0.
     */
    private int shareId;
    private String shareName;
    /**
     * Held as a String with no masking; getSharePassword returns exactly what was set.
     */
    private String sharePassword;
    private String sharePath;
    private String sharePerson;     // 云盘单个文件的接受人
    /**
     * Element type is left open as List<?>, so readers must cast each element; setSharePersons
     * stores the given reference itself, so later changes to that list show through
     * getSharePersons.
     */
    private List<?> sharePersons;     // 文件(夹)接受者列表
    /**
     * Like every time field here it is a String, so no parsing or format check happens on set.
     */
    private String shareTime;
    private String shareType;
    /**
     * An int with no range check; its unit is not defined in this class.
     */
    private int shareValidity;
    private String sortLetters;
    private int taskStatus;        // 任务状态
    private long totalSize;            // 文件总大小
    /**
     * Any int is accepted; this class defines no constants for it.
     */
    private int type;
    private String updateTime;          // 上次更新时间表示
    private String uploadTime;        // 上传时间

    public boolean isParent()
    {
        return this.isParent;
    }

    public void setParent(boolean isParent)
    {
        this.isParent = isParent;
    }

    public int getTaskStatus()
    {
        return this.taskStatus;
    }

    public void setTaskStatus(int taskStatus)
    {
        this.taskStatus = taskStatus;
    }

    public long getPercentTotal()
    {
        return this.percentTotal;
    }

    public void setPercentTotal(long percentTotal)
    {
        this.percentTotal = percentTotal;
    }

    public int getPercentDownload()
    {
        return this.percentDownload;
    }

    public void setPercentDownload(int percentDownload)
    {
        this.percentDownload = percentDownload;
    }

    public int getType()
    {
        return this.type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getSortLetters()
    {
        return this.sortLetters;
    }

    public void setSortLetters(String sortLetters)
    {
        this.sortLetters = sortLetters;
    }

    public boolean isCheck()
    {
        return this.isCheck;
    }

    public void setCheck(boolean isCheck)
    {
        this.isCheck = isCheck;
    }

    public String getFolderName()
    {
        return this.folderName;
    }

    public void setFolderName(String folderName)
    {
        this.folderName = folderName;
    }

    public String getFolderCreatetime()
    {
        return this.folderCreatetime;
    }

    public void setFolderCreatetime(String folderCreatetime)
    {
        this.folderCreatetime = folderCreatetime;
    }

    public String getFolderId()
    {
        return this.folderId;
    }

    public void setFolderId(String folderId)
    {
        this.folderId = folderId;
    }

    public String getFolderUpdatetime()
    {
        return this.folderUpdatetime;
    }

    public void setFolderUpdatetime(String folderUpdatetime)
    {
        this.folderUpdatetime = folderUpdatetime;
    }

    public String getIdentifier()
    {
        return this.identifier;
    }

    public void setIdentifier(String identifier)
    {
        this.identifier = identifier;
    }

    public String getFileName()
    {
        return this.fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public long getTotalSize()
    {
        return this.totalSize;
    }

    public void setTotalSize(long totalSize)
    {
        this.totalSize = totalSize;
    }

    public String getAccLocation()
    {
        return this.accLocation;
    }

    public void setAccLocation(String accLocation)
    {
        this.accLocation = accLocation;
    }

    public String getLocation()
    {
        return this.location;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public String getUpdateTime()
    {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    public String getUploadTime()
    {
        return this.uploadTime;
    }

    public void setUploadTime(String uploadTime)
    {
        this.uploadTime = uploadTime;
    }

    public String getFileId()
    {
        return this.fileId;
    }

    public void setFileId(String fileId)
    {
        this.fileId = fileId;
    }

    public String getShareFilesize()
    {
        return this.shareFilesize;
    }

    public void setShareFilesize(String shareFilesize)
    {
        this.shareFilesize = shareFilesize;
    }

    public int getShareId()
    {
        return this.shareId;
    }

    public void setShareId(int shareId)
    {
        this.shareId = shareId;
    }

    public String getShareFolderid()
    {
        return this.shareFolderid;
    }

    public void setShareFolderid(String shareFolderid)
    {
        this.shareFolderid = shareFolderid;
    }

    public String getShareType()
    {
        return this.shareType;
    }

    public void setShareType(String shareType)
    {
        this.shareType = shareType;
    }

    public String getShareCreator()
    {
        return this.shareCreator;
    }

    public void setShareCreator(String shareCreator)
    {
        this.shareCreator = shareCreator;
    }

    public int getShareForm()
    {
        return this.shareForm;
    }

    public void setShareForm(int shareForm)
    {
        this.shareForm = shareForm;
    }

    public String getSharePerson()
    {
        return this.sharePerson;
    }

    public void setSharePerson(String sharePerson)
    {
        this.sharePerson = sharePerson;
    }

    public String getSharePath()
    {
        return this.sharePath;
    }

    public void setSharePath(String sharePath)
    {
        this.sharePath = sharePath;
    }

    public String getShareFilename()
    {
        return this.shareFilename;
    }

    public void setShareFilename(String shareFilename)
    {
        this.shareFilename = shareFilename;
    }

    public int getShareValidity()
    {
        return this.shareValidity;
    }

    public void setShareValidity(int shareValidity)
    {
        this.shareValidity = shareValidity;
    }

    public String getShareTime()
    {
        return this.shareTime;
    }

    public void setShareTime(String shareTime)
    {
        this.shareTime = shareTime;
    }

    public String getShareName()
    {
        return this.shareName;
    }

    public void setShareName(String shareName)
    {
        this.shareName = shareName;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<?> getSharePersons()
    {
        return this.sharePersons;
    }

    public void setSharePersons(List<?> sharePersons)
    {
        this.sharePersons = sharePersons;
    }

    public String getSharePassword()
    {
        return this.sharePassword;
    }

    public void setSharePassword(String sharePassword)
    {
        this.sharePassword = sharePassword;
    }

    public String getShareFileid()
    {
        return this.shareFileid;
    }

    public void setShareFileid(String shareFileid)
    {
        this.shareFileid = shareFileid;
    }
}
