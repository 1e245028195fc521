package io.realm;

/*
 * Stand-in for Realm Java (not available here): sort order for RealmQuery.findAllSorted.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
