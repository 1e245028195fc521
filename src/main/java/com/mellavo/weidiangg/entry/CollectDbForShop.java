/*
 * Keyed by shop id alone, so the table holds at most one record per shop, whatever its userId.
 */
package com.mellavo.weidiangg.entry;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 本地记录的店铺收藏：店铺 id 与收藏它的用户 id。
 */
public class CollectDbForShop extends RealmObject {

    @PrimaryKey
    private Long id;
    private Long userId;

    /**
     * Realm needs this no-argument constructor.
     */
    public CollectDbForShop() {
    }

    public CollectDbForShop(Long id, Long userId) {
        this.id = id;
        this.userId = userId;
    }
}
