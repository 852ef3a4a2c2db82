/*
 * Covers board sharing from the teacher's side. shareAllPages draws on two pages and opens
 * ShareActivity with all pages chosen. One test follows the upload and the QR code that points to
 * it. The other two package the pages, check a sender and mail the result through a GreenMail
 * server on loopback, one over plain SMTP and one over SMTPS. System properties route the app's
 * mail to that server and are cleared in finally.
 */
package cn.wx.wxboard.jobs;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.king.zxing.util.CodeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import cn.wx.rtcs.Person;
import cn.wx.rtcs.WXApp;
import cn.wx.wxboard.R;
import cn.wx.wxboard.activity.ShareActivity;
import cn.wx.wxboard.configer.Configer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 白板分享：选中的页上传到平台，二维码指向上传后的链接；邮件：打包后经本机的SMTP服务发出
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", application = WXApp.class)
public class ShareTest {

    private ClassRoom r;

    @Before
    public void setUp() throws Exception {
        // the phone's shared storage is there, so the shared pictures are written inside it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        r = new ClassRoom();
        // The peer is the student and the device enters as the teacher, who owns the share tools.
        r.peer("student", "2").enter("teacher", "1");
    }

    @After
    public void tearDown() {
        r.close();
    }

    /** 两页都画上，从“更多”里分享全部页，打开分享页面 */
    private ShareActivity shareAllPages() throws Exception {
        // Page 1 gets a three-point stroke; btn_wx_new opens page 2, which gets a two-point
        // stroke, so sharing all pages yields two pictures.
        r.click(R.id.btn_wx_pen);
        r.draw(300, 200, 340, 220, 380, 240);
        r.click(R.id.btn_wx_new);
        r.draw(200, 300, 240, 320);
        // Drops earlier start requests, so the next started activity read is the share screen.
        shadowOf(r.app).clearNextStartedActivities();
        r.click(R.id.btn_wx_more);
        Person.tap(r.popup().findViewById(R.id.btn_more_share));
        Person.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rb_all));
        Person.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        Intent started = shadowOf(r.app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        // The started activity is not run automatically; it is built from its intent and taken
        // through setup.
        return Robolectric.buildActivity(ShareActivity.class, started).setup().get();
    }

    @Test
    public void pagesAreUploadedAndTheQrCodeLeadsToThem() throws Exception {
        ShareActivity share = shareAllPages();
        ImageView qr = share.findViewById(R.id.iv_share_qr);
        Person.tap(qr);
        // The QR image becomes a BitmapDrawable only once it has been generated, so the test waits
        // for that.
        ClassRoom.until(() -> qr.getDrawable() instanceof BitmapDrawable);

        assertEquals(1, r.platform.files.shares.size());
        String id = r.platform.files.shares.keySet().iterator().next();
        List<String> pictures = r.platform.files.shares.get(id);
        // One share is recorded on the platform, holding one picture for each of the two pages.
        assertEquals(2, pictures.size());
        // read as the pure, generated code it is (zxing's general detector misses a few such codes at this size)
        Map<DecodeHintType, Object> pure = new EnumMap<>(DecodeHintType.class);
        pure.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        pure.put(DecodeHintType.PURE_BARCODE, true);
        // The decoded QR text must be the platform's address plus /gateway/share/ and the share
        // id.
        assertEquals(r.platform.server.address() + "/gateway/share/" + id, CodeUtils.parseCode(((BitmapDrawable) qr.getDrawable()).getBitmap(), pure));
    }

    /** 在设置发件人的页面填上地址和授权码，保存，等检查通过后地址显示出来 */
    private static void checkSender(ShareActivity share, String address, String code) throws Exception {
        ViewGroup set = share.findViewById(R.id.ll_setmail);
        Person.type(share.findViewById(R.id.et_from_mail), address);
        Person.type(share.findViewById(R.id.et_mail_code), code);
        // The save control is the last child of ll_setmail; the wait ends only when
        // tv_mail_address shows the address, meaning the check passed.
        Person.tap(set.getChildAt(set.getChildCount() - 1));
        ClassRoom.until(() -> address.equals(text(share, R.id.tv_mail_address)));
    }

    private static String text(ShareActivity share, int id) {
        return ((TextView) share.findViewById(id)).getText().toString();
    }

    /** in the start's native graphics, where the PDF's pages are drawn on a native canvas */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pagesAreZippedWithAPdfAndMailedFromACheckedSender() throws Exception {
        // Port 0 with dynamicPort lets GreenMail take a free port, which is read back below.
        GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
        smtp.start();
        try {
            // These are the sender login and authorisation code that checkSender later enters.
            smtp.setUser("teacher@qq.com", "teacher@qq.com", "code-1");
            // the sender's mail service (by its address) is this machine's SMTP server
            System.setProperty("wxboard.smtp.host", "127.0.0.1");
            // These system properties are JVM-wide, so they are cleared in finally before later
            // tests run.
            System.setProperty("wxboard.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
            ShareActivity share = shareAllPages();
            // Picks mail, ticks the PDF option and confirms; name is read after the first confirm,
            // and the zip, the subject and the attachment are all expected to carry it.
            Person.tap(share.findViewById(R.id.rl_mail));
            Person.tap(share.findViewById(R.id.check_pdf));
            Person.tap(share.findViewById(R.id.btn_share_ok));
            String name = text(share, R.id.et_name);
            Person.tap(share.findViewById(R.id.btn_share_ok));
            ClassRoom.until(() -> share.findViewById(R.id.ll_sendmail).isShown());
            List<String> entries = new ArrayList<>();
            try (ZipFile zip = new ZipFile(Configer.SHARE_FILE_PATH + name + ".zip")) {
                zip.stream().forEach(e -> entries.add(e.getName()));
            }
            // Two page pictures plus one PDF make 3 entries; the entry list is printed if the
            // count differs.
            assertEquals(entries.toString(), 3, entries.size());
            assertEquals(1, entries.stream().filter(e -> e.endsWith(".pdf")).count());

            // no sender address yet: nothing can be sent; a malformed one is refused
            Person.type(share.findViewById(R.id.et_to_ad), "student@example.com");
            // With a recipient but no checked sender, send stays disabled.
            assertFalse(share.findViewById(R.id.btn_send).isEnabled());
            Person.tap(share.findViewById(R.id.btn_set));
            ViewGroup set = share.findViewById(R.id.ll_setmail);
            Person.type(share.findViewById(R.id.et_from_mail), "teacher.qq.com");
            Person.tap(set.getChildAt(set.getChildCount() - 1));
            // An address without @ is refused with the wrong-format toast.
            assertEquals(share.getString(R.string.youxianggeshibuzengque), ShadowToast.getTextOfLatestToast());

            checkSender(share, "teacher@qq.com", "code-1");
            // Once the check passes, send is enabled.
            assertTrue(share.findViewById(R.id.btn_send).isEnabled());

            Person.tap(share.findViewById(R.id.btn_send));
            // Waits both for the server to hold the message and for rl_sendbm to show on the
            // screen.
            ClassRoom.until(() -> smtp.getReceivedMessages().length == 1 && share.findViewById(R.id.rl_sendbm).getVisibility() == View.VISIBLE);
            MimeMessage sent = smtp.getReceivedMessages()[0];
            assertEquals("teacher@qq.com", sent.getFrom()[0].toString());
            assertEquals("student@example.com", sent.getAllRecipients()[0].toString());
            assertEquals(name, sent.getSubject());
            // Body part 1 is the attachment; its file name may be MIME-encoded, so it is decoded
            // before comparing.
            assertEquals(name + ".zip", MimeUtility.decodeText(((Multipart) sent.getContent()).getBodyPart(1).getFileName()));
            // The attached bytes must match the length of the zip on disk.
            assertEquals(new File(Configer.SHARE_FILE_PATH + name + ".zip").length(),
                    ((Multipart) sent.getContent()).getBodyPart(1).getInputStream().readAllBytes().length);
        } finally {
            System.clearProperty("wxboard.smtp.host");
            System.clearProperty("wxboard.smtp.port");
            // The server is stopped last, after the properties are cleared.
            smtp.stop();
        }
    }

    /** 阿里云邮箱的服务器（端口 465）只收 SSL 连接：发件人的检查和发送都经 SSL */
    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void aSenderWhoseServiceTakesOnlySslIsCheckedAndMailedOverSsl() throws Exception {
        // Conscrypt is turned off for this test, so the JDK's own TLS providers back the
        // SSLContext that is replaced below.
        GreenMail smtps = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS).dynamicPort());
        smtps.start();
        // The default SSLContext is JVM-wide, so the old one is kept and restored in finally.
        SSLContext before = SSLContext.getDefault();
        try {
            smtps.setUser("teacher@aliyun.com", "teacher@aliyun.com", "code-1");
            // the phone trusts the test server's certificate
            KeyStore certs = KeyStore.getInstance("PKCS12");
            try (InputStream in = GreenMail.class.getResourceAsStream("/greenmail.p12")) {
                // The keystore bundled with GreenMail holds its server certificate; loading it
                // into a trust manager lets the client accept that certificate.
                certs.load(in, "changeit".toCharArray());
            }
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(certs);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, trust.getTrustManagers(), null);
            // A TLS context that trusts only that keystore becomes the JVM default.
            SSLContext.setDefault(tls);
            System.setProperty("wxboard.smtp.host", "127.0.0.1");
            System.setProperty("wxboard.smtp.port", String.valueOf(smtps.getSmtps().getPort()));
            ShareActivity share = shareAllPages();
            Person.tap(share.findViewById(R.id.rl_mail));
            // No PDF is ticked this time; the two confirms lead to the send-mail panel.
            Person.tap(share.findViewById(R.id.btn_share_ok));
            Person.tap(share.findViewById(R.id.btn_share_ok));
            ClassRoom.until(() -> share.findViewById(R.id.ll_sendmail).isShown());
            Person.type(share.findViewById(R.id.et_to_ad), "student@example.com");
            Person.tap(share.findViewById(R.id.btn_set));
            checkSender(share, "teacher@aliyun.com", "code-1");

            Person.tap(share.findViewById(R.id.btn_send));
            ClassRoom.until(() -> smtps.getReceivedMessages().length == 1);
            // The message arriving at a server that takes only SMTPS, with the right recipient,
            // shows that the send went over SSL.
            assertEquals("student@example.com", smtps.getReceivedMessages()[0].getAllRecipients()[0].toString());
        } finally {
            // Puts back the SSLContext that was saved before the test.
            SSLContext.setDefault(before);
            System.clearProperty("wxboard.smtp.host");
            System.clearProperty("wxboard.smtp.port");
            smtps.stop();
        }
    }
}
