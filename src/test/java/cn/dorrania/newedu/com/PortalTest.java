package cn.dorrania.newedu.com;

import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import cn.dorrania.newedu.com.units.portal.page.PortalActivity;
import cn.net.liantigou.pdu.Pdu;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start and the portal screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PortalTest {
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
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("登录"), 10000));
        return portal;
    }

    private boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startShowsThePortalFromTheServersUnitData() {
        PortalActivity portal = startToPortal();
        assertEquals(Arrays.asList("登录", "注册", "先随便看看"), host.visibleTexts());
        ImageView logo = portal.findViewById(R.id.image);
        assertTrue("logo loads", host.waitUntil(() -> logo.getDrawable() != null, 10000));
        assertEquals(Arrays.asList("startup_first/init", "portal/construct"), server.store().requests());
    }

    @Test
    public void retryPanelShowsWhileTheServerIsDownAndRetryLoadsTheScreen() {
        server.stop();
        host = AppHost.launch();
        PortalActivity portal = host.waitFor(PortalActivity.class);
        View retryPanel = portal.findViewById(R.id.shuaxin_linear);
        assertTrue(host.waitUntil(() -> retryPanel.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, portal.findViewById(R.id.linearlayout).getVisibility());

        server = Server.start(Server.defaultPort());
        portal.findViewById(R.id.shuaxin_button).performClick();
        assertTrue(host.waitUntil(() -> host.visibleTexts().contains("登录"), 10000));
        assertEquals(View.VISIBLE, portal.findViewById(R.id.linearlayout).getVisibility());
    }

    @Test
    public void loginAndRegisterButtonsRunTheirCommands() {
        PortalActivity portal = startToPortal();
        portal.findViewById(R.id.btn_login).performClick();
        host.pump();
        assertTrue(logged("units.user_login.User_login"));
        portal.findViewById(R.id.btn_register).performClick();
        host.pump();
        assertTrue(logged("units.user_reg.User_reg"));
    }

    @Test
    public void guestLinkRegistersAGuestAndRunsTheAreaReplysNextCommand() {
        PortalActivity portal = startToPortal();
        portal.findViewById(R.id.tv_user_try).performClick();
        assertTrue(host.waitUntil(() -> logged("units.user_subject.User_subject"), 10000));
        assertEquals(Arrays.asList("startup_first/init", "portal/construct", "portal/tourist_reg", "user_area/submit"),
                server.store().requests());
        assertEquals("c3", Pdu.dp.get("p.user.setting.area"));
        assertFalse(portal.loading.isShow());
    }
}
