/*
 * Drives the user center tab and the profile, password, mobile, avatar and settings pages it
 * opens, against a local server under Robolectric. setUp only starts the server and signs a user
 * in. Each test launches the app itself through openTab, so a test can change cached data first or
 * launch a second time. Rows are tapped by sending real touch events to their RecyclerView. SMS
 * codes are read back from the server's store, and results are checked on both the screen and the
 * server's User.
 */
package cn.dorrania.newedu.com;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.dorrania.newedu.com.container.MainPage;
import cn.dorrania.newedu.com.units.portal.page.PortalActivity;
import cn.dorrania.newedu.com.units.user_center.page.UserCenterFragment;
import cn.dorrania.newedu.com.units.user_center.page.UserCenterInfoActivity;
import cn.dorrania.newedu.com.units.user_center.page.UserCenterInfoMobileActivity;
import cn.dorrania.newedu.com.units.user_center.page.UserCenterInfoNicknameActivity;
import cn.dorrania.newedu.com.units.user_center.page.UserCenterInfoPasswordActivity;
import cn.dorrania.newedu.com.units.user_center.page.UserCenterSettingActivity;
import cn.dorrania.newedu.com.units.user_login.page.UserLoginActivity;
import cn.net.liantigou.pdu.Pdu;
import server.Server;
import server.User;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user center tab and the pages it opens, through the main screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private Server server;
    private User user;
    private AppHost host;

    @Before
    public void setUp() {
        server = Server.start(Server.defaultPort());
        user = AppHost.signIn(server);
    }

    /**
     * Only the server is stopped here. Activities from the launch are not finished.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app and clicks the user center tab button. */
    private MainPage openTab() {
        // Launches a new host on each call and replaces the field, so a test that calls this twice
        // works on the second app from then on.
        host = AppHost.launch();
        MainPage main = host.waitFor(MainPage.class);
        main.findViewById(R.id.home_buttom_linear5).performClick();
        // The log-out label is the sign that the tab has been drawn with its data.
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("退出登录"), 10000));
        return main;
    }

    /** From the tab's header, the profile page. */
    private UserCenterInfoActivity openProfile() {
        openTab().findViewById(R.id.ll_user_intro).performClick();
        UserCenterInfoActivity info = host.waitFor(UserCenterInfoActivity.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("修改密码"), 10000));
        return info;
    }

    /** Taps the list row that shows the text, as a finger does. */
    private void tap(String text) {
        // Unlike the shop test's find, this one also walks into hidden containers and checks
        // isShown only on a matching TextView.
        View row = find(host.top().getWindow().getDecorView(), text);
        assertNotNull(text, row);
        // Climbs to the row that is a direct child of a RecyclerView. It works only for text
        // inside such a row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // getLeft and getTop are relative to the RecyclerView, which is the view that gets the
        // events. A row at left 0 and 360 wide gets x = 0 + 180.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.pump();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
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

    private static void type(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /** Asks for the SMS code on the page and types the one the server sent to the mobile. */
    private void typeCode(Activity page, String mobile) {
        // Requests the code and then waits until the server has recorded one for this mobile, so a
        // code is never typed before it exists.
        page.findViewById(R.id.btn_resend).performClick();
        assertTrue(host.waitUntil(() -> server.store().lastSmsCode(mobile) != null, 10000));
        type(page, R.id.met_authcode, server.store().lastSmsCode(mobile));
    }

    @Test
    public void theServiceWeixinButtonShowsTheNumberAndCopiesIt() {
        openTab();
        tap("客服微信");
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        View content = box.getWindow().getDecorView();
        // The dialog text must match the whole string, line break included.
        assertNotNull(find(content, "微信号：xinjiaoyu800\n添加客服微信，咨询课程、题库与订单"));
        assertNotNull(find(content, "关闭"));
        find(content, "复制微信号").performClick();
        host.pump();
        // Copying also closes the dialog.
        assertFalse(box.isShowing());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("xinjiaoyu800", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMenuWithoutAButtonListIsStillShown() {
        MainPage main = openTab();
        // Takes the unit data the app cached for the user center, drops the main page's button
        // list and hands it back to each UserCenterFragment as if newly built.
        JSONObject data = JSON.parseObject(Pdu.dp.get("u.user_center"));
        data.getJSONObject("data").getJSONObject("pages").getJSONObject("main").remove("btnlist");
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                ((UserCenterFragment) f).onConstructUnitData(data.toJSONString(), false, null);
            }
        }
        host.pump();
        // The menu rows must still be drawn without the button list.
        assertTrue(host.visibleTexts().containsAll(java.util.Arrays.asList("我的订单", "我的钱包", "会员中心")));
    }

    @Test
    public void headerShowsTheSignedInUser() {
        openTab();
        assertTrue(host.visibleTexts().containsAll(java.util.Arrays.asList("我的", "学员", "13800000000",
                "我的订单", "学习", "切换科目", "账户", "设置")));
    }

    @Test
    public void newNicknameShowsAndComesBackFromTheServerAfterAReload() {
        openProfile();
        tap("昵称");
        UserCenterInfoNicknameActivity page = host.waitFor(UserCenterInfoNicknameActivity.class);
        type(page, R.id.met_nickname, "小明");
        page.findViewById(R.id.btn_complete).performClick();
        // Leaving the profile page returns to the main page, where the header must already show
        // the new nickname.
        host.waitFor(UserCenterInfoActivity.class).onBackPressed();
        host.waitFor(MainPage.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("小明"), 10000));

        // Clears the cached user before relaunching, so the nickname can only come from the
        // server.
        Pdu.dp.set("p.user", "{}");
        openTab();
        assertTrue(host.visibleTexts().contains("小明"));
        assertEquals("小明", user.nickname);
    }

    @Test
    public void newPasswordNeedsTheSmsCodeOfTheBoundMobile() {
        openProfile();
        tap("修改密码");
        UserCenterInfoPasswordActivity page = host.waitFor(UserCenterInfoPasswordActivity.class);
        type(page, R.id.met_password, "654321");
        // The code goes to the mobile already bound to the account, 13800000000.
        typeCode(page, "13800000000");
        page.findViewById(R.id.btn_complete).performClick();
        host.waitFor(UserCenterInfoActivity.class).onBackPressed();
        assertEquals("654321", user.password);

        host.waitFor(MainPage.class);
        tap("退出登录");
        host.waitFor(PortalActivity.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("登录"), 10000));
        host.top().findViewById(R.id.btn_login).performClick();
        UserLoginActivity login = host.waitFor(UserLoginActivity.class);
        // Waits until the login page's construct request has reached the server before typing the
        // new password.
        assertTrue(host.waitUntil(() -> server.store().requests().contains("user_login/construct"), 10000));
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_password, "654321");
        login.findViewById(R.id.loging).performClick();
        host.waitFor(MainPage.class);
    }

    @Test
    public void newAvatarFromTheGalleryIsCroppedAndUploadedToTheServer() {
        UserCenterInfoActivity info = openProfile();
        tap("头像");
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.menu_listview);
        // Item 1 of the avatar menu is the gallery. It must start an ACTION_PICK intent.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        Application app = RuntimeEnvironment.getApplication();
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(app).getNextStartedActivity();
        // The crop request asks for 200 pixels of width, matching the 200 × 200 bitmap returned as
        // its result.
        assertEquals(200, crop.getIntExtra("outputX", 0));
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        assertTrue(host.waitUntil(() -> !user.portrait.isEmpty(), 10000));
        String prefix = server.base() + "/file/upload/";
        assertTrue(user.portrait, user.portrait.startsWith(prefix + "app/user/photo/"));
        byte[] jpeg = server.store().upload(user.portrait.substring(prefix.length()));
        // JPEG data begins with the bytes FF D8, so the upload is stored as JPEG.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, new byte[]{jpeg[0], jpeg[1]});
        // Finds the image in the same row as the "头像" label, whose drawable appears once the
        // upload is done.
        ImageView shown = ((View) find(info.getWindow().getDecorView(), "头像").getParent()).findViewById(R.id.iv_img);
        assertTrue(host.waitUntil(() -> shown.getDrawable() != null, 10000));
    }

    @Test
    public void cameraNeedsItsPermissionsThenWritesIntoTheImageFolderAndACancelledShotIsNotCropped() {
        UserCenterInfoActivity info = openProfile();
        Application app = RuntimeEnvironment.getApplication();
        tap("头像");
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.menu_listview);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        // Without the permissions, item 0 starts Robolectric's permission request instead of the
        // camera.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        // Drains any other started intents, so the next read after granting returns the capture
        // intent.
        while (shadowOf(app).getNextStartedActivity() != null) {
            host.pump();
        }

        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap("头像");
        menu = ShadowDialog.getLatestDialog().findViewById(R.id.menu_listview);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Intent capture = shadowOf(app).getNextStartedActivity();
        Uri photo = capture.getParcelableExtra("output");
        // The photo's output URI comes from the app's file provider, under a path starting with
        // /images/.
        assertEquals("cn.dorrania.newedu.com.fileProvider", photo.getAuthority());
        assertTrue(photo.getPath(), photo.getPath().startsWith("/images/"));
        shadowOf(info).receiveResult(capture, Activity.RESULT_CANCELED, null);
        // A cancelled capture must not start a crop.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void newMobileIsBoundWithTheCodeSentToIt() {
        openProfile();
        tap("手机号");
        UserCenterInfoMobileActivity page = host.waitFor(UserCenterInfoMobileActivity.class);
        type(page, R.id.met_mobile, "13900000000");
        typeCode(page, "13900000000");
        page.findViewById(R.id.btn_complete).performClick();
        host.waitFor(UserCenterInfoActivity.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("13900000000"), 10000));
        assertEquals("13900000000", user.mobile);
    }

    @Test
    public void settingsPageListsItsRowsAndGoesBack() {
        openTab();
        tap("设置");
        host.waitFor(UserCenterSettingActivity.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("关于我们"), 10000));
        // The whole list, in order, so an extra or missing row fails the check.
        assertEquals(java.util.Arrays.asList("设置", "关于我们", "当前版本", "1.0.0.6"), host.visibleTexts());
        host.top().onBackPressed();
        host.waitFor(MainPage.class);
    }

    @Test
    public void logOutEndsTheSessionAndOpensThePortal() {
        openTab();
        tap("退出登录");
        host.waitFor(PortalActivity.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("登录"), 10000));
        assertTrue(server.store().requests().contains("user_center/logout"));
    }

    @Test
    public void changesAreRefusedWithTheServersMessage() {
        openProfile();
        tap("修改密码");
        UserCenterInfoPasswordActivity password = host.waitFor(UserCenterInfoPasswordActivity.class);
        type(password, R.id.met_password, "654321");
        typeCode(password, "13800000000");
        // Types a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // else 000000.
        type(password, R.id.met_authcode, "000000".equals(server.store().lastSmsCode("13800000000")) ? "111111" : "000000");
        password.findViewById(R.id.btn_complete).performClick();
        assertTrue(host.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A wrong code leaves the password at its starting value of 123456.
        assertEquals("123456", user.password);
        password.onBackPressed();

        // Registers the target mobile to another user, so asking for a code must be refused and no
        // SMS must be recorded.
        server.store().addUser("13700000000", "123456", "别人", false);
        host.waitFor(UserCenterInfoActivity.class);
        tap("手机号");
        UserCenterInfoMobileActivity mobile = host.waitFor(UserCenterInfoMobileActivity.class);
        type(mobile, R.id.met_mobile, "13700000000");
        mobile.findViewById(R.id.btn_resend).performClick();
        assertTrue(host.waitUntil(() -> "该手机号已被注册".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(null, server.store().lastSmsCode("13700000000"));
    }

    @Test
    public void codeButtonsWaitForAFullInput() {
        openProfile();
        tap("手机号");
        UserCenterInfoMobileActivity mobile = host.waitFor(UserCenterInfoMobileActivity.class);
        // Ten digits keep the send-code button off. The eleventh enables it.
        type(mobile, R.id.met_mobile, "1390000000");
        assertFalse(mobile.findViewById(R.id.btn_resend).isEnabled());
        type(mobile, R.id.met_mobile, "13900000000");
        assertTrue(mobile.findViewById(R.id.btn_resend).isEnabled());
        assertFalse(mobile.findViewById(R.id.btn_complete).isEnabled());
        // A single character of code is enough to enable completion.
        type(mobile, R.id.met_authcode, "1");
        assertTrue(mobile.findViewById(R.id.btn_complete).isEnabled());
        mobile.onBackPressed();

        host.waitFor(UserCenterInfoActivity.class);
        tap("修改密码");
        UserCenterInfoPasswordActivity password = host.waitFor(UserCenterInfoPasswordActivity.class);
        // Five characters keep the password page's send-code button off, and six enable it.
        type(password, R.id.met_password, "12345");
        assertFalse(password.findViewById(R.id.btn_resend).isEnabled());
        type(password, R.id.met_password, "123456");
        assertTrue(password.findViewById(R.id.btn_resend).isEnabled());
    }
}
