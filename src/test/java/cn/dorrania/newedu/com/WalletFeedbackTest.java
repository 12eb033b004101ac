/*
 * Robolectric tests that drive the wallet and feedback units of the app against a local Server and
 * a user signed in on it, both created fresh in setUp. Each test launches the app through AppHost,
 * waits past the startup page and opens a unit with the Pdu "openUnit" command. It then acts by
 * finding views, dispatching touches or calling performClick, and calls host.pump() after each
 * action before asserting. The assertions read visible texts, ShadowLog lines, the latest toast
 * and what server.store() recorded as requests and feedbacks. Small static helpers walk a view
 * tree depth-first to collect its texts or find a view.
 */
package cn.dorrania.newedu.com;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import cn.dorrania.newedu.com.pdu.utils.BaseUnitActivity;
import cn.dorrania.newedu.com.units.startup_first.page.StartupFirstActivity;
import cn.dorrania.newedu.com.units.user_feedback.page.UserFeedbackActivity;
import cn.dorrania.newedu.com.units.user_wallet.page.UserWalletActivity;
import cn.dorrania.newedu.com.units.user_wallet.page.UserWalletDetailActivity;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.net.liantigou.pdu.Pdu;
import server.Server;
import server.User;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet (balances, recharge packages, records by tab) and the feedback page, signed in. */
@RunWith(RobolectricTestRunner.class)
public class WalletFeedbackTest {
    /**
     * A new Server is started in each setUp and stopped in tearDown, so no test sees another
     * test's server.
     */
    private Server server;
    /**
     * Assigned only when a test launches the app, so it stays null until then; tap, attach and the
     * wait helpers all dereference it and must run after a launch.
     */
    private AppHost host;
    /**
     * Tests add wallet records to this user before opening the wallet, so the records are already
     * on the server when the page asks for them.
     */
    private User user;

