package io.realm;

/*
 * Stand-in for Realm Java (not available here): a configuration owns one in-memory store, so every
 * Realm opened with the same configuration sees the same rows. A new configuration starts empty.
 */

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealmConfiguration {

    // One table (list of stored objects) per model class.
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();

    private RealmConfiguration() {
    }

    synchronized List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    public static class Builder {

        public Builder() {
        }

        /**
         * The store lives in memory only, so there is never a schema to migrate.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
