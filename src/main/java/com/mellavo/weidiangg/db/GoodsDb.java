/*
 * Caches Goods rows in Realm. It can list them all, fetch one by id, or find the goods whose
 * comma-separated specValues string includes a given spec value id. deleteAll empties the table.
 * Each access sits between BaseDao's beginTransaction and commitTransaction.
 */
package com.mellavo.weidiangg.db;

import com.mellavo.weidiangg.entry.Goods;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class GoodsDb extends BaseDao {

    public GoodsDb(Realm realm) {
        super(realm);
    }

    public void saveGoods(Goods goods) {
        beginTransaction();
        realm.insertOrUpdate(goods);
        commitTransaction();
    }

    /**
     *
     * 获取所有商品
     */
    public List<Goods> getGoods() {
        List<Goods> goods = new ArrayList<>();
        beginTransaction();
        RealmResults<Goods> results = realm.where(Goods.class).findAll();
        for (Goods good : results) {
            goods.add(good);
        }
        commitTransaction();
        return goods;
    }

    /**
     *
     * 获取包含规格的相应商品
     * @param valueId 规格值ID
     */
    public List<Goods> getGoodsForValueId(String valueId) {
        List<Goods> goods = new ArrayList<>();
        beginTransaction();
        // contains is a substring match, so a row is kept only where valueId stands between commas
        // or the string's ends: "3" finds "3,7" but not "13,7".
        RealmResults<Goods> results = realm.where(Goods.class).contains("specValues", valueId).findAll();
        for (Goods good : results) {
            // Adding commas at both ends also lets the first and last values match: "3,7" becomes
            // ",3,7,", which contains ",7,". A row where the id only appears inside a longer
            // number is dropped here.
            if (("," + good.getSpecValues() + ",").contains("," + valueId + ",")) {
                goods.add(good);
            }
        }
        commitTransaction();
        return goods;
    }

    /**
     * 获取单个商品信息
     */
    public Goods getSimpleGoods(Long id) {
        beginTransaction();
        // Returns null when no goods has this id.
        Goods goods = realm.where(Goods.class).equalTo("id", id).findFirst();
        commitTransaction();
        return goods;
    }

    /**
     * 删除所有商品
     */
    public void deleteAll() {
        beginTransaction();
        // Removes every Goods row in a single transaction.
        RealmResults<Goods> results = realm.where(Goods.class).findAll();
        results.deleteAllFromRealm();
        commitTransaction();
    }

}
