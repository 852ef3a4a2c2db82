/*
 * Robolectric tests of ClassDetailActivity, CSectionDetailActivity and ClassListsActivity, each
 * opened directly with the Intent extra it is keyed by. They check the titles, members and buttons
 * the screens show, and the share and menu icons, which are shown or hidden depending on the
 * course state. They also check the screen each button launches, read from rig.next. The last test
 * goes through the share popups: it copies the course link to the clipboard and saves the QR code
 * under DCIM.
 */
package cn.wx.rtcs.course;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;

import cn.wx.rtcs.Person;
import cn.wx.rtcs.R;
import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.ui.classs.CSectionDetailActivity;
import cn.wx.rtcs.ui.classs.ClassDetailActivity;
import cn.wx.rtcs.ui.classs.ClassListsActivity;
import cn.wx.rtcs.ui.classs.ClassRecordActivity;
import cn.wx.rtcs.ui.room.RoomPreviewActivity;
import platform.AccountApi;
import platform.CourseApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Course detail with its members, the section detail, the section list, and sharing a course. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WXApp.class, qualifiers = "w360dp-h800dp")
public class DetailTest {

    private Rig rig;
    private AccountApi.Account me;

    @Before
    public void setUp() throws Exception {
        rig = new Rig();
        me = rig.login("13800000061", "钱老师");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Returns the text of the TextView with this id under v.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    @Test
    public void detailShowsTheCourseItsMembersAndLeadsToPreparing() throws Exception {
        CourseApi.Course c = rig.course(me, "历史", 60, 45);
        c.members.add(rig.platform.accounts.add("13800000062", "x", "冯同学").uuid);
        ClassDetailActivity d = rig.open(ClassDetailActivity.class,
                new Intent(rig.app, ClassDetailActivity.class).putExtra("DeliverId", c.deliverId));
        // The window's decor view is used as the root for every lookup on the screen.
        View root = d.getWindow().getDecorView();

        assertEquals("历史", text(root, R.id.tv_cstitle));
        assertEquals("钱老师", text(root, R.id.tv_csmaster));
        assertEquals(c.courseNumber, text(root, R.id.tv_csno));
        // The lecturer is listed first, then the member; blank names are removed before comparing.
        assertEquals(Arrays.asList("钱老师", "冯同学"), nonBlank(Rig.texts(root.findViewById(R.id.recycler_teas), R.id.tv_memname)));
        assertEquals(View.VISIBLE, visibility(root, R.id.iv_share));
        assertEquals(View.VISIBLE, visibility(root, R.id.iv_localqr));
        assertEquals("备课", text(root, R.id.btn_detail));

        Person.tap(root.findViewById(R.id.btn_detail));
        Intent room = rig.next();
        assertEquals(RoomPreviewActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(c.courseSectionId, room.getStringExtra("roomId"));
    }

    private static java.util.List<String> nonBlank(java.util.List<String> names) {
        // Removes empty names from the given list itself and returns that same list.
        names.removeIf(String::isEmpty);
        return names;
    }

    @Test
    public void anEndedCourseOffersItsRecordsAndHidesShareAndMore() throws Exception {
        // Started two hours ago and lasting 45 minutes, so the course has already ended.
        CourseApi.Course c = rig.course(me, "结束的课", -120, 45);
        ClassDetailActivity d = rig.open(ClassDetailActivity.class,
                new Intent(rig.app, ClassDetailActivity.class).putExtra("DeliverId", c.deliverId));
        View root = d.getWindow().getDecorView();
        assertEquals(View.GONE, visibility(root, R.id.iv_share));
        assertEquals(View.GONE, visibility(root, R.id.iv_localqr));
        Person.tap(root.findViewById(R.id.btn_detail));
        Intent records = rig.next();
        assertEquals(ClassRecordActivity.class.getName(), records.getComponent().getClassName());

        ClassListsActivity l = rig.open(ClassListsActivity.class,
                new Intent(rig.app, ClassListsActivity.class).putExtra("DeliverId", c.deliverId));
        // A course with one section that has ended counts as 1 of 1 done.
        assertEquals("1/1", text(l.getWindow().getDecorView(), R.id.tv_cslen));
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void aCourseOfSeveralSectionsListsThemWithItsProgress() throws Exception {
        // The first section started three days ago and is over, the second is under way, and the
        // third is tomorrow.
        CourseApi.Course c = rig.course(me, "三节课", -3 * 24 * 60, 45);
        c.sectionName = "第1节";
        CourseApi.Course now = rig.section(c, "第2节", -10, 60);
        rig.section(c, "第3节", 24 * 60, 45);
        ClassListsActivity l = rig.open(ClassListsActivity.class,
                new Intent(rig.app, ClassListsActivity.class).putExtra("DeliverId", c.deliverId));
        View root = l.getWindow().getDecorView();
        RecyclerView rows = root.findViewById(R.id.recycler);
        assertEquals("三节课", text(root, R.id.tv_cstitle));
        // The rows are ordered under way, then upcoming, then ended, and their buttons match each
        // state.
        assertEquals(Arrays.asList("第2节", "第3节", "第1节"), Rig.texts(rows, R.id.tv_csname));
        assertEquals(Arrays.asList("开始上课", "备课", "课程记录"), Rig.texts(rows, R.id.tv_cdrtype));
        assertEquals("1/3", text(root, R.id.tv_cslen));
        // One section done out of three: 1 × 100 / 3 rounds down to 33.
        assertEquals(33, ((ProgressBar) root.findViewById(R.id.pb_cs)).getProgress());

        Rig.clickInRow(rows, "第1节", R.id.rl_btn);
        Intent records = rig.next();
        assertEquals(ClassRecordActivity.class.getName(), records.getComponent().getClassName());
        // The course object is itself the first section, so its records use its own
        // courseSectionId.
        assertEquals(c.courseSectionId, records.getStringExtra("courseSectionId"));
        Rig.clickInRow(rows, "第2节", R.id.rl_btn);
        Intent room = rig.next();
        assertEquals(RoomPreviewActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(now.courseSectionId, room.getStringExtra("roomId"));
    }

    @Test
    public void sectionDetailShowsTheSectionAndLeavesShareAndMoreToTheCourse() throws Exception {
        CourseApi.Course c = rig.course(me, "明天的课节", 24 * 60, 45);
        CSectionDetailActivity s = rig.open(CSectionDetailActivity.class,
                new Intent(rig.app, CSectionDetailActivity.class).putExtra("SectionId", c.courseSectionId));
        View root = s.getWindow().getDecorView();
        assertEquals("明天的课节", text(root, R.id.tv_cstitle));
        assertEquals(View.GONE, visibility(root, R.id.iv_share));
        assertEquals(View.GONE, visibility(root, R.id.iv_localqr));
        assertEquals("备课", text(root, R.id.btn_detail));
    }

    /**
     * Taps the share icon and the chosen entry in its popup, then returns the popup that the entry
     * opened.
     */
    private PopupWindow share(ClassDetailActivity d, int entry) throws Exception {
        Person.tap(d.findViewById(R.id.iv_share));
        Rig.run(200);
        Person.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry));
        Rig.run(200);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void shareCopiesTheLinkAndSavesTheQrCode() throws Exception {
        CourseApi.Course c = rig.course(me, "分享课", 60, 45);
        ClassDetailActivity d = rig.open(ClassDetailActivity.class,
                new Intent(rig.app, ClassDetailActivity.class).putExtra("DeliverId", c.deliverId));

        PopupWindow link = share(d, R.id.ll_link);
        Person.tap(link.getContentView().findViewById(R.id.tv_confirm));
        ClipboardManager clip = (ClipboardManager) rig.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with the share path, the course's deliverId and the lecturer's
        // name.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString()
                .endsWith("/classrooms/#/shareMaster?deliverId=" + c.deliverId + "&name=钱老师"));

        // External storage is mounted and the read and write permissions are granted so that the
        // QR image can be saved.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(rig.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Lets 1100 ms pass on the looper before the second share.
        Rig.run(1100);
        PopupWindow qr = share(d, R.id.ll_qr);
        Person.tap(qr.getContentView().findViewById(R.id.tv_confirm));
        Rig.run(500);
        assertEquals("已保存至系统相册", Rig.toast());
        // Exactly one non-empty file must be written into the DCIM folder of external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
