/*
 * Sends one MailInfo as a multipart SMTP message away from the caller's thread. send starts a
 * thread named "send-mail" that runs sendFileMail and then reports to the listener. OnMailSuccess
 * is called only when Transport.send returned without throwing. Otherwise OnMailError gets the
 * exception message, or the exception's toString when the message is null. Both callbacks run on
 * that background thread, so a listener that touches views has to switch threads itself.
 */
package cn.wx.wxboard.utils.mail;

import java.io.File;
import java.util.Date;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/**
 * 在后台线程通过 SMTP 发送带附件的邮件
 */
public class SendMailUtil {

    public static void send(final MailInfo info, final File file, final MailListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sendFileMail(info, file);
                    listener.OnMailSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.OnMailError(String.valueOf(e.getMessage() != null ? e.getMessage() : e));
                }
            }
        }, "send-mail").start();
    }

    private static void sendFileMail(final MailInfo info, File file) throws Exception {
        // An Authenticator is supplied only when validate is set, and it answers with the userName
        // and password held at the moment the session asks. Otherwise null means no login.
        Session session = Session.getInstance(info.getProperties(), info.isValidate() ? new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(info.getUserName(), info.getPassword());
            }
        } : null);
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(info.getFromAddress()));
        // One InternetAddress per list entry. A malformed address throws AddressException, which
        // ends the send and reaches OnMailError.
        InternetAddress[] to = new InternetAddress[info.getToAddress().size()];
        for (int i = 0; i < to.length; i++) {
            to[i] = new InternetAddress(info.getToAddress().get(i));
        }
        message.setRecipients(Message.RecipientType.TO, to);
        message.setSubject(info.getSubject(), "UTF-8");
        message.setSentDate(new Date());
        Multipart multipart = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        // The UTF-8 text body is always the first part, and the attachment, if any, is the second.
        text.setText(info.getContent(), "UTF-8");
        multipart.addBodyPart(text);
        if (file != null) {
            MimeBodyPart attach = new MimeBodyPart();
            attach.setDataHandler(new DataHandler(new FileDataSource(file)));
            // encodeText MIME-encodes non-ASCII file names so the header stays valid.
            attach.setFileName(MimeUtility.encodeText(file.getName()));
            multipart.addBodyPart(attach);
        }
        message.setContent(multipart);
        Transport.send(message);
    }
}
