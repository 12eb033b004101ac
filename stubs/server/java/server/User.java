// Stand-in for the app's backend: one user account.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class User {
    public final String id;
    public String mobile;
    public String password;
    public String nickname;
    public boolean guest;
    /** The avatar's address ("" until one is uploaded). */
    public String portrait = "";
    /** Videos watched (user_portfolio/get_vod_times). */
    public int vodTimes;
    /** yyyy-MM-dd. */
    public final String register;
    /** The node the app gets as p.user (profile is refreshed from the fields by node()). */
    private final JSONObject node = new JSONObject(true);

    User(String id, String mobile, String password, String nickname, boolean guest, String register) {
        this.id = id;
        this.mobile = mobile;
        this.password = password;
        this.nickname = nickname;
        this.guest = guest;
        this.register = register;
        node.put("setting", new JSONObject(true).fluentPut("area", "").fluentPut("subject", "").fluentPut("subjectgroup", ""));
        node.put("unlock", new JSONObject(true).fluentPut("point", new JSONArray()));
    }

    /** p.user.setting (area, subject, subjectgroup). */
    public JSONObject setting() {
        return node.getJSONObject("setting");
    }

    /** A setting value, "" when unset. */
    public String setting(String key) {
        String v = setting().getString(key);
        return v == null ? "" : v;
    }

    /** The p.user node, with profile.{nickname,mobile,register,portrait} from the fields. */
    public JSONObject node() {
        node.put("profile", new JSONObject(true)
                .fluentPut("nickname", nickname).fluentPut("mobile", mobile).fluentPut("register", register)
                .fluentPut("portrait", portrait));
        return node;
    }
}
