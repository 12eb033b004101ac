// Stand-in for the app's backend: one request as handlers see it.
package server;

import com.alibaba.fastjson.JSONObject;

public final class Request {
    public final String unitKey;
    public final String action;
    /** The parsed param; empty when the app sent "". */
    public final JSONObject param;
    public final String token;
    /** The session's user; null when no or an invalid token. */
    public final User user;
    public final Store store;
    /** "http://127.0.0.1:<port>". */
    public final String server;

    Request(String unitKey, String action, JSONObject param, String token, User user, Store store, String server) {
        this.unitKey = unitKey;
        this.action = action;
        this.param = param;
        this.token = token;
        this.user = user;
        this.store = store;
        this.server = server;
    }

    /** The same request made by another user (one who has just signed in). */
    Request as(User u) {
        return new Request(unitKey, action, param, token, u, store, server);
    }

    /** The unit data of data/units/<key>.json with {server} replaced, or null when there is none. */
    public Object unitData(String key) {
        if (!key.matches("[A-Za-z0-9_]+")) return null;
        return Data.json("units/" + key + ".json", server);
    }
}
