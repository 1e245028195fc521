package com.mellavo.weidiangg.db;

import io.realm.Realm;

/**
 * Base of the Realm data access classes (db/*Db): holds the realm and wraps its transactions.
 */
public class BaseDao {

    protected Realm realm;

    public BaseDao(Realm realm) {
        this.realm = realm;
    }

    public void beginTransaction() {
        realm.beginTransaction();
    }

    public void commitTransaction() {
        realm.commitTransaction();
    }
}
