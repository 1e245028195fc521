package io.realm;

/*
 * Stand-in for Realm Java (not available here): the objects a query found, in query order. The
 * list is a snapshot taken when the query ran; its elements are the stored objects themselves.
 */

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> items;
    private final List<RealmObject> table;

    RealmResults(List<E> items, List<RealmObject> table) {
        this.items = items;
        this.table = table;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Removes every object of these results from the Realm and empties the results.
     *
     * @return true when something was removed
     */
    public boolean deleteAllFromRealm() {
        boolean removed = !items.isEmpty();
        synchronized (table) {
            for (E item : items) {
                RealmObject.remove(table, item);
            }
        }
        items.clear();
        return removed;
    }
}
