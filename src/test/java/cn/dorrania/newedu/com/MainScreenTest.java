/*
 * Robolectric tests of MainPage and its home, course, news, shop, user and exercise tabs. Each
 * test starts a local server, signs in, launches the app and waits for MainPage. It then clicks
 * the bottom buttons and reads the shown fragment, its list holders, visible texts, toasts, the
 * cart singleton and the data pool. A unit counts as opened when the top activity carries its key,
 * or when a log line names a class built from that key. The tall screen qualifier lets the home
 * list lay out its far blocks, which block() needs to find their holders.
 */
package cn.dorrania.newedu.com;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.dorrania.newedu.com.container.MainPage;
import cn.dorrania.newedu.com.pdu.utils.AtyManager;
import cn.dorrania.newedu.com.pdu.utils.BaseUnit;
import cn.dorrania.newedu.com.pdu.utils.BaseUnitActivity;
import cn.dorrania.newedu.com.pdu.utils.BaseUnitFragment;
import cn.dorrania.newedu.com.pdu.utils.Style;
import cn.dorrania.newedu.com.units.exer_question.page.ExerQuestionFragment;
import cn.dorrania.newedu.com.units.user_news.User_news;
import cn.dorrania.newedu.com.units.user_course_center.User_course_center;
import cn.dorrania.newedu.com.units.shop_productlist.Shop_productlist;
import cn.dorrania.newedu.com.units.portal.Portal;
import cn.dorrania.newedu.com.units.home.page.HomeFragment;
import cn.dorrania.newedu.com.units.home.viewholder.HomeHolder;
import cn.dorrania.newedu.com.units.shop_productlist.page.ProductSearchActivity;
import cn.dorrania.newedu.com.units.shop_productlist.page.ShopProductFragment;
import cn.dorrania.newedu.com.units.user_center.page.UserCenterFragment;
import cn.dorrania.newedu.com.units.user_course_center.page.UserCourseCenterFragment;
import cn.dorrania.newedu.com.units.user_news.page.UserNewsFragment;
import cn.dorrania.newedu.com.units.user_news.page.UserNewsListFragment;
import cn.dorrania.newedu.com.utils.ShoppingcartUtil;
import cn.net.liantigou.pdu.Pdu;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen (MainPage) and its home, course, news and shop tabs, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3200dp")
public class MainScreenTest {
    private Server server;
    private AppHost host;
    /**
     * Replaced by tests that start a new MainPage, so the helpers act on that one.
     */
    private MainPage main;

    @Before
    public void setUp() {
        server = Server.start(Server.defaultPort());
        AppHost.signIn(server);
        host = AppHost.launch();
        main = host.waitFor(MainPage.class);
        // Resets the l branch to an empty object after launch, so search history and other l data
        // start empty in each test.
        Pdu.dp.set("l", "{}");
    }

    @After
    public void tearDown() {
        AtyManager.getInstance().finishAllActivity();
        host.pump();
        server.stop();
    }

    /** The tab fragment shown now. */
    private Fragment shown() {
        // Returns the first BaseUnitFragment that is both added and not hidden; null when none
        // matches, which makes callers that cast it or call getView fail.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseUnitFragment && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private void tab(int buttonId) {
        // Clicks the button, then pumps so the tab switch runs before the caller checks it.
        main.findViewById(buttonId).performClick();
        host.pump();
    }

    /** The app ran an openUnit of the key: its page is on top, or the unit is not in this build yet. */
    private boolean opened(String unitKey) {
        Activity top = host.top();
        // The unit is checked for null first, since some pages on top may carry none.
        if (top instanceof BaseUnitActivity && ((BaseUnitActivity) top).unit != null
                && unitKey.equals(((BaseUnitActivity) top).unit.unitKey)) {
            return true;
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The second route matches a log line naming the unit's class: for unitKey user_course
            // it must end with ".units.user_course.User_course", the key with its first letter
            // upper-cased.
            if (item.msg.endsWith(".units." + unitKey + "." + Character.toUpperCase(unitKey.charAt(0)) + unitKey.substring(1))) {
                return true;
            }
        }
        return false;
    }

