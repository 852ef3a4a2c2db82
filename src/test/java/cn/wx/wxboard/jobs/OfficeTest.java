package cn.wx.wxboard.jobs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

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
import static org.robolectric.Shadows.shadowOf;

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

    /** 老师云盘里的一个文件；内容为null时文件在一个连不上的地址 */
    private void cloudFile(String name, String content) {
        String path = content == null ? "http://127.0.0.1:1/missing.pdf" : r.platform.files.store(name, content.getBytes(StandardCharsets.ISO_8859_1));
        JSONObject f = new JSONObject(true);
        f.put("fileId", path);
        f.put("identifier", path);
        f.put("fileName", name);
        f.put("totalSize", content == null ? 0 : content.length());
        f.put("accLocation", path);
        f.put("location", r.platform.files.url(path));
        f.put("uploadTime", "2026-12-01 08:00:00");
        f.put("updateTime", "2026-12-01 08:00:00");
        f.put("owner", "teacher");
        r.platform.files.cloud.add(f);
    }

    /** 从工具弹窗打开云盘，点名字为name的文件 */
    private void open(String name) throws Exception {
        r.click(R.id.btn_wx_tools);
        r.popup().findViewById(R.id.ll_yzy).performClick();
        RecyclerView list = shadowOf(r.app).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        ClassRoom.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 600);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder vh = list.findViewHolderForAdapterPosition(i);
            if (vh != null && name.equals(((android.widget.TextView) vh.itemView.findViewById(R.id.tv_name)).getText().toString())) {
                vh.itemView.findViewById(R.id.rl_content).performClick();
                ClassRoom.run(1000);
                return;
            }
        }
        throw new AssertionError("no " + name + " in the cloud list");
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
