// Stand-in for the app's backend: log in, register, find password and the subject choice.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class AccountActions {
    private AccountActions() {
    }

    public static void register(Actions a) {
        a.add("user_login", "submit", AccountActions::login);
        a.add("user_reg", "submit_1", AccountActions::regCode);
        a.add("user_reg", "submit_2", AccountActions::reg);
        a.add("user_findpassword", "submit_1", AccountActions::findCode);
        a.add("user_findpassword", "submit_2", AccountActions::resetPassword);
        a.add("user_subject", "submit", AccountActions::subjectSubmit);
    }

    /** Checks mobile and password; opens a session; cmd_next by what the user has still to choose. */
    static Reply login(Request r) {
        User u = r.store.userByMobile(r.param.getString("mobile"));
        if (u == null || !u.password.equals(r.param.getString("password"))) return Reply.fail("手机号或密码错误");
        return signedIn(r, u);
    }

    /** A code for a mobile that is not registered yet. */
    static Reply regCode(Request r) {
        String mobile = r.param.getString("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) return Reply.fail("手机号格式错误");
        if (r.store.userByMobile(mobile) != null) return Reply.fail("该手机号已注册");
        r.store.newSmsCode(mobile);
        return msg("验证码已发送");
    }

    /** Checks the code, creates the account and its session; the new user's coupon popup follows. */
    static Reply reg(Request r) {
        String mobile = r.param.getString("mobile");
        if (!codeMatches(r, mobile)) return Reply.fail("验证码错误");
        if (r.store.userByMobile(mobile) != null) return Reply.fail("该手机号已注册");
        User u = r.store.addUser(mobile, r.param.getString("password"), r.param.getString("nickname"), false);
        u.portrait = User.defaultPortrait(r.server);
        return signedIn(r, u).passive(Data.json("shop/newuser_popup.json", r.server));
    }

    /** A code for a registered mobile. */
    static Reply findCode(Request r) {
        String mobile = r.param.getString("mobile");
        if (r.store.userByMobile(mobile) == null) return Reply.fail("该手机号未注册");
        r.store.newSmsCode(mobile);
        return msg("验证码已发送");
    }

    /** Checks the code and sets the new password; nextaction login goes back to the login page. */
    static Reply resetPassword(Request r) {
        String mobile = r.param.getString("mobile");
        User u = r.store.userByMobile(mobile);
        if (u == null) return Reply.fail("该手机号未注册");
        if (!codeMatches(r, mobile)) return Reply.fail("验证码错误");
        u.password = r.param.getString("password");
        if (!"login".equals(r.param.getString("nextaction"))) return signedIn(r, u);
        JSONObject close = new JSONObject(true).fluentPut("cmdType", "closeUnit").fluentPut("param",
                new JSONObject(true).fluentPut("unitKey", "user_findpassword").fluentPut("action", ""));
        return Reply.ok(new JSONObject(true).fluentPut("msg", "密码已重置，请登录").fluentPut("cmd_next", close));
    }

    /** Stores subjectgroup, subject and extend (sent as subejct, subejct_extend); cmd_next by nextaction. */
    static Reply subjectSubmit(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        String group = r.param.getString("subjectgroup");
        String subject = r.param.getString("subejct");
        if (!subjectExists(group, subject)) return Reply.fail("科目不存在");
        JSONArray extend = r.param.getJSONArray("subejct_extend");
        r.user.setting().fluentPut("subjectgroup", group).fluentPut("subject", subject)
                .fluentPut("extend", extend == null ? new JSONArray() : extend);
        JSONObject cmd = "home".equals(r.param.getString("nextaction")) ? Reply.openUnit("home", null)
                : new JSONObject(true).fluentPut("cmdType", "closeUnit").fluentPut("param",
                new JSONObject(true).fluentPut("unitKey", "user_subject").fluentPut("action", "reload"));
        return Reply.next(cmd).dp("p.user.setting", r.user.setting());
    }

    /** Whether the subject (or one of its children) is in the group's list of p.subject. */
    static boolean subjectExists(String group, String subject) {
        JSONObject all = (JSONObject) Data.json("p/subject.json");
        JSONArray list = group == null ? null : all.getJSONArray(group);
        for (int i = 0; list != null && subject != null && i < list.size(); i++) {
            JSONObject s = list.getJSONObject(i);
            if (subject.equals(s.getString("key"))) return true;
            for (Object child : s.getJSONArray("child")) {
                if (subject.equals(((JSONObject) child).getString("key"))) return true;
            }
        }
        return false;
    }

    /** A session for the user, p.user and p.point with the user's counts, and cmd_next: area, then subject, then the main screen. */
    static Reply signedIn(Request r, User u) {
        JSONObject cmd;
        if (u.setting("area").isEmpty()) {
            cmd = Reply.openUnit("user_area", nextaction("login"));
        } else if (u.setting("subject").isEmpty()) {
            cmd = Reply.openUnit("user_subject", nextaction("home"));
        } else {
            cmd = Reply.openUnit("home", null);
        }
        return Reply.next(cmd).dp("p.point", ExerciseActions.points(r.as(u))).dp("p.user", u.node()).token(r.store.newSession(u));
    }

    private static JSONObject nextaction(String next) {
        return new JSONObject(true).fluentPut("constructParam", new JSONObject(true).fluentPut("nextaction", next));
    }

    private static boolean codeMatches(Request r, String mobile) {
        String code = r.store.lastSmsCode(mobile);
        return code != null && code.equals(r.param.getString("authcode"));
    }

    private static Reply msg(String text) {
        return Reply.ok(new JSONObject().fluentPut("msg", text));
    }
}
