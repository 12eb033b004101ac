/*
 * Robolectric tests of the practice flow, run signed in against a local Server. setUp starts the
 * server, signs in, launches the app and waits for MainPage. tearDown finishes every activity
 * through AtyManager, pumps, then stops the server. Helpers walk the top activity's view tree to
 * find shown texts, click them or their nearest clickable ancestor, read the rows of the chapter
 * tree, and pick options in the latest popup. Tests drive the chapter list, exercises with given
 * answers, the summary and explanations, notes and praise, error reports and point resets, and
 * check both the UI text and the server's recorded request paths.
 */
package cn.dorrania.newedu.com;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.dorrania.newedu.com.container.MainPage;
import cn.dorrania.newedu.com.model.PointBean;
import cn.dorrania.newedu.com.pdu.utils.AtyManager;
import cn.dorrania.newedu.com.units.exer_chapter.page.ExerChapterActivity;
import cn.dorrania.newedu.com.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.dorrania.newedu.com.units.exer_doexercise.page.ExerMoreNoteActivity;
import cn.dorrania.newedu.com.units.exer_doexercise.page.ExerParseActivity;
import cn.dorrania.newedu.com.units.exer_doexercise.page.ExerSummaryActivity;
import cn.dorrania.newedu.com.units.exer_doexercise.model.NoteBean;
import cn.dorrania.newedu.com.units.exer_doexercise.page.WriteNoteActivity;
import cn.dorrania.newedu.com.units.user_webview.page.UserWebviewActivity;
import cn.net.liantigou.pdu.Pdu;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Practice: the chapter list, doing an exercise, its summary and explanations, notes. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    private Server server;
    private AppHost host;

    @Before
    public void setUp() {
        server = Server.start(Server.defaultPort());
        // Signing in happens before launch, so the launch is expected to reach MainPage.
        AppHost.signIn(server);
        host = AppHost.launch();
        host.waitFor(MainPage.class);
    }

    @After
    public void tearDown() {
        AtyManager.getInstance().finishAllActivity();
        // The pump lets the finishes run before the server goes away.
        host.pump();
        server.stop();
    }

    /** The chapter list, from the home menu. */
    private ExerChapterActivity openChapter() {
        // The home menu is built from server data, so this polls for the entry before clicking it.
        assertTrue(host.waitUntil(() -> findText(root(), "章节练习") != null, 10000));
        click(root(), "章节练习");
        ExerChapterActivity page = host.waitFor(ExerChapterActivity.class);
        // The tree is filled asynchronously; seeing this point's text means its data has arrived.
        assertTrue(host.waitUntil(() -> texts().contains("数与运算"), 10000));
        return page;
    }

    private List<String> texts() {
        return host.visibleTexts();
    }

    private View root() {
        return host.top().getWindow().getDecorView();
    }

    /** The texts of the tree row of a point. */
    private String rowTexts(String name) {
        ExpandableListView list = host.top().findViewById(R.id.expand_list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), name) != null) {
                List<String> texts = new java.util.ArrayList<>();
                collect(list.getChildAt(i), texts);
                return String.join(" ", texts);
            }
        }
        throw new AssertionError("no row " + name + " in " + texts());
    }

    private void clickRow(String name) {
        ExpandableListView list = host.top().findViewById(R.id.expand_list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), name) != null) {
                // Child views cover only on-screen rows, so the flat position is the child index
                // plus the first visible position; the child index is also passed as the id.
                list.performItemClick(list.getChildAt(i), i + list.getFirstVisiblePosition(), i);
                // Pumping lets the click's effect, an expand or a popup, run before returning.
                host.pump();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Depth-first preorder, so texts come out in layout order; hidden views and empty texts are
     * skipped.
     */
    private static void collect(View v, List<String> texts) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /**
     * Matches the whole shown text exactly, depth first, and returns the first hit or null.
     */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown text, or the first clickable view that holds it. */
    private void click(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no " + text, v);
        // Climbs parents until a clickable view is reached, so a label inside a clickable layout
        // clicks the layout.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        host.pump();
    }

    private void clickId(int id) {
        host.top().findViewById(id).performClick();
        host.pump();
    }

    private PopupWindow popup() {
        // The latest popup window shown in the application, read through Robolectric's shadow; it
        // may be null when none has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void choose(String point, String option) {
        // Clicking an open point's row shows a popup. The option text is awaited inside that
        // popup's content before it is clicked.
        clickRow(point);
        View content = popup().getContentView();
        assertTrue(host.waitUntil(() -> findText(content, option) != null, 5000));
        click(content, option);
    }

    /** The tree row of a point. */
    private View rowOf(String name) {
        ExpandableListView list = host.top().findViewById(R.id.expand_list_view);
        View row = findText(list, name);
        // Climbs from the matching text until the view is a direct child of the list, which is the
        // whole row.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Starts the exercise of 数与运算 (its sub-points' questions) with the row's button. */
    private void startExercise() {
        rowOf("数与运算").findViewById(R.id.fl_exercise).performClick();
        host.waitFor(ExerDoexerciseActivity.class);
        // "1/4" is the question counter, first of four.
        assertTrue(host.waitUntil(() -> texts().contains("1/4"), 10000));
    }

    /** Does the exercise of 数与运算 with these answers and hands it in. */
    private ExerSummaryActivity doExercise(String... answers) {
        // Each answer is clicked, then next. After the last answer the summary opens; the wait for
        // the recorded submit request and the pump let its reply be handled.
        startExercise();
        for (String answer : answers) {
            click(root(), answer);
            clickId(R.id.btn_next);
        }
        ExerSummaryActivity summary = host.waitFor(ExerSummaryActivity.class);
        assertTrue(host.waitUntil(() -> server.store().requests().contains("exer_doexercise/submit"), 10000));
        host.pump();
        return summary;
    }

    private void backToChapter() {
        // The back runs the submit reply's command: wait for the reply first.
        ExerSummaryActivity summary = host.waitFor(ExerSummaryActivity.class);
        // The loading indicator is hidden once the submit reply has been handled.
        assertTrue(host.waitUntil(() -> !summary.loading.isShow(), 10000));
        clickId(R.id.ll_back_container);
        host.waitFor(ExerChapterActivity.class);
    }

    @Test
    public void chapterListShowsProgressAndLocksAndALockedPointOpensAfterItsUnlockPageIsShared() {
        openChapter();
        assertEquals("数与运算 0/4 巩固：0/0", rowTexts("数与运算"));
        clickRow("数与运算");
        assertEquals("整数加减 0/2 巩固：0/0", rowTexts("整数加减"));
        clickRow("图形与几何");
        // A locked point's row either shows no popup or leaves none showing.
        assertFalse("a locked point opens nothing", popup() != null && popup().isShowing());

        // The lock opens the point's unlock page; its share button shares it to WeChat.
        rowOf("图形与几何").findViewById(R.id.fl_exercise).performClick();
        UserWebviewActivity unlockPage = host.waitFor(UserWebviewActivity.class);
        assertEquals("p2", unlockPage.cno);
        clickId(R.id.ll_topbar_right);
        // Picks the second item of the latest alert dialog, which the share flow reports to the
        // server as an unlock.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(host.waitUntil(() -> server.store().requests().contains("exer_chapter/unlock"), 10000));
        clickId(R.id.ll_topbar_Left);
        host.waitFor(ExerChapterActivity.class);
        // The row is clicked again on every poll, since the unlock reply arrives asynchronously
        // and a click before it shows no popup.
        assertTrue(host.waitUntil(() -> {
            clickRow("图形与几何");
            return popup() != null && popup().isShowing();
        }, 10000));
        assertEquals("图形与几何", ((TextView) popup().getContentView().findViewById(R.id.tv_pop_title)).getText().toString());

        // Open for good: the list opened again keeps it open, and so does the exercise tab.
        popup().dismiss();
        // Back closes the chapter list; openChapter then reopens it from the home menu, which
        // tests whether the unlock persists.
        host.top().onBackPressed();
        host.pump();
        openChapter();
        clickRow("图形与几何");
        assertTrue(popup().isShowing());
        popup().dismiss();
        host.top().onBackPressed();
        MainPage main = host.waitFor(MainPage.class);
        main.findViewById(R.id.home_buttom_linear6).performClick();
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("图形与几何"), 10000));
        // The exercise tab has its own expandable list; group 1 is read straight from its adapter.
        ExpandableListView tree = main.findViewById(R.id.expand_list_view);
        assertTrue(((PointBean) tree.getExpandableListAdapter().getGroup(1)).lock);
    }

    @Test
    public void aPointWithoutAChildListAndASubjectWithoutPointsShowTheirList() {
        // s2 first, on the home screen as first built: home's chapter block reads a subject's first
        // point, and the home list is rebuilt on return, so s1 is set again before going back.
        assertTrue(host.waitUntil(() -> findText(root(), "章节练习") != null, 10000));
        Pdu.dp.set("p.user.setting.subject", "s2");
        click(root(), "章节练习");
        ExerChapterActivity page = host.waitFor(ExerChapterActivity.class);
        assertTrue(host.waitUntil(() -> texts().contains("小学语文"), 10000));
        // Subject s2 has no points, so the tree has zero groups while the subject text still
        // shows.
        assertEquals(0, ((ExpandableListView) page.findViewById(R.id.expand_list_view)).getExpandableListAdapter().getGroupCount());
        Pdu.dp.set("p.user.setting.subject", "s1");
        page.onBackPressed();
        host.waitFor(MainPage.class);

        JSONObject points = Pdu.dp.getJsonObject("p.point");
        // Removes the child list of the second point of s1 and writes the object back so the app
        // reads it.
        points.getJSONArray("s1").getJSONObject(1).remove("child");
        Pdu.dp.set("p.point", points);
        // Unlocks p2 so its row opens.
        Pdu.dp.set("p.user.unlock.point", JSON.parse("[\"p2\"]"));
        openChapter();
        // Without a child list, the row still shows a 0/2 question count.
        assertEquals("图形与几何 0/2 巩固：0/0", rowTexts("图形与几何"));
    }

    @Test
    public void exerciseOnAPointScoresTheAnswersAndTheTreeShowsTheProgress() {
        openChapter();
        // The second answer is the wrong one, so the summary shows 3 correct of 4.
        ExerSummaryActivity summary = doExercise("B. 62", "A. 64", "B. 56", "A. 54");
        assertEquals("3", ((TextView) summary.findViewById(R.id.tv_correct_num)).getText().toString());
        assertEquals("道/4道", ((TextView) summary.findViewById(R.id.tv_question_sum)).getText().toString());
        backToChapter();
        // The row reads done/total, then consolidated/wrong. After 4 answers with 1 wrong: "4/4
        // 巩固：0/1". After the retry below gets that question right: "4/4 巩固：1/1".
        assertTrue(host.waitUntil(() -> rowTexts("数与运算").equals("数与运算 4/4 巩固：0/1"), 10000));
        clickRow("数与运算");
        // The sub-point holds two of the four questions, including the wrong one.
        assertEquals("整数加减 2/2 巩固：0/1", rowTexts("整数加减"));

        // Again with the wrong one right: done stays, the wrong question counts as consolidated.
        doExercise("B. 62", "B. 54", "B. 56", "A. 54");
        backToChapter();
        assertTrue(host.waitUntil(() -> rowTexts("数与运算").equals("数与运算 4/4 巩固：1/1"), 10000));
    }

    @Test
    public void explanationsOfAllQuestionsAndOfTheWrongOnes() {
        openChapter();
        ExerSummaryActivity summary = doExercise("B. 62", "A. 64", "B. 56", "A. 54");
        // The group view wraps its RecyclerView, so the first RecyclerView in its tree is taken.
        RecyclerView groups = recycler(summary.findViewById(R.id.erv_group));
        // Only the first group holds the wrong question, so only it shows the wrong-explanation
        // link.
        assertEquals(View.VISIBLE, groups.getChildAt(0).findViewById(R.id.tv_wrong_parse).getVisibility());
        assertEquals(View.INVISIBLE, groups.getChildAt(1).findViewById(R.id.tv_wrong_parse).getVisibility());
        GridView grid = groups.getChildAt(0).findViewById(R.id.grid_question_number);
        // The first question cell of the first group opens the explanations for that group.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        host.waitFor(ExerParseActivity.class);
        // The group has two questions. After them comes the answer card, with 1 correct, then next
        // returns to the summary.
        assertTrue(texts().contains("解析 1/2"));
        assertTrue(texts().contains("解析：个位 5+7=12 进一，十位 3+2+1=6，得 62。"));
        clickId(R.id.btn_next);
        assertTrue(texts().contains("解析 2/2"));
        assertTrue(texts().contains("你的答案：A　正确答案：B"));
        clickId(R.id.btn_next);
        assertTrue(texts().contains("答题卡"));
        assertEquals("1", ((TextView) host.top().findViewById(R.id.tv_correct)).getText().toString());
        clickId(R.id.btn_next);
        host.waitFor(ExerSummaryActivity.class);

        // The wrong-only explanations cover just the one wrong question, so the counter is 1/1 and
        // the other question's text is absent.
        groups.getChildAt(0).findViewById(R.id.tv_wrong_parse).performClick();
        host.waitFor(ExerParseActivity.class);
        assertTrue(texts().contains("解析 1/1"));
        assertTrue(texts().contains("解析：100-40=60，60-6=54。"));
        assertFalse(texts().contains("解析：个位 5+7=12 进一，十位 3+2+1=6，得 62。"));
    }

    @Test
    public void aNoteShowsUnderTheQuestionAndInMoreNotesAndAPraiseCountsOnce() {
        openChapter();
        startExercise();
        // The note placeholder shows once the question's notes have loaded.
        assertTrue(host.waitUntil(() -> texts().contains("还没有你的笔记，点这里写一条"), 10000));
        assertTrue(texts().contains("个位相加要进位。"));

        click(root(), "还没有你的笔记，点这里写一条");
        WriteNoteActivity write = host.waitFor(WriteNoteActivity.class);
        ((EditText) write.findViewById(R.id.et_note)).setText("个位满十进一");
        // In the note editor, the top bar's right button submits the note.
        clickId(R.id.ll_topbar_right);
        host.waitFor(ExerDoexerciseActivity.class);
        assertTrue(host.waitUntil(() -> texts().contains("个位满十进一"), 10000));

        click(root(), "查看更多笔记");
        host.waitFor(ExerMoreNoteActivity.class);
        assertTrue(host.waitUntil(() -> texts().contains("我的点评"), 10000));
        assertTrue(texts().contains("个位满十进一"));
        assertTrue(texts().contains("精华点评"));
        clickId(R.id.ll_topbar_Left);
        host.waitFor(ExerDoexerciseActivity.class);
        assertTrue(host.waitUntil(() -> findText(root(), "思思") != null, 10000));
        thumbsOf("思思").performClick();
        // The first praise raises the count to 1.
        assertTrue(host.waitUntil(() -> "1".equals(countOf("思思")), 10000));
        thumbsOf("思思").performClick();
        // The second click still sends a request, so the test waits for two recorded praise
        // requests. The pump handles the reply before checking that the count stays 1.
        assertTrue(host.waitUntil(() -> server.store().requests().stream().filter("exer_doexercise/submit_praise"::equals).count() == 2, 10000));
        host.pump();
        assertEquals("1", countOf("思思"));
    }

    private View noteRow(String name) {
        View nick = findText(root(), name);
        assertNotNull(nick);
        View v = nick;
        // Climbs from the nickname to the note row container.
        while (v.getId() != R.id.ll_note) {
            v = (View) v.getParent();
        }
        return v;
    }

    private View thumbsOf(String name) {
        return noteRow(name).findViewById(R.id.ll_thumbsup_container);
    }

    private String countOf(String name) {
        return ((TextView) noteRow(name).findViewById(R.id.tv_thumbsup_sum)).getText().toString();
    }

    @Test
    public void moreNotesComePageByPageUntilNoMore() {
        openChapter();
        startExercise();
        assertTrue(host.waitUntil(() -> texts().contains("查看更多笔记"), 10000));
        click(root(), "查看更多笔记");
        ExerMoreNoteActivity more = host.waitFor(ExerMoreNoteActivity.class);
        RecyclerView list = recycler(more.findViewById(R.id.erv_more_note));
        // The adapter mixes header strings and NoteBean items, so counts go through notes().
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) list.getAdapter();
        // The first page yields six notes, with header strings at positions 0 and 2.
        assertTrue(host.waitUntil(() -> notes(adapter) == 6, 10000));
        assertEquals("精华点评", adapter.getItem(0));
        assertEquals("最新点评", adapter.getItem(2));
        // Scrolling to the last item loads the next page, here 6 to 8 notes; the next scroll gets
        // an empty page and the "没有更多了" footer.
        list.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(host.waitUntil(() -> notes(adapter) == 8, 10000));
        list.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(host.waitUntil(() -> texts().contains("没有更多了"), 10000));
        // One page under the question, three on the more-notes page (the last one empty).
        assertEquals(4, server.store().requests().stream().filter("exer_doexercise/getMoreNote"::equals).count());

        // A note written here rebuilds the list from its first page, own note first.
        clickId(R.id.ll_topbar_right);
        WriteNoteActivity write = host.waitFor(WriteNoteActivity.class);
        ((EditText) write.findViewById(R.id.et_note)).setText("先算个位");
        clickId(R.id.ll_topbar_right);
        host.waitFor(ExerMoreNoteActivity.class);
        // The rebuilt list holds seven notes: the "我的点评" header first, then the own note with its
        // text in c.
        assertTrue(host.waitUntil(() -> notes(adapter) == 7, 10000));
        assertEquals("我的点评", adapter.getItem(0));
        assertEquals("先算个位", ((NoteBean) adapter.getItem(1)).c);
    }

    /**
     * Depth-first search that returns the first RecyclerView, or null.
     */
    private static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /**
     * Counts only NoteBean items, skipping header strings.
     */
    private static int notes(RecyclerArrayAdapter<?> adapter) {
        int n = 0;
        for (Object o : adapter.getAllData()) {
            if (o instanceof NoteBean) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void anErrorReportOnAQuestionNeedsAReasonTicked() {
        openChapter();
        startExercise();
        click(root(), "纠错");
        click(root(), "提交纠错");
        // Submitting with no reason ticked only shows a prompt toast.
        assertTrue(host.waitUntil(() -> "请选择纠错内容".equals(ShadowToast.getTextOfLatestToast()), 10000));
        click(root(), "答案有误");
        click(root(), "提交纠错");
        assertTrue(host.waitUntil(() -> "感谢您的纠错反馈".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A successful report closes the reason panel, so its texts are no longer shown.
        assertNull(findText(root(), "答案有误"));

        // The next question's reasons start unticked.
        clickId(R.id.btn_next);
        click(root(), "纠错");
        // findText returns the label's view itself, which here is the CheckBox.
        assertFalse(((CheckBox) findText(root(), "答案有误")).isChecked());
    }

    @Test
    public void theSummaryIsLeftByBackWhenTheHandInFails() {
        openChapter();
        startExercise();
        for (String answer : new String[]{"B. 62", "A. 64", "B. 56"}) {
            click(root(), answer);
            clickId(R.id.btn_next);
        }
        click(root(), "A. 54");
        // Stopped before the last next, so the hand-in request fails.
        server.stop();
        clickId(R.id.btn_next);
        ExerSummaryActivity summary = host.waitFor(ExerSummaryActivity.class);
        assertTrue(host.waitUntil(() -> !summary.loading.isShow(), 10000));
        summary.onBackPressed();
        host.pump();
        // Back still finishes the summary after the failed hand-in.
        assertTrue(summary.isFinishing());
    }

    @Test
    public void resettingAPointThroughTheConfirmDialogClearsItsProgress() {
        openChapter();
        doExercise("B. 62", "A. 64", "B. 56", "A. 54");
        backToChapter();
        assertTrue(host.waitUntil(() -> rowTexts("数与运算").startsWith("数与运算 4/4"), 10000));
        clickRow("数与运算");

        choose("整数加减", "重置进度");
        // The confirm dialog's own decor view is searched, since it is not part of the activity
        // window.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, "确定清空本章的练习记录吗？"));
        click(dialog, "清空");
        assertTrue(host.waitUntil(() -> rowTexts("整数加减").equals("整数加减 0/2 巩固：0/0"), 10000));
        // The parent drops by the sub-point's two questions, from 4/4 to 2/4, and its wrong count
        // clears.
        assertEquals("数与运算 2/4 巩固：0/0", rowTexts("数与运算"));
        assertEquals("已清空练习记录", ShadowToast.getTextOfLatestToast());
    }
}
