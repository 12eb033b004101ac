/*
 * Drives the app's shop and payment screens end to end under Robolectric against a local server,
 * checking both the screens and the server's records of the signed-in user. Each test starts a
 * fresh server, signs a user in, empties the cached cart and launches the app to its main page.
 * Tests then act on views by their shown text through tap, shows, root and find. The post helper
 * talks to the same server as that user from a separate session, so tests can set up or probe
 * server state beside the UI. Wallet changes go through recharge and the User object.
 */
package cn.dorrania.newedu.com;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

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

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import cn.dorrania.newedu.com.container.MainPage;
import cn.dorrania.newedu.com.pdu.utils.AtyManager;
import cn.dorrania.newedu.com.units.shop_product.page.ShopProductActivity;
import cn.dorrania.newedu.com.units.user_address.page.AddressEditActivity;
import cn.dorrania.newedu.com.units.user_address.page.AddressListActivity;
import cn.dorrania.newedu.com.units.user_identity.page.UserIdentityShoppingGuideActivity;
import cn.dorrania.newedu.com.units.user_order.page.UserOrderActivity;
import cn.dorrania.newedu.com.units.user_transaction.page.SelectCouponActivity;
import cn.dorrania.newedu.com.units.user_transaction.page.UserTransactionActivity;
import cn.dorrania.newedu.com.units.user_webview.page.UserWebviewActivity;
import cn.net.liantigou.pdu.Pdu;
import server.Server;
import server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop and pay: the product page, the cashier, addresses, coupons, memberships and my orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShopPayTest {
    /**
     * Set up anew for each test in setUp and released in tearDown, so no state carries over from
     * one test to the next.
     */
    private Server server;
    private AppHost host;
    private User user;
    private MainPage main;

    @Before
    public void setUp() {
        // The server starts before the sign-in and the launch, because both of them talk to it.
        server = Server.start(Server.defaultPort());
        user = AppHost.signIn(server);
        // Empties the cached cart so the badge count starts from nothing and the first add in the
        // product test reads "1".
        Pdu.dp.set("l.shoppingcart", new JSONObject());
        host = AppHost.launch();
        main = host.waitFor(MainPage.class);
    }

    @After
    public void tearDown() {
        // Finishes every activity and pumps so their closing runs before the server stops.
        AtyManager.getInstance().finishAllActivity();
        host.pump();
        server.stop();
    }

    /** From the shop tab, as a user opens a product. */
    private ShopProductActivity openProduct(String name) {
        // Each call clicks the tab button from the main page, so it is only valid while MainPage
        // is still the activity that takes the click.
        main.findViewById(R.id.home_buttom_linear4).performClick();
        tap(name);
        ShopProductActivity page = host.waitFor(ShopProductActivity.class);
        // Waits for the buy-now label, which only appears once the product's data has been drawn,
        // so callers can read the page straight away.
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("立即购买"), 10000));
        return page;
    }

    /** Waits for the text on the top page (or the dialog) and taps the view that takes its clicks. */
    private void tap(String text) {
        // Passing the text as the assertion message names the missing label if the 10 s wait runs
        // out. The lambda's result is not kept, so the view is looked up again below.
        assertTrue(text, host.waitUntil(() -> find(root(), text) != null, 10000));
        View v = find(root(), text);
        // Labels are often plain TextViews inside a clickable row, so this climbs to the nearest
        // clickable ancestor. There must be one, or the cast fails once the climb passes the top
        // view.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        host.pump();
    }

    /** The popup, else the dialog, else the page on top. */
    private View root() {
        // Only the latest popup and the latest dialog are checked. An older one that is still
        // showing behind them is never searched.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Dialog d = ShadowDialog.getLatestDialog();
        return p != null && p.isShowing() ? p.getContentView()
                : d != null && d.isShowing() ? d.getWindow().getDecorView() : host.top().getWindow().getDecorView();
    }

    private static View find(View v, String text) {
        // A hidden view prunes its whole subtree, so a text found only in a hidden branch counts
        // as absent.
        if (!v.isShown()) {
            return null;
        }
        // The match is exact and against the whole text, so "-10" does not match "¥-10". The
        // search is depth-first and returns the first match in child order.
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

    private static List<String> texts(View v, List<String> into) {
        // Adds the texts of shown, non-empty TextViews in depth-first order to the given list and
        // returns that same list. The recursion into children ignores whether the parent is shown,
        // because isShown on each child already accounts for its ancestors.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            into.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), into);
        }
        return into;
    }

    private boolean shows(String text) {
        // Returns the wait's outcome instead of asserting, so callers choose assertTrue or
        // assertFalse.
        return host.waitUntil(() -> find(root(), text) != null, 10000);
    }

    private void recharge(double amount) {
        // Raises the server-side balance by the amount, as the balance checks show: 200 recharged,
        // less 89 paid, leaves "111.00".
        user.addWalletRecord("recharge", "alipay", amount, "充值", "");
    }

    /** The user's request from another device (a session of its own). */
    private JSONObject post(String unitKey, String action, String param) throws Exception {
        // Every call makes a new session token for the same user, so the app's own session is
        // never reused or disturbed.
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "/api").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(new JSONObject().fluentPut("unitKey", unitKey).fluentPut("action", action).fluentPut("param", param)
                    .fluentPut("token", server.store().newSession(user)).toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The "\A" delimiter makes next() return the whole body in one piece. Only the "rt"
            // member is returned, which holds the "s" success flag and the "d" payload.
            return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("rt");
        }
    }

    @Test
    public void productPageShowsItsDetailsFillsTheCartAndClaimsTheCouponOnce() throws Exception {
        ShopProductActivity page = openProduct("小学数学同步全程班");
        ViewPager photos = page.findViewById(R.id.banner_view_pager);
        assertTrue(host.waitUntil(() -> photos.getAdapter() != null, 10000));
        // The product has three photos, which matches the "1/3" indicator checked next.
        assertEquals(3, photos.getAdapter().getCount());
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("小学数学同步全程班", "1/3", "¥99", "¥199", "王老师",
                "小学数学高级教师", "¥106.00", "套餐价：¥99", "课程介绍", "相关推荐")));
        RecyclerView related = page.findViewById(R.id.rv_commend);
        assertTrue(host.waitUntil(() -> related.getAdapter() != null && related.getAdapter().getItemCount() == 3, 10000));
        // The course description is passed to the WebView as HTML data, so the check reads what
        // was loaded, not what is drawn.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("120课时"));

        tap("加入购物车");
        TextView badge = page.findViewById(R.id.tv_car_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge reads "1" only because setUp emptied the cart.
        assertEquals("1", badge.getText().toString());
        assertTrue(shows("已加入购物车"));

        tap("立即领取");
        assertTrue(shows("已领取"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The coupon was just claimed through the UI, so this second claim by the same user from
        // another session must be refused by the server.
        JSONObject again = post("shop_product", "submit_buy_coupon", "{\"no\":\"g311\",\"code\":\"cp10\",\"limit\":\"1\"}");
        assertFalse(again.getBooleanValue("s"));
        assertEquals("您已领取过该优惠券", again.getJSONObject("d").getString("msg"));

        page.findViewById(R.id.ll_share).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The share chooser offers six items. Clicking item 1 must end in the "成功了" toast.
        assertEquals(6, shadowOf(chooser).getItems().length);
        shadowOf(chooser).clickOnItem(1);
        assertTrue(host.waitUntil(() -> "成功了".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void buyNowWithAnAddressAndACouponIsPaidFromTheBalanceAndShowsInMyOrders() {
        // 200 is enough for the 99 price less the 10 coupon, so the balance pays the whole order
        // and nothing is left to pay by another method.
        recharge(200);
        openProduct("小学数学同步全程班");
        tap("立即领取");
        assertTrue(shows("已领取"));
        tap("立即购买");
        host.waitFor(UserTransactionActivity.class);
        assertTrue(shows("请选择收货地址"));

        tap("请选择收货地址");
        host.waitFor(AddressListActivity.class);
        assertTrue(shows("还没有收货地址"));
        tap("+  新增收货地址");
        AddressEditActivity edit = host.waitFor(AddressEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_consignee)).setText("张三");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13900000000");
        edit.findViewById(R.id.et_region).performClick();
        // The region picked at index 1 is the one the cashier later shows ahead of the street,
        // "中山路1号".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((EditText) edit.findViewById(R.id.et_address)).setText("中山路1号");
        tap("保存");
        host.waitFor(AddressListActivity.class);
        tap("张三  13900000000");
        UserTransactionActivity cashier = host.waitFor(UserTransactionActivity.class);
        assertTrue(shows("河北石家庄市长安区中山路1号"));

        tap("选择优惠券");
        host.waitFor(SelectCouponActivity.class);
        tap("课程满减券  满50减10");
        // Worked example: price 99, coupon 10 off since 99 ≥ 50, so 89 comes from the balance of
        // 200 and 0 is left to pay.
        assertTrue(shows("优惠¥10  余额支付¥89  还需支付¥0"));
        tap("确定");
        host.waitFor(UserTransactionActivity.class);
        assertTrue(shows("-10"));
        assertEquals("¥0", ((TextView) cashier.findViewById(R.id.tv_price)).getText().toString());
        tap("确认支付");
        assertTrue(shows("支付成功"));
        // 200 − 89 = 111, formatted with two decimals by the server.
        assertEquals("111.00", user.wallet().getString("balance"));
        assertTrue(user.orders.get(0).getString("address").contains("中山路1号"));
        // The order keeps the product image as an absolute URL on the server's base.
        assertEquals(server.base() + "/file/product1.png", user.orders.get(0).getJSONArray("products").getJSONObject(0).getString("img"));

        tap("查看订单");
        host.waitFor(UserOrderActivity.class);
        assertTrue(shows("¥89"));
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("全部", "已付款", "小学数学同步全程班")));
    }

    @Test
    public void alipayAnswersCancelledAndWechatIsNotInstalled() {
        openProduct("小学数学思维精讲");
        tap("立即购买");
        host.waitFor(UserTransactionActivity.class);
        tap("去支付");
        // No balance was recharged, so paying goes to the provider, which answers "用户取消". The
        // order stays unpaid.
        assertTrue(host.waitUntil(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("待付款", user.orders.get(0).getString("status"));

        tap("微信支付");
        tap("去支付");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // Only the Alipay attempt reached prepared_pay. The WeChat attempt stops in the app with
        // the install toast and sends no request.
        assertEquals(1, server.store().requests().stream().filter("user_transaction/prepared_pay"::equals).count());
    }

    @Test
    public void aSecondPayTapBeforeTheFirstOrderIsAnsweredLeavesNoPollingOnceBothAreCancelled() throws Exception {
        openProduct("小学数学思维精讲");
        tap("立即购买");
        host.waitFor(UserTransactionActivity.class);
        assertTrue(shows("去支付"));
        // This repeats tap's climb to the clickable row, but does it by hand so the second click
        // can fire before the first order's answer has been handled.
        View pay = find(root(), "去支付");
        while (!pay.isClickable()) {
            pay = (View) pay.getParent();
        }
        pay.performClick();
        host.pump();
        pay.performClick();
        // Gives the background work of both clicks time to run before the toast is awaited.
        Thread.sleep(1000);
        assertTrue(host.waitUntil(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(2, server.store().requests().stream().filter("user_transaction/prepared_pay"::equals).count());
        // Both orders were sent and both were cancelled, so no result polling may reach the server
        // within 7 s. A false from the wait means no check_pay_result request arrived.
        assertFalse(host.waitUntil(() -> server.store().requests().contains("user_transaction/check_pay_result"), 7000));
    }

    /** The cashier opened as the wallet's recharge opens it, then given the server's page with its amount area changed. */
    private UserTransactionActivity rechargeCashier(String constructParam, String amountArea) throws Exception {
        // Opens the cashier through the same openUnit command, with constructParam passed straight
        // through as JSON.
        Pdu.cmd.run(host.top(), "openUnit", "{\"unitKey\":\"user_transaction\",\"options\":{\"constructParam\":" + constructParam + "},\"action\":\"\"}");
        UserTransactionActivity cashier = host.waitFor(UserTransactionActivity.class);
        assertTrue(shows("立即充值"));
        // Fetches the real construct payload for the same parameters, so only the amount area
        // differs from what the server sends.
        JSONObject d = post("user_transaction", "construct", constructParam).getJSONObject("d");
        // putAll overrides only the given keys of the first area's area_amount and keeps the rest
        // of the server's fields.
        d.getJSONObject("page").getJSONArray("areas").getJSONObject(0).getJSONObject("area_amount").putAll(JSON.parseObject(amountArea));
        // Wraps the edited payload in the same rt/s/d shape that post unwraps, then hands it to
        // the cashier as if the server had sent it.
        cashier.onConstructUnitData(null, true, new JSONObject().fluentPut("rt", new JSONObject().fluentPut("s", true).fluentPut("d", d)).toJSONString());
        host.pump();
        return cashier;
    }

    @Test
    public void theRechargeCashierShowsTheAmountThatItCharges() throws Exception {
        // no amount from the wallet: the server's default is to pay
        UserTransactionActivity cashier = rechargeCashier("{\"action\":\"recharge\"}", "{\"amount_default\":\"50\"}");
        // With no chargeAmount, the price shown comes from amount_default, here 50.
        assertEquals("¥50", ((TextView) cashier.findViewById(R.id.tv_price)).getText().toString());
        cashier.finish();
        host.pump();
        // the wallet's package where the amount can't be changed: the label shows the package's amount
        cashier = rechargeCashier("{\"action\":\"recharge\",\"chargeAmount\":\"30\"}", "{\"amount_default\":\"50\",\"changeable\":false}");
        assertEquals("30", ((TextView) cashier.findViewById(R.id.tv_amount_default)).getText().toString());
        assertEquals("¥30", ((TextView) cashier.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void aNonMemberPicksAnOptionAndBuysTheMembership() {
        // 100 covers the 68.5 of the 3-month option chosen below.
        recharge(100);
        main.findViewById(R.id.home_buttom_linear5).performClick();
        tap("会员中心");
        UserIdentityShoppingGuideActivity page = host.waitFor(UserIdentityShoppingGuideActivity.class);
        assertTrue(shows("立即开通"));
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("开通会员", "年度会员", "全站题库畅学", "可用券",
                "会员满100减20元", "会员权益", "常见问题")));
        TextView buyInfo = page.findViewById(R.id.tv_buy_info);
        // Before any choice, the buy line shows the yearly option at ￥198.
        assertEquals("￥198  年卡", buyInfo.getText().toString());
        page.findViewById(R.id.ll_area_buy_left).performClick();
        tap("3个月会员");
        assertEquals("￥68.5  季卡", buyInfo.getText().toString());
        tap("立即领取");
        assertTrue(shows("已领取"));

        tap("立即开通");
        host.waitFor(UserTransactionActivity.class);
        // The member coupon claimed above is not offered. As the coupon-limit test notes, it needs
        // 100 of membership, and 68.5 is below that.
        assertTrue(shows("无可用优惠券"));
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("年度会员", "3个月会员", "68.5")));
        tap("确认支付");
        tap("完成");
        host.waitFor(UserIdentityShoppingGuideActivity.class);
        assertTrue(shows("您已是会员"));
        // The expiry is three months from today, matching the 3-month option.
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("我的会员", "有效期至：" + LocalDate.now().plusMonths(3), "去学习")));
    }

    /** 我的钱包 → 我的优惠券 from the user centre: the HTML that the page was given (the host's WebView draws nothing). */
    private String myCoupons() {
        // Navigates from the main page each time, so the closing steps below must bring the app
        // back there.
        main.findViewById(R.id.home_buttom_linear5).performClick();
        tap("我的钱包");
        tap("我的优惠券");
        UserWebviewActivity page = host.waitFor(UserWebviewActivity.class);
        String html = shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data;
        // Closes the WebView page and then the wallet page beneath it, so a later call starts
        // again from the main page.
        page.finish();
        host.pump();
        host.top().finish();
        host.pump();
        return html;
    }

    @Test
    public void myCouponsListsTheClaimedCouponsAndMarksTheUsedOne() throws Exception {
        // Checked before any claim, so the empty-state text must be in the HTML.
        assertTrue(myCoupons().contains("您还没有优惠券"));
        // the new user's popup and a question set's 立即领取, then a course bought with the first
        assertTrue(post("home", "submit_buy_coupon", "{\"code\":\"cp10\"}").getBooleanValue("s"));
        // Claims from two units. The server numbers this user's coupons in claim order, so cp10 is
        // u1-c1 and cp5 is u1-c2.
        assertTrue(post("user_question_set", "submit_buy_coupon", "{\"code\":\"cp5\"}").getBooleanValue("s"));
        recharge(100);
        // Spends u1-c1, the cp10 coupon, on product g312. The HTML must then mark it used and
        // leave cp5 unused.
        assertTrue(post("user_transaction", "buy", "{\"reason\":\"transaction\",\"products\":[{\"no\":\"g312\",\"count\":1}],"
                + "\"coupons\":[\"u1-c1\"]}").getBooleanValue("s"));
        String html = myCoupons();
        assertTrue(html, html.contains("<li>课程满减券：满50元减10元（已使用）</li>") && html.contains("<li>题集立减券：立减5元（未使用）</li>"));
    }

    @Test
    public void myOrdersListTheOrdersByStatus() throws Exception {
        recharge(100);
        // g312 is paid from the balance, while g313 only gets a prepared Alipay payment. This
        // gives one paid order and one unpaid order.
        assertTrue(post("user_transaction", "buy", "{\"reason\":\"transaction\",\"products\":[{\"no\":\"g312\",\"count\":1}]}").getBooleanValue("s"));
        assertTrue(post("user_transaction", "prepared_pay", "{\"reason\":\"transaction\",\"products\":[{\"no\":\"g313\",\"count\":1}],"
                + "\"paymentmethod\":\"alipay\"}").getBooleanValue("s"));
        main.findViewById(R.id.home_buttom_linear5).performClick();
        tap("我的订单");
        UserOrderActivity page = host.waitFor(UserOrderActivity.class);
        assertTrue(shows("已付款"));
        List<List<String>> tabs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The tag format is the one FragmentPagerAdapter gives its fragments, so each tab's
            // view can be read even while it is not the selected tab.
            tabs.add(texts(page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + i).getView(), new ArrayList<>()));
        }
        assertTrue(tabs.get(0).containsAll(Arrays.asList("小学数学思维精讲", "¥59", "已付款", "小学英语启蒙课", "¥69", "待付款")));
        // Tab 1 holds only the unpaid g313 course and tab 2 only the paid g312 course. Tab 0 holds
        // both.
        assertTrue(tabs.get(1).contains("小学英语启蒙课") && !tabs.get(1).contains("小学数学思维精讲"));
        assertTrue(tabs.get(2).contains("小学数学思维精讲") && !tabs.get(2).contains("小学英语启蒙课"));
    }

    @Test
    public void couponsAreClaimedUpToTheirLimitAndUsedOnceWhereTheyFit() throws Exception {
        // The limit field is "1" in every claim, yet cp3 is accepted twice and refused the third
        // time. The cap therefore comes from the server's own coupon, not from this field.
        String claim = "{\"no\":\"g311\",\"code\":\"%s\",\"limit\":\"1\"}";
        assertTrue(post("shop_product", "submit_buy_coupon", String.format(claim, "cp3")).getBooleanValue("s"));
        assertTrue(post("shop_product", "submit_buy_coupon", String.format(claim, "cp3")).getBooleanValue("s"));
        assertFalse(post("shop_product", "submit_buy_coupon", String.format(claim, "cp3")).getBooleanValue("s"));
        assertTrue(post("shop_product", "submit_buy_coupon", String.format(claim, "cp10")).getBooleanValue("s"));
        // Ids follow accepted claims in order: cp3 is u1-c1 and u1-c2, cp10 is u1-c3 and cp20 is
        // u1-c4. The refused third cp3 gets no id.
        assertTrue(post("user_identity", "submit_buy_coupon", String.format(claim, "cp20")).getBooleanValue("s"));
        recharge(100);
        String buyP2 = "{\"reason\":\"transaction\",\"products\":[{\"no\":\"g312\",\"count\":1}],\"coupons\":%s}";
        // the member coupon does not fit a course; a single coupon goes alone
        assertEquals("优惠券不可用", post("user_transaction", "buy", String.format(buyP2, "[\"u1-c4\"]")).getJSONObject("d").getString("msg"));
        // cp3 and cp10 may not be stacked, but two cp3 coupons may. The next line pays with the
        // two cp3 coupons together.
        assertEquals("优惠券不可叠加使用", post("user_transaction", "buy", String.format(buyP2, "[\"u1-c1\",\"u1-c3\"]")).getJSONObject("d").getString("msg"));
        assertTrue(post("user_transaction", "buy", String.format(buyP2, "[\"u1-c1\",\"u1-c2\"]")).getBooleanValue("s"));
        // Worked example: g312 costs 59, less 3 + 3 = 53, and 100 − 53 leaves 47.00.
        assertEquals("47.00", user.wallet().getString("balance"));
        // used coupons are spent; the member coupon needs 100 of membership, the 3-month option is 68.5
        assertEquals("优惠券不可用", post("user_transaction", "buy", String.format(buyP2, "[\"u1-c1\"]")).getJSONObject("d").getString("msg"));
        // Buying the vip1 membership with option c3 at 68.5 is still below the 100 the member
        // coupon needs, so it is refused.
        assertEquals("优惠券不可用", post("user_transaction", "buy",
                "{\"reason\":\"transaction\",\"product\":\"vip1\",\"case\":\"c3\",\"coupons\":[\"u1-c4\"]}").getJSONObject("d").getString("msg"));
    }

    @Test
    public void theCouponPickerStacksOrIsolatesCouponsAndTheBalancePaysBeforeTheProvider() throws Exception {
        for (String code : new String[]{"cp3", "cp3", "cp10"}) {
            post("shop_product", "submit_buy_coupon", "{\"code\":\"" + code + "\"}");
        }
        // Seeds the app's cached coupon list from the server's node, so the picker shows the three
        // claimed coupons in claim order.
        Pdu.dp.set("p.user.coupon", user.node().getJSONArray("coupon"));
        recharge(50);
        openProduct("小学数学同步全程班");
        tap("立即购买");
        UserTransactionActivity cashier = host.waitFor(UserTransactionActivity.class);
        tap("选择优惠券");
        SelectCouponActivity picker = host.waitFor(SelectCouponActivity.class);
        LinearLayout list = picker.findViewById(R.id.ll_coupons);
        ((CheckBox) list.getChildAt(0)).performClick();
        ((CheckBox) list.getChildAt(1)).performClick();
        // Two cp3 coupons stack to 6. The 50 balance goes first, so 99 − 6 − 50 = 43 is left for
        // the provider.
        assertTrue(shows("优惠¥6  余额支付¥50  还需支付¥43"));
        ((CheckBox) list.getChildAt(2)).performClick();
        // Checking the cp10 coupon clears both cp3 boxes, because it can't be stacked with them.
        assertFalse(((CheckBox) list.getChildAt(0)).isChecked() || ((CheckBox) list.getChildAt(1)).isChecked());
        // 99 − 10 − 50 = 39 is left to pay.
        assertTrue(shows("优惠¥10  余额支付¥50  还需支付¥39"));
        tap("确定");
        host.waitFor(UserTransactionActivity.class);
        assertTrue(shows("-10"));
        assertTrue(host.visibleTexts().containsAll(Arrays.asList("¥39", "余额支付\t¥50", "去支付")));
    }

    @Test
    public void theServerRefusesABalanceThatNoLongerCoversTheOrder() {
        recharge(100);
        openProduct("小学数学思维精讲");
        tap("立即购买");
        host.waitFor(UserTransactionActivity.class);
        assertTrue(shows("确认支付"));
        // Spends 90 behind the app's back after the cashier has already shown the balance-pay
        // button, leaving 10, which no longer covers the 59 price.
        user.addWalletRecord("transaction", "balance", -90, "另一台设备上的购买", "");
        tap("确认支付");
        assertTrue(shows("支付失败"));
        // The refused payment must create no order and take nothing from the balance.
        assertTrue(user.orders.isEmpty());
        assertEquals("10.00", user.wallet().getString("balance"));

        // topped up again: paying works, and "完成" closes the cashier and the product page
        tap("重新支付");
        recharge(100);
        tap("确认支付");
        tap("完成");
        host.waitFor(MainPage.class);
        // 10 + 100 − 59 = 51.
        assertEquals("51.00", user.wallet().getString("balance"));
    }

    @Test
    public void oneAddressIsTheDefaultAndTheCashierStartsWithIt() throws Exception {
        String address = "{\"consignee\":\"%s\",\"phone\":\"%s\",\"text\":\"北京,北京市,朝阳区\",\"address\":\"%s\",\"default\":%d}";
        // The first address is sent with default 0 but is stored as the default, as the next
        // assertion shows.
        assertTrue(post("user_address", "submit", String.format(address, "甲", "13900000001", "一号", 0)).getBooleanValue("s"));
        assertTrue(post("user_address", "submit", String.format(address, "乙", "13900000002", "二号", 0)).getBooleanValue("s"));
        assertEquals(1, user.node().getJSONArray("address").getJSONObject(0).getIntValue("default"));
        // Sending default 1 moves the default to this address and clears it on the others.
        assertTrue(post("user_address", "submit", String.format(address, "丙", "13900000003", "三号", 1)).getBooleanValue("s"));
        // A phone of three digits is refused, so the list stays at three addresses and ends as
        // [0,0,1].
        assertEquals("手机号格式不正确", post("user_address", "submit", String.format(address, "丁", "139", "四号", 1)).getJSONObject("d").getString("msg"));
        assertEquals("[0,0,1]", user.node().getJSONArray("address").stream()
                .map(a -> ((JSONObject) a).getString("default")).collect(java.util.stream.Collectors.toList()).toString().replace(" ", ""));
        // Copies the server's list into the app's cache so the cashier picks its starting address
        // from it.
        Pdu.dp.set("p.user.address", user.node().getJSONArray("address"));
        openProduct("小学数学同步全程班");
        tap("立即购买");
        host.waitFor(UserTransactionActivity.class);
        // The cashier starts with the default address, 丙, not the first one stored.
        assertTrue(shows("丙  13900000003"));
        assertTrue(shows("北京北京市朝阳区三号"));
    }
}
