package cn.wx.wxboard.bean;

/**
 * 发件邮箱后缀对应的 SMTP 服务器和端口
 */
public class ShareMail {

    private String key;
    private String smtp;
    private String port;

    public ShareMail(String key, String smtp, String port) {
        this.key = key;
        this.smtp = smtp;
        this.port = port;
    }

    public String getKey() {
        return key;
    }

    public String getSmtp() {
        return smtp;
    }

    public String getPort() {
        return port;
    }
}
