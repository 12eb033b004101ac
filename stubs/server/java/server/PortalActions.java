// Stand-in for the app's backend: portal/tourist_reg and user_area/submit.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class PortalActions {
    private PortalActions() {
    }

    public static void register(Actions a) {
        a.add("portal", "tourist_reg", PortalActions::touristReg);
        a.add("user_area", "submit", PortalActions::areaSubmit);
    }

    /** Creates a guest and its session (p.point with its counts); the new user's coupon popup follows. */
    static Reply touristReg(Request r) {
        User u = r.store.addGuest();
        u.portrait = User.defaultPortrait(r.server);
        String token = r.store.newSession(u);
        return Reply.next(Reply.openUnit("user_area", null)).dp("p.point", ExerciseActions.points(r.as(u))).dp("p.user", u.node()).token(token)
                .passive(Data.json("shop/newuser_popup.json", r.server));
    }

    /** Stores setting.area; cmd_next by nextaction (login: user_subject when no subject yet, else home). */
    static Reply areaSubmit(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        String area = r.param.getString("area");
        if (!areaExists(area)) return Reply.fail("地区不存在");
        r.user.setting().put("area", area);
        String next = r.param.getString("nextaction");
        JSONObject cmd = null;
        if ("login".equals(next)) {
            if (r.user.setting("subject").isEmpty()) {
                JSONObject options = new JSONObject(true).fluentPut("constructParam",
                        new JSONObject(true).fluentPut("nextaction", "home"));
                cmd = Reply.openUnit("user_subject", options);
            } else {
                cmd = Reply.openUnit("home", null);
            }
        } else if ("home".equals(next)) {
            cmd = Reply.openUnit("home", null);
        }
        Reply reply = cmd == null ? Reply.ok(new JSONObject()) : Reply.next(cmd);
        return reply.dp("p.user.setting.area", area);
    }

    /** Whether the key is in the catalogue's area list. */
    static boolean areaExists(String key) {
        JSONArray areas = (JSONArray) Data.json("p/area.json");
        if (key == null || areas == null) return false;
        for (int i = 0; i < areas.size(); i++) {
            if (key.equals(areas.getJSONObject(i).getString("key"))) return true;
        }
        return false;
    }
}
