/*
 * Keeps the goods a user has collected in Realm, scoped to the static BaseActivity.userId. Every
 * lookup, count and delete filters on both the goods id and that user id. The results therefore
 * follow whatever BaseActivity.userId holds at call time, and it must be set before these calls.
 */
package com.mellavo.weidiangg.db;

import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.entry.CollectDbForGoods;

import io.realm.Realm;
import io.realm.RealmResults;

public class CollectGoodsDb extends BaseDao {

    public CollectGoodsDb(Realm realm) {
        super(realm);
    }

    /**
     * The object is stored as given: this method does not set userId, so the caller must set it or
     * the other methods won't find the row.
     */
    public void saveCollect(CollectDbForGoods collectDbForGoods) {
        beginTransaction();
        realm.insertOrUpdate(collectDbForGoods);
        commitTransaction();
    }

    /**
     * Returns true when the current user has not collected goods with this id, which is the
     * opposite of "is collected".
     */
    public boolean noData(Long id) {
        beginTransaction();
        CollectDbForGoods collectDbForGoods = realm.where(CollectDbForGoods.class)
                .equalTo("id", id)
                .equalTo("userId", BaseActivity.userId)
                .findFirst();
        commitTransaction();
        if (collectDbForGoods == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取商品数量
     */
    public int getProCount() {
        int size;
        beginTransaction();
        // Counts only the current user's rows; rows stored under other user ids are not included.
        RealmResults<CollectDbForGoods> collectDbForGoodses = realm.where(CollectDbForGoods.class)
                .equalTo("userId", BaseActivity.userId).findAll();
        size = collectDbForGoodses.size();
        commitTransaction();
        return size;
    }


    /**
     * 删除商品数据
     *
     * @param id 商品id
     */
    public void deleteGoodsCollect(Long id) {
        beginTransaction();
        // Deleting also requires a userId match, so a row with the same id under another user is
        // left alone. A missing row is skipped without error.
        CollectDbForGoods collectDbForGoods = realm.where(CollectDbForGoods.class).equalTo("id",id).
                equalTo("userId", BaseActivity.userId).findFirst();
        if (collectDbForGoods != null) {
            collectDbForGoods.deleteFromRealm();
        }
        commitTransaction();
    }

}
