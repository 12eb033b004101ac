// Stand-in for the app's backend: init (the data pool) and construct (unit data), for any unitKey.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class CoreActions {
    private CoreActions() {
    }

    public static void register(Actions a) {
        a.addAny("init", CoreActions::init);
        a.addAny("construct", CoreActions::construct);
    }

    /** dp c, p (catalogue + p.user), u.<key> for each key in data/units/index.json; cmd_next portal or home. */
    static Reply init(Request r) {
        JSONObject p = (JSONObject) Data.json("catalogue.json", r.server);
        if (p == null) p = new JSONObject();
        if (r.user != null) p.put("user", r.user.node());
        Object c = Data.json("config.json", r.server);
        boolean newUser = r.user == null || r.user.setting("area").isEmpty() || r.user.setting("subject").isEmpty();
        Reply reply = Reply.next(Reply.openUnit(newUser ? "portal" : "home", null))
                .dp("c", c == null ? new JSONObject() : c)
                .dp("p", p);
        JSONArray keys = (JSONArray) Data.json("units/index.json");
        if (keys != null) {
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.getString(i);
                reply.dp("u." + key, r.unitData(key));
            }
        }
        return reply;
    }

    /** dp u.<unitKey> = data/units/<unitKey>.json. */
    static Reply construct(Request r) {
        Object data = r.unitData(r.unitKey);
        if (data == null) return Reply.fail("未知单元 " + r.unitKey);
        return Reply.ok(new JSONObject()).dp("u." + r.unitKey, data);
    }
}
