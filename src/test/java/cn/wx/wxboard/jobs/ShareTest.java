package cn.wx.wxboard.jobs;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.king.zxing.util.CodeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.wx.rtcs.WXApp;
import cn.wx.wxboard.R;
import cn.wx.wxboard.activity.ShareActivity;

import static org.junit.Assert.assertEquals;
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
        r = new ClassRoom();
        r.peer("student", "2").enter("teacher", "1");
    }

    @After
    public void tearDown() {
        r.close();
    }

    /** 两页都画上，从“更多”里分享全部页，打开分享页面 */
    private ShareActivity shareAllPages() throws Exception {
        r.click(R.id.btn_wx_pen);
        r.draw(300, 200, 340, 220, 380, 240);
        r.click(R.id.btn_wx_new);
        r.draw(200, 300, 240, 320);
        shadowOf(r.app).clearNextStartedActivities();
        r.click(R.id.btn_wx_more);
        r.popup().findViewById(R.id.btn_more_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent started = shadowOf(r.app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ShareActivity.class, started).setup().get();
    }

    @Test
    public void pagesAreUploadedAndTheQrCodeLeadsToThem() throws Exception {
        ShareActivity share = shareAllPages();
        ImageView qr = share.findViewById(R.id.iv_share_qr);
        qr.performClick();
        ClassRoom.until(() -> qr.getDrawable() instanceof BitmapDrawable);

        assertEquals(1, r.platform.files.shares.size());
        String id = r.platform.files.shares.keySet().iterator().next();
        List<String> pictures = r.platform.files.shares.get(id);
        assertEquals(2, pictures.size());
        assertEquals(r.platform.server.address() + "/gateway/share/" + id, CodeUtils.parseCode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
    }
}