    private <T extends RecyclerView.ViewHolder> T block(int position) {
        // Reads the shown tab's list; findViewHolderForAdapterPosition gives null for a position
        // not laid out, so far blocks need the tall screen.
        RecyclerView rv = shown().getView().findViewById(R.id.recyclerView);
        @SuppressWarnings("unchecked")
        T holder = (T) rv.findViewHolderForAdapterPosition(position);
        return holder;
    }

    private static void clickItem(GridView grid, int position) {
        // Passes the child at the same index as the clicked view, which matches the position only
        // while the grid shows item 0 first.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void mainScreenOpensOnHomeAndEachTabButtonShowsItsTab() {
        // Home is the tab shown first.
        assertTrue(host.waitUntil(() -> shown() instanceof HomeFragment, 10000));
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("首页", "课程", "资讯", "题库", "商城", "我的")));
        // The selected button's text takes Style.themeA1.
        assertEquals(Style.themeA1, ((TextView) main.findViewById(R.id.home_buttom_text1)).getCurrentTextColor());
        ImageView icon = main.findViewById(R.id.home_buttom_image1);
        // The tab icon loads asynchronously, so the drawable is polled for.
        assertTrue("tab icon loads", host.waitUntil(() -> icon.getDrawable() != null, 10000));

        // Buttons and fragment classes pair by index; home comes last so the loop ends back on it.
        int[] buttons = {R.id.home_buttom_linear2, R.id.home_buttom_linear3, R.id.home_buttom_linear4,
                R.id.home_buttom_linear5, R.id.home_buttom_linear6, R.id.home_buttom_linear1};
        Class<?>[] tabs = {UserCourseCenterFragment.class, UserNewsFragment.class, ShopProductFragment.class,
                UserCenterFragment.class, ExerQuestionFragment.class, HomeFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            tab(buttons[i]);
            assertTrue(tabs[i].isInstance(shown()));
            // MainPage stays on top after each switch, so a tab change starts no new activity.
            assertEquals(main, host.top());
        }
        // Once home is selected again, the shop button's text is back to Style.gray3.
        assertEquals(Style.gray3, ((TextView) main.findViewById(R.id.home_buttom_text4)).getCurrentTextColor());
        tab(R.id.home_buttom_linear2);
        assertTrue(host.waitUntil(() -> host.visibleTexts().containsAll(Arrays.asList("课程中心", "数学思维入门", "免费")), 10000));
    }

    @Test
    public void homeBlocksShowThePoolsContentAndTheirItemsRunTheirCommands() {
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("计算专题"), 10000));
        List<String> texts = host.visibleTexts();
        assertTrue(texts.containsAll(Arrays.asList("小学数学", "切换科目", "章节练习", "我的课程", "数与运算", "整数加减", "开始练习",
                "精品课程", "数学思维入门", "免费", "口算速成", "¥99", "商城推荐", "数学练习册", "¥25", "寒假课程开始报名", "计算专题")));
        assertFalse("a menu item of another subject", texts.contains("语文专练"));
        assertFalse("a notice of another area", texts.contains("北京考区考试安排"));
        assertFalse("no chapter record: no wrongs block", texts.contains("错题巩固"));

        // Positions 0, 1, 10, 12 and 14 are fixed indexes into the home list for the block layout
        // the server provides; changing that layout moves them.
        HomeHolder.AdvertisViewHolder banner = block(0);
        // The click goes to the banner's first child's first child, the page view that takes it.
        View bannerPage = ((ViewGroup) banner.banner.getChildAt(0)).getChildAt(0);
        bannerPage.performClick();
        host.pump();
        assertTrue(opened("shop_product"));

        HomeHolder.MenuViewHolder menu = block(1);
        menu.recyclerView.getChildAt(0).performClick();
        host.pump();
        assertTrue(opened("exer_chapter"));

        HomeHolder.CourseViewHolder course = block(10);
        clickItem(course.listView, 0);
        host.pump();
        assertTrue(opened("user_course"));

        HomeHolder.StoreViewHolder store = block(14);
        store.recyclerView.getChildAt(0).performClick();
        host.pump();
        assertTrue(opened("shop_product"));

        HomeHolder.QuestionSetViewHolder questionSet = block(12);
        clickItem(questionSet.gridView, 0);
        host.pump();
        assertTrue(opened("user_question_set"));
    }

    @Test
    public void aLineBelowTheBannerStaysWhenHomeIsShownAgain() {
        // A three-block home list: banner, line, grid menu, with the line at position 1.
        Pdu.dp.set("c.other.block_list", JSON.parseArray("[{\"blockID\":\"blocks_advertising\"},{\"blockID\":\"blocks_line\"},"
                + "{\"blockID\":\"blocks_menu\",\"option\":\"grid\"}]"));
        // A new MainPage with the same unit and container config, so its home reads the changed
        // block list; start returns the new activity.
        main = (MainPage) host.start(new Intent(main, MainPage.class).putExtra("unit", main.baseUnit)
                .putExtra("container_config", Pdu.dp.get("c.container.main")));
        assertTrue(host.waitUntil(() -> block(0) != null && block(1) != null, 10000));
        // Leaving home and coming back shows it again; the line must stay visible.
        tab(R.id.home_buttom_linear2);
        tab(R.id.home_buttom_linear1);
        HomeHolder.LineViewHolder line = block(1);
        assertEquals(View.VISIBLE, line.llView.getVisibility());
    }

    @Test
    public void theCourseBlockShowsTheCourseOfANewSubjectAfterMovingOnInTheOldOne() {
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("口算速成"), 10000));
        HomeHolder.CourseViewHolder course = block(10);
        // The replace control moves the course block on to the next course in the current subject.
        course.llReplace.performClick();
        host.pump();
        assertTrue(host.visibleTexts().contains("应用题精讲"));
        // the user's subject is now one with a single course
        Pdu.dp.set("p.user.setting.subject", "s21");
        // Leaving home and returning makes the course block reload for the new subject.
        tab(R.id.home_buttom_linear2);
        tab(R.id.home_buttom_linear1);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("拼音入门"), 10000));
    }

    @Test
    public void newsTabLoadsTagsAndAListThatPagesOnAndOpensAnArticle() {
        tab(R.id.home_buttom_linear3);
        assertTrue(host.waitUntil(() -> host.visibleTexts().containsAll(Arrays.asList("资讯", "考试资讯", "学习方法")), 10000));
        // The news tab's first child fragment is the list of the first tag.
        UserNewsListFragment list = (UserNewsListFragment) shown().getChildFragmentManager().getFragments().get(0);
        // Two end-of-list texts mean both tag lists paged through to their last page.
        assertTrue("each list pages on to its end", host.waitUntil(
                () -> Collections.frequency(host.visibleTexts(), "没有更多了") == 2, 10000));
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("期末考试时间公布", "寒假作业说明", "考场规则", "报名流程", "错题本的用法")));
        assertEquals("tags; the first tag's 3 pages, the second tag's 2", 5,
                Collections.frequency(server.store().requests(), "user_news/get_news_list"));

        // Called directly with position 0, bypassing the list's views.
        list.onItemClick(0);
        host.pump();
        assertTrue(opened("user_webview"));
    }

    @Test
    public void shopTabAddsAndRemovesCartItemsAndSearchKeepsItsHistory() {
        tab(R.id.home_buttom_linear4);
        assertTrue(host.waitUntil(() -> host.visibleTexts().containsAll(Arrays.asList("商城", "数学练习册", "¥25")), 10000));
        // The cart button toggles the product: the first click adds it, the second removes it.
        main.findViewById(R.id.iv_cart).performClick();
        host.pump();
        assertEquals(1, ShoppingcartUtil.getInstance().gettotalcount());
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        // The badge shows the cart's total count.
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_car_num)).getText().toString());
        main.findViewById(R.id.iv_cart).performClick();
        host.pump();
        assertEquals(0, ShoppingcartUtil.getInstance().gettotalcount());
        assertEquals("已移出购物车", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.ll_search).performClick();
        // The search opens as its own activity, which waitFor returns.
        ProductSearchActivity search = host.waitFor(ProductSearchActivity.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().containsAll(Arrays.asList("热门搜索", "数学", "英语", "搜索历史")), 10000));
        EditText input = search.findViewById(R.id.et_search);
        input.setText("口算");
        // The search editor action runs the search just as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("口算卡片"), 10000));
        // Only matches of the keyword are listed.
        assertFalse(host.visibleTexts().contains("英语绘本"));
        // History is kept in the pool under the l branch that setUp emptied.
        assertEquals("[\"口算\"]", Pdu.dp.get("l.shop_productlist.history.label"));

        // The delete control leaves the history entry on screen; only the clear control empties
        // the stored list and its view.
        search.findViewById(R.id.iv_delete).performClick();
        host.pump();
        assertTrue(host.visibleTexts().contains("口算"));
        search.findViewById(R.id.iv_clear).performClick();
        host.pump();
        assertEquals("[]", Pdu.dp.get("l.shop_productlist.history.label"));
        assertFalse(host.visibleTexts().contains("口算"));
    }

    @Test
    public void searchShowsItsMatchesWhenThePlaceholderImageDoesNotLoad() {
        // Points the no-image placeholder at a file on the local server that this test expects to
        // fail loading; the matches must still appear.
        Pdu.dp.set("u.shop_productlist.data.pages.main.area_products_list.noimg", server.base() + "/file/none.png");
        tab(R.id.home_buttom_linear4);
        main.findViewById(R.id.ll_search).performClick();
        EditText input = host.waitFor(ProductSearchActivity.class).findViewById(R.id.et_search);
        input.setText("口算");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("口算卡片"), 10000));
    }

    @Test
    public void aPushRunsItsCommandAndBackTwiceWithinTwoSecondsLeaves() {
        // A push arrives as an intent to MainPage with CLEAR_TOP and a customContent command that
        // opens user_course_center with null options.
        main.startActivity(new Intent(main, MainPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("customContent",
                "{\"cmd_click\":{\"cmdType\":\"openUnit\",\"param\":{\"unitKey\":\"user_course_center\",\"options\":null,\"action\":\"\"}}}"));
        host.pump();
        assertTrue(shown() instanceof UserCourseCenterFragment);
        // With null options, the unit's construct parameter becomes {"type":"main"}.
        assertEquals("{\"type\":\"main\"}", main.baseUnit.constructParam);

        // The first back press only shows a toast and keeps the page.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press right away finishes MainPage.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabIndexFollowsTheUnitKeyAndAnUnknownKeyShowsHome() {
        // Units and expected tabs pair by index; Portal's key has no tab of its own, so home is
        // shown.
        BaseUnit[] units = {new User_news(), new Shop_productlist(), new User_course_center(), new Portal()};
        Class<?>[] tabs = {UserNewsFragment.class, ShopProductFragment.class, UserCourseCenterFragment.class, HomeFragment.class};
        for (int i = 0; i < units.length; i++) {
            main.changeFragment(units[i]);
            host.pump();
            // The unit key is the failure message, naming which unit picked the wrong tab.
            assertEquals(units[i].unitKey, tabs[i], shown().getClass());
        }
    }

    @Test
    public void aTabNotShownOrMissingFromTheConfigHasNoButton() {
        // The config is a list of one-key objects per tab, each holding label, two icons and
        // display; news has no entry at all.
        String config = "[{\"home\":{\"label\":\"首页\",\"icon1\":\"a\",\"icon2\":\"a\",\"display\":true}},"
                + "{\"user_course_center\":{\"label\":\"课程\",\"icon1\":\"a\",\"icon2\":\"a\",\"display\":false}}]";
        Intent intent = new Intent(main, MainPage.class).putExtra("unit", main.baseUnit).putExtra("container_config", config);
        MainPage other = (MainPage) host.start(intent);
        assertEquals(View.VISIBLE, other.findViewById(R.id.home_buttom_linear1).getVisibility());
        assertEquals("display false", View.GONE, other.findViewById(R.id.home_buttom_linear2).getVisibility());
        assertEquals("no icon", View.GONE, other.findViewById(R.id.home_buttom_linear3).getVisibility());
    }

    @Test
    public void cartCountsEachAddAndDropsAProductWhole() {
        ShoppingcartUtil cart = ShoppingcartUtil.getInstance();
        // add returns the total count after the add, so a second g301 brings it to 3.
        assertEquals(1, cart.add("g301"));
        assertEquals(2, cart.add("g302"));
        assertEquals(3, cart.add("g301"));
        assertEquals(2, cart.getitemcount("g301"));
        // delete drops every copy of the product at once: 3 minus the two g301 leaves 1, which it
        // returns.
        assertEquals(1, cart.delete("g301"));
        assertEquals(0, cart.getitemcount("g301"));
        assertEquals(1, cart.gettotalcount());
    }

    @Test
    public void searchHistoryAndTheCartOutliveARestart() throws ReflectiveOperationException {
        tab(R.id.home_buttom_linear4);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("数学练习册"), 10000));
        // Puts one product in the cart before the restart.
        main.findViewById(R.id.iv_cart).performClick();
        main.findViewById(R.id.ll_search).performClick();
        EditText input = host.waitFor(ProductSearchActivity.class).findViewById(R.id.et_search);
        // Two searches, so history holds both keywords, newest first.
        for (String word : new String[]{"口算", "绘本"}) {
            input.setText(word);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }

        // A new process: no page, the framework's data pool empty, the device's storage kept.
        AtyManager.getInstance().finishAllActivity();
        host.pump();
        // Clears the pool's private root map through reflection, so only stored data can bring the
        // state back.
        Field pool = Pdu.DataPool.class.getDeclaredField("root");
        pool.setAccessible(true);
        ((Map<?, ?>) pool.get(Pdu.dp)).clear();
        // Running Application.onCreate again reloads from storage before the relaunch.
        RuntimeEnvironment.getApplication().onCreate();
        host = AppHost.launch();
        main = host.waitFor(MainPage.class);
        tab(R.id.home_buttom_linear4);
        TextView count = main.findViewById(R.id.tv_car_num);
        // The badge reads 1 again once the cart is restored.
        assertTrue(host.waitUntil(() -> "1".equals(count.getText().toString()), 10000));
        main.findViewById(R.id.ll_search).performClick();
        host.waitFor(ProductSearchActivity.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().containsAll(Arrays.asList("搜索历史", "绘本", "口算")), 10000));
    }

    @Test
    public void searchHistoryKeepsTheNineNewestKeywordsOnce() {
        tab(R.id.home_buttom_linear4);
        main.findViewById(R.id.ll_search).performClick();
        ProductSearchActivity search = host.waitFor(ProductSearchActivity.class);
        EditText input = search.findViewById(R.id.et_search);
        // Eleven searches: ten distinct words, then 三 again. History keeps the newest first with
        // at most nine, so 一 is dropped. The repeated 三 adds nothing and stays in its earlier
        // place.
        for (String word : "一 二 三 四 五 六 七 八 九 十 三".split(" ")) {
            input.setText(word);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        assertEquals("[\"十\",\"九\",\"八\",\"七\",\"六\",\"五\",\"四\",\"三\",\"二\"]",
                Pdu.dp.get("l.shop_productlist.history.label"));
    }
}
