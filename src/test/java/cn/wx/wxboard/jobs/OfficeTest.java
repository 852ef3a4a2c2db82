package cn.wx.wxboard.jobs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import cn.wx.rtcs.WXApp;
import cn.wx.wxboard.R;

import static org.junit.Assert.assertTrue;

/**
 * 云盘里的文档：PDF在白板上打开并告诉课堂；下载不到的文档提示失败
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", application = WXApp.class)
public class OfficeTest {

    private ClassRoom r;

    @Before
    public void setUp() throws Exception {
        r = new ClassRoom();
        r.peer("student", "2");
        cloudFile("讲义.pdf", "%PDF-1.4\n1 0 obj << /Type /Page /MediaBox [0 0 600 800] >> endobj\n%%EOF\n");
        r.enter("teacher", "1");
    }

    @After
    public void tearDown() {
        r.close();
    }

    private void cloudFile(String name, String content) {
        r.cloudFile(name, content == null ? null : content.getBytes(StandardCharsets.ISO_8859_1));
    }

    private void open(String name) throws Exception {
        r.openCloud(name);
    }

    @Test
    public void pdfFromTheCloudOpensOnTheBoardAndTheRoomIsTold() throws Exception {
        open("讲义.pdf");
        ClassRoom.until(() -> r.room.findViewById(R.id.rl_doc) != null && ((android.view.ViewGroup) r.room.findViewById(R.id.rl_doc)).getChildCount() > 0);
        String add = r.awaitRpc(15);
        assertTrue(add, add.contains("讲义.pdf"));
    }

    @Test
    public void aDocumentThatCannotBeDownloadedSaysSo() throws Exception {
        cloudFile("缺失.pdf", null);
        open("缺失.pdf");
        ClassRoom.until(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
    }
}
