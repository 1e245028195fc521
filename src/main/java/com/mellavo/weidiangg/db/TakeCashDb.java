/*
 * Saves, reads and deletes TakeCash rows in Realm. Reads and deletes only see rows whose userId
 * equals the static BaseActivity.userId at call time.
 */
package com.mellavo.weidiangg.db;

import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.entry.TakeCash;

import io.realm.Realm;

public class TakeCashDb extends BaseDao {

    public TakeCashDb(Realm realm) {
        super(realm);
    }

    /**
     * userId is not set here. getCash and deleteCash find the row only if its stored userId equals
     * BaseActivity.userId.
     */
    public void saveCash(TakeCash takeCash) {
        beginTransaction();
        realm.insertOrUpdate(takeCash);
        commitTransaction();
    }

    /**
     * 获取当前用户的提现信息
     *
     * @param id 提现信息ID
     */
    public TakeCash getCash(long id) {
        beginTransaction();
        // Returns null both when the id does not exist and when it belongs to another user.
        TakeCash takeCash = realm.where(TakeCash.class)
                .equalTo("id", id)
                .equalTo("userId", BaseActivity.userId)
                .findFirst();
        commitTransaction();
        return takeCash;
    }

    /**
     * 删除当前用户的提现信息
     *
     * @param id 提现信息ID
     */
    public void deleteCash(long id) {
        beginTransaction();
        // A row with this id under another user is not deleted, and a missing row is skipped.
        TakeCash takeCash = realm.where(TakeCash.class).equalTo("id", id)
                .equalTo("userId", BaseActivity.userId).findFirst();
        if (takeCash != null) {
            takeCash.deleteFromRealm();
        }
        commitTransaction();
    }

}
