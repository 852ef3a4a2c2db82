/*
 * Plays the teacher's side of a lesson in ClassModelActivity while a PeerClient acts as the
 * student, all set up by the RoomEnv rule. The answer-card popups are private fields, read by
 * reflection through RoomEnv.field. Messages to the student are awaited with RoomEnv.got, codes
 * 1012 when a card starts and 1013 when it ends, and the student answers with code 1014.
 * RoomEnv.until waits for asynchronous effects. Each test ends by finding, in the platform's
 * records for the course section, the entries the room uploaded.
 */
package cn.wx.rtcs.room;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.wx.rtcs.Person;
import cn.wx.rtcs.R;
import cn.wx.rtcs.WXApp;
import cn.wx.rtcs.bean.DaTiQiStart;
import cn.wx.rtcs.ui.room.ClassModelActivity;
import cn.wx.rtcs.utils.RoomUtil;
import sdkstub.PeerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The teacher's side of the answer card, with a student played by a peer client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WXApp.class)
public class AnswerCardTest {

    /**
     * A JUnit rule, so each test gets a fresh room environment with its own platform, course and
     * ids.
     */
    @Rule
    public final RoomEnv env = new RoomEnv();

    private static String text(PopupWindow pop, int id) {
        return ((TextView) pop.getContentView().findViewById(id)).getText().toString();
    }

    /**
     * Returns the first record of this kind stored for the section, or null. getOrDefault yields
     * null rather than an exception while nothing has been uploaded, which lets until keep
     * polling.
     */
    private JSONObject record(String kind) {
        for (Object r : env.platform.courses.records.getOrDefault(env.course.courseSectionId, new JSONArray())) {
            if (kind.equals(((JSONObject) r).getString("kind"))) {
                return (JSONObject) r;
            }
        }
        return null;
    }

    /**
     * Turns reflection's checked exceptions into an AssertionError so the lookup can be used
     * inside the conditions passed to until.
     */
    private static Object field(Object o, String name) {
        try {
            return RoomEnv.field(o, name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void teacherStartsACardSeesTheAnswerEndsItAndTheResultsAreStored() throws Exception {
        env.login(true);
        PeerClient stu = env.student(false);
        ClassModelActivity room = env.enter(true, 1);

        // Opens the start popup without a tap; left at its defaults, the card goes out as single
        // choice with four options, as the asserts show.
        room.onClickDaTiQi();
        PopupWindow start = RoomEnv.field(room, "daTiQiStartPop");
        Person.tap(start.getContentView().findViewById(R.id.tv_start));
        DaTiQiStart sent = JSON.parseObject(RoomEnv.got(stu, 2, 1012), DaTiQiStart.class);
        assertEquals(RoomUtil.TOPIC_TYPE_SINGLE, sent.getType());
        assertEquals(4, sent.getOptionsNumber());
        PopupWindow end = RoomEnv.field(room, "daTiQiEndPop");
        // The one student in the room has not answered yet.
        assertEquals("1", text(end, R.id.tv_weitijiao));
        // the board's shot is the question on the platform, which names it
        Object records = RoomEnv.field(room, "classRecordUtils");
        // The board shot is uploaded as the question, and the platform's reply fills pointId. The
        // stored question must later carry the same pointId.
        RoomEnv.until("question shot", () -> !String.valueOf(field(records, "pointId")).isEmpty());

        // A type 1 answer naming option B; the submitted count goes to 1 and the unsubmitted count
        // to 0.
        stu.sendUser(env.teacherId, 1014, 0, "{\"type\":1,\"userId\":\"" + env.studentId
                + "\",\"userName\":\"李同学\",\"answerList\":[\"B\"],\"totalPage\":1}");
        RoomEnv.until("answer counted", () -> "1".equals(text(end, R.id.tv_tijiao)));
        assertEquals("0", text(end, R.id.tv_weitijiao));

        Person.tap(end.getContentView().findViewById(R.id.tv_end));
        // Ending the card sends 1013 to the student, closes the end popup and leaves the result
        // popup in its field.
        RoomEnv.got(stu, 2, 1013);
        assertFalse(end.isShowing());
        PopupWindow result = RoomEnv.field(room, "daTiQiAnswerPop");
        // Marking B as right gives 1 of 1 answers correct, hence "1人" under B and an accuracy of
        // 100%.
        Person.tap(result.getContentView().findViewById(R.id.rb_b));
        assertEquals("1人", text(result, R.id.tv_user_b));
        assertEquals("100%", text(result, R.id.tv_acc));

        Person.tap(result.getContentView().findViewById(R.id.iv_close));
        assertFalse(result.isShowing());
        // Closing the results uploads the question record.
        RoomEnv.until("results on the platform", () -> record("question") != null);
        JSONObject q = record("question");
        assertEquals(record("subjectShot").getString("pointId"), q.getString("pointId"));
        assertEquals("B", q.getString("rightChoice"));
        assertEquals("100%", q.getString("rightRatio"));
        // One ratio for each of the four options A to D: the single answer B gives 0%, 100%, 0%,
        // 0%.
        assertEquals("[\"0%\",\"100%\",\"0%\",\"0%\"]", q.getJSONArray("optionsRatioList").toJSONString());
        assertEquals(env.studentId, q.getJSONArray("list").getJSONObject(0).getString("userId"));
    }

    @Test
    public void aSubjectiveCardShowsEachStudentsPagesAndIsStoredAsTheirAnswers() throws Exception {
        env.login(true);
        PeerClient stu = env.student(false);
        ClassModelActivity room = env.enter(true, 1);

        room.onClickDaTiQi();
        PopupWindow start = RoomEnv.field(room, "daTiQiStartPop");
        // Switches the card to subjective before starting it.
        Person.tap(start.getContentView().findViewById(R.id.rb_subjective));
        Person.tap(start.getContentView().findViewById(R.id.tv_start));
        assertEquals(RoomUtil.TOPIC_TYPE_SUBJECTIVE, JSON.parseObject(RoomEnv.got(stu, 2, 1012), DaTiQiStart.class).getType());
        PopupWindow end = RoomEnv.field(room, "daTiQiEndPop");
        // A page address on the platform's server, sent twice as the student's two answer pages.
        String page = "http://" + env.platform.server.host() + ":" + env.platform.server.port() + "/gateway/resDir/p1.png";
        stu.sendUser(env.teacherId, 1014, 0, "{\"type\":4,\"userId\":\"" + env.studentId
                + "\",\"userName\":\"李同学\",\"answerList\":[\"" + page + "\",\"" + page + "\"],\"totalPage\":2}");
        RoomEnv.until("answer counted", () -> "1".equals(text(end, R.id.tv_tijiao)));

        Person.tap(end.getContentView().findViewById(R.id.tv_end));
        PopupWindow result = RoomEnv.field(room, "daTiQiAnswerSubjectivePop");
        assertEquals("李同学", text(result, R.id.tv_username));
        // The result popup opens on the first of the two pages the student sent.
        assertEquals("1/2", text(result, R.id.tv_page));
        Person.tap(result.getContentView().findViewById(R.id.iv_close));
        RoomEnv.until("answers on the platform", () -> record("question") != null);
        JSONObject q = record("question");
        // The stored type is checked as 3, and each student's answer is stored as a page address.
        assertEquals(3, q.getIntValue("type"));
        assertEquals(page, q.getJSONArray("list").getJSONObject(0).getString("answer"));
    }
}
