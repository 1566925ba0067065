/*
 * Static readers that return a usable value rather than null when a key or index is absent or
 * holds another type.
 */
package net.duohuo.core.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Reads a missing value as "", or as an empty array or object. */
public class SafeJsonUtil {

    public static String getString(JSONObject json, String key) {
        return text(json.get(key));
    }

    /** key: the index. */
    public static String getString(JSONArray json, String key) {
        // A non-numeric key throws NumberFormatException; an index at or past the end reads as
        // absent.
        int index = Integer.parseInt(key);
        return text(index < json.size() ? json.get(index) : null);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        // Only this reader accepts a null object; the new empty array is not stored back into
        // json.
        Object value = json == null ? null : json.get(key);
        return value instanceof JSONArray ? (JSONArray) value : new JSONArray();
    }

    public static JSONObject getJSONObjectFromArray(JSONArray array, int i) {
        // The array must not be null, and a non-object element also gives a fresh empty object.
        Object value = i < array.size() ? array.get(i) : null;
        return value instanceof JSONObject ? (JSONObject) value : new JSONObject();
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }
}
