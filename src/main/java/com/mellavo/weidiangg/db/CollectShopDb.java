/*
 * Keeps the shops a user follows in Realm, scoped to the static BaseActivity.userId the same way
 * the goods collection is. Lookups, counts and deletes filter on both the shop id and that user
 * id, so BaseActivity.userId must be set before these calls.
 */
package com.mellavo.weidiangg.db;

import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.entry.CollectDbForShop;

import io.realm.Realm;
import io.realm.RealmResults;

public class CollectShopDb extends BaseDao {

    public CollectShopDb(Realm realm) {
        super(realm);
    }

    /**
     * userId is not filled in here, so the caller sets it before saving.
     */
    public void saveCollect(CollectDbForShop collectDbForShop) {
        beginTransaction();
        realm.insertOrUpdate(collectDbForShop);
        commitTransaction();
    }

    /**
     * Returns true when the current user does not follow a shop with this id.
     */
    public boolean noData(Long id) {
        beginTransaction();
        CollectDbForShop collectDbForShop = realm.where(CollectDbForShop.class)
                .equalTo("id", id)
                .equalTo("userId", BaseActivity.userId)
                .findFirst();
        commitTransaction();
        if (collectDbForShop == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取店铺数量
     */
    public int getShopCount() {
        int size;
        beginTransaction();
        // The count covers only the rows of the current BaseActivity.userId.
        RealmResults<CollectDbForShop> shopDbForGoodses = realm.where(CollectDbForShop.class)
                .equalTo("userId", BaseActivity.userId).findAll();
        size = shopDbForGoodses.size();
        commitTransaction();
        return size;
    }

    /**
     * 删除店铺关注数据
     *
     * @param id 收藏id
     */
    public void deleteShopCollect(Long id) {
        beginTransaction();
        // Only the current user's row with this id is deleted. No match means nothing is removed.
        CollectDbForShop collectDbForShop = realm.where(CollectDbForShop.class).equalTo("id",id).
                equalTo("userId", BaseActivity.userId).findFirst();
        if (collectDbForShop != null) {
            collectDbForShop.deleteFromRealm();
        }
        commitTransaction();
    }

}
