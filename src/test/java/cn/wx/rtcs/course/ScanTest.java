package cn.wx.rtcs.course;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.king.zxing.util.CodeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import cn.wx.rtcs.Constant;
import cn.wx.rtcs.Person;
import cn.wx.rtcs.R;
import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.ui.capture.CaptureActivity;
import cn.wx.rtcs.ui.classs.ClassJoinActivity;
import cn.wx.rtcs.ui.main.MainActivity;
import cn.wx.rtcs.ui.me.ChangePhotoActivity;
import platform.AccountApi;
import platform.CourseApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a QR code from a picture: joining a class, logging in a client, or no code at all. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WXApp.class)
public class ScanTest {

    private Rig rig;
    private AccountApi.Account me;

    @Before
    public void setUp() throws Exception {
        rig = new Rig();
        me = rig.login("13800000071", "褚老师");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** A PNG picture in the phone's storage holding this QR text (or a blank page for null). */
    private String picture(String text) throws Exception {
        BufferedImage img = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        if (text == null) {
            img.getGraphics().fillRect(0, 0, 400, 400);
        } else {
            Bitmap qr = CodeUtils.createQRCode(text, 400, null);
            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) {
                    img.setRGB(x, y, qr.getPixel(x, y));
                }
            }
        }
        File f = new File(rig.app.getExternalFilesDir(null), "qr.png");
        ImageIO.write(img, "png", f);
        return f.getPath();
    }

    /** The scan screen from the main screen's scan icon, camera allowed, then a picture chosen from the phone. */
    private CaptureActivity scanPicture(String text) throws Exception {
        shadowOf(rig.app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = rig.open(MainActivity.class, new Intent());
        Person.tap(main.findViewById(R.id.iv_saoyisao));
        CaptureActivity scan = rig.open(CaptureActivity.class, rig.next());
        // the camera preview is up (no frames arrive here), and the screen stays
        assertNotNull(scan.findViewById(R.id.previewView));
        assertFalse(scan.isFinishing());
        Person.tap(scan.findViewById(R.id.iv_localqr));
        Intent photos = rig.next();
        assertEquals(ChangePhotoActivity.class.getName(), photos.getComponent().getClassName());
        shadowOf(scan).receiveResult(photos, Constant.CHANGE_RESULT, new Intent().putExtra("cutpath", picture(text)));
        // the picture is read on a thread of its own; the answer shows on the screen
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                && !scan.isFinishing() && scan.findViewById(R.id.rl_noqr).getVisibility() != View.VISIBLE; ) {
            Rig.run(100);
        }
        Rig.run(500);
        return scan;
    }

    @Test
    public void aSharedCourseCodeLeadsToJoiningIt() throws Exception {
        CourseApi.Course c = rig.course(rig.platform.accounts.add("13800000072", "x", "卫老师"), "扫码课", 60, 40);
        // a fixed id: zxing's detector misses a few codes, so a random one would fail now and then
        rig.platform.courses.courses.remove(c.deliverId);
        c.deliverId = "5d0c7a3e-scan-0001";
        rig.platform.courses.courses.put(c.deliverId, c);
        CaptureActivity scan = scanPicture("classShare_deliverId=" + c.deliverId);

        Intent join = rig.next();
        assertEquals(ClassJoinActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(c.deliverId, join.getStringExtra("deliverId"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aClientCodeLogsThatClientIn() throws Exception {
        CaptureActivity scan = scanPicture("client_8c1e");
        assertEquals(me.uuid, rig.platform.accounts.qrLogins.get("client_8c1e"));
        assertEquals("登录成功", Rig.toast());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aPictureWithoutACodeShowsTheNoCodePanel() throws Exception {
        CaptureActivity scan = scanPicture(null);
        assertEquals(View.VISIBLE, scan.findViewById(R.id.rl_noqr).getVisibility());
        assertEquals(View.GONE, scan.findViewById(R.id.rl_qr).getVisibility());
        scan.onBackPressed();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.rl_qr).getVisibility());
    }
}
