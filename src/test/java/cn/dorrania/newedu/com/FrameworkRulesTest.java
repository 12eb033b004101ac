/*
 * Checks, with no server and no page beyond one bare activity, the framework helpers that pages
 * build on. Pdu.dp reads and writes dot-separated paths, where a numeric segment indexes an array
 * and a miss reads as "" from get but null from the typed getters. Pdu.dp.updateNode writes into
 * command JSON text, JsonUtil.getJsonData walks the same kind of path over a JSONObject, and
 * Pdu.cmd.run must ignore empty or unknown commands.
 */
package cn.dorrania.newedu.com;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.dorrania.newedu.com.units.startup_first.page.StartupFirstActivity;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the pages rest on: data-pool paths, updateNode, getJsonData, empty commands. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {

    @Test
    public void dataPoolPaths() {
        // Writing a deep path creates the missing user and setting objects, as the read of
        // p.user.setting below shows.
        Pdu.dp.set("p.user.setting.area", "c3");
        Pdu.dp.set("l.shop.history", "[]");
        Pdu.dp.set("p.list", JSON.parse("[{\"k\":1},{\"k\":2}]"));
        assertEquals("c3", Pdu.dp.get("p.user.setting.area"));
        // A read that ends on an object returns it as JSON text.
        assertEquals("{\"area\":\"c3\"}", Pdu.dp.get("p.user.setting"));
        // The segment 1 indexes the array, so p.list.1.k is k of the second element, returned as
        // the text "2".
        assertEquals("2", Pdu.dp.get("p.list.1.k"));
        // A missing key and an index past the end both read as "", never null.
        assertEquals("", Pdu.dp.get("p.nothing.here"));
        assertEquals("", Pdu.dp.get("p.list.5"));
        assertNull(Pdu.dp.getJsonObject("p.nothing"));
        // A typed getter gives null when the node exists but has the other type.
        assertNull(Pdu.dp.getJsonArray("p.user.setting"));
        // JSON text is stored parsed, so it reads back as an array
        assertEquals(0, Pdu.dp.getJsonArray("l.shop.history").size());
        // a copy is handed out: changing it leaves the pool as it was
        Pdu.dp.getJsonObject("p.user.setting").put("area", "c1");
        assertEquals("c3", Pdu.dp.get("p.user.setting.area"));
        // The path is built under l from the unit key and the name; asking again returns the same
        // path and leaves stored data untouched.
        String path = Pdu.dp.newLocalQueue("shop_productlist", "history");
        assertEquals("l.shop_productlist.history", path);
        Pdu.dp.set(path, JSON.parse("{\"label\":[\"数学\"]}"));
        assertEquals("[\"数学\"]", Pdu.dp.get("l.shop_productlist.history.label"));
        assertEquals(path, Pdu.dp.newLocalQueue("shop_productlist", "history"));
        assertEquals("[\"数学\"]", Pdu.dp.get(path + ".label"));
    }

    @Test
    public void updateNodeCreatesMissingOptionsAndOverwrites() {
        // With null options the command text holds "options":null, which updateNode must replace
        // with objects along the path.
        String param = CommonUtil.genClickEventJson("user_course_center", null, "");
        assertTrue(param.contains("\"options\":null"));
        String updated = Pdu.dp.updateNode(param, "options.constructParam.type", "main");
        assertEquals("main", JsonUtil.getJsonData(JSON.parseObject(updated), "options.constructParam.type"));
        updated = Pdu.dp.updateNode(updated, "options.constructParam.type", "other");
        // Numbers go in as values and read back as text, so 5 reads as "5".
        updated = Pdu.dp.updateNode(updated, "options.constructParam.no", 5);
        // A string holding JSON is stored parsed, so the path can reach into it: wv.url gives "u".
        updated = Pdu.dp.updateNode(updated, "options.constructParam.wv", "{\"url\":\"u\"}");
        JSONObject o = JSON.parseObject(updated);
        assertEquals("other", JsonUtil.getJsonData(o, "options.constructParam.type"));
        assertEquals("5", JsonUtil.getJsonData(o, "options.constructParam.no"));
        assertEquals("u", JsonUtil.getJsonData(o, "options.constructParam.wv.url"));
        assertEquals("user_course_center", o.getString("unitKey"));
        // With null input a new object is built holding only the one path.
        assertEquals("{\"a\":1}", Pdu.dp.updateNode(null, "a", 1));
    }

    @Test
    public void getJsonDataPaths() {
        JSONObject o = JSON.parseObject("{\"data\":{\"chose_title\":[{\"text\":\"建议\"}],\"ok\":true,\"n\":null}}");
        assertEquals("建议", JsonUtil.getJsonData(o, "data.chose_title.0.text"));
        assertEquals("true", JsonUtil.getJsonData(o, "data.ok"));
        assertEquals("[{\"text\":\"建议\"}]", JsonUtil.getJsonData(o, "data.chose_title"));
        // An index past the end, a null value, a path through a boolean and a null root all read
        // as "".
        assertEquals("", JsonUtil.getJsonData(o, "data.chose_title.3.text"));
        assertEquals("", JsonUtil.getJsonData(o, "data.n"));
        assertEquals("", JsonUtil.getJsonData(o, "data.ok.deeper"));
        assertEquals("", JsonUtil.getJsonData(null, "data"));
        // Text that is not an object gives null from toJSONObject; an object gives null from
        // toJSONArray.
        assertNull(JsonUtil.toJSONObject("not json"));
        assertNull(JsonUtil.toJSONArray("{\"a\":1}"));
    }

    @Test
    public void emptyCommandsDoNothing() {
        // Created only, not started or resumed.
        StartupFirstActivity activity = Robolectric.buildActivity(StartupFirstActivity.class).create().get();
        // None of these calls may throw or finish the activity; a null, an empty string and an
        // unknown action method are all ignored.
        Pdu.cmd.run(activity, null, null);
        Pdu.cmd.run(activity, "", "");
        Pdu.cmd.run(activity, "action", "{\"action\":\"no_such_method\"}");
        assertEquals(false, activity.isFinishing());
    }
}
