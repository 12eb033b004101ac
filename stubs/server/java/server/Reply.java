// Stand-in for the app's backend: a reply {"rt":{"s","d"},"dp":{path:value},"token","passivecmd":[cmd]}.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

public final class Reply {
    private final boolean s;
    private final Object d;
    private final JSONObject dp = new JSONObject(true);
    private final JSONArray passivecmd = new JSONArray();
    private String token;

    private Reply(boolean s, Object d) {
        this.s = s;
        this.d = d;
    }

    /** rt.s=true, rt.d=d (an object or array). */
    public static Reply ok(Object d) {
        return new Reply(true, d == null ? new JSONObject() : d);
    }

    /** rt.s=true, rt.d={"cmd_next":cmd}. */
    public static Reply next(JSONObject cmd) {
        return ok(new JSONObject(true).fluentPut("cmd_next", cmd));
    }

    /** rt.s=false, rt.d={"msg":msg}. */
    public static Reply fail(String msg) {
        return new Reply(false, new JSONObject().fluentPut("msg", msg));
    }

    /** Adds a data-pool entry; the client sets it (replacing the node) before calling back. */
    public Reply dp(String path, Object value) {
        dp.put(path, value);
        return this;
    }

    /** The new session token the client keeps. */
    public Reply token(String token) {
        this.token = token;
        return this;
    }

    /** A command the client runs at its page's next passivecmd(). */
    public Reply passive(Object cmd) {
        passivecmd.add(cmd);
        return this;
    }

    /** {"cmdType":"openUnit","param":{"unitKey":key,"options":options,"action":""}}. */
    public static JSONObject openUnit(String unitKey, JSONObject options) {
        JSONObject param = new JSONObject(true)
                .fluentPut("unitKey", unitKey).fluentPut("options", options).fluentPut("action", "");
        return new JSONObject(true).fluentPut("cmdType", "openUnit").fluentPut("param", param);
    }

    public String toJson() {
        JSONObject o = new JSONObject(true);
        o.put("rt", new JSONObject(true).fluentPut("s", s).fluentPut("d", d));
        if (!dp.isEmpty()) o.put("dp", dp);
        if (token != null) o.put("token", token);
        if (!passivecmd.isEmpty()) o.put("passivecmd", passivecmd);
        return JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }
}
