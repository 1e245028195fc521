package com.mellavo.weidiangg.api.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads one key of a JSON object for the old models and responses. A missing key (or JSON null)
 * gives "" for strings, 0 for numbers and null for objects and arrays, never an exception.
 */
public class ParseUtils {

    public static String getJsonString(JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return "";
        }
        // An object or array value comes back as its JSON text.
        return json.optString(key, "");
    }

    public static int getJsonInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    public static long getJsonLong(JSONObject json, String key) {
        return json == null ? 0 : json.optLong(key, 0);
    }

    public static double getJsonDouble(JSONObject json, String key) {
        return json == null ? 0 : json.optDouble(key, 0);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }
}
