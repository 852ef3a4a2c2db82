package cn.wx.wxboard.jobs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;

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
import cn.wx.wxboard.activity.DoodleActivity;
import cn.wx.wxboard.office.OfficeView;
import cn.wx.wxboard.snapshot.OfficeAction;
import cn.wx.wxboard.snapshot.OfficeBtnClick;
import cn.wx.wxboard.snapshot.OfficeMoveBean;
import cn.wx.wxboard.snapshot.OfficeScaleBean;

import static org.junit.Assert.assertEquals;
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
        cloudFile("讲义.pdf", "%PDF-1.4\n1 0 obj << /Type /Page /MediaBox [0 0 600 800] >> endobj\n%%EOF\n");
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
        r.peer("student", "2").enter("teacher", "1");
        open("讲义.pdf");
        ClassRoom.until(() -> r.room.findViewById(R.id.rl_doc) != null && ((android.view.ViewGroup) r.room.findViewById(R.id.rl_doc)).getChildCount() > 0);
        String add = r.awaitRpc(15);
        assertTrue(add, add.contains("讲义.pdf"));
    }

    @Test
    public void aDocumentThatCannotBeDownloadedSaysSo() throws Exception {
        r.peer("student", "2").enter("teacher", "1");
        cloudFile("缺失.pdf", null);
        open("缺失.pdf");
        ClassRoom.until(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
    }

    @Test
    public void theTeachersDocumentOpensMovesScalesAndClosesOnTheStudentsBoard() throws Exception {
        r.peer("teacher", "1").enter("student", "2");
        String url = r.platform.files.url((String) r.platform.files.cloud.get(0).get("fileId"));
        int w = DoodleActivity.boardWidth, h = DoodleActivity.boardHeight;
        r.peer.sendGroup(ClassRoom.ROOM, 1015, 0, JSON.toJSONString(new OfficeAction(0, "讲义.pdf", url, "doc1", w / 2, h / 2, 40, 40, w, h, 0, "")));
        ClassRoom.until(() -> ((ViewGroup) r.room.findViewById(R.id.ll_office_title)).getChildCount() == 1);
        ViewGroup docs = (ViewGroup) ((ViewGroup) r.room.findViewById(R.id.rl_doc)).getChildAt(0);
        assertEquals(1, docs.getChildCount());
        OfficeView doc = (OfficeView) docs.getChildAt(0);
        assertEquals("doc1", doc.inId);

        r.peer.sendGroup(ClassRoom.ROOM, 1018, 0, JSON.toJSONString(new OfficeMoveBean(w / 4, h / 5, w, h, "doc1", 1)));
        ClassRoom.until(() -> ((RelativeLayout.LayoutParams) doc.getLayoutParams()).leftMargin == w / 4);
        assertEquals(h / 5, ((RelativeLayout.LayoutParams) doc.getLayoutParams()).topMargin);

        r.peer.sendGroup(ClassRoom.ROOM, 1019, 0, JSON.toJSONString(new OfficeScaleBean(w / 3, h / 3, w, h, "doc1", 1)));
        ClassRoom.until(() -> doc.getLayoutParams().width == w / 3);
        assertEquals(w / 3, doc.getLayoutParams().width);

        r.peer.sendGroup(ClassRoom.ROOM, 1016, 0, JSON.toJSONString(new OfficeBtnClick(3, "doc1", "", 0, 1)));
        ClassRoom.until(() -> docs.getChildCount() == 0);
        assertEquals(0, docs.getChildCount());
        assertEquals(0, ((ViewGroup) r.room.findViewById(R.id.ll_office_title)).getChildCount());
    }

    @Test
    public void anOpenDocumentComesBackWhenTheTeacherJoinsAgain() throws Exception {
        r.peer("student", "2").enter("teacher", "1");
        open("讲义.pdf");
        r.awaitRpc(15);
        r.leave();

        r.enter("teacher", "1");
        ClassRoom.until(() -> ((ViewGroup) r.room.findViewById(R.id.ll_office_title)).getChildCount() == 1);
        ViewGroup docs = (ViewGroup) ((ViewGroup) r.room.findViewById(R.id.rl_doc)).getChildAt(0);
        assertEquals(1, docs.getChildCount());
        assertEquals("讲义.pdf", ((OfficeView) docs.getChildAt(0)).docName);
    }
}
