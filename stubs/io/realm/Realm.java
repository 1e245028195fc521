package io.realm;

/*
 * Stand-in for Realm Java (not available here): an in-memory object store owned by the
 * RealmConfiguration. insertOrUpdate stores a copy; queries return the stored objects themselves.
 */

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class Realm {

    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;

    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Sets up a fresh default configuration (with an empty store).
     */
    public static synchronized void init(Context context) {
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm.");
        }
        return new Realm(defaultConfiguration);
    }

    /**
     * Writes go straight to the in-memory store (each one under the table's lock), so a
     * transaction only marks the write block; there is no rollback.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /**
     * Each instance from getDefaultInstance is closed once; a closed instance refuses further use.
     */
    public void close() {
        closed = true;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz, configuration.table(clazz));
    }

    /**
     * Stores a copy of the object. When a stored object has the same primary key value, its fields
     * are overwritten instead, so objects already found see the new values.
     */
    public void insertOrUpdate(RealmObject object) {
        checkOpen();
        Class<?> clazz = object.getClass();
        List<RealmObject> table = configuration.table(clazz);
        Field key = null;
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = field;
            }
        }
        synchronized (table) {
            if (key != null) {
                Object id = get(key, object);
                for (RealmObject stored : table) {
                    if (sameValue(get(key, stored), id)) {
                        copy(object, stored);
                        return;
                    }
                }
            }
            try {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                RealmObject stored = (RealmObject) constructor.newInstance();
                copy(object, stored);
                stored.realmTable = table;
                table.add(stored);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
            }
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    // ---- reflection helpers shared with RealmQuery ----

    // Instance fields of the model class and its superclasses below RealmObject.
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Object read(RealmObject object, String name) {
        return get(field(object.getClass(), name), object);
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copy(RealmObject from, RealmObject to) {
        if (from == to) {
            return;
        }
        try {
            for (Field field : fields(from.getClass())) {
                field.set(to, field.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // Equal by value: numbers of different boxed types compare numerically.
    static boolean sameValue(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a.equals(b);
    }
}
