package cn.wx.wxboard.jobs;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.wx.rtcs.WXApp;
import cn.wx.wxboard.R;
import cn.wx.wxboard.activity.SearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 搜索窗口：从白板打开，最小化后白板上出现它的按钮，关闭后按钮消失
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", application = WXApp.class)
public class SearchWindowTest {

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

    @Test
    public void searchWindowMinimisesToABoardButtonAndCloses() throws Exception {
        shadowOf(r.app).clearNextStartedActivities();
        r.click(R.id.btn_wx_more);
        ClassRoom.tap(r.popup().findViewById(R.id.btn_more_search));
        Intent started = shadowOf(r.app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();

        ClassRoom.tap(search.findViewById(R.id.cut_min));
        ClassRoom.run(200);
        assertEquals(View.VISIBLE, r.room.findViewById(R.id.ll_wx_se).getVisibility());

        ClassRoom.tap(search.findViewById(R.id.cut_close));
        ClassRoom.run(200);
        assertEquals(View.GONE, r.room.findViewById(R.id.ll_wx_se).getVisibility());
        assertTrue(search.isFinishing());
    }
}
