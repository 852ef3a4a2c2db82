/*
 * Exercises documents opened from the cloud drive. As teacher: opening one is announced with
 * RPC_RESOURCE_ADD, a failed download shows a toast, the document returns after rejoining, and
 * dragging its bottom bar or corner is announced as a move or scale. As student, the board follows
 * the teacher's open, move, scale and close messages. setUp puts a one-page PDF in the cloud
 * before every test, and each test picks its role with peer(...).enter(...). Open documents are
 * OfficeView children of rl_doc's first child, each with a title entry in ll_office_title.
 */
package cn.wx.wxboard.jobs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;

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
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.office.OfficeView;
import cn.wx.wxboard.snapshot.OfficeAction;
import cn.wx.wxboard.snapshot.OfficeBtnClick;
import cn.wx.wxboard.snapshot.OfficeMoveBean;
import cn.wx.wxboard.snapshot.OfficeScaleBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 云盘里的文档：PDF在白板上打开并告诉课堂，老师拖它的底栏移动、拖角缩放也告诉课堂；下载不到的文档提示失败；老师的文档在学生的白板上跟着打开、移动、缩放、关闭；重新进入时文档回来
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", application = WXApp.class)
public class OfficeTest {

    private ClassRoom r;

    @Before
    public void setUp() throws Exception {
        r = new ClassRoom();
        // The PDF holds one page with a 600 by 800 MediaBox.
        cloudFile("讲义.pdf", "%PDF-1.4\n1 0 obj << /Type /Page /MediaBox [0 0 600 800] >> endobj\n%%EOF\n");
    }

    @After
    public void tearDown() {
        r.close();
    }

    private void cloudFile(String name, String content) {
        // ISO-8859-1 maps each char to one byte; null content gives null bytes, which marks a file
        // that cannot be downloaded.
        r.cloudFile(name, content == null ? null : content.getBytes(StandardCharsets.ISO_8859_1));
    }

    private void open(String name) throws Exception {
        r.openCloud(name);
    }

    @Test
    public void pdfFromTheCloudOpensOnTheBoardAndTheRoomIsTold() throws Exception {
        r.peer("student", "2").enter("teacher", "1");
        open("讲义.pdf");
        // rl_doc may not exist yet, so the poll checks for it before counting children.
        ClassRoom.until(() -> r.room.findViewById(R.id.rl_doc) != null && ((android.view.ViewGroup) r.room.findViewById(R.id.rl_doc)).getChildCount() > 0);
        String add = r.awaitRpc(Configer.RPC_RESOURCE_ADD);
        // Only the file name in the add payload is checked, not its other fields.
        assertTrue(add, add.contains("讲义.pdf"));
    }

    @Test
    public void aDocumentThatCannotBeDownloadedSaysSo() throws Exception {
        r.peer("student", "2").enter("teacher", "1");
        cloudFile("缺失.pdf", null);
        open("缺失.pdf");
        ClassRoom.until(() -> ShadowToast.getLatestToast() != null);
        // The toast is checked for the host text only, not for its wording.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
    }

    @Test
    public void theTeachersDocumentOpensMovesScalesAndClosesOnTheStudentsBoard() throws Exception {
        // Roles are swapped here: the peer is the teacher and this board belongs to the student.
        r.peer("teacher", "1").enter("student", "2");
        String url = r.platform.files.url((String) r.platform.files.cloud.get(0).get("fileId"));
        int w = DoodleActivity.boardWidth, h = DoodleActivity.boardHeight;
        // The message opens a document with id doc1 and type 0, built the same way as the picture
        // message in ImageInsertTest, with the sender's board size w, h.
        r.peer.sendGroup(ClassRoom.ROOM, 1015, 0, JSON.toJSONString(new OfficeAction(0, "讲义.pdf", url, "doc1", w / 2, h / 2, 40, 40, w, h, 0, "")));
        ClassRoom.until(() -> ((ViewGroup) r.room.findViewById(R.id.ll_office_title)).getChildCount() == 1);
        ViewGroup docs = (ViewGroup) ((ViewGroup) r.room.findViewById(R.id.rl_doc)).getChildAt(0);
        assertEquals(1, docs.getChildCount());
        OfficeView doc = (OfficeView) docs.getChildAt(0);
        assertEquals("doc1", doc.inId);

        // Both boards have the same size, so the moved document's margins should equal the sent
        // w/4 and h/5 exactly.
        r.peer.sendGroup(ClassRoom.ROOM, 1018, 0, JSON.toJSONString(new OfficeMoveBean(w / 4, h / 5, w, h, "doc1", 1)));
        ClassRoom.until(() -> ((RelativeLayout.LayoutParams) doc.getLayoutParams()).leftMargin == w / 4);
        assertEquals(h / 5, ((RelativeLayout.LayoutParams) doc.getLayoutParams()).topMargin);

        r.peer.sendGroup(ClassRoom.ROOM, 1019, 0, JSON.toJSONString(new OfficeScaleBean(w / 3, h / 3, w, h, "doc1", 1)));
        ClassRoom.until(() -> doc.getLayoutParams().width == w / 3);
        assertEquals(w / 3, doc.getLayoutParams().width);

        // Closing doc1 through RPC_OFFIC_CLOSE removes both the document view and its title entry.
        r.peer.sendGroup(ClassRoom.ROOM, 1016, 0, JSON.toJSONString(new OfficeBtnClick(Configer.RPC_OFFIC_CLOSE, "doc1", "", 0, 1)));
        ClassRoom.until(() -> docs.getChildCount() == 0);
        assertEquals(0, docs.getChildCount());
        assertEquals(0, ((ViewGroup) r.room.findViewById(R.id.ll_office_title)).getChildCount());
    }

