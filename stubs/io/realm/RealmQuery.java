package io.realm;

/*
 * Stand-in for Realm Java (not available here): filters one model class's stored objects by field
 * values read by reflection. Conditions are combined with AND and checked when a find runs.
 */

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<RealmObject> table;
    private final List<Object[]> conditions = new ArrayList<>(); // {field name, value, contains?}

    RealmQuery(Class<E> clazz, List<RealmObject> table) {
        this.clazz = clazz;
        this.table = table;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, value, false);
    }

    /**
     * Substring match on a String field; a null field never matches.
     */
    public RealmQuery<E> contains(String fieldName, String value) {
        return add(fieldName, value, true);
    }

    private RealmQuery<E> add(String fieldName, Object value, boolean contains) {
        Realm.field(clazz, fieldName); // unknown field names fail here, as in Realm
        conditions.add(new Object[]{fieldName, value, contains});
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        synchronized (table) {
            for (RealmObject object : table) {
                if (matches(object)) {
                    found.add(clazz.cast(object));
                }
            }
        }
        return new RealmResults<>(found, table);
    }

    /**
     * Like findAll, ordered by a Comparable field (stable). Nulls come first in ascending order and
     * last in descending order.
     */
    public RealmResults<E> findAllSorted(final String fieldName, Sort sortOrder) {
        RealmResults<E> results = findAll();
        List<E> items = new ArrayList<>(results);
        Comparator<E> comparator = new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                Comparable<Object> x = (Comparable<Object>) Realm.read(a, fieldName);
                Object y = Realm.read(b, fieldName);
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : -1) : 1;
                }
                return x.compareTo(y);
            }
        };
        Collections.sort(items, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(comparator) : comparator);
        return new RealmResults<>(items, table);
    }

    /**
     * @return the first stored object that matches, or null
     */
    public E findFirst() {
        synchronized (table) {
            for (RealmObject object : table) {
                if (matches(object)) {
                    return clazz.cast(object);
                }
            }
        }
        return null;
    }

    private boolean matches(RealmObject object) {
        for (Object[] condition : conditions) {
            Object actual = Realm.read(object, (String) condition[0]);
            if ((Boolean) condition[2]) {
                if (actual == null || condition[1] == null
                        || !actual.toString().contains((String) condition[1])) {
                    return false;
                }
            } else if (!Realm.sameValue(actual, condition[1])) {
                return false;
            }
        }
        return true;
    }
}
