/*
 * Holds everything needed to send one mail: SMTP host and port, the SSL and authentication flags,
 * login name and password, sender, recipient list, subject and body text. SendMailUtil reads it
 * once per send. getProperties turns the server fields into session settings. isValidate
 * separately decides whether an Authenticator built from userName and password is attached. Every
 * field should be set before sending, since the recipient list is read by size and index.
 */
package cn.wx.wxboard.utils.mail;

import java.util.List;
import java.util.Properties;

/**
 * 待发送邮件的数据
 */
public class MailInfo {

    private String mailServerHost;
    private String mailServerPort;
    private boolean ssl;
    /**
     * When true, SMTP authentication is switched on in getProperties and SendMailUtil supplies
     * userName and password to the session.
     */
    private boolean validate;
    private String userName;
    private String password;
    private String fromAddress;
    private List<String> toAddress;
    private String subject;
    private String content;

    /**
     * 连接 SMTP 服务器用的属性
     */
    public Properties getProperties() {
        // Properties is a Hashtable, so host and port must be non-null here or put throws
        // NullPointerException. Both flags are written as the strings "true" or "false".
        Properties p = new Properties();
        p.put("mail.smtp.host", mailServerHost);
        p.put("mail.smtp.port", mailServerPort);
        p.put("mail.smtp.auth", validate ? "true" : "false");
        p.put("mail.smtp.ssl.enable", ssl ? "true" : "false");
        return p;
    }

    public String getMailServerHost() { return mailServerHost; }
    public void setMailServerHost(String mailServerHost) { this.mailServerHost = mailServerHost; }
    public String getMailServerPort() { return mailServerPort; }
    public void setMailServerPort(String mailServerPort) { this.mailServerPort = mailServerPort; }
    public void setSsl(boolean ssl) { this.ssl = ssl; }
    public boolean isValidate() { return validate; }
    public void setValidate(boolean validate) { this.validate = validate; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getFromAddress() { return fromAddress; }
    public void setFromAddress(String fromAddress) { this.fromAddress = fromAddress; }
    public List<String> getToAddress() { return toAddress; }
    public void setToAddress(List<String> toAddress) { this.toAddress = toAddress; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
