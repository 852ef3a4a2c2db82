/*
 * Maps a sender mail suffix to its SMTP host and port. Either value can be replaced through a
 * system property when it is read.
 */
package cn.wx.wxboard.bean;

/**
 * 发件邮箱后缀对应的 SMTP 服务器和端口
 * 系统属性 wxboard.smtp.host / wxboard.smtp.port 可把服务器换成别的（测试时指向本机）。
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
        return System.getProperty("wxboard.smtp.host", smtp);
    }

    public String getPort() {
        return System.getProperty("wxboard.smtp.port", port);
    }

    /**
     * 配置的端口是 465 时，这家服务器只收隐式 SSL（SMTPS）连接
     */
    public boolean isSsl() {
        // This reads the stored port, not the wxboard.smtp.port property, so changing that
        // property does not change the SSL choice.
        return "465".equals(port);
    }
}
