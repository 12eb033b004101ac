/*
 * Drives the course screens end to end under Robolectric through AppHost against the local Server,
 * tapping views and waiting on shown texts, activity classes or the server's request log. setUp
 * must run first: it clears the downloader's static manager, starts the server, signs a user in,
 * gives them courses c101 and c102, and only then launches the app to MainPage. Helpers find a
 * view by its exact shown text and climb to a clickable parent or to a list row, so the assertions
 * depend on the texts the server data produces. tearDown finishes every activity and pumps so they
 * are destroyed before the server stops.
 */
package cn.dorrania.newedu.com;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.dorrania.newedu.com.container.MainPage;
import cn.dorrania.newedu.com.pdu.utils.AtyManager;
import cn.dorrania.newedu.com.units.download_my.util.CacheVideoUtil;
import cn.dorrania.newedu.com.units.user_area.page.UserAreaActivity;
import cn.dorrania.newedu.com.units.user_course.page.UserCourseDetailActivity;
import cn.dorrania.newedu.com.units.user_course.page.UserCourseVodListFragment;
import cn.dorrania.newedu.com.units.user_course_center.page.MyCourseActivity;
import cn.dorrania.newedu.com.units.user_course_live.page.UserCourseLiveActivity;
import cn.net.liantigou.pdu.Pdu;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.domain.DownloadInfo;
import server.Server;
import server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My courses, a course's lessons, the lesson page and cached videos, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CourseTest {
    /**
     * Started in setUp and stopped in tearDown; its store logs each request key, which some tests
     * count.
     */
    private Server server;
    /**
     * The signed-in account; setUp edits its stored node before launch, so the app's first loads
     * already see the held courses.
     */
    private User user;
    /**
     * Replaced by restart(), after which activities from the old host are no longer on its stack.
     */
    private AppHost host;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Each test is a new process to the app: the downloader's manager must not outlive the last one's.
        Field manager = DownloadService.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
        // Every test binds the same default port, so the previous test's server must have been
        // stopped in tearDown.
        server = Server.start(Server.defaultPort());
        user = AppHost.signIn(server);
        // Set before launch so the app's first requests already see the two held courses.
        user.node().put("virtual_goods", JSON.parseObject("{\"course\":[\"c101\",\"c102\"]}"));
        host = AppHost.launch();
        // waitFor pumps until the startup screens give way to MainPage, or fails after ten
        // seconds.
        host.waitFor(MainPage.class);
    }

    @After
    public void tearDown() {
        // The following pump destroys each activity left finishing, so none is still on the stack
        // when the server stops.
        AtyManager.getInstance().finishAllActivity();
        host.pump();
        server.stop();
    }

    /** The app closes and starts again. */
    private void restart() {
        // Restarts only the activities: all are destroyed and launch() starts again from the
        // launcher with Glide reset, while static state such as the download manager lives on,
        // which the download test relies on.
        AtyManager.getInstance().finishAllActivity();
        host.pump();
        host = AppHost.launch();
        host.waitFor(MainPage.class);
    }

    /** From the course tab, the course at that row: its page once its lessons are in. */
    private UserCourseDetailActivity openCourse(int row) {
        // The course tab's list fills from a reply, so the wait needs the RecyclerView to exist
        // and to have more laid-out children than the row index; getChildAt counts only laid-out
        // rows.
        MainPage main = (MainPage) host.top();
        main.findViewById(R.id.home_buttom_linear2).performClick();
        assertTrue(host.waitUntil(() -> main.findViewById(R.id.erv_course) != null
                && ((RecyclerView) main.findViewById(R.id.erv_course)).getChildCount() > row, 10000));
        ((RecyclerView) main.findViewById(R.id.erv_course)).getChildAt(row).performClick();
        // The chapter adapter is set only once the lesson list reply is in, so callers can read
        // group counts straight away.
        UserCourseDetailActivity page = host.waitFor(UserCourseDetailActivity.class);
        ExpandableListView chapters = page.findViewById(R.id.elv_vod);
        assertTrue(host.waitUntil(() -> chapters.getExpandableListAdapter() != null, 10000));
        return page;
    }

    /** Taps a chapter's row. */
    private void tapChapter(ExpandableListView chapters, int group) {
        // Pumping first lets a pending layout place the rows. The flat position counts the visible
        // rows of the expanded groups above, and subtracting the first visible position turns it
        // into a child index: group 1 below an open group 0 with two lessons is flat 3, child 3
        // when the list starts at 0.
        host.pump();
        int flat = chapters.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        chapters.performItemClick(chapters.getChildAt(flat - chapters.getFirstVisiblePosition()), flat, group);
        host.pump();
    }

    /** The shown view of the top page whose text is this, or its nearest clickable parent. */
    private View shown(String text) {
        // Climbing to the nearest clickable ancestor lets a caller tap a row whose label is not
        // clickable itself; it returns null when no shown view has the text.
        View v = find(host.top().getWindow().getDecorView(), text);
        while (v != null && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Depth-first in child order, first match wins; a hidden view cuts off its whole subtree,
     * since none of its descendants are shown either.
     */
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
        // The page counts as ready only when both the lesson title and the catalogue tab label
        // show, so callers never act before its unit data has been applied.
        shown(title).performClick();
        UserCourseLiveActivity lesson = host.waitFor(UserCourseLiveActivity.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains(title) && host.visibleTexts().contains("目录"), 10000));
        return lesson;
    }

    /** The row of the list in this view that holds this text. */
    private static View row(View in, String text) {
        // Climbs until the parent is an ExpandableListView or RecyclerView, so the result is a
        // direct child of the list, the row that adapters bind views into.
        View v = find(in, text);
        while (!(v.getParent() instanceof ExpandableListView || v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The course tab's my-courses button: the page once its learning time is in. */
    private MyCourseActivity openMyCourses() {
        MainPage main = (MainPage) host.top();
        // The top bar's right button exists on MainPage only once the course tab is shown, hence
        // the wait after the tab click.
        main.findViewById(R.id.home_buttom_linear2).performClick();
        assertTrue(host.waitUntil(() -> main.findViewById(R.id.ll_topbar_right) != null
                && main.findViewById(R.id.ll_topbar_right).isShown(), 10000));
        main.findViewById(R.id.ll_topbar_right).performClick();
        MyCourseActivity page = host.waitFor(MyCourseActivity.class);
        // The page counts as loaded once the server has logged the vod-times request and tv_label3
        // has text, the field the watched-count test reads.
        assertTrue(host.waitUntil(() -> server.store().requests().contains("user_portfolio/get_vod_times")
                && ((TextView) page.findViewById(R.id.tv_label3)).length() > 0, 10000));
        return page;
    }

    @Test
    public void theAreaRowListsTheChosenAreasCoursesAndLeavesTheUsersOwnArea() {
        MainPage main = (MainPage) host.top();
        main.findViewById(R.id.home_buttom_linear2).performClick();
        // Waits on a course of the user's own area before changing area.
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("口算速成"), 10000));
        main.findViewById(R.id.ll_course_area).performClick();
        host.waitFor(UserAreaActivity.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("直辖市"), 10000));
        shown("直辖市").performClick();
        host.pump();
        shown("北京").performClick();
        shown("确定").performClick();
        // The area page hands back to the same MainPage instance rather than starting a new one.
        assertSame(main, host.waitFor(MainPage.class));
        List<String> texts = host.visibleTexts();
        assertTrue(texts.containsAll(Arrays.asList("课程地区", "北京", "数学思维入门", "应用题精讲")));
        assertFalse("a course of another area", texts.contains("口算速成"));
        // The choice changes only what the course tab lists: both the app's stored setting and the
        // server's setting keep area c3.
        assertEquals("c3", Pdu.dp.get("p.user.setting.area"));
        assertEquals("c3", user.setting("area"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneSizeScreenTheCourseTabScrollsToItsLastCourseAndOpensIt() {
        MainPage main = (MainPage) host.top();
        main.findViewById(R.id.home_buttom_linear2).performClick();
        host.pump();
        RecyclerView list = main.findViewById(R.id.erv_course);
        // Waits on the adapter's item count, not on laid-out children, because a list inside a
        // ScrollView may not lay out every row.
        assertTrue(host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5, 10000));
        View scroll = list;
        // The enclosing ScrollView, not the RecyclerView, does the scrolling on this page.
        while (!(scroll instanceof ScrollView)) {
            scroll = (View) scroll.getParent();
        }
        ((ScrollView) scroll).setSmoothScrollingEnabled(false);
        ((ScrollView) scroll).fullScroll(View.FOCUS_DOWN);
        host.pump();
        View last = list.getLayoutManager().findViewByPosition(4);
        Rect shown = new Rect();
        // The visible rectangle's height equals the row's full height only when no part of it is
        // cut off by the 640dp screen.
        assertTrue("the last course is laid out and wholly on screen", last != null && last.getGlobalVisibleRect(shown) && shown.height() == last.getHeight());
        last.performClick();
        host.waitFor(UserCourseDetailActivity.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("初中代数入门"), 10000));
    }

    @Test
    public void myCoursesListTheUsersCoursesWithTheirLiveMarksAndLearningDaysAndACourseOpens() {
        openMyCourses();
        // Compared whole and in layout order, so any extra, missing or reordered text on the page
        // fails.
        assertEquals(Arrays.asList("我的课程", "1天", "已学习", "0次", "观看视频", "数学思维入门", "直播中", "十节课学会数学思维", "已购买",
                "口算速成", "每天十分钟", "已购买"), host.visibleTexts());
        shown("数学思维入门").performClick();
        UserCourseDetailActivity course = host.waitFor(UserCourseDetailActivity.class);
        assertEquals("数学思维入门", ((TextView) course.findViewById(R.id.tv_topbar_title)).getText().toString());
    }

    @Test
    public void aCoursesLessonsLoadByChapterAndALessonOpensItsPage() {
        UserCourseDetailActivity page = openCourse(0);
        assertEquals("数学思维入门", ((TextView) page.findViewById(R.id.tv_topbar_title)).getText().toString());
        ExpandableListView chapters = page.findViewById(R.id.elv_vod);
        // Two chapter groups, the count that must stay the same after the refresh below.
        assertEquals(2, chapters.getExpandableListAdapter().getGroupCount());
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("第一章 数的感觉", "共2节", "第二章 直播答疑", "共4节")));

        // What a pull on the list runs (its SwipeRefreshLayout's listener).
        ((UserCourseVodListFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_container)).onRefresh();
        // One get_vod_list is logged per load; a second shows the refresh reached the server, and
        // the unchanged group count after it shows the list was replaced, not appended to.
        assertTrue(host.waitUntil(() -> Collections.frequency(server.store().requests(), "user_course/get_vod_list") == 2, 10000));
        assertEquals(2, chapters.getExpandableListAdapter().getGroupCount());

        tapChapter(chapters, 0);
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("认识数字", "数的大小")));
        UserCourseLiveActivity lesson = openLesson("认识数字");
        // With no cached file the player is given the server's file URL.
        assertEquals(server.base() + "/file/lesson.mp4", shadowOf((VideoView) lesson.findViewById(R.id.vv_video)).getVideoPath());
    }

    @Test
    public void theLessonPagesTabsShowTheServersContentAndAnotherLessonReplacesIt() {
        tapChapter(openCourse(0).findViewById(R.id.elv_vod), 1);
        UserCourseLiveActivity lesson = openLesson("第三次答疑");
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("聊天室", "第一章 数的感觉", "第一次答疑", "90:00  未学习")));
        ViewPager tabs = lesson.findViewById(R.id.vp_label);
        shown("讲义").performClick();
        host.pump();
        // Asks the pager's adapter for position 1, the handouts tab; its fragment's view is the
        // WebView that was fed the lesson's HTML.
        WebView handouts = (WebView) ((Fragment) tabs.getAdapter().instantiateItem(tabs, 1)).getView();
        assertEquals("<h3>第三次答疑</h3><p>本节讲应用题。</p>", shadowOf(handouts).getLastLoadDataWithBaseURL().data);
        shown("聊天室").performClick();
        host.pump();
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("小红", "第二题怎么做？")));

        shown("目录").performClick();
        host.pump();
        // This button in another lesson's row opens that lesson; the next lines check that the old
        // lesson page is destroyed, not kept below.
        row(tabs, "第一次答疑").findViewById(R.id.fl_exercise).performClick();
        assertTrue(host.waitUntil(() -> host.top() != lesson && host.visibleTexts().contains("第一次答疑"), 10000));
        assertTrue(lesson.isDestroyed());
        shown("聊天室").performClick();
        host.pump();
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("王老师", "大家好，我们开始答疑")));
    }

    @Test
    public void aLessonTabOfATypeTheAppDoesNotKnowIsLeftOutAndTheOtherTabsKeepTheirPages() {
        tapChapter(openCourse(0).findViewById(R.id.elv_vod), 1);
        UserCourseLiveActivity lesson = openLesson("第三次答疑");
        // the lesson's data names a tab of another type between the list and the handouts
        com.alibaba.fastjson.JSONObject unit = JSON.parseObject(Pdu.dp.get("u.user_course_live"));
        unit.getJSONObject("data").getJSONArray("labels").add(1, JSON.parseObject("{\"name\":\"公告\",\"type\":\"notice\"}"));
        // Called directly with the edited unit and a successful empty reply, so the tabs are
        // rebuilt as if the unit data had come in again.
        lesson.onConstructUnitData(unit.toJSONString(), true, "{\"rt\":{\"s\":true,\"d\":{}}}");
        host.pump();
        assertFalse(host.visibleTexts().contains("公告"));
        shown("聊天室").performClick();
        host.pump();
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("小红", "第二题怎么做？")));
    }

    @Test
    public void aLessonCachedFromItsCoursePageDownloadsAndItsRowsShowItCached() {
        UserCourseDetailActivity page = openCourse(0);
        View cacheBar = page.findViewById(R.id.ll_cache);
        assertEquals(View.VISIBLE, cacheBar.getVisibility());
        // The first click on the cache bar turns on selection mode, shown by its hint text.
        cacheBar.performClick();
        assertTrue(host.visibleTexts().contains("点选要缓存的课时，再点这里完成"));
        tapChapter(page.findViewById(R.id.elv_vod), 0);
        // In selection mode, tapping a lesson starts caching it instead of opening it, which is
        // why the course page stays on top.
        shown("认识数字").performClick();
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("已缓存"), 10000));
        assertEquals(page, host.top());
        File video = new File(CacheVideoUtil.getInstance().getPath("v1011"));
        assertEquals(2048, video.length());

        // A second click ends selection mode, so the next tap opens the lesson.
        cacheBar.performClick();
        UserCourseLiveActivity lesson = openLesson("认识数字");
        // Once the file is cached, the player is given the local path instead of the server URL.
        assertEquals(video.getPath(), shadowOf((VideoView) lesson.findViewById(R.id.vv_video)).getVideoPath());
        assertEquals("已缓存", ((TextView) row(lesson.findViewById(R.id.vp_label), "认识数字").findViewById(R.id.tv_cache)).getText().toString());
        assertEquals("", ((TextView) row(lesson.findViewById(R.id.vp_label), "数的大小").findViewById(R.id.tv_cache)).getText().toString());
    }

    private static void network(int type) {
        // Sets a connected active network of this type; it stays set for the rest of the test,
        // across restarts.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void onStartADownloadUnderWayGoesOnOnWifiAndPausesOnMobileData() throws IOException {
        // A video server that has not answered yet keeps the download under way.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // The download record is looked up by the video id's String hashCode, the id the
            // download manager is asked for here.
            CacheVideoUtil.getInstance().cache("v1011", "认识数字", "http://127.0.0.1:" + silent.getLocalPort() + "/lesson.mp4", () -> { });
            DownloadInfo download = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication()).getDownloadById("v1011".hashCode());
            // The silent socket accepts the connection but never replies, so the download stays in
            // the downloading state.
            assertTrue(host.waitUntil(() -> download.getStatus() == DownloadInfo.STATUS_DOWNLOADING, 10000));

            network(ConnectivityManager.TYPE_WIFI);
            // On Wi-Fi, the restart leaves the download running.
            restart();
            assertEquals(DownloadInfo.STATUS_DOWNLOADING, download.getStatus());

            network(ConnectivityManager.TYPE_MOBILE);
            restart();
            // On mobile data, the restart pauses the same download record.
            assertEquals(DownloadInfo.STATUS_PAUSED, download.getStatus());
            assertEquals(1, CacheVideoUtil.getInstance().checkVideoCache("v1011"));
        }
    }

    @Test
    public void lessonRowsTakeTheStyleOfTheirLiveStatus() {
        View chapters = openCourse(0).findViewById(R.id.elv_vod);
        tapChapter((ExpandableListView) chapters, 1);
        List<String> statuses = host.visibleTexts();
        // retainAll keeps the layout order of visibleTexts, so the comparison checks both which
        // statuses show and the order of their rows.
        statuses.retainAll(Arrays.asList("60:00  未学习", "已结束", "直播中", "未开始"));
        assertEquals(Arrays.asList("60:00  未学习", "已结束", "直播中", "未开始"), statuses);
        TextView live = row(chapters, "直播中").findViewById(R.id.tv_status);
        // Each status text takes its own colour: the live lesson red, the not-started one grey,
        // the recorded one green.
        assertEquals(Color.parseColor("#E53935"), live.getCurrentTextColor());
        assertEquals(Color.parseColor("#9E9E9E"), ((TextView) row(chapters, "未开始").findViewById(R.id.tv_status)).getCurrentTextColor());
        assertEquals(Color.parseColor("#43A047"), ((TextView) row(chapters, "60:00  未学习").findViewById(R.id.tv_status)).getCurrentTextColor());
        // A live lesson's time shows as month-day hour:minute, two digits each.
        assertTrue(((TextView) row(chapters, "直播中").findViewById(R.id.tv_time)).getText().toString().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void onlyACourseThatAllowsItCachesAndOnlyALessonWithAVideo() {
        UserCourseDetailActivity page = openCourse(0);
        page.findViewById(R.id.ll_cache).performClick();
        tapChapter(page.findViewById(R.id.elv_vod), 1);
        shown("第四次答疑").performClick();
        host.pump();
        // A lesson without a video gives a toast, stays on the course page and leaves its cache
        // count at 0.
        assertEquals("该课时暂无视频可缓存", ShadowToast.getTextOfLatestToast());
        assertEquals(page, host.top());
        assertEquals(0, CacheVideoUtil.getInstance().checkVideoCache("v1024"));

        // Back to MainPage, so openCourse can use the course tab again.
        page.findViewById(R.id.ll_topbar_Left).performClick();
        host.pump();
        UserCourseDetailActivity other = openCourse(1);
        // The second course hides the cache bar, yet its lesson still opens.
        assertEquals(View.GONE, other.findViewById(R.id.ll_cache).getVisibility());
        tapChapter(other.findViewById(R.id.elv_vod), 0);
        openLesson("两位数加法");
    }

    @Test
    public void aLessonWhoseVideoPlaysCountsAsWatched() {
        tapChapter(openCourse(0).findViewById(R.id.elv_vod), 1);
        // Opening and leaving the first lesson plays its video.
        openLesson("第三次答疑").findViewById(R.id.ll_topbar_Left).performClick();
        host.pump();
        UserCourseLiveActivity notStarted = openLesson("第四次答疑");
        // The lesson that has not started gets no video path.
        assertEquals(null, shadowOf((VideoView) notStarted.findViewById(R.id.vv_video)).getVideoPath());
        notStarted.findViewById(R.id.ll_topbar_Left).performClick();
        host.pump();
        // Back from the course page to MainPage, so openMyCourses can start from the course tab.
        host.top().findViewById(R.id.ll_topbar_Left).performClick();
        host.pump();
        // Two lesson pages were opened but only one had a video to play, so the watched count is
        // 1.
        assertEquals("1次", ((TextView) openMyCourses().findViewById(R.id.tv_label3)).getText().toString());
    }
}
