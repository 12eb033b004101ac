package cn.dorrania.newedu.com;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.dorrania.newedu.com.container.MainPage;
import cn.dorrania.newedu.com.units.exam_doexam.page.activity.ExamCoverActivity;
import cn.dorrania.newedu.com.units.exam_doexam.page.activity.ExamDoexamActivity;
import cn.dorrania.newedu.com.units.exam_item.page.ExamItemActivity;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.net.liantigou.pdu.Pdu;
import server.Server;
import server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Exams, question sets, the portfolio, favourites and the note lists, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExamQuestionSetTest {
    private Server server;
    private User user;
    private AppHost host;

    @Before
    public void setUp() {
        server = Server.start(Server.defaultPort());
        user = AppHost.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void launch() {
        host = AppHost.launch();
        host.waitFor(MainPage.class);
    }

    /** Opens a unit that nothing in the app opens. */
    private void open(String unitKey, String constructParam) {
        Pdu.cmd.run(host.top(), "openUnit", CommonUtil.genClickEventJson(unitKey,
                JSON.parseObject("{\"constructParam\":" + constructParam + "}"), ""));
        host.pump();
    }

    /** The shown view of the activity with exactly this text. */
    private View withText(String text) {
        View found = find(host.top().getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no view shows " + text + " in " + host.visibleTexts());
        }
        return found;
    }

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
        v.performClick();
        host.pump();
    }

    private void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Waits until the top page shows all the texts. */
    private void shows(String... texts) {
        if (!host.waitUntil(() -> host.visibleTexts().containsAll(Arrays.asList(texts)), 10000)) {
            throw new AssertionError(Arrays.asList(texts) + " not all in " + host.visibleTexts());
        }
    }

    @Test
    public void examItemListsItsExamsAndAnExamIsTakenScoredRankedAndReviewed() {
        launch();
        open("exam_item", "{\"ei_id\":\"ei1\"}");
        host.waitFor(ExamItemActivity.class);
        shows("期中模拟考试", "数学期中模拟（一）", "数学期中模拟（二）", "未参加", "配套课程：数学思维入门");

        click((View) withText("数学期中模拟（一）").getParent());
        ExamCoverActivity cover = host.waitFor(ExamCoverActivity.class);
        shows("考试时长：30分钟", "题型", "选择题", "判断题", "参与排名", "开始考试", "下一场：数学期中模拟（二）");

        click(cover, R.id.tv_right_bottom);
        ExamDoexamActivity exam = host.waitFor(ExamDoexamActivity.class);
        shows("数学期中模拟（一）", "一、选择题", "共2题，每题30分");
        ViewPager pager = exam.findViewById(R.id.vp_content);
        pager.setCurrentItem(1);
        host.pump();
        click(withText("A. 42"));
        pager.setCurrentItem(2);
        host.pump();
        click(withText("A. 45"));
        click((View) withText("交卷").getParent());
        host.waitFor(ExamCoverActivity.class);
        assertEquals("交卷成功：得分30，排名1", ShadowToast.getTextOfLatestToast());
        shows("得分：30/100  排名：1", "参与人数：1", "查看解析", "重新考试");

        click(cover, R.id.tv_left_bottom);
        ExamDoexamActivity review = host.waitFor(ExamDoexamActivity.class);
        shows("解析", "一、选择题");
        GridView grid = (GridView) review.findViewById(R.id.vp_content).findViewById(R.id.grid_question_number);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        host.pump();
        assertEquals(2, ((ViewPager) review.findViewById(R.id.vp_content)).getCurrentItem());
        shows("63 - 28 = ?", "你的答案：A　正确答案：B", "解析：63-28=35。");
    }
}
