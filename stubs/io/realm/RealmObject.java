package io.realm;

/*
 * Stand-in for Realm Java (not available here): base class of the model classes. An object found
 * through a query is the stored object itself, so setters change the stored data.
 */

import java.util.Iterator;
import java.util.List;

public abstract class RealmObject {

    // Table holding this object, or null while it is not stored. Transient so Gson skips it.
    transient List<RealmObject> realmTable;

    /**
     * Removes this stored object from its Realm.
     */
    public void deleteFromRealm() {
        List<RealmObject> table = realmTable;
        if (table == null) {
            throw new IllegalStateException("Object is not managed by Realm, so it cannot be removed.");
        }
        synchronized (table) {
            remove(table, this);
        }
    }

    // Removes by identity, not by equals. The caller holds the table lock.
    static void remove(List<RealmObject> table, RealmObject object) {
        for (Iterator<RealmObject> it = table.iterator(); it.hasNext(); ) {
            if (it.next() == object) {
                it.remove();
                break;
            }
        }
        object.realmTable = null;
    }
}
