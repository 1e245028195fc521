/*
 * Reads and writes values in one private SharedPreferences file. Every write goes through apply,
 * so it is queued and written asynchronously. Each read returns a fixed default when the key is
 * absent. Maps are Java-serialized, Base64-encoded and stored as a string under their key, then
 * decoded and cast back by readObject. A key written with saveObject should therefore only be read
 * with readObject.
 */
package com.pelvano.ymhttp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * Values kept in the app's SharedPreferences. Maps are stored Java-serialized (Base64), so their
 * values must be Serializable.
 */
public class PreferenceUtil {

    /**
     * This is the preferences file name; changing it leaves values already saved under the old
     * name unreachable by these methods.
     */
    private static final String NAME = "weidiangg";

    /**
     * The file is looked up again on every call; this class caches no SharedPreferences instance.
     */
    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveStringValue(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    /**
     * "" when nothing is stored.
     */
    public static String readStringValue(Context context, String key) {
        return get(context).getString(key, "");
    }

    public static void saveLongValue(Context context, String key, long value) {
        get(context).edit().putLong(key, value).apply();
    }

    /**
     * 0 when nothing is stored.
     */
    public static long readLongValue(Context context, String key) {
        return get(context).getLong(key, 0);
    }

    public static void saveIntValue(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    /**
     * 0 when nothing is stored.
     */
    public static int readIntValue(Context context, String key) {
        return get(context).getInt(key, 0);
    }

    /**
     * A null map removes the key.
     */
    public static void saveObject(Context context, String key, Map<String, ?> map) {
        // Removing the key makes a later readObject return null.
        if (map == null) {
            get(context).edit().remove(key).apply();
            return;
        }
        // Any failure, such as a map value that is not Serializable, is only printed. No exception
        // reaches the caller, and the key keeps whatever it held before.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(map);
            // Closing flushes the object stream into bytes, so it must happen before toByteArray
            // is read; otherwise the encoded string could be cut short.
            out.close();
            get(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The map saved under key, or null when nothing (readable) is stored.
     */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> readObject(Context context, String key) {
        // An absent key gives null, not an empty map.
        String value = get(context).getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            // The cast is unchecked, so V is never verified here. A wrong V shows up later as a
            // ClassCastException where the caller uses a value.
            Map<String, V> map = (Map<String, V>) in.readObject();
            in.close();
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