    @Before
    public void setUp() {
        server = Server.start(Server.defaultPort());
        user = AppHost.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app and opens the unit by command from the page the start lands on. */
    private <T extends Activity> T open(String unitKey, Class<T> page) {
        host = AppHost.launch();
        // The wait ends when the top activity is no longer StartupFirstActivity or when any log
        // line mentions units.home.Home, so it also passes while the startup page is still on top;
        // a false result from waitUntil fails the test.
        assertTrue(host.waitUntil(() -> !(host.top() instanceof StartupFirstActivity) || logged("units.home.Home"), 10000));
        // The command runs from whatever activity is on top, and null unit data means the unit
        // opens with its own data; the no-package test passes its own unitData instead.
        Pdu.cmd.run(host.top(), "openUnit", CommonUtil.genClickEventJson(unitKey, null, ""));
        host.pump();
        return host.waitFor(page);
    }

    private UserWalletActivity openWallet() {
        UserWalletActivity wallet = open("user_wallet", UserWalletActivity.class);
        // Both wallet checks read prices and balances, so they first wait until the text 立即充值 is
        // visible.
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("立即充值"), 10000));
        return wallet;
    }

    private static boolean logged(String text) {
        // Substring match over every captured log message, so any message that contains text
        // counts; it returns false when nothing has been logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** A finger tap on the list's row at the position (the grid listens to touches, not clicks). */
    private void tap(RecyclerView list, int position) {
        // findViewByPosition gives null for a row that is not laid out, so the position must be on
        // screen or row.getLeft() throws a NullPointerException.
        View row = list.getLayoutManager().findViewByPosition(position);
        // Row coordinates are relative to the list, which is what dispatchTouchEvent on the list
        // expects; a row at left 200 and width 100 is tapped at x = 250.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP share downTime now, and UP comes 50 ms later at the same point, so the pair
        // reads as one tap and not as a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.pump();
    }

    private static String text(Activity page, int id) {
        // A ClassCastException follows if the id is not a TextView, and a NullPointerException if
        // the page has no view with that id.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The view and all views under it. */
    private static List<View> views(View v) {
        // Pre-order: a parent comes before its children and children come in index order, so find
        // and clickText return the first match in that order.
        List<View> all = new ArrayList<>();
        all.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all;
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View v : views(root)) {
            // Empty texts are skipped, so a blank TextView adds no "" entry.
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    private static <T extends View> T find(View root, Class<T> cls) {
        for (View v : views(root)) {
            if (cls.isInstance(v)) {
                return cls.cast(v);
            }
        }
        // Gives null when no view matches; callers dereference the result without a check.
        return null;
    }

    private static void clickText(Activity a, String prefix) {
        for (View v : views(a.getWindow().getDecorView())) {
            // Prefix match; only the first match in pre-order is clicked, and when none matches
            // the AssertionError fails the test.
            if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + prefix);
    }

    /** The chargeAmount of the cashier opened by the recharge (until the cashier page exists: of its command). */
    private String cashierChargeAmount(UserWalletActivity wallet) throws ReflectiveOperationException {
        String constructParam;
        try {
            // Chooses the branch: when the user_transaction unit class is on the classpath, the
            // cashier page must come on top and its unit's constructParam is read; otherwise the
            // log must show the unit was missing, and the command is read from the wallet.
            Class.forName("cn.dorrania.newedu.com.units.user_transaction.User_transaction");
            assertTrue(host.waitUntil(() -> host.top() instanceof BaseUnitActivity
                    && "user_transaction".equals(((BaseUnitActivity) host.top()).unit.unitKey), 10000));
            constructParam = ((BaseUnitActivity) host.top()).unit.constructParam;
        } catch (ClassNotFoundException e) {
            assertTrue(logged("no unit cn.dorrania.newedu.com.units.user_transaction.User_transaction"));
            // recharge_param is private, so reflection reads it; it holds a JSON string whose
            // options.constructParam is itself a JSON string, which is parsed again below.
            Field f = UserWalletActivity.class.getDeclaredField("recharge_param");
            f.setAccessible(true);
            constructParam = JSON.parseObject((String) f.get(wallet)).getJSONObject("options").getString("constructParam");
        }
        JSONObject p = JSON.parseObject(constructParam);
        assertEquals("recharge", p.getString("action"));
        // getString gives null when chargeAmount is absent, which the no-package test expects.
        return p.getString("chargeAmount");
    }

    @Test
    public void walletShowsTheServersBalancesAndRechargesThePickedPackage() throws Exception {
        user.addWalletRecord("recharge", "alipay", 50, "充值", "R1");
        // 50 recharged plus -20 spent is the 30.00 that the balance assertions below expect.
        user.addWalletRecord("transaction", "balance", -20, "购买：数学题库", "O1");
        UserWalletActivity wallet = openWallet();
        List<String> shown = host.visibleTexts();
        // shown.toString() as the message prints every visible text when the check fails.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("我的钱包", "30.00", "充值余额  ¥30.00", "赠送余额  ¥0.00")));

        RecyclerView goods = wallet.findViewById(R.id.goods_recycleview);
        // Position 2 is the third package, so both the price text and the recharge amount must
        // follow it, as "100元" and "100".
        tap(goods, 2);
        assertEquals("100元", text(wallet, R.id.tv_price));
        wallet.findViewById(R.id.btn_balance).performClick();
        host.pump();
        assertEquals("100", cashierChargeAmount(wallet));
    }

    @Test
    public void aWalletWithNoRechargePackageShowsNoPriceAndRechargesWithoutAnAmount() throws Exception {
        // Repeats the steps of open by hand, because open always passes null unit data.
        host = AppHost.launch();
        assertTrue(host.waitUntil(() -> !(host.top() instanceof StartupFirstActivity) || logged("units.home.Home"), 10000));
        // the wallet's data lists no recharge package
        Pdu.cmd.run(host.top(), "openUnit", CommonUtil.genClickEventJson("user_wallet",
                "{\"unitData\":[{\"k\":\"data.pages.main.area4.cmd_click\",\"v\":[]}]}", ""));
        host.pump();
        UserWalletActivity wallet = host.waitFor(UserWalletActivity.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("立即充值"), 10000));
        // With no package the price text stays empty, and the recharge command carries no
        // chargeAmount, so the helper returns null.
        assertEquals("", text(wallet, R.id.tv_price));
        wallet.findViewById(R.id.btn_balance).performClick();
        host.pump();
        assertEquals(null, cashierChargeAmount(wallet));
    }

    @Test
    public void recordsAreListedByTab() {
        user.addWalletRecord("recharge", "alipay", 50, "充值", "R1");
        user.addWalletRecord("transaction", "alipay", -30, "购买：数学课程", "O1");
        UserWalletActivity wallet = openWallet();
        wallet.findViewById(R.id.ll_topbar_right).performClick();
        host.pump();
        UserWalletDetailActivity detail = host.waitFor(UserWalletDetailActivity.class);
        assertEquals("钱包明细", text(detail, R.id.tv_topbar_title));
        TabLayout tabs = detail.findViewById(R.id.tl_record);
        ViewPager pager = detail.findViewById(R.id.vp_record);
        // Three tabs; tab 0 must show both records, and tab 2 only the -30 purchase.
        assertEquals(3, tabs.getTabCount());

        // pageTexts gives an empty list until the fragment and its view exist, so the condition
        // stays false instead of throwing while the page loads.
        assertTrue(host.waitUntil(() -> pageTexts(detail, pager, 0).containsAll(
                Arrays.asList("购买：数学课程", "-30.00", "充值", "+50.00")), 10000));
        tabs.getTabAt(2).select();
        assertTrue(host.waitUntil(() -> pageTexts(detail, pager, 2).contains("-30.00"), 10000));
        // Checked once after the wait, so +50.00 must already be absent when -30.00 appears.
        assertFalse(pageTexts(detail, pager, 2).contains("+50.00"));
        // Shows the records were fetched from the server's record list endpoint.
        assertTrue(server.store().requests().contains("user_wallet/get_record_list"));

        detail.findViewById(R.id.ll_topbar_Left).performClick();
        host.pump();
        // The left top-bar button closes the detail page and returns to the wallet.
        assertTrue(host.top() instanceof UserWalletActivity);
    }

    /** The texts of the pager's page at the position (FragmentPagerAdapter tags it by position). */
    private static List<String> pageTexts(UserWalletDetailActivity detail, ViewPager pager, int position) {
        Fragment page = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
        // A fragment not yet created, or one without a view, gives an empty list.
        return page == null || page.getView() == null ? new ArrayList<>() : texts(page.getView());
    }

    @Test
    public void packageSelectionStartsOnTheFirstAndMarksOnlyTheTappedOne() throws Exception {
        UserWalletActivity wallet = openWallet();
        RecyclerView goods = wallet.findViewById(R.id.goods_recycleview);
        // On opening, the first package is selected: its price is shown and only its mark is
        // visible.
        assertEquals("30元", text(wallet, R.id.tv_price));
        assertEquals(Arrays.asList(true, false, false, false), marks(goods));
        tap(goods, 3);
        assertEquals("200元", text(wallet, R.id.tv_price));
        assertEquals(Arrays.asList(false, false, false, true), marks(goods));
        tap(goods, 1);
        // Each tap moves the single mark; after taps on 3 and then 1, only position 1 is marked,
        // and the recharge below uses it, giving "50".
        assertEquals(Arrays.asList(false, true, false, false), marks(goods));
        wallet.findViewById(R.id.btn_balance).performClick();
        host.pump();
        assertEquals("50", cashierChargeAmount(wallet));
    }

    private static List<Boolean> marks(RecyclerView goods) {
        List<Boolean> marks = new ArrayList<>();
        for (int i = 0; i < goods.getAdapter().getItemCount(); i++) {
            // Every item must be laid out, or findViewByPosition gives null; the four packages
            // here all fit on screen.
            marks.add(goods.getLayoutManager().findViewByPosition(i).findViewById(R.id.iv_mark).getVisibility() == View.VISIBLE);
        }
        return marks;
    }

    /** n small images in the device's Pictures folder, as a gallery would have them. */
    private static List<File> pictures(int n) throws IOException {
        // The assertion passes if the public Pictures folder already exists or mkdirs creates it.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        List<File> files = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = new File(dir, "img" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Widths 4 + i make each PNG's bytes differ (img0 is 4x4, img1 5x4), so the
                // feedback test can tell which file was sent.
                Bitmap.createBitmap(4 + i, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Later files get later times (img0 1,000,000 ms, img1 2,000,000 ms), which puts them
            // first in the newest-first grid that the tests' position comments rely on.
            assertTrue(f.setLastModified(1000000L * (i + 1)));
            files.add(f);
        }
        return files;
    }

    /** Taps the add cell, chooses the album, picks the grid's images at the positions and confirms. */
    private void attach(UserFeedbackActivity page, int... positions) {
        RecyclerView preview = page.findViewById(R.id.rv_preview);
        // The last preview item is the add cell; its click opens a dialog, and the latest dialog's
        // album option opens the picker.
        preview.getLayoutManager().findViewByPosition(preview.getAdapter().getItemCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        host.pump();
        ImageGridActivity picker = host.waitFor(ImageGridActivity.class);
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        for (int p : positions) {
            // Selects by position with a null view; position and id are both p.
            grid.performItemClick(null, p, p);
        }
        clickText(picker, "完成");
        host.pump();
        // The picker must have closed and handed back to this same feedback page.
        assertSame(page, host.top());
    }

    private UserFeedbackActivity openFeedback() {
        UserFeedbackActivity page = open("user_feedback", UserFeedbackActivity.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("功能建议"), 10000));
        return page;
    }

    @Test
    public void feedbackWithCategoryAndOneOfTwoImagesIsStoredAndThePageCloses() throws Exception {
        List<File> files = pictures(2);
        UserFeedbackActivity page = openFeedback();
        EditText text = page.findViewById(R.id.et_feedback);
        // Whitespace-only content must be refused with a toast, and no submit request may reach
        // the server.
        text.setText("   ");
        page.findViewById(R.id.ll_topbar_right).performClick();
        host.pump();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(server.store().requests().contains("user_feedback/submit"));

        text.setText("希望增加夜间模式");
        EasyRecyclerView categories = page.findViewById(R.id.erv_chose_btn);
        RecyclerView categoryList = find(categories, RecyclerView.class);
        categoryList.getLayoutManager().findViewByPosition(1).performClick();
        host.pump();
        // the grid lists the newest first: position 0 takes a photo, 1 is img1, 2 is img0
        attach(page, 1, 2);
        assertEquals("2/6", text(page, R.id.tv_count));
        RecyclerView preview = page.findViewById(R.id.rv_preview);
        // Two images plus the add cell give three items.
        assertEquals(3, preview.getAdapter().getItemCount());
        // Picks were img1 then img0, so deleting preview 0 removes img1 and leaves img0, which is
        // the file compared with the sent bytes below.
        preview.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_delete).performClick();
        host.pump();
        assertEquals("1/6", text(page, R.id.tv_count));

        page.findViewById(R.id.ll_topbar_right).performClick();
        // The page closing marks the end of the submission; only then are the toast and the stored
        // feedback read.
        assertTrue(host.waitUntil(() -> !(host.top() instanceof UserFeedbackActivity), 10000));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        JSONObject stored = server.store().feedbacks().get(0);
        assertEquals("希望增加夜间模式", stored.getString("content"));
        // The category tapped at position 1 is expected as the stored contentType.
        assertEquals("内容纠错", stored.getString("contentType"));
        assertEquals(user.id, stored.getString("userid"));
        assertEquals(1, stored.getJSONArray("imgList").size());
        // The MIME decoder accepts line breaks inside the base64 text.
        byte[] sent = Base64.getMimeDecoder().decode(stored.getJSONArray("imgList").getString(0));
        assertArrayEquals(java.nio.file.Files.readAllBytes(files.get(0).toPath()), sent);
    }

    @Test
    public void atMostSixImagesAreAttached() throws Exception {
        pictures(7);
        UserFeedbackActivity page = openFeedback();
        // Grid positions 1 to 7 are the seven pictures, one more than the limit, so a toast
        // appears and only six are kept.
        attach(page, 1, 2, 3, 4, 5, 6, 7);
        assertEquals("最多选择6张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("6/6", text(page, R.id.tv_count));
        RecyclerView preview = page.findViewById(R.id.rv_preview);
        assertEquals("no add cell once six are attached", 6, preview.getAdapter().getItemCount());

        preview.getLayoutManager().findViewByPosition(5).findViewById(R.id.tv_delete).performClick();
        host.pump();
        // Deleting the sixth leaves five images, and the add cell returns, so the count is six
        // again.
        assertEquals(6, preview.getAdapter().getItemCount());
        // Two picks with one free slot must add only one image.
        attach(page, 1, 2);
        assertEquals("only the one free slot is picked", "6/6", text(page, R.id.tv_count));
    }
}