    @Test
    public void anOpenDocumentComesBackWhenTheTeacherJoinsAgain() throws Exception {
        r.peer("student", "2").enter("teacher", "1");
        open("讲义.pdf");
        r.awaitRpc(Configer.RPC_RESOURCE_ADD);
        r.leave();

        // Nothing is opened after rejoining, so the document shown must come back from the room.
        r.enter("teacher", "1");
        ClassRoom.until(() -> ((ViewGroup) r.room.findViewById(R.id.ll_office_title)).getChildCount() == 1);
        ViewGroup docs = (ViewGroup) ((ViewGroup) r.room.findViewById(R.id.rl_doc)).getChildAt(0);
        assertEquals(1, docs.getChildCount());
        assertEquals("讲义.pdf", ((OfficeView) docs.getChildAt(0)).docName);
    }

    @Test
    public void teacherMovesTheDocumentByItsBottomBarAndScalesItByItsCornerAndTheRoomIsTold() throws Exception {
        r.peer("student", "2").enter("teacher", "1");
        open("讲义.pdf");
        r.awaitRpc(Configer.RPC_RESOURCE_ADD);
        OfficeView doc = (OfficeView) ((ViewGroup) ((ViewGroup) r.room.findViewById(R.id.rl_doc)).getChildAt(0)).getChildAt(0);
        // The document is measured only after its loading layer is gone and 100 more ms have run.
        ClassRoom.until(() -> doc.findViewById(R.id.rl_loading).getVisibility() == View.GONE); // its pages are shown
        ClassRoom.run(100);
        View bar = doc.findViewById(R.id.rl_bottom);
        View window = r.room.getWindow().getDecorView();
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        int left = ((RelativeLayout.LayoutParams) doc.getLayoutParams()).leftMargin;
        // The centre of the bottom bar in window coordinates is where the drag starts.
        float x = at[0] + bar.getWidth() / 2f, y = at[1] + bar.getHeight() / 2f;
        // Dragging 60 pixels to the left in two steps of 30 should reduce leftMargin.
        ClassRoom.stroke(window, x, y, x - 30, y, x - 60, y);
        OfficeMoveBean moved = JSON.parseObject(r.awaitRpc(Configer.RPC_RESOURCE_WIDGET_MOVE), OfficeMoveBean.class);
        int now = ((RelativeLayout.LayoutParams) doc.getLayoutParams()).leftMargin;
        assertTrue(now < left);
        assertEquals(now, moved.getX());

        doc.getLocationInWindow(at);
        // Five pixels inside the bottom-right corner, where the scale drag starts.
        x = at[0] + doc.getWidth() - 5;
        y = at[1] + doc.getHeight() - 5;
        ClassRoom.stroke(window, x, y, x - 30, y - 20, x - 60, y - 40);
        OfficeScaleBean scaled = JSON.parseObject(r.awaitRpc(Configer.RPC_RESOURCE_WIDGET_SCALE), OfficeScaleBean.class);
        assertEquals(doc.getLayoutParams().width, scaled.getWidth());
        // The sent height leaves out the bottom bar: it is the layout height minus the bar's
        // height.
        assertEquals(doc.getLayoutParams().height - bar.getHeight(), scaled.getHeight());
    }
}
