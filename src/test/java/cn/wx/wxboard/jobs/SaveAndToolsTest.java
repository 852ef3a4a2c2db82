/*
 * Checks two teacher tools that write pictures into the gallery folders of shared storage. The
 * first is "save" from the more menu, which must leave the board unchanged. The second is the
 * screenshot entry of the tools popup, followed by its cloud entry, which must open a showing
 * CloudPop. Each test counts the files written and reads the latest toast.
 */
package cn.wx.wxboard.jobs;

import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.wx.rtcs.Person;
import cn.wx.rtcs.WXApp;
import cn.wx.wxboard.R;
import cn.wx.wxboard.cloud.CloudPop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 保存白板到相册（不再把存下的图放回白板）；老师的工具弹窗：白板截图、云盘
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", application = WXApp.class)
public class SaveAndToolsTest {

    private ClassRoom r;

    @Before
    public void setUp() throws Exception {
        // the phone's shared storage is there, so the gallery is inside it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        r = new ClassRoom();
        // Here the peer is the student and the device enters as the teacher, who has the tool
        // buttons.
        r.peer("student", "2").enter("teacher", "1");
    }

    @After
    public void tearDown() {
        r.close();
    }

    /**
     * Counts only plain files directly inside dir under external storage; listFiles gives null
     * when the folder is missing, which counts as 0.
     */
    private static int pictures(String dir) {
        File[] files = new File(Environment.getExternalStorageDirectory(), dir).listFiles(File::isFile);
        return files == null ? 0 : files.length;
    }

    @Test
    public void savedBoardGoesToTheGalleryAndNotBackOnTheBoard() throws Exception {
        r.click(R.id.btn_wx_pen);
        r.draw(300, 200, 340, 220, 380, 240);
        r.click(R.id.btn_wx_more);
        Person.tap(r.popup().findViewById(R.id.btn_more_save));
        // Gives the save 500 ms of run time before the file is counted.
        ClassRoom.run(500);
        assertEquals(1, pictures("DCIM/Camera"));
        assertEquals("已保存到系统相册", ShadowToast.getTextOfLatestToast());
        // The one drawn stroke is still the only item, so the saved picture was not put back on
        // the board.
        assertEquals(1, r.room.mDoodleView.getAllItem().size());
    }

    @Test
    public void toolsPopupTakesABoardScreenshotAndOpensTheCloud() throws Exception {
        r.click(R.id.btn_wx_tools);
        Person.tap(r.popup().findViewById(R.id.ll_bsjt));
        ClassRoom.run(300);
        assertEquals("已保存至系统相册", ShadowToast.getTextOfLatestToast());
        // Only files right inside DCIM count, so a picture in its Camera subfolder would not be
        // counted here.
        assertEquals(1, pictures("DCIM"));

        r.click(R.id.btn_wx_tools);
        Person.tap(r.popup().findViewById(R.id.ll_yzy));
        ClassRoom.run(300);
        // The latest popup window must be the cloud popup, and it must be showing.
        assertTrue(shadowOf(r.app).getLatestPopupWindow() instanceof CloudPop);
        assertTrue(shadowOf(r.app).getLatestPopupWindow().isShowing());
    }
}
