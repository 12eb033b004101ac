// Stand-in for the app's backend: the user center (log out, profile changes with SMS codes), the
// exercise tab's point unlock and the video times.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class UserCenterActions {
    private UserCenterActions() {
    }

    public static void register(Actions a) {
        a.add("user_center", "logout", UserCenterActions::logout);
        a.add("user_center", "submit_2", UserCenterActions::codeToOwnMobile);
        a.add("user_center", "submit_1", UserCenterActions::codeToNewMobile);
        a.add("user_center", "submit_userinfo", UserCenterActions::submitUserinfo);
        a.add("exer_chapter", "unlock", UserCenterActions::unlock);
        a.add("user_portfolio", "get_vod_times", UserCenterActions::vodTimes);
    }

    /** Ends the session; cmd_next opens the portal. */
    static Reply logout(Request r) {
        r.store.endSession(r.token);
        return Reply.next(Reply.openUnit("portal", null));
    }

    /** An SMS code to the signed-in user's own mobile (to confirm a new password). */
    static Reply codeToOwnMobile(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        String mobile = r.param.getString("mobile");
        if (r.user.mobile.isEmpty() || !r.user.mobile.equals(mobile)) return Reply.fail("请使用绑定的手机号");
        r.store.newSmsCode(mobile);
        return Reply.ok(new JSONObject().fluentPut("msg", "验证码已发送"));
    }

    /** An SMS code to the number the user wants to bind instead. */
    static Reply codeToNewMobile(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        String mobile = r.param.getString("mobile");
        String refused = refuseMobile(r, mobile);
        if (refused != null) return Reply.fail(refused);
        r.store.newSmsCode(mobile);
        return Reply.ok(new JSONObject().fluentPut("msg", "验证码已发送"));
    }

    /** Why the mobile cannot be bound by this user, or null when it can. */
    private static String refuseMobile(Request r, String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) return "请输入正确的手机号";
        if (mobile.equals(r.user.mobile)) return "这已是您绑定的手机号";
        if (r.store.userByMobile(mobile) != null) return "该手机号已被注册";
        return null;
    }

    /**
     * data.{nickname|portrait|password|mobile}.v (password and mobile with the SMS code vc):
     * changes the profile; the reply carries the new p.user and cmd_next back to the page before.
     */
    static Reply submitUserinfo(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        JSONObject data = r.param.getJSONObject("data");
        if (data == null || data.isEmpty()) return Reply.fail("没有要修改的资料");
        User u = r.user;
        String nickname = value(data, "nickname");
        String portrait = value(data, "portrait");
        String password = value(data, "password");
        String mobile = value(data, "mobile");
        if (nickname != null && nickname.trim().isEmpty()) return Reply.fail("昵称不能为空");
        if (portrait != null && portrait.isEmpty()) return Reply.fail("头像地址为空");
        if (password != null) {
            if (password.length() < 6) return Reply.fail("密码至少6位");
            if (!codeMatches(r, u.mobile, data.getJSONObject("password"))) return Reply.fail("验证码错误");
        }
        if (mobile != null) {
            String refused = refuseMobile(r, mobile);
            if (refused != null) return Reply.fail(refused);
            if (!codeMatches(r, mobile, data.getJSONObject("mobile"))) return Reply.fail("验证码错误");
        }
        if (nickname != null) u.nickname = nickname.trim();
        if (portrait != null) u.portrait = portrait;
        if (password != null) u.password = password;
        if (mobile != null) u.mobile = mobile;
        JSONObject close = new JSONObject(true).fluentPut("cmdType", "closeUnit").fluentPut("param",
                new JSONObject(true).fluentPut("unitKey", null).fluentPut("options", null).fluentPut("action", "reload"));
        JSONObject d = new JSONObject(true).fluentPut("msg", "修改成功").fluentPut("cmd_next", close);
        return Reply.ok(d).dp("p.user", u.node());
    }

    private static String value(JSONObject data, String key) {
        JSONObject field = data.getJSONObject(key);
        return field == null ? null : field.getString("v") == null ? "" : field.getString("v");
    }

    private static boolean codeMatches(Request r, String mobile, JSONObject field) {
        String sent = r.store.lastSmsCode(mobile);
        return sent != null && sent.equals(field.getString("vc"));
    }

    /** Unlocks a point (param no) for the user: it joins p.user.unlock.point. */
    static Reply unlock(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        String no = r.param.getString("no");
        if (no == null || no.isEmpty()) return Reply.fail("缺少章节");
        JSONArray points = r.user.node().getJSONObject("unlock").getJSONArray("point");
        if (!points.contains(no)) points.add(no);
        return Reply.ok(new JSONObject().fluentPut("msg", "解锁成功")).dp("p.user.unlock.point", points);
    }

    /** rt.d.data.times: the videos the user has watched. */
    static Reply vodTimes(Request r) {
        if (r.user == null) return Reply.fail("请先登录");
        return Reply.ok(new JSONObject().fluentPut("data", new JSONObject().fluentPut("times", r.user.vodTimes)));
    }
}
