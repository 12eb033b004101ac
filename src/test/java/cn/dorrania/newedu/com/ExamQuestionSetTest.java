/*
 * Drives the exam, question-set, portfolio, favourites and note screens end to end through AppHost
 * against the local Server, on a 3200dp-tall screen so that every home block is laid out. Unlike
 * CourseTest, setUp only starts the server and signs the user in; each test first seeds state
 * (held sets, wallet records, another user, or answers posted straight to /api through call) and
 * only then runs launch(), so the app's first loads see that state. Taps go through click helpers
 * that pump after each tap, and shows waits up to ten seconds for texts on the top activity.
 * tearDown finishes all activities, pumps only if a host was made, and stops the server.
 */
package cn.dorrania.newedu.com;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.dorrania.newedu.com.container.MainPage;
import cn.dorrania.newedu.com.pdu.utils.AtyManager;
import cn.dorrania.newedu.com.pdu.utils.BaseUnitActivity;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.ui.adapter.QuestionSetDetailExpandListAdapter;
import cn.dorrania.newedu.com.units.exam_doexam.page.activity.ExamCoverActivity;
import cn.dorrania.newedu.com.units.exam_doexam.page.activity.ExamDoexamActivity;
import cn.dorrania.newedu.com.units.exam_item.page.ExamItemActivity;
import cn.dorrania.newedu.com.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.dorrania.newedu.com.units.exer_doexercise.page.ExerSummaryActivity;
import cn.dorrania.newedu.com.units.exer_doexercise.page.WriteNoteActivity;
import cn.dorrania.newedu.com.units.user_favorite.page.UserFavoriteActivity;
import cn.dorrania.newedu.com.units.user_note.page.UserNoteActivity;
import cn.dorrania.newedu.com.units.user_note.page.UserNoteListActivity;
import cn.dorrania.newedu.com.units.user_portfolio.model.ExerciseProgressBean;
import cn.dorrania.newedu.com.units.user_portfolio.page.UserPortfolioActivity;
import cn.dorrania.newedu.com.units.user_question_set.page.UserQuestionSetDetailActivity;
import cn.dorrania.newedu.com.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;
import cn.dorrania.newedu.com.units.user_question_set_list.page.UserQuestionSetListActivity;
import cn.dorrania.newedu.com.units.user_transaction.page.UserTransactionActivity;
import cn.dorrania.newedu.com.units.user_subject.page.UserSubjectActivity;
import cn.dorrania.newedu.com.widgets.switchbutton.SwitchButton;
import cn.net.liantigou.pdu.Pdu;
import server.Server;
import server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Exams, question sets, the portfolio, favourites and the note lists, against the server stand-in
 * (on a tall screen, so the home blocks are all laid out).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3200dp")
public class ExamQuestionSetTest {
    private Server server;
    private User user;
    /**
     * Null until launch(), which is why tearDown checks it before pumping.
     */
    private AppHost host;

    @Before
    public void setUp() {
        // Every test binds the same default port, so the previous test's tearDown must have
        // stopped its server.
        server = Server.start(Server.defaultPort());
        user = AppHost.signIn(server);
    }

    @After
    public void tearDown() {
        AtyManager.getInstance().finishAllActivity();
        // A test that fails before launch() leaves host null.
        if (host != null) {
            host.pump();
        }
        server.stop();
    }

    private void launch() {
        host = AppHost.launch();
        host.waitFor(MainPage.class);
    }

    /** The exams, from their item in the home menu. */
    private void openExams() {
        // The home menu fills from a reply, so the wait comes before the click.
        shows("模拟考试");
        click("模拟考试");
        host.waitFor(ExamItemActivity.class);
    }

    /** The shown view of the activity with exactly this text. */
    private View withText(String text) {
        // Unlike click, returns the text view itself without climbing to a clickable parent, and a
        // failure lists the page's texts.
        View found = find(host.top().getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no view shows " + text + " in " + host.visibleTexts());
        }
        return found;
    }

    /**
     * Depth-first in child order, first exact match wins; a hidden view cuts off its whole
     * subtree.
     */
    private static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(View v) {
        // Pumping after every tap handles the activities the tap started or finished and its
        // queued work before the next step.
        v.performClick();
        host.pump();
    }

    /** Clicks the shown text, or the first clickable view that holds it. */
    private void click(String text) {
        click(host.top().getWindow().getDecorView(), text);
    }

