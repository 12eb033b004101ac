// Stand-in for the maker's framework library (cn.net.liantigou.pdu): the data pool (Pdu.dp), whose
// local store l is kept on the device, and the command dispatcher (Pdu.cmd) that the app's units,
// pages and widgets run through.
package cn.net.liantigou.pdu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Pdu {
    private static final String TAG = "Pdu";

    /** The data pool: c (config), p (catalogue and user), l (local store), u (unit data). */
    public static final DataPool dp = new DataPool();

    /** The command dispatcher. */
    public static final Cmd cmd = new Cmd();

    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Called once by the Application: reads the local store (l) back from the device, starts with
     * no pushed command pending, and tracks the live activities that commands work on.
     */
    public static void init(Application app) {
        dp.keepIn(app.getSharedPreferences("pdu", Context.MODE_PRIVATE));
        synchronized (cmd) {
            cmd.passive.clear();
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
                synchronized (activities) {
                    activities.add(a);
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                synchronized (activities) {
                    activities.remove(a);
                }
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
    }

    /** Live activities, newest last, without those already finishing. */
    private static List<Activity> live() {
        List<Activity> list = new ArrayList<>();
        synchronized (activities) {
            for (Activity a : activities) {
                if (!a.isFinishing()) {
                    list.add(a);
                }
            }
        }
        return list;
    }

    public static class DataPool {
        private final JSONObject root = new JSONObject(true);
        /** Where the local store l is kept on the device; null until init. */
        private SharedPreferences device;

        /** Reads l back from the device's store, which keeps it from now on. */
        synchronized void keepIn(SharedPreferences prefs) {
            device = prefs;
            root.put("l", JSON.parse(prefs.getString("l", "{}")));
        }

        /** Writes l to the device after a change at the path, when the path lies in l. */
        private void keep(String path) {
            if (device != null && (path.equals("l") || path.startsWith("l."))) {
                device.edit().putString("l", JSON.toJSONString(root.get("l"))).apply();
            }
        }

        /** The node at a dotted path as text: JSON for objects and arrays, "" when missing. */
        public synchronized String get(String path) {
            Object node = find(root, path);
            if (node == null) {
                return "";
            }
            return node instanceof JSONObject || node instanceof JSONArray ? JSON.toJSONString(node) : node.toString();
        }

        /** A copy of the object at the path, or null. */
        public synchronized JSONObject getJsonObject(String path) {
            Object node = find(root, path);
            return node instanceof JSONObject ? JSON.parseObject(JSON.toJSONString(node)) : null;
        }

        /** A copy of the array at the path, or null. */
        public synchronized JSONArray getJsonArray(String path) {
            Object node = find(root, path);
            return node instanceof JSONArray ? JSON.parseArray(JSON.toJSONString(node)) : null;
        }

        /** Puts a value at the path, creating the objects on the way; JSON text is stored parsed. */
        public synchronized void set(String path, Object value) {
            put(root, path, value);
            keep(path);
        }

        /** Creates the local node l.<unitKey>.<name> when missing and returns its path. */
        public synchronized String newLocalQueue(String unitKey, String name) {
            String path = "l." + unitKey + "." + name;
            if (find(root, path) == null) {
                put(root, path, new JSONObject(true));
                keep(path);
            }
            return path;
        }

        /** Edits a JSON text (null or invalid counts as {}) at a dotted path and returns the new text. */
        public String updateNode(String json, String path, Object value) {
            JSONObject obj = null;
            try {
                obj = JSON.parseObject(json);
            } catch (Exception ignored) {
            }
            if (obj == null) {
                obj = new JSONObject(true);
            }
            put(obj, path, value);
            return obj.toJSONString();
        }

        private static Object find(Object node, String path) {
            if (path == null || path.isEmpty()) {
                return node;
            }
            for (String key : path.split("\\.")) {
                if (node instanceof JSONObject) {
                    node = ((JSONObject) node).get(key);
                } else if (node instanceof JSONArray && key.matches("\\d+")) {
                    JSONArray array = (JSONArray) node;
                    int i = Integer.parseInt(key);
                    node = i < array.size() ? array.get(i) : null;
                } else {
                    return null;
                }
                if (node == null) {
                    return null;
                }
            }
            return node;
        }

        private static void put(JSONObject obj, String path, Object value) {
            String[] keys = path.split("\\.");
            for (int i = 0; i < keys.length - 1; i++) {
                Object next = obj.get(keys[i]);
                if (!(next instanceof JSONObject)) {
                    next = new JSONObject(true);
                    obj.put(keys[i], next);
                }
                obj = (JSONObject) next;
            }
            obj.put(keys[keys.length - 1], parsed(value));
        }

        private static Object parsed(Object value) {
            if (value instanceof String) {
                String text = ((String) value).trim();
                if (text.startsWith("{") || text.startsWith("[")) {
                    try {
                        return JSON.parse(text);
                    } catch (Exception ignored) {
                        return value;
                    }
                }
                return value;
            }
            if (value instanceof JSONObject || value instanceof JSONArray || value == null) {
                return value;
            }
            return JSON.toJSON(value);
        }
    }

    public static class Cmd {
        private final LinkedList<JSONObject> passive = new LinkedList<>();

        /**
         * Runs a command. openUnit opens param.unitKey's unit, closeUnit closes pages and tells the
         * page below, openWidget shows a widget; any other type calls the public method
         * param.action(Activity) of the newest page that has it. A null or empty type does nothing.
         */
        public void run(Context ctx, String cmdType, String param) {
            if (cmdType == null || cmdType.isEmpty()) {
                return;
            }
            JSONObject p = null;
            try {
                p = JSON.parseObject(param);
            } catch (Exception ignored) {
            }
            if (p == null) {
                p = new JSONObject();
            }
            String action = p.getString("action");
            switch (cmdType) {
                case "openUnit":
                    openUnit(ctx, p.getString("unitKey"), p.get("options"));
                    break;
                case "closeUnit":
                    closeUnit(ctx, p.getString("unitKey"), p.get("options"), action);
                    break;
                case "openWidget":
                    openWidget(ctx, p.getString("widget"), p.getJSONObject("options"));
                    break;
                default:
                    callAction(ctx, action);
            }
        }

        /** Keeps a command that a reply pushed, to run at the page's next passivecmd(). */
        public synchronized void queuePassive(JSONObject command) {
            if (command != null) {
                passive.add(command);
            }
        }

        /** Runs the queued pushed commands in order. */
        public void runPassive(Context ctx) {
            while (true) {
                JSONObject c;
                synchronized (this) {
                    c = passive.poll();
                }
                if (c == null) {
                    return;
                }
                run(ctx, c.getString("cmdType"), c.getString("param"));
            }
        }

        private void openUnit(Context ctx, String unitKey, Object options) {
            if (unitKey == null || unitKey.isEmpty()) {
                return;
            }
            String name = ctx.getPackageName() + ".units." + unitKey + "."
                    + Character.toUpperCase(unitKey.charAt(0)) + unitKey.substring(1);
            try {
                Object unit = Class.forName(name).newInstance();
                Method open = unit.getClass().getMethod("open", String.class, Activity.class);
                open.invoke(unit, options == null ? null : JSON.toJSONString(options), activity(ctx));
            } catch (ClassNotFoundException e) {
                Log.e(TAG, "no unit " + name);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }

        private void closeUnit(Context ctx, String unitKey, Object options, String action) {
            if (unitKey == null || unitKey.isEmpty()) {
                activity(ctx).finish();
            } else {
                for (Activity a : live()) {
                    if (unitKey.equals(unitKeyOf(a))) {
                        a.finish();
                    }
                }
            }
            List<Activity> left = live();
            if (left.isEmpty() || action == null || action.isEmpty()) {
                return;
            }
            Activity top = left.get(left.size() - 1);
            if ("reload".equals(action)) {
                try {
                    top.getClass().getMethod("reload", String.class)
                            .invoke(top, options == null ? "" : JSON.toJSONString(options));
                } catch (NoSuchMethodException e) {
                    Log.e(TAG, "no reload on " + top);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            } else {
                callAction(top, action);
            }
        }

        /** The share chooser's platforms, in the order of the app's Share types 0..5. */
        private static final String[] SHARE_PLATFORMS = {"新浪微博", "微信好友", "微信朋友圈", "微信收藏", "QQ好友", "QQ空间"};

        /**
         * share_page: a chooser of the platforms, then the app's pdu.widget.Share for the one picked;
         * dialogbox and paste: the app's pdu.widget.DialogBox and Paste, with the options' values.
         */
        private void openWidget(Context ctx, String widget, final JSONObject options) {
            final Activity activity = activity(ctx);
            if (widget == null || activity == null || options == null) {
                Log.e(TAG, "widget not available: " + widget);
                return;
            }
            switch (widget) {
                case "share_page":
                    new AlertDialog.Builder(activity).setTitle("分享到").setItems(SHARE_PLATFORMS, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            open(activity, "Share", new Class<?>[]{int.class, String.class, String.class, String.class, String.class},
                                    which, options.getString("title"), options.getString("description"),
                                    options.getString("thumbUrl"), options.getString("shareUrl"));
                        }
                    }).show();
                    break;
                case "dialogbox":
                    open(activity, "DialogBox", new Class<?>[]{boolean.class, String.class, JSONObject.class},
                            options.getBooleanValue("closeable"), options.getString("type"), options.getJSONObject("content"));
                    break;
                case "paste":
                    open(activity, "Paste", new Class<?>[]{String.class}, options.getString("content"));
                    break;
                default:
                    Log.e(TAG, "widget not available: " + widget);
            }
        }

        /** new <app>.pdu.widget.<name>(activity).open(args), by reflection. */
        private static void open(Activity activity, String name, Class<?>[] types, Object... args) {
            try {
                Class<?> widget = Class.forName(activity.getPackageName() + ".pdu.widget." + name);
                widget.getMethod("open", types).invoke(widget.getConstructor(Activity.class).newInstance(activity), args);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "no widget " + name + ": " + e);
            }
        }

        /** Calls public void action(Activity) on the newest live page that has it, with that page. */
        private void callAction(Context ctx, String action) {
            if (action == null || action.isEmpty()) {
                return;
            }
            List<Activity> pages = live();
            if (ctx instanceof Activity) {
                pages.remove(ctx);
                pages.add((Activity) ctx);
            }
            for (int i = pages.size() - 1; i >= 0; i--) {
                Activity a = pages.get(i);
                Method m;
                try {
                    m = a.getClass().getMethod(action, Activity.class);
                } catch (NoSuchMethodException e) {
                    continue;
                }
                try {
                    m.invoke(a, a);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                return;
            }
            Log.e(TAG, "no page has " + action + "(Activity)");
        }

        private static Activity activity(Context ctx) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            List<Activity> pages = live();
            return pages.isEmpty() ? null : pages.get(pages.size() - 1);
        }

        /** The unitKey of a page's public field unit, or null. */
        private static String unitKeyOf(Activity a) {
            try {
                Field f = a.getClass().getField("unit");
                Object unit = f.get(a);
                return unit == null ? null : (String) unit.getClass().getField("unitKey").get(unit);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
    }
}
