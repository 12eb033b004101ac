/*
 * Robolectric tests that launch the app against a local Server on its default port and check the
 * portal screen: its button texts, the logo, the retry panel shown when the server cannot be
 * reached, and what the login, register and guest links open. setUp starts a fresh server and
 * tearDown stops it. startToPortal launches the app and waits for the "登录" text. Tests compare the
 * server store's recorded request paths in order, which pins down the sequence of calls the app
 * makes.
 */
package cn.dorrania.newedu.com;

import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.dorrania.newedu.com.units.portal.page.PortalActivity;
import cn.dorrania.newedu.com.units.user_login.page.UserLoginActivity;
import cn.dorrania.newedu.com.units.user_reg.page.UserRegActivity;
import cn.dorrania.newedu.com.units.user_subject.page.UserSubjectActivity;
import cn.net.liantigou.pdu.Pdu;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start and the portal screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PortalTest {
    /**
     * Replaced in the retry test after a stop, so tearDown always stops whichever server is
     * current.
     */
    private Server server;
    private AppHost host;

    @Before
    public void setUp() {
        server = Server.start(Server.defaultPort());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PortalActivity startToPortal() {
        host = AppHost.launch();
        PortalActivity portal = host.waitFor(PortalActivity.class);
        // Portal content arrives from the server asynchronously, so this polls for up to 10000 ms.
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("登录"), 10000));
        return portal;
    }

    @Test
    public void startShowsThePortalFromTheServersUnitData() {
        PortalActivity portal = startToPortal();
        assertEquals(Arrays.asList("登录", "注册", "先随便看看"), host.visibleTexts());
        ImageView logo = portal.findViewById(R.id.image);
        assertTrue("logo loads", host.waitUntil(() -> logo.getDrawable() != null, 10000));
        // An exact list: the startup data request first, then the portal build, and nothing else.
        assertEquals(Arrays.asList("startup_first/init", "portal/construct"), server.store().requests());
    }

    @Test
    public void retryPanelShowsWhileTheServerIsDownAndRetryStartsOverWithTheStartData() {
        // Stopped before launch so the app's first startup request fails.
        server.stop();
        host = AppHost.launch();
        PortalActivity portal = host.waitFor(PortalActivity.class);
        View retryPanel = portal.findViewById(R.id.shuaxin_linear);
        assertTrue(host.waitUntil(() -> retryPanel.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, portal.findViewById(R.id.linearlayout).getVisibility());

        // Restarted on the same port and stored in the field, so tearDown stops this instance and
        // the requests checked below are read from its store.
        server = Server.start(Server.defaultPort());
        portal.findViewById(R.id.shuaxin_button).performClick();
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("登录"), 10000));
        assertEquals(Arrays.asList("startup_first/init", "portal/construct"), server.store().requests());
        // The guest link is looked up on the current top activity.
        host.top().findViewById(R.id.tv_user_try).performClick();
        host.waitFor(UserSubjectActivity.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().containsAll(Arrays.asList("小学数学", "小学语文")), 10000));
    }

    @Test
    public void loginAndRegisterButtonsRunTheirCommands() {
        PortalActivity portal = startToPortal();
        portal.findViewById(R.id.btn_login).performClick();
        host.waitFor(UserLoginActivity.class);
        // Clicked on the portal instance, whose views are still reachable after the login screen
        // opened.
        portal.findViewById(R.id.btn_register).performClick();
        host.waitFor(UserRegActivity.class);
    }

    @Test
    public void guestLinkRegistersAGuestAndRunsTheAreaReplysNextCommand() {
        PortalActivity portal = startToPortal();
        portal.findViewById(R.id.tv_user_try).performClick();
        host.waitFor(UserSubjectActivity.class);
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("选择科目"), 10000));
        assertEquals(Arrays.asList("startup_first/init", "portal/construct", "portal/tourist_reg", "user_area/submit",
                "user_subject/construct"),
                server.store().requests());
        // The guest chain leaves the area setting "c3" in Pdu.dp.
        assertEquals("c3", Pdu.dp.get("p.user.setting.area"));
        assertFalse(portal.loading.isShow());
    }
}
