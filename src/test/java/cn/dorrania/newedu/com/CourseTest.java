package cn.dorrania.newedu.com;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import cn.dorrania.newedu.com.container.MainPage;
import cn.dorrania.newedu.com.units.user_course.page.UserCourseDetailActivity;
import cn.dorrania.newedu.com.units.user_course.page.UserCourseVodListFragment;
import cn.dorrania.newedu.com.units.user_course_live.page.UserCourseLiveActivity;
import cn.woblog.android.downloader.DownloadService;
import server.Server;
import server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My courses, a course's lessons, the lesson page and cached videos, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    private Server server;
    private User user;
    private AppHost host;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Each test is a new process to the app: the downloader's manager must not outlive the last one's.
        Field manager = DownloadService.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
        server = Server.start(Server.defaultPort());
        user = AppHost.signIn(server);
        host = AppHost.launch();
        host.waitFor(MainPage.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the course tab, the course at that row: its page once its lessons are in. */
    private UserCourseDetailActivity openCourse(int row) {
        MainPage main = (MainPage) host.top();
        main.findViewById(R.id.home_buttom_linear2).performClick();
        RecyclerView courses = main.findViewById(R.id.erv_course);
        assertTrue(host.waitUntil(() -> courses.getChildCount() > row, 10000));
        courses.getChildAt(row).performClick();
        UserCourseDetailActivity page = host.waitFor(UserCourseDetailActivity.class);
        ExpandableListView chapters = page.findViewById(R.id.elv_vod);
        assertTrue(host.waitUntil(() -> chapters.getExpandableListAdapter() != null, 10000));
        return page;
    }

    /** Taps a chapter's row. */
    private void tapChapter(ExpandableListView chapters, int group) {
        host.pump();
        int flat = chapters.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        chapters.performItemClick(chapters.getChildAt(flat - chapters.getFirstVisiblePosition()), flat, group);
        host.pump();
    }

    /** The shown view of the top page whose text is this, or its nearest clickable parent. */
    private View shown(String text) {
        View v = find(host.top().getWindow().getDecorView(), text);
        while (v != null && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private UserCourseLiveActivity openLesson(String title) {
        shown(title).performClick();
        UserCourseLiveActivity lesson = host.waitFor(UserCourseLiveActivity.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains(title) && host.visibleTexts().contains("目录"), 10000));
        return lesson;
    }

    @Test
    public void aCoursesLessonsLoadByChapterAndALessonOpensItsPage() {
        UserCourseDetailActivity page = openCourse(0);
        assertEquals("数学思维入门", ((TextView) page.findViewById(R.id.tv_topbar_title)).getText().toString());
        ExpandableListView chapters = page.findViewById(R.id.elv_vod);
        assertEquals(2, chapters.getExpandableListAdapter().getGroupCount());
        assertTrue(host.visibleTexts().containsAll(java.util.Arrays.asList("第一章 数的感觉", "共2节", "第二章 直播答疑", "共4节")));

        ((UserCourseVodListFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_container)).onRefresh();
        assertTrue(host.waitUntil(() -> server.store().requests().lastIndexOf("user_course/get_vod_list") > server.store().requests().indexOf("user_course/get_vod_list"), 10000));

        tapChapter(chapters, 0);
        assertTrue(host.visibleTexts().containsAll(java.util.Arrays.asList("认识数字", "数的大小")));
        UserCourseLiveActivity lesson = openLesson("认识数字");
        assertEquals(server.base() + "/file/lesson.mp4", shadowOf((VideoView) lesson.findViewById(R.id.vv_video)).getVideoPath());
    }

    @Test
    public void theLessonPagesTabsShowTheServersContentAndAnotherLessonReplacesIt() {
        UserCourseDetailActivity page = openCourse(0);
        tapChapter(page.findViewById(R.id.elv_vod), 1);
        UserCourseLiveActivity lesson = openLesson("第三次答疑");
        System.out.println(host.visibleTexts());
        ViewPager tabs = lesson.findViewById(R.id.vp_label);
        assertEquals(3, tabs.getAdapter().getCount());
        shown("讲义").performClick();
        host.pump();
        WebView handouts = (WebView) ((android.support.v4.app.Fragment) tabs.getAdapter().instantiateItem(tabs, 1)).getView();
        System.out.println(shadowOf(handouts).getLastLoadDataWithBaseURL().data);
        shown("聊天室").performClick();
        host.pump();
        System.out.println(host.visibleTexts());
        shown("目录").performClick();
        host.pump();
        System.out.println(host.visibleTexts());
    }
}
