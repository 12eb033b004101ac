/*
 * Robolectric tests of the exercise tab, reached through the main screen's bottom button. Each
 * test starts a local server, signs a user in and launches the app through AppHost. It then reads
 * the tab's ExpandableListView adapter, the visible texts and the latest popup. setUp edits the
 * signed-in user before any launch, so those values are in place when the app first loads. Tests
 * drive reloads by writing to the data pool (Pdu.dp) and posting EventBus events, then poll with
 * waitUntil. tearDown finishes every activity and pumps before stopping the server, so work queued
 * by closing pages still runs while the server is up.
 */
package cn.dorrania.newedu.com;

import android.view.MotionEvent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.dorrania.newedu.com.container.MainPage;
import cn.dorrania.newedu.com.model.PointBean;
import cn.dorrania.newedu.com.pdu.utils.AtyManager;
import cn.dorrania.newedu.com.units.exer_chapter.model.BlockEvent;
import cn.dorrania.newedu.com.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.dorrania.newedu.com.units.exer_question.model.SubJectChooseEvent;
import cn.net.liantigou.pdu.Pdu;
import server.Server;
import server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exercise tab (the point tree of the current subject), through the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ExerQuestionTabTest {
    private Server server;
    private User user;
    /**
     * Assigned only when a test launches the app, never in setUp; tearDown calls pump on it, so
     * every test must launch first.
     */
    private AppHost host;
    /**
     * Set once the tab has loaded; group and groupNames read through it, so they need openTab or
     * the same steps first.
     */
    private ExpandableListView tree;

    @Before
    public void setUp() {
        server = Server.start(Server.defaultPort());
        // The returned user is edited below, before openTab launches the app.
        user = AppHost.signIn(server);
        user.vodTimes = 3;
        // Seeds a progress record for point p11 under exercise.chapter; the first test's figures
        // for the first group (allDone of 2, the texts "2/4" and "巩固：1/1") line up with it.
        user.node().put("process", JSON.parse("{\"exercise\":{\"chapter\":{\"point\":{\"p11\":{\"done\":2,\"wrong\":1,\"consolidate\":1}}}}}"));
    }

    @After
    public void tearDown() {
        // Order matters: close pages, run what their closing queued, and only then stop the server
        // they may still call.
        AtyManager.getInstance().finishAllActivity();
        host.pump();
        server.stop();
    }

    /** Starts the app and clicks the exercise tab button; waits for the tree. */
    private MainPage openTab() {
        host = AppHost.launch();
        MainPage main = host.waitFor(MainPage.class);
        main.findViewById(R.id.home_buttom_linear6).performClick();
        // Waits up to 10 seconds for this text; wrapping it in assertTrue makes a timeout fail the
        // test instead of passing silently.
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("3次"), 10000));
        // Looked up only after the wait, so it is the tree of the loaded tab.
        tree = main.findViewById(R.id.expand_list_view);
        return main;
    }

    private PointBean group(int i) {
        // The cast assumes the adapter holds PointBean groups; any other group type throws
        // ClassCastException here.
        return (PointBean) tree.getExpandableListAdapter().getGroup(i);
    }

    private List<String> groupNames() {
        List<String> names = new ArrayList<>();
        // Names come in adapter order, so the equality checks also check group order.
        for (int i = 0; i < tree.getExpandableListAdapter().getGroupCount(); i++) {
            names.add(group(i).name);
        }
        return names;
    }

    private void clickGroup(int i) {
        // performItemClick wants a flat list position, so the group index is packed and converted;
        // with nothing expanded above it, group 1 maps to flat position 1. The pump lets work
        // posted by the click run.
        tree.performItemClick(null, tree.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i)), i);
        host.pump();
    }

    @Test
    public void treeOfTheSubjectWithProgressAndLocksAndThePopupStartsAnExercise() {
        openTab();
        // containsAll checks presence anywhere on screen, not order or which row holds a text.
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("1天", "2题", "3次", "小学数学",
                "数与运算", "2/4", "巩固：1/1", "图形与几何", "0/2")));
        assertEquals(Arrays.asList("数与运算", "图形与几何"), groupNames());
        assertEquals(2, group(0).comprehensive.allDone);
        // A true lock marks an open point: clicking locked-false group 1 shows no popup, and
        // BlockEvent("p2") later turns it true.
        assertTrue(group(0).lock);
        assertFalse(group(1).lock);

        clickGroup(0);
        assertTrue(tree.isGroupExpanded(0));
        // A child's flat position is derived the same way, from a packed child position of group
        // 0, child 0.
        tree.performItemClick(null, tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        // Robolectric keeps the latest popup shown by the application; it is read before any pump,
        // so the child click must show it at once.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Lets the popup's content settle before its views are searched.
        host.pump();
        assertTrue(find(popup.getContentView(), "重置进度") != null);
        // The option sits inside a list row, so tap drives the click through the RecyclerView's
        // touch handling.
        tap(find(popup.getContentView(), "开始练习"));
        ExerDoexerciseActivity exercise = host.waitFor(ExerDoexerciseActivity.class);
        // The started exercise receives the clicked point's id, p11, in its construct parameter.
        assertTrue(exercise.unit.constructParam.contains("\"point\":\"p11\""));
        assertFalse(popup.isShowing());
    }

    private void tap(View row) {
        // Climbs to the row that is a direct child of a RecyclerView; a view with no such ancestor
        // ends the walk with an exception.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // Row bounds are relative to the RecyclerView that receives the events; a row at left 0,
        // width 360, top 120, height 80 is tapped at (180, 160).
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Down and up share one down time, and the up comes 50 ms later, well short of a long
        // press.
        long t = SystemClock.uptimeMillis();
        ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.pump();
    }

    private static View find(View v, String text) {
        // Depth-first search on exact text; the first match in child order wins, and null means no
        // match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The loop condition also guards the cast, so a plain view skips the loop.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A leaf point without a child list, a subject without points and a menu item without param load. */
    @Test
    public void pointsWithoutChildrenASubjectWithoutPointsAndAMenuCommandWithoutParamStillShow() {
        // Launches here rather than through openTab, so the pool can be changed before the tab
        // loads.
        host = AppHost.launch();
        MainPage main = host.waitFor(MainPage.class);
        // getJsonObject hands out a copy, so the edited tree must be written back with set to
        // reach the pool.
        JSONObject points = Pdu.dp.getJsonObject("p.point");
        points.getJSONArray("s1").getJSONObject(1).remove("child");
        Pdu.dp.set("p.point", points);
        // A single menu item whose click command has no param; the tab must still list it.
        Pdu.dp.set("u.exer_chapter.data.menu", JSON.parse("[{\"icon\":\"{icon.doexercise}\",\"label\":\"错题\",\"cmd_click\":{\"cmdType\":\"closeUnit\"}}]"));
        main.findViewById(R.id.home_buttom_linear6).performClick();
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("3次"), 10000));
        tree = main.findViewById(R.id.expand_list_view);
        assertEquals(Arrays.asList("数与运算", "图形与几何"), groupNames());
        assertTrue(host.visibleTexts().contains("错题"));

        // Unlocking p2 and posting SubJectChooseEvent makes the tab reload, after which group 1
        // reads as open.
        Pdu.dp.set("p.user.unlock.point", JSON.parse("[\"p2\"]"));
        EventBus.getDefault().post(new SubJectChooseEvent());
        assertTrue(host.waitUntil(() -> group(1).lock, 10000));

        // Subject s2 has no points: the tab must show its name with zero groups.
        Pdu.dp.set("p.user.setting.subject", "s2");
        EventBus.getDefault().post(new SubJectChooseEvent());
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("小学语文"), 10000));
        assertEquals(0, tree.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void aSharedUnlockOpensTheLockedPointForGood() {
        openTab();
        clickGroup(1);
        // Clicking the locked group shows no popup at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // The event unlocks p2 and writes it to p.user.unlock.point as a JSON array text.
        EventBus.getDefault().post(new BlockEvent("p2"));
        assertTrue(host.waitUntil(() -> group(1).lock, 10000));
        assertEquals("[\"p2\"]", Pdu.dp.get("p.user.unlock.point"));

        // A second launch shows p2 still open, so the unlock is read back from the pool, not only
        // held by the old adapter.
        openTab();
        assertTrue(group(1).lock);
    }
}
