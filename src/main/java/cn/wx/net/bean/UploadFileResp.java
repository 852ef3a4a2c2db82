package cn.wx.net.bean;

/**
 * Reply of the avatar upload: accessUrl is the stored file's path under /gateway.
 */
public class UploadFileResp {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private String accessUrl;

        public String getAccessUrl() {
            return accessUrl;
        }

        public void setAccessUrl(String accessUrl) {
            this.accessUrl = accessUrl;
        }
    }
}
