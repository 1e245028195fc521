package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the server stand-in: the in-memory data, a table of JSON records per name, seeded from
 * seed.json beside this file; records carry the field names the app's entry classes read.
 */
public class Store {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Live sessions: sessionId to user record. */
    final Map<String, JsonObject> sessions = new HashMap<>();
    /** SMS codes the server sent, by phone number; image captcha codes by token. */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    private long lastId = 1000;

    Store() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> table : new JsonParser().parse(in).getAsJsonObject().entrySet()) {
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    table(table.getKey()).add(row.getAsJsonObject());
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The named table, created empty on first use. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A new id, above every seeded one. */
    public long nextId() {
        return ++lastId;
    }

    /** Adds a record with a new id and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", nextId());
        table(table).add(row);
        return row;
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (test.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The record whose field equals the value (numbers compared as numbers), or null. */
    public JsonObject find(String table, String field, Object value) {
        for (JsonObject row : table(table)) {
            if (is(row, field, value)) {
                return row;
            }
        }
        return null;
    }

    /** Like find, but a missing record fails with the given message. */
    public JsonObject get(String table, String field, Object value, String missing) {
        JsonObject row = find(table, field, value);
        if (row == null) {
            throw new StubServer.Fail(missing);
        }
        return row;
    }

    public static boolean is(JsonObject row, String field, Object value) {
        JsonElement e = row.get(field);
        if (e == null || e.isJsonNull()) {
            return value == null;
        }
        if (value instanceof Number) {
            return e.getAsDouble() == ((Number) value).doubleValue();
        }
        return String.valueOf(value).equals(e.getAsString());
    }

    /** Page pageNo (from 1) of pageSize rows. */
    public static <T> List<T> page(List<T> rows, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + pageSize, rows.size())));
    }

    /** A deep copy, so an answer can add fields without changing the stored record. */
    public static JsonObject copy(JsonObject row) {
        return row.deepCopy();
    }

    /**
     * Turns the seeded picture names (fields image, images, smallImage, also inside an order's
     * content JSON) into URLs under base, where the server answers a placeholder picture; "" and
     * "0" (no pictures) and URLs stay as they are.
     */
    void linkImages(String base) {
        for (List<JsonObject> rows : tables.values()) {
            for (JsonObject row : rows) {
                link(row, base);
            }
        }
    }

    private static void link(JsonElement e, String base) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                link(item, base);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                JsonElement v = field.getValue();
                String key = field.getKey();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()
                        && (key.equals("image") || key.equals("images") || key.equals("smallImage"))) {
                    List<String> urls = new ArrayList<>();
                    for (String name : v.getAsString().split(",")) {
                        urls.add(name.isEmpty() || name.equals("0") || name.contains("://") ? name : base + name);
                    }
                    field.setValue(new com.google.gson.JsonPrimitive(String.join(",", urls)));
                } else if (key.equals("content") && v.isJsonPrimitive() && v.getAsString().startsWith("[")) {
                    JsonElement items = new JsonParser().parse(v.getAsString());
                    link(items, base);
                    field.setValue(new com.google.gson.JsonPrimitive(items.toString()));
                } else {
                    link(v, base);
                }
            }
        }
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }
}
