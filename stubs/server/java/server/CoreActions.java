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

    /** dp c and p (each part listed in data/<c|p>/index.json, plus p.user; p.point with the user's counts), u.<key> for each key in data/units/index.json; cmd_next portal or home. */
    static Reply init(Request r) {
        JSONObject p = parts("p", r.server);
        if (r.user != null) p.fluentPut("point", ExerciseActions.points(r)).put("user", r.user.node());
        boolean newUser = r.user == null || r.user.setting("area").isEmpty() || r.user.setting("subject").isEmpty();
        Reply reply = Reply.next(Reply.openUnit(newUser ? "portal" : "home", null))
                .dp("c", parts("c", r.server))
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

    /** The object {name: data/<dir>/<name>.json} for each name in data/<dir>/index.json. */
    static JSONObject parts(String dir, String server) {
        JSONObject node = new JSONObject(true);
        JSONArray names = (JSONArray) Data.json(dir + "/index.json");
        for (int i = 0; names != null && i < names.size(); i++) {
            node.put(names.getString(i), Data.json(dir + "/" + names.getString(i) + ".json", server));
        }
        return node;
    }

    /** dp u.<unitKey> = data/units/<unitKey>.json. */
    static Reply construct(Request r) {
        Object data = r.unitData(r.unitKey);
        if (data == null) return Reply.fail("未知单元 " + r.unitKey);
        return Reply.ok(new JSONObject()).dp("u." + r.unitKey, data);
    }
}
