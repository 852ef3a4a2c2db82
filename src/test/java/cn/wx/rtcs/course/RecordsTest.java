/*
 * Tests ClassRecordActivity, whose WebView loads the platform's course timeline page, and
 * ImagePreviewActivity. The page's script is played by calling, through reflection, the JavaScript
 * interface object registered as classrecord. Its methods set the bar title and open a picture
 * preview popup. Pictures are served from the platform's file store. A download tap must leave
 * exactly one file in DCIM under external storage, byte for byte equal to what was stored.
 */
package cn.wx.rtcs.course;

import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Method;

import cn.wx.net.NetConfig;
import cn.wx.rtcs.Person;
import cn.wx.rtcs.R;
import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.ui.classs.ClassRecordActivity;
import cn.wx.rtcs.ui.me.ImagePreviewActivity;
import platform.AccountApi;
import platform.CourseApi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class records page: loaded from the platform, titled by the page, its pictures saved; the picture preview screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WXApp.class)
public class RecordsTest {

    private Rig rig;

    @Before
    public void setUp() throws Exception {
        // the phone's shared storage is there, so saved pictures go to its gallery
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The storage state is set before Rig starts, so the app sees mounted storage from the
        // first screen on.
        rig = new Rig();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null if the
     * tree has none.
     */
    private static WebView web(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = web(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** What the page's script does: window.classrecord.name(arg). */
    private static void pageCalls(WebView w, String name, String arg) throws Exception {
        Object js = shadowOf(w).getJavascriptInterface("classrecord");
        Method m = js.getClass().getMethod(name, String.class);
        // getMethod finds only public methods, but the interface's class itself may not be public;
        // setAccessible lets invoke go through in either case.
        m.setAccessible(true);
        m.invoke(js, arg);
        // 200 ms of looper time runs whatever the interface posted to the main thread before the
        // caller asserts.
        Rig.run(200);
    }

    @Test
    public void recordsPageTitleAndPictureDownload() throws Exception {
        AccountApi.Account me = rig.login("13800000081", "蒋老师");
        // Started 120 minutes ago and lasted 40 minutes, so the section ended 80 minutes ago and
        // has records to show.
        CourseApi.Course c = rig.course(me, "记录课", -120, 40);
        ClassRecordActivity a = rig.open(ClassRecordActivity.class, new Intent(rig.app, ClassRecordActivity.class)
                .putExtra("courseSectionId", c.courseSectionId).putExtra("isLecturer", 1));
        WebView w = web(a.getWindow().getDecorView());
        assertEquals(NetConfig.URL_BASE + "/classrooms/#/h5_coursetimeline?courseSectionId=" + c.courseSectionId,
                shadowOf(w).getLastLoadedUrl());
        // URL_BASE equals the business address Rig set, so the WebView's page comes from the
        // platform's own server.
        assertEquals("http://" + rig.platform.server.host() + ":" + rig.platform.server.port(), NetConfig.URL_BASE);

        pageCalls(w, "userNum", "12");
        // userNum("12") becomes the title "成员 (12)".
        assertEquals("成员 (12)", ((TextView) a.findViewById(R.id.tv_bar_title)).getText().toString());

        // The saved file is compared with these bytes exactly, so the download must copy the
        // served bytes unchanged.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        // store keeps the bytes under a file name, and url gives the address the platform's server
        // serves them at.
        String url = rig.platform.files.url(rig.platform.files.store("shot.png", png));
        pageCalls(w, "previewPic", url);
        PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(preview.isShowing());
        Person.tap(preview.getContentView().findViewById(R.id.btn_download));
        Rig.run(2000);

        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM").listFiles();
        // Exactly one file must exist, which holds because each test's storage starts empty.
        assertEquals(1, saved.length);
        assertArrayEquals(png, java.nio.file.Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void previewScreenSavesTheNetworkPicture() throws Exception {
        byte[] jpg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0, 4, 5, 6};
        String url = rig.platform.files.url(rig.platform.files.store("board.jpg", jpg));
        // A network address passed as "inpath"; "infrom" is given as "1".
        ImagePreviewActivity p = rig.open(ImagePreviewActivity.class, new Intent(rig.app, ImagePreviewActivity.class)
                .putExtra("inpath", url).putExtra("infrom", "1"));
        Person.tap(p.findViewById(R.id.btn_download));
        Rig.run(2000);

        // The toast confirms the save, and the same DCIM check as above shows that the bytes were
        // copied unchanged.
        assertEquals("已保存至系统相册", Rig.toast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM").listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(jpg, java.nio.file.Files.readAllBytes(saved[0].toPath()));
    }
}
