// Stand-in for the app's backend: the registry of actions, keyed "unitKey/action".
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Actions {
    public interface Handler {
        Reply handle(Request r);
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();

    /** Registers the handler of (unitKey, action). */
    public void add(String unitKey, String action, Handler h) {
        handlers.put(unitKey + "/" + action, h);
    }

    /** Registers the handler of an action for any unitKey (e.g. init, construct). */
    public void addAny(String action, Handler h) {
        handlers.put("*/" + action, h);
    }

    /** The handler of (unitKey, action), else the any-unit one, else null. */
    public Handler find(String unitKey, String action) {
        Handler h = handlers.get(unitKey + "/" + action);
        return h != null ? h : handlers.get("*/" + action);
    }
}