    private void click(View root, String text) {
        // Searches only under the given root, so a dialog's or popup's own view tree can be used
        // in place of the activity's.
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text + " in " + host.visibleTexts());
        }
        // Walks up from the text to the first clickable view, such as a button that wraps its
        // label.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** Taps the row of the list that shows the text. */
    private void clickRow(AbsListView list, String text) {
        // Only laid-out children are searched, so the row must be on screen. The position passed
        // adds the first visible position to the child index: child 2 with the list scrolled to
        // item 5 is item 7.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                list.performItemClick(list.getChildAt(i), i + list.getFirstVisiblePosition(), i);
                host.pump();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + host.visibleTexts());
    }

    /** The first view of the class in the tree. */
    private static <T> T first(View v, Class<T> cls) {
        // Depth-first, so it returns the outermost, earliest view of the class, such as the volume
        // list inside the pager.
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static PopupWindow popup() {
        // The latest PopupWindow the application shadow recorded; callers read it right after a
        // row tap opens a volume's popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Practises the open exercise: each answer, then the next question, and hands it in. */
    private void practise(String... answers) {
        host.waitFor(ExerDoexerciseActivity.class);
        // Each answer is awaited, tapped, then followed by the next button; after the last one the
        // summary page opens.
        for (String answer : answers) {
            shows(answer);
            click(answer);
            click(host.top(), R.id.btn_next);
        }
        ExerSummaryActivity summary = host.waitFor(ExerSummaryActivity.class);
        // Leaving runs the submit reply's command: it closes the exercise once the reply is in.
        assertTrue(host.waitUntil(() -> !summary.loading.isShow(), 10000));
        click(summary, R.id.ll_back_container);
        // Afterwards the page that started the exercise is on top, which callers then wait for.
        assertTrue(!(host.top() instanceof ExerSummaryActivity));
    }

    /** What another device of the user (or another user) asks the server: the reply. */
    private JSONObject call(User who, String unitKey, String action, String param) {
        try {
            // Posts the same unitKey, action, param and token body the app sends to /api, with a
            // new session for who, so it acts as another device.
            HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "/api").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            JSONObject body = new JSONObject().fluentPut("unitKey", unitKey).fluentPut("action", action)
                    .fluentPut("param", param).fluentPut("token", server.store().newSession(who));
            c.getOutputStream().write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            // An HTTP error status makes getInputStream throw IOException, which fails the test.
            return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the item of a grid or list that shows the text. */
    private void clickItem(String text) {
        View v = withText(text);
        // Climbs to the direct child of the enclosing grid or list, then item-clicks it at child
        // index plus first visible position.
        while (!(v.getParent() instanceof AbsListView)) {
            v = (View) v.getParent();
        }
        AbsListView list = (AbsListView) v.getParent();
        int i = list.indexOfChild(v);
        list.performItemClick(v, i + list.getFirstVisiblePosition(), i);
        host.pump();
    }

    /** Opens a question set from the home screen's "全部" (the question-set list). */
    private void openSet(String name) {
        // Waits for the home screen's recommended-sets block before opening the full list from its
        // link.
        shows("推荐题集", "全部");
        click("全部");
        host.waitFor(UserQuestionSetListActivity.class);
        shows(name);
        click(name);
    }

    /** The user holds these question sets. */
    private void holds(String... sets) {
        // Appends to the question-set array already in the user's virtual goods; tests call it
        // before launch() so the app's first loads see it.
        user.node().getJSONObject("virtual_goods").getJSONArray("question_set").addAll(Arrays.asList(sets));
    }

    private void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Waits until the top page shows all the texts. */
    private void shows(String... texts) {
        // The failure message lists the texts the page did show.
        if (!host.waitUntil(() -> host.visibleTexts().containsAll(Arrays.asList(texts)), 10000)) {
            throw new AssertionError(Arrays.asList(texts) + " not all in " + host.visibleTexts());
        }
    }

    @Test
    public void examItemListsItsExamsAndAnExamIsTakenScoredRankedAndReviewed() {
        launch();
        openExams();
        // The exam item row lists both exams, the not-taken mark and the linked course.
        shows("期中模拟考试", "数学期中模拟（一）", "数学期中模拟（二）", "未参加", "配套课程：数学思维入门");

        click("数学期中模拟（一）");
        host.waitFor(ExamCoverActivity.class);
        shows("考试时长：30分钟", "题型", "选择题", "判断题", "参与排名", "开始考试", "下一场：数学期中模拟（二）");

        click("开始考试");
        ExamDoexamActivity exam = host.waitFor(ExamDoexamActivity.class);
        shows("数学期中模拟（一）", "一、选择题", "共2题，每题30分");
        ViewPager pager = exam.findViewById(R.id.vp_content);
        // Page 0 of the pager is the answer card, so the questions are pages 1 and 2.
        pager.setCurrentItem(1);
        host.pump();
        click(withText("A. 42"));
        pager.setCurrentItem(2);
        host.pump();
        click(withText("A. 45"));
        click("交卷");
        host.waitFor(ExamCoverActivity.class);
        // Two choice questions at 30 points each with one answered right give 30; as the only
        // ranked taker, the user ranks 1.
        assertEquals("交卷成功：得分30，排名1", ShadowToast.getTextOfLatestToast());
        shows("得分：30/100  排名：1", "参与人数：1", "查看解析", "重新考试");

        click("查看解析");
        ExamDoexamActivity review = host.waitFor(ExamDoexamActivity.class);
        shows("解析", "一、选择题");
        GridView grid = (GridView) review.findViewById(R.id.vp_content).findViewById(R.id.grid_question_number);
        // Grid cell 1 is the second question; tapping it moves the pager to page 2, since page 0
        // is the card that holds the grid.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        host.pump();
        assertEquals(2, ((ViewPager) review.findViewById(R.id.vp_content)).getCurrentItem());
        shows("63 - 28 = ?", "你的答案：A　正确答案：B", "解析：63-28=35。");
    }

    @Test
    public void questionSetShowsProgressAndAreasAndAVolumeIsPractisedAndResetAndASetNotHeldShowsItsGuide() {
        holds("q201");
        launch();
        openSet("期中模拟卷");
        UserQuestionSetDetailActivity detail = host.waitFor(UserQuestionSetDetailActivity.class);
        // A new holder sees 0 percent of 6 questions done.
        shows("期中模拟卷", "单元练习与综合测试", "练习", "题集公告", "0", "%", "/6", "单元练习", "综合测试");
        // The held set is valid for one year from today.
        shows("有效期至：" + java.time.LocalDate.now().plusYears(1));
        click(detail, R.id.ll_top_right);
        // The top-right button opens a share dialog whose list offers a WeChat friend target.
        assertTrue(find(ShadowAlertDialog.getLatestAlertDialog().getListView(), "微信好友") != null);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The first ExpandableListView inside the pager is the volume list.
        ExpandableListView volumes = first(detail.findViewById(R.id.vp_content), ExpandableListView.class);
        clickRow(volumes, "综合测试");
        assertTrue(popup().isShowing());
        click(popup().getContentView().findViewById(R.id.erv_btn), "开始练习");
        practise("A. 20", "A. 9");
        host.waitFor(UserQuestionSetDetailActivity.class);
        // Two right answers out of six questions: 2/6 is 33.3, shown as 33, and the comprehensive
        // volume shows 2/2.
        shows("33", "%", "2", "/6", "0", "/1", "综合测试", "2/2", "巩固：0/1");

        clickRow(volumes, "综合测试");
        // Reset asks for confirmation in a dialog before clearing the volume's record.
        click(popup().getContentView().findViewById(R.id.erv_btn), "重置进度");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(dialog, "确定清空本卷的练习记录吗？") != null);
        click(dialog, "清空");
        // After clearing, the volume shows 0/2 with nothing to consolidate.
        shows("0/2", "巩固：0/0");
        assertEquals("已清空练习记录", ShadowToast.getTextOfLatestToast());

        detail.onBackPressed();
        host.waitFor(UserQuestionSetListActivity.class);
        // Back on the list, the held set is marked owned and the other shows its price and coupon
        // mark.
        shows("已拥有", "¥19", "可用券");
        click("期末冲刺卷");
        host.waitFor(UserQuestionSetShoppingGuideActivity.class);
        shows("题集详情", "期末冲刺卷", "期末考前冲刺", "可用券", "题集立减5元", "立即领取", "¥19  半年", "立即购买");
    }

    @Test
    public void portfolioShowsDaysQuestionsAndVideosAndItsGridOpensChaptersWrongsAndSetsAndSwitchesSubject() {
        holds("q201");
        // Three video views become the portfolio's watched count.
        user.vodTimes = 3;
        // Two submissions as the user before launch, two questions each, give the portfolio's four
        // questions done.
        call(user, "exer_doexercise", "submit", "{\"point\":\"p11\",\"data\":{\"q111\":\"B\",\"q112\":\"A\"}}");
        call(user, "exer_doexercise", "submit", "{\"point\":\"\",\"data\":{\"v131\":\"A\",\"v132\":\"A\"}}");
        launch();
        shows("学习档案", "查看");
        click("查看");
        UserPortfolioActivity portfolio = host.waitFor(UserPortfolioActivity.class);
        shows("小学数学", "学习概况", "1天", "学习天数", "4题", "累计做题", "3次", "观看视频");
        shows("学习进度", "章节练习", "错题巩固", "期中模拟卷", "共6题", "共2题");
        GridView grid = portfolio.findViewById(R.id.grid_progress);
        // Read as integers from the adapter's beans, not from the screen.
        assertEquals(Arrays.asList(33, 0, 33), Arrays.asList(progress(grid, 0), progress(grid, 1), progress(grid, 2)));

        // Grid items 0 to 2 open these units in order; each is finished and pumped so the
        // portfolio is back on top for the next.
        String[] opens = {"exer_chapter", "user_note", "user_question_set"};
        for (int i = 0; i < opens.length; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            host.pump();
            assertTrue(host.waitUntil(() -> host.top() != portfolio, 10000));
            assertEquals(opens[i], ((BaseUnitActivity) host.top()).unit.unitKey);
            host.top().finish();
            host.pump();
        }
        // The tab views sit inside the category tab's first child; tab 1 turns the pager to page
        // 1.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) portfolio.findViewById(R.id.category_tab)).getChildAt(0);
        click(tabs.getChildAt(1));
        assertEquals(1, ((ViewPager) portfolio.findViewById(R.id.vp_content)).getCurrentItem());
        click(portfolio, R.id.fl_topbar_middle);
        // The subject switch opens the subject unit.
        assertEquals("user_subject", ((BaseUnitActivity) host.waitFor(UserSubjectActivity.class)).unit.unitKey);
    }

    private static int progress(GridView grid, int i) {
        return ((ExerciseProgressBean) grid.getAdapter().getItem(i)).progress;
    }

    @Test
    public void favouritesNotesWrongsAndSetsListTheUsersItemsAndOpenThem() {
        call(user, "exer_doexercise", "submit", "{\"point\":\"p11\",\"data\":{\"q111\":\"A\",\"q112\":\"B\"}}");
        call(user, "exer_doexercise", "submit_note", "{\"q_id\":\"q112\",\"content\":\"记住借位\"}");
        // Favourites set before launch: one chapter question and one set question.
        user.node().put("favorite", JSON.parseObject("{\"question\":[\"q111\",\"q201\"]}"));
        launch();
        shows("错题本", "我的笔记", "收藏", "题集");

        click("错题本");
        host.waitFor(UserNoteActivity.class);
        shows("错题本", "整数加减", "1");
        click("整数加减");
        host.waitFor(ExerDoexerciseActivity.class);
        shows("1/1", "35 + 27 = ?");
        // Finishing the exercise and then going back from the list returns to MainPage.
        host.top().finish();
        host.pump();
        host.top().onBackPressed();
        host.waitFor(MainPage.class);

        click("我的笔记");
        host.waitFor(UserNoteActivity.class);
        shows("我的笔记", "整数加减", "1");
        // The note count area, not the row's title, opens the notes of that chapter.
        click(host.top().findViewById(R.id.ll_note_count_area));
        host.waitFor(UserNoteListActivity.class);
        shows("整数加减", "100 - 46 = ?", "记住借位", "学员");
        host.top().finish();
        host.pump();
        host.top().onBackPressed();
        host.waitFor(MainPage.class);

        clickItem("收藏");
        UserFavoriteActivity favorite = host.waitFor(UserFavoriteActivity.class);
        shows("我的收藏", "章节练习", "共2道", "数与运算", "图形与几何");
        click("章节练习");
        // The first click on the chapter heading hides the container; the second shows it again
        // with the chapter tree.
        assertEquals(View.GONE, favorite.findViewById(R.id.elv_container).getVisibility());
        click("章节练习");
        ExpandableListView chapters = favorite.findViewById(R.id.expand_list_view);
        clickRow(chapters, "数与运算");
        clickRow(chapters, "整数加减");
        host.waitFor(ExerDoexerciseActivity.class);
        shows("1/1", "35 + 27 = ?");
        host.top().finish();
        host.pump();
        host.top().onBackPressed();
        host.waitFor(MainPage.class);

        clickItem("题集");
        host.waitFor(UserQuestionSetListActivity.class);
        shows("期中模拟卷", "¥29", "期末冲刺卷", "¥19");
    }

    /** Takes exam se1 from its cover: ranked or not, one answer to its first question, handed in. */
    private void takeExam(boolean ranked, String answer) {
        ExamCoverActivity cover = host.waitFor(ExamCoverActivity.class);
        SwitchButton rank = cover.findViewById(R.id.switch_btn);
        if (rank.isChecked() != ranked) {
            click(rank);
        }
        click(cover, R.id.tv_right_bottom);
        ExamDoexamActivity exam = host.waitFor(ExamDoexamActivity.class);
        shows("一、选择题");
        ((ViewPager) exam.findViewById(R.id.vp_content)).setCurrentItem(1);
        host.pump();
        click(answer);
        click("交卷");
        host.waitFor(ExamCoverActivity.class);
    }

    @Test
    public void rankingOrdersByScoreThenTimeAndLeavesOutThoseWhoDoNotTakePart() {
        // A second user, so the ranking has two takers.
        User other = server.store().addUser("13900000000", "123456", "同学", false);
        // The other user hands in a ranked attempt of 50 seconds.
        call(other, "exam_doexam", "submit", "{\"seid\":\"se1\",\"use_time\":50,\"rank\":true,\"data\":{\"e311\":\"A\",\"e312\":\"A\"}}");
        launch();
        openExams();
        shows("数学期中模拟（一）");
        click("数学期中模拟（一）");
        // An unranked attempt shows rank 0, yet the taker still counts among the two participants.
        takeExam(false, "A. 42");
        shows("得分：30/100  排名：0", "参与人数：2");
        host.top().onBackPressed();
        host.waitFor(ExamItemActivity.class);
        shows("得分 30  未参与排名");

        // The same score in less time ranks first; a lower score ranks after it.
        click("数学期中模拟（一）");
        takeExam(true, "A. 42");
        shows("得分：30/100  排名：1");
        // A retake handed in with no answers scores 0 and ranks second; the user still counts once
        // among the two participants.
        click(host.top(), R.id.tv_right_bottom);
        host.waitFor(ExamDoexamActivity.class);
        shows("一、选择题");
        click("交卷");
        host.waitFor(ExamCoverActivity.class);
        shows("得分：0/100  排名：2", "参与人数：2");
    }

    @Test
    public void volumesFollowTheirSortInTheirGroupsAndPercentagesRoundHalfUp() {
        holds("q201");
        // One volume question answered before launch.
        call(user, "exer_doexercise", "submit", "{\"point\":\"\",\"data\":{\"v121\":\"A\"}}");
        launch();
        openSet("期中模拟卷");
        UserQuestionSetDetailActivity detail = host.waitFor(UserQuestionSetDetailActivity.class);
        // 1 of 6 done: 16.7 shows as 17.
        shows("17", "%", "1", "/6");
        ExpandableListView volumes = first(detail.findViewById(R.id.vp_content), ExpandableListView.class);
        QuestionSetDetailExpandListAdapter rows = (QuestionSetDetailExpandListAdapter) volumes.getExpandableListAdapter();
        // Groups and the volumes inside them follow their sort values, so the second unit comes
        // before the first.
        assertEquals(Arrays.asList("单元练习", "综合测试"), Arrays.asList(rows.getGroup(0).name, rows.getGroup(1).name));
        assertEquals(Arrays.asList("第二单元", "第一单元"), Arrays.asList(rows.getChild(0, 0).name, rows.getChild(0, 1).name));
        clickRow(volumes, "单元练习");
        // The unit-practice group shows 1 of 4, split as 1/2 and 0/2 over its volumes.
        shows("1/4", "第二单元", "1/2", "第一单元", "0/2");

        // A header that gives no colour takes the theme colour.
        JSONObject data = JSON.parseObject(Pdu.dp.get("u.user_question_set"));
        // Strips the header colour from the cached unit data, then rebuilds the page from it
        // without a reply.
        data.getJSONObject("data").getJSONObject("pages").getJSONObject("detail").getJSONObject("area_info").remove("color");
        detail.onConstructUnitData(data.toJSONString(), false, null);
        assertEquals(Style.themeA1, ((ColorDrawable) detail.findViewById(R.id.fl_header_container).getBackground()).getColor());
    }

    /** Taps the text in the dialog on top once it shows. */
    private void clickInDialog(String text) {
        // Waits until the newest dialog shows the text, since the dialog appears only after a
        // reply.
        assertTrue(host.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null, 10000));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    @Test
    public void aSetIsBoughtByBalanceFromItsGuideWithItsCouponClaimedOnceAndIsThenPractised() {
        // A 50 balance to pay for the set.
        user.addWalletRecord("recharge", "alipay", 50, "充值", "");
        launch();
        openSet("期末冲刺卷");
        host.waitFor(UserQuestionSetShoppingGuideActivity.class);
        shows("期末冲刺卷", "¥19  半年", "题集立减5元", "立即领取");
        click("立即领取");
        shows("已领取");
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // Once claimed, clicking the button again sends no second claim request, so the log holds
        // it once.
        click("已领取");
        assertEquals(1, server.store().requests().stream().filter("user_question_set/submit_buy_coupon"::equals).count());

        click("立即购买");
        host.waitFor(UserTransactionActivity.class);
        shows("期末冲刺卷", "期末冲刺卷半年", "确认支付");
        click("确认支付");
        clickInDialog("完成");
        UserQuestionSetDetailActivity detail = host.waitFor(UserQuestionSetDetailActivity.class);
        // A half-year purchase is valid for six months from today.
        shows("期末冲刺卷", "冲刺卷一", "有效期至：" + java.time.LocalDate.now().plusMonths(6));
        // 50 minus the price of 19 leaves 31.00.
        assertEquals("31.00", user.wallet().getString("balance"));
        clickRow(first(detail.findViewById(R.id.vp_content), ExpandableListView.class), "冲刺卷一");
        click(popup().getContentView().findViewById(R.id.erv_btn), "开始练习");
        practise("A. 100", "B. 49");
        host.waitFor(UserQuestionSetDetailActivity.class);
        shows("2/2", "巩固：0/0");
    }

    @Test
    public void homeThePortfolioAndTheWrongBookCountTheWrongAnswersAndNotesOfChaptersAndSets() {
        holds("q201");
        launch();
        // A new user's home shows zero wrong answers and zero notes.
        shows("错题0道", "笔记0条");
        click("开始练习");
        host.waitFor(ExerDoexerciseActivity.class);
        shows("还没有你的笔记，点这里写一条");
        click("还没有你的笔记，点这里写一条");
        WriteNoteActivity write = host.waitFor(WriteNoteActivity.class);
        ((EditText) write.findViewById(R.id.et_note)).setText("个位满十进一");
        // The top-right button saves the note and returns to the exercise.
        click(write, R.id.ll_topbar_right);
        practise("B. 62", "A. 64");
        host.waitFor(MainPage.class);
        openSet("期中模拟卷");
        UserQuestionSetDetailActivity detail = host.waitFor(UserQuestionSetDetailActivity.class);
        shows("综合测试");
        clickRow(first(detail.findViewById(R.id.vp_content), ExpandableListView.class), "综合测试");
        click(popup().getContentView().findViewById(R.id.erv_btn), "开始练习");
        practise("A. 20", "A. 9");
        detail.onBackPressed();
        host.waitFor(UserQuestionSetListActivity.class).onBackPressed();
        host.waitFor(MainPage.class);
        // One wrong chapter answer and one wrong set answer make 2, and the saved note makes 1.
        shows("错题2道", "笔记1条");

        click("查看");
        host.waitFor(UserPortfolioActivity.class);
        shows("错题巩固", "共2题");
        host.top().onBackPressed();
        host.waitFor(MainPage.class);
        click("错题本");
        host.waitFor(UserNoteActivity.class);
        shows("整数加减", "期中模拟卷");
        List<String> rows = host.visibleTexts();
        // In the wrong book the chapter row and the set row each show a count of 1, in that order.
        assertEquals(Arrays.asList("整数加减", "1", "期中模拟卷", "1"), rows.subList(rows.indexOf("整数加减"), rows.indexOf("整数加减") + 4));

        // The set's wrong question practised again, right: it is consolidated.
        click("期中模拟卷");
        // The set's one wrong question answered right again is consolidated, so the set's row
        // leaves the wrong book while the chapter row stays.
        practise("B. 8");
        host.waitFor(UserNoteActivity.class);
        assertTrue(host.waitUntil(() -> !host.visibleTexts().contains("期中模拟卷"), 10000));
        shows("整数加减");
    }
}
