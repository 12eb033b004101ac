/*
 * Robolectric tests that run the app's account flows against a local Server started for each test.
 * Each test seeds a user where it needs one, launches the app through AppHost, and drives pages by
 * typing into fields, clicking and dispatching raw touch events. It then checks toasts, values in
 * Pdu.dp, the server store's request log and the users it saved. Only fromPortal (called by
 * loginPage, regPage and logIn) sets host, and tearDown calls host.pump, so every test must open
 * the portal. Server replies arrive asynchronously, so checks use waitUntil with timeouts in
 * milliseconds, and helpers pump the main looper after each action.
 */
package cn.dorrania.newedu.com;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cn.dorrania.newedu.com.container.MainPage;
import cn.dorrania.newedu.com.pdu.utils.AtyManager;
import cn.dorrania.newedu.com.units.portal.page.PortalActivity;
import cn.dorrania.newedu.com.units.user_area.page.UserAreaActivity;
import cn.dorrania.newedu.com.units.user_findpassword.page.UserFindpasswordActivity;
import cn.dorrania.newedu.com.units.user_login.page.UserLoginActivity;
import cn.dorrania.newedu.com.units.user_reg.page.UserRegActivity;
import cn.dorrania.newedu.com.units.user_subject.page.UserSubjectActivity;
import cn.dorrania.newedu.com.units.user_webview.page.UserWebviewActivity;
import cn.dorrania.newedu.com.widgets.dialog.GetCouponDialog;
import cn.net.liantigou.pdu.Pdu;
import server.Server;
import server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, find password, the area and subject choices and the agreement page. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * MOBILE is the mobile given to seeded accounts; NEW_MOBILE is used where the mobile must not
     * be registered yet.
     */
    private static final String MOBILE = "13900000001";
    private static final String NEW_MOBILE = "13900000002";
    private Server server;
    private AppHost host;

    @Before
    public void setUp() {
        // A new server for each test; its store holds the users, SMS codes and request log that
        // the assertions read.
        server = Server.start(Server.defaultPort());
    }

    @After
    public void tearDown() {
        // Pumping after finishing all activities lets the finishes run before the server stops.
        AtyManager.getInstance().finishAllActivity();
        host.pump();
        server.stop();
    }

    /** An account with the password 123456, the area and subject as given ("" for none). */
    private User account(String area, String subject) {
        User u = server.store().addUser(MOBILE, "123456", "学员", false);
        // An empty subject also stores an empty subject group, and any other subject is paired
        // with sg1; for example, account("c3", "s1") gives area c3, group sg1, subject s1.
        u.setting().fluentPut("area", area).fluentPut("subjectgroup", subject.isEmpty() ? "" : "sg1").fluentPut("subject", subject);
        return u;
    }

    /** From the start, a portal button to its page, once the page shows the text. */
    private <T extends Activity> T fromPortal(int button, Class<T> page, String text) {
        // This call sets host, which every other helper and tearDown use.
        host = AppHost.launch();
        PortalActivity portal = host.waitFor(PortalActivity.class);
        // The portal is clicked only after its login text shows, within 10s.
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("登录"), 10000));
        portal.findViewById(button).performClick();
        T shown = host.waitFor(page);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains(text), 10000));
        return shown;
    }

    private UserLoginActivity loginPage() {
        return fromPortal(R.id.btn_login, UserLoginActivity.class, "手机号登录");
    }

    private UserRegActivity regPage() {
        return fromPortal(R.id.btn_register, UserRegActivity.class, "注册账号");
    }

    /** The find-password page, opened by the login page's link with the mobile typed. */
    private UserFindpasswordActivity findPasswordFrom(UserLoginActivity login) {
        // The mobile is typed first so that the find-password page can be checked for carrying it
        // over.
        type(login, R.id.et_phone, MOBILE);
        click(login, R.id.forget_password);
        UserFindpasswordActivity find = host.waitFor(UserFindpasswordActivity.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("找回密码"), 10000));
        return find;
    }

    private void logIn(String mobile, String password) {
        UserLoginActivity login = loginPage();
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, password);
        // There is no wait here; callers check the outcome, such as a toast or the next page,
        // themselves.
        click(login, R.id.loging);
    }

    /**
     * setText fires the field's text watchers just as typing would, which the button-enabling
     * tests rely on.
     */
    private static void type(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    private void click(Activity page, int id) {
        click(page.findViewById(id));
    }

    private void click(View view) {
        // performClick runs the listener directly; pump then runs any work that the listener
        // posted.
        view.performClick();
        host.pump();
    }

    /** The row's view, once the list has laid it out. */
    private View row(Activity page, int list, int position) {
        RecyclerView.LayoutManager lm = ((RecyclerView) page.findViewById(list)).getLayoutManager();
        // findViewByPosition stays null until the row is laid out, hence the wait of up to 3s.
        assertTrue(host.waitUntil(() -> lm.findViewByPosition(position) != null, 3000));
        return lm.findViewByPosition(position);
    }

    /** A finger's tap on a row of a list whose rows take no clicks themselves. */
    private void tap(Activity page, int list, int position) {
        View row = row(page, list, position);
        // The centre is computed in the list's coordinates, because getLeft and getTop are
        // relative to the parent RecyclerView.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        RecyclerView rv = page.findViewById(list);
        // A DOWN and an UP at the same point make a tap that the list's touch handling sees, not a
        // click listener on the row.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        host.pump();
    }

    /** As a finger does: drags the page up, then taps the view where it now lies, whole, in the window. */
    private void dragUpAndTap(Activity page, int id) {
        View root = page.getWindow().getDecorView();
        float x = root.getWidth() / 2f;
        // The drag starts at three quarters of the window height; ten MOVE steps of 20px each,
        // 50ms apart, carry the finger up 200px over 500ms.
        float y = root.getHeight() * 3 / 4f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y - 200, 0));
        host.pump();
        View view = page.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The test fails unless the drag brought the view's bottom inside the window, so the tap
        // below lands on it.
        assertTrue(at[1] + view.getHeight() <= root.getHeight());
        // getLocationInWindow gives window coordinates, which match the decor view's own, so this
        // centre is where the touch is delivered.
        x = at[0] + view.getWidth() / 2f;
        y = at[1] + view.getHeight() / 2f;
        t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.pump();
    }

    private int rows(Activity page, int list) {
        // This counts adapter items, not laid-out rows, so rows off screen are included.
        return ((RecyclerView) page.findViewById(list)).getAdapter().getItemCount();
    }

    /** The shown view of the top page with the text. */
    private View withText(String text) {
        // Only the top activity's window is searched; a dialog has its own window and needs find
        // on its decor view.
        return find(host.top().getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        // The search is depth-first and the first match wins; isShown is false for hidden views
        // and for anything under a hidden parent, so neither can match.
        if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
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

    private boolean toastShown(String text) {
        // Only the latest toast is compared, so an earlier toast with this text stops matching
        // once another toast replaces it.
        return host.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private String waitForCode(String mobile) {
        // The code is read from the server's store, not from the UI, once the send request has
        // reached the server.
        assertTrue(host.waitUntil(() -> server.store().lastSmsCode(mobile) != null, 10000));
        return server.store().lastSmsCode(mobile);
    }

    /** The main screen's command ran (while the home unit is missing, Pdu logs that). */
    private boolean homeOpened() {
        // Either a log line naming the home unit class or MainPage being on top counts as the main
        // screen opening.
        return host.waitUntil(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.msg.contains("units.home.Home")) {
                    return true;
                }
            }
            return host.top().getClass().getSimpleName().equals("MainPage");
        }, 10000);
    }

    private List<String> lastRequests(int n) {
        List<String> all = server.store().requests();
        // Returns the last n requests in order; subList throws if fewer than n have been logged.
        return all.subList(all.size() - n, all.size());
    }

    @Test
    public void logInWithAWrongThenTheRightPassword() {
        account("c3", "s1");
        // After the wrong password, the same login page must still be on top for the second try.
        logIn(MOBILE, "654321");
        assertTrue(toastShown("手机号或密码错误"));
        UserLoginActivity login = (UserLoginActivity) host.top();
        type(login, R.id.et_password, "123456");
        click(login, R.id.loging);
        assertTrue(homeOpened());
        assertEquals(MOBILE, Pdu.dp.get("p.user.profile.mobile"));
        // The last two requests are both login submits, so the wrong attempt did reach the server.
        assertEquals(Arrays.asList("user_login/submit", "user_login/submit"), lastRequests(2));
    }

    @Test
    public void registerWithTheSmsCodeThenTheAreaIsSetAndTheSubjectPageOpens() {
        UserRegActivity reg = regPage();
        type(reg, R.id.et_nick, "小红");
        type(reg, R.id.et_phone, NEW_MOBILE);
        type(reg, R.id.et_password, "abc123");
        // Sending the code makes the server store one, and waitForCode reads it back.
        click(reg, R.id.btn_resend);
        type(reg, R.id.et_authcode, waitForCode(NEW_MOBILE));
        ((CheckBox) reg.findViewById(R.id.checkAgreeBox)).setChecked(true);
        // at the default 320x470 the form is taller than the window: 注册 is reached by a drag
        dragUpAndTap(reg, R.id.loging);
        TextView agreement = reg.findViewById(R.id.userAgreeText);
        // The agreement text must be exactly as tall as its laid-out lines plus padding, neither
        // cut off nor stretched.
        assertEquals(agreement.getLayout().getHeight() + agreement.getTotalPaddingTop() + agreement.getTotalPaddingBottom(),
                agreement.getHeight());
        host.waitFor(UserSubjectActivity.class);
        assertTrue(host.waitUntil(() -> server.store().requests().contains("user_subject/construct"), 10000));
        // This is the whole request chain of one registration: two submit steps, the area being
        // saved, then the subject page's construct.
        assertEquals(Arrays.asList("user_reg/submit_1", "user_reg/submit_2", "user_area/submit", "user_subject/construct"),
                lastRequests(4));
        assertEquals("小红", Pdu.dp.get("p.user.profile.nickname"));
        assertEquals("c3", Pdu.dp.get("p.user.setting.area"));
        assertEquals("abc123", server.store().userByMobile(NEW_MOBILE).password);
    }

    @Test
    public void forgotPasswordFromTheLoginPageThenLogInWithTheNewPassword() {
        account("c3", "s1");
        UserLoginActivity login = loginPage();
        UserFindpasswordActivity find = findPasswordFrom(login);
        assertEquals(MOBILE, ((TextView) find.findViewById(R.id.et_phone)).getText().toString());
        assertTrue(find.findViewById(R.id.btn_resend).isEnabled());
        click(find, R.id.btn_resend);
        type(find, R.id.et_authcode, waitForCode(MOBILE));
        type(find, R.id.et_password, "new222");
        click(find, R.id.loging);
        assertTrue(toastShown("密码已重置，请登录"));
        // Advancing the main looper by 2s runs the delayed work after the reset toast, which
        // returns to the login page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // assertSame shows that the earlier login page instance is returned to, not a new one.
        assertSame(login, host.waitFor(UserLoginActivity.class));
        type(login, R.id.et_password, "new222");
        click(login, R.id.loging);
        assertTrue(homeOpened());
    }

    @Test
    public void chooseAnAreaAndTheSubjectPageFollows() {
        account("", "");
        logIn(MOBILE, "123456");
        host.waitFor(UserAreaActivity.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("选择地区"), 10000));
        View ok = withText("确定");
        assertFalse(ok.isEnabled());
        click(withText("华北"));
        // the row that showed 直辖市's unlabelled group shows this group's label
        assertTrue(host.visibleTexts().contains("省"));
        // The click goes to the row holding the label, not to the label itself.
        View shanxi = (View) withText("山西").getParent();
        click(shanxi);
        assertTrue(ok.isEnabled());
        // a second tap takes the choice back
        click(shanxi);
        assertFalse(ok.isEnabled());
        click((View) withText("内蒙古").getParent());
        click(ok);
        host.waitFor(UserSubjectActivity.class);
        // Only the last province tapped is submitted, and its code is saved both in Pdu.dp and on
        // the server.
        assertEquals("c5", Pdu.dp.get("p.user.setting.area"));
        assertEquals("c5", server.store().userByMobile(MOBILE).setting("area"));
    }

    /**
     * A window 3200dp high lets every row lay out at once, which row() and tap() need.
     */
    @Test
    @Config(qualifiers = "w360dp-h3200dp")
    public void chooseASubjectGroupSubjectAndExtendThenTheMainScreenShowsThatSubject() {
        account("c3", "");
        logIn(MOBILE, "123456");
        UserSubjectActivity page = host.waitFor(UserSubjectActivity.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("小学数学"), 10000));
        click(withText("初中"));
        // The chosen group has exactly one subject row.
        assertEquals(1, rows(page, R.id.rv_subject));
        tap(page, R.id.rv_subject, 0);
        // The first extend row takes a normal click, while the third is reached by a touch tap on
        // the list.
        click(row(page, R.id.rv_subject_extend, 0));
        tap(page, R.id.rv_subject_extend, 2);
        assertTrue(host.visibleTexts().contains("2026年"));
        click(page, R.id.btn_submit);
        assertTrue(homeOpened());
        assertEquals("sg2", Pdu.dp.get("p.user.setting.subjectgroup"));
        assertEquals("s3", Pdu.dp.get("p.user.setting.subject"));
        // The extend choice is stored as a JSON array string.
        assertEquals("[\"2026\"]", Pdu.dp.get("p.user.setting.extend"));
        // the home tab draws its blocks from the subject's data, the exercise tab its points
        assertTrue(host.waitUntil(() -> host.visibleTexts().containsAll(Arrays.asList("初中数学", "有理数", "初中代数入门", "代数专题")), 10000));
        click(host.top(), R.id.home_buttom_linear6);
        assertTrue(host.waitUntil(() -> host.visibleTexts().containsAll(Arrays.asList("有理数", "0/2")), 10000));
    }

    @Test
    @Config(qualifiers = "w360dp-h3200dp")
    public void switchTheSubjectFromHomeAndTheHomeTabRedrawsForIt() {
        account("c3", "s1");
        logIn(MOBILE, "123456");
        assertTrue(homeOpened());
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("切换科目"), 10000));
        click(withText("切换科目"));
        UserSubjectActivity page = host.waitFor(UserSubjectActivity.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("小学语文"), 10000));
        // Row 1 unfolds a subject that has children, and row 2 is then its first child, which is
        // saved as s21.
        tap(page, R.id.rv_subject, 1);
        tap(page, R.id.rv_subject, 2);
        click(page, R.id.btn_submit);
        host.waitFor(MainPage.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().containsAll(Arrays.asList("拼音识字", "语文专练", "拼音", "拼音专题")), 10000));
        // The server's saved setting is checked as well as what the home tab shows.
        assertEquals("s21", server.store().userByMobile(MOBILE).setting("subject"));
    }

    @Test
    public void aNewGuestIsOfferedACouponOnHomeAndClaimsItFromThePopup() {
        // A guest enters through the try button with no account and goes straight to the subject
        // page.
        UserSubjectActivity page = fromPortal(R.id.tv_user_try, UserSubjectActivity.class, "小学数学");
        tap(page, R.id.rv_subject, 0);
        click(page, R.id.btn_submit);
        assertTrue(homeOpened());
        // The coupon popup is found through Robolectric's record of the latest dialog, because it
        // is not in the activity's view tree.
        assertTrue(host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof GetCouponDialog, 10000));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertNotNull(find(popup.getWindow().getDecorView(), "送你一张课程满减券：满50元减10元"));
        click(find(popup.getWindow().getDecorView(), "立即领取"));
        assertTrue(toastShown("领取成功"));
        assertFalse(popup.isShowing());
        // The claimed coupon is matched by its c_no inside the stored JSON text.
        assertTrue(Pdu.dp.get("p.user.coupon").contains("\"c_no\":\"cp10\""));
        assertEquals("home/submit_buy_coupon", lastRequests(1).get(0));
    }

    @Test
    public void agreementLinkOpensTheWebPage() {
        UserRegActivity reg = regPage();
        click(reg, R.id.userAgreeText);
        UserWebviewActivity web = host.waitFor(UserWebviewActivity.class);
        WebView view = web.findViewById(R.id.wv_content);
        assertEquals("http://app.learnhub.example/v1/wv/staticpage/init?appkey=YOUR_APP_KEY&wb_no=w25",
                shadowOf(view).getLastLoadedUrl());
        assertEquals("", web.cno);
    }

    @Test
    public void loginButtonNeedsBothFieldsAndBlankInputIsStopped() {
        UserLoginActivity login = loginPage();
        View button = login.findViewById(R.id.loging);
        // The button is enabled once both fields hold any text, whitespace included, but blank
        // input is refused on submit and no request is sent.
        assertFalse(button.isEnabled());
        type(login, R.id.et_phone, MOBILE);
        assertFalse(button.isEnabled());
        type(login, R.id.et_password, "  ");
        assertTrue(button.isEnabled());
        click(button);
        assertTrue(toastShown("用户名或密码不能为空"));
        assertFalse(server.store().requests().contains("user_login/submit"));
    }

    @Test
    public void codeButtonNeedsElevenDigitsAndCountsDownAfterSending() {
        UserRegActivity reg = regPage();
        TextView button = reg.findViewById(R.id.btn_resend);
        // Ten and twelve digits both leave the button off; only eleven digits turn it on.
        type(reg, R.id.et_phone, "1390000000");
        assertFalse(button.isEnabled());
        type(reg, R.id.et_phone, "139000000011");
        assertFalse(button.isEnabled());
        type(reg, R.id.et_phone, NEW_MOBILE);
        assertTrue(button.isEnabled());
        click(button);
        assertTrue(toastShown("验证码已发送"));
        // One second of the 60s countdown has run, so the label reads 59s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", button.getText().toString());
        // typing during the countdown leaves the button off
        type(reg, R.id.et_phone, "13900000003");
        assertFalse(button.isEnabled());
        // Running out the rest of the countdown restores the label and, with a valid mobile typed,
        // enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void registerIsRefusedWithoutTheAgreementWithAWrongCodeOrATakenMobile() {
        account("c3", "s1");
        UserRegActivity reg = regPage();
        type(reg, R.id.et_nick, "小红");
        type(reg, R.id.et_phone, NEW_MOBILE);
        type(reg, R.id.et_password, "abc123");
        type(reg, R.id.et_authcode, "000000");
        click(reg, R.id.loging);
        assertTrue(toastShown("请阅读用户协议和隐私条款"));
        // The missing agreement is refused before the second registration step is ever sent.
        assertFalse(server.store().requests().contains("user_reg/submit_2"));
        ((CheckBox) reg.findViewById(R.id.checkAgreeBox)).setChecked(true);
        // There is no pump here, so the loading indicator can be seen before the reply clears it.
        reg.findViewById(R.id.loging).performClick();
        assertTrue(reg.loading.isShow());
        assertTrue(toastShown("验证码错误"));
        assertFalse(reg.loading.isShow());
        assertNull(server.store().userByMobile(NEW_MOBILE));
        // A registered mobile is refused at the code step, with no code stored and the button left
        // usable.
        type(reg, R.id.et_phone, MOBILE);
        click(reg, R.id.btn_resend);
        assertTrue(toastShown("该手机号已注册"));
        assertNull(server.store().lastSmsCode(MOBILE));
        assertTrue(reg.findViewById(R.id.btn_resend).isEnabled());
    }

    @Test
    public void findPasswordIsRefusedWithAWrongCodeOrAnUnknownMobile() {
        account("c3", "s1");
        UserFindpasswordActivity find = findPasswordFrom(loginPage());
        click(find, R.id.btn_resend);
        // A code now exists, but the test types a different one.
        waitForCode(MOBILE);
        type(find, R.id.et_authcode, "000000");
        type(find, R.id.et_password, "new222");
        click(find, R.id.loging);
        assertTrue(toastShown("验证码错误"));
        assertEquals("123456", server.store().userByMobile(MOBILE).password);
        type(find, R.id.et_phone, NEW_MOBILE);
        // The countdown from the first send must run out before the button can be clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        click(find, R.id.btn_resend);
        assertTrue(toastShown("该手机号未注册"));
    }

    @Test
    public void subjectNeedsAChoiceAndASubjectWithChildrenUnfolds() {
        account("c3", "");
        logIn(MOBILE, "123456");
        UserSubjectActivity page = host.waitFor(UserSubjectActivity.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("小学语文"), 10000));
        click(page, R.id.btn_submit);
        assertTrue(toastShown("请选择科目"));
        // There are two top rows; tapping row 1 adds its two children, and tapping it again folds
        // them away.
        assertEquals(2, rows(page, R.id.rv_subject));
        tap(page, R.id.rv_subject, 1);
        assertEquals(4, rows(page, R.id.rv_subject));
        tap(page, R.id.rv_subject, 1);
        assertEquals(2, rows(page, R.id.rv_subject));
        tap(page, R.id.rv_subject, 1);
        // Row 3 is the second child of the unfolded subject, which is saved as s22.
        tap(page, R.id.rv_subject, 3);
        click(page, R.id.btn_submit);
        assertTrue(homeOpened());
        assertEquals("s22", Pdu.dp.get("p.user.setting.subject"));
    }
}
