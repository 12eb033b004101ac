/*
 * Wraps fastjson so that bad input comes back as null or "" instead of an exception, which means
 * callers must check for null.
 */
package cn.dorrania.newedu.com.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * fastjson helpers that never throw on bad input.
 */
public class JsonUtil {

    /**
     * The value at a dotted path (numeric parts index arrays) as text: JSON for objects and
     * arrays, "true"/"false" for booleans, "" when the object or the value is missing.
     */
    public static String getJsonData(JSONObject obj, String path) {
        // A null obj is not a JSONObject, so the first step returns "". For example, on
        // {"a":[{"b":1}]}, "a.0.b" gives "1". "a.2.b" gives "" because 2 is past the end, and
        // "a.x" gives "" because x is not a number.
        Object node = obj;
        for (String key : path.split("\\.")) {
            if (node instanceof JSONObject) {
                node = ((JSONObject) node).get(key);
            } else if (node instanceof JSONArray && key.matches("\\d+") && Integer.parseInt(key) < ((JSONArray) node).size()) {
                node = ((JSONArray) node).get(Integer.parseInt(key));
            } else {
                return "";
            }
        }
        if (node == null) {
            return "";
        }
        // Leaves are turned to text with toString, so a JSON true becomes "true" and 3 becomes
        // "3". Objects and arrays are written back out as JSON.
        return node instanceof JSONObject || node instanceof JSONArray ? JSON.toJSONString(node) : node.toString();
    }

    public static JSONObject toJSONObject(String json) {
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T toJSONObject(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T toJSONObject(JSONObject obj, Class<T> clazz) {
        return obj == null ? null : obj.toJavaObject(clazz);
    }

    public static JSONArray toJSONArray(String json) {
        try {
            return JSON.parseArray(json);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null, not an empty list, when the text is not a JSON array of clazz.
     */
    public static <T> List<T> toJSONArray(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject getJSONObject(JSONObject obj, String key) {
        return obj == null ? null : obj.getJSONObject(key);
    }
}
