package cn.wx.wxboard.jobs;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import cn.wx.rtcs.Person;
import cn.wx.rtcs.WXApp;
import cn.wx.wxboard.R;
import cn.wx.wxboard.activity.SearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 搜索窗口：从白板打开，最小化后白板上出现它的按钮，关闭后按钮消失；截全窗、截划出的一块存成图片，回退让网页后退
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
        Person.tap(r.popup().findViewById(R.id.btn_more_search));
        Intent started = shadowOf(r.app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();

        Person.tap(search.findViewById(R.id.cut_min));
        ClassRoom.run(200);
        assertEquals(View.VISIBLE, r.room.findViewById(R.id.ll_wx_se).getVisibility());

        Person.tap(search.findViewById(R.id.cut_close));
        ClassRoom.run(200);
        assertEquals(View.GONE, r.room.findViewById(R.id.ll_wx_se).getVisibility());
        assertTrue(search.isFinishing());
    }

    @Test
    public void captureButtonsSaveTheWholeWindowAndAMarkedPartAndBackGoesBack() throws Exception {
        r.click(R.id.btn_wx_more);
        Person.tap(r.popup().findViewById(R.id.btn_more_search));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(r.app).getNextStartedActivity()).setup().get();
        ClassRoom.run(200);

        tap(search, R.id.cut_all);
        BufferedImage all = ImageIO.read(saved(1));
        assertEquals(search.getResources().getDimensionPixelSize(R.dimen.dp_539), all.getWidth());

        tap(search, R.id.cut_part);
        View mark = search.findViewById(R.id.mark_size);
        assertTrue(mark.isShown());
        int[] at = new int[2];
        mark.getLocationInWindow(at);
        ClassRoom.stroke(search.getWindow().getDecorView(), at[0] + 20, at[1] + 20, at[0] + 80, at[1] + 50, at[0] + 140, at[1] + 80);
        BufferedImage part = ImageIO.read(saved(2));
        assertEquals(120, part.getWidth());
        assertEquals(60, part.getHeight());
        assertEquals(View.GONE, mark.getVisibility());

        WebView web = (WebView) ((ViewGroup) search.findViewById(R.id.content_view)).getChildAt(0);
        String first = web.getUrl(), next = r.platform.server.address() + "/result";
        shadowOf(web).pushEntryToHistory(first);
        web.loadUrl(next); // a link followed on the page
        shadowOf(web).pushEntryToHistory(next);
        tap(search, R.id.search_back);
        assertEquals(first, web.getOriginalUrl());
    }

    /** 截下的第n张图（按时间命名的文件） */
    private static File saved(int n) throws InterruptedException {
        File dir = new File(SearchActivity.FILE_PATH);
        ClassRoom.until(() -> dir.list() != null && dir.list().length >= n);
        String[] names = dir.list();
        assertTrue(names != null && names.length >= n);
        Arrays.sort(names);
        return new File(dir, names[n - 1]);
    }

    private static void tap(SearchActivity search, int id) throws InterruptedException {
        Person.tap(search.findViewById(id));
        ClassRoom.run(200);
    }
}
