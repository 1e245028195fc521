/*
 * Keyed by goods id alone, so the table holds at most one record per goods, whatever its userId.
 */
package com.mellavo.weidiangg.entry;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 本地记录的商品收藏：商品 id 与收藏它的用户 id。
 */
public class CollectDbForGoods extends RealmObject {

    @PrimaryKey
    private Long id;
    private Long userId;

    /**
     * Realm needs this no-argument constructor.
     */
    public CollectDbForGoods() {
    }

    public CollectDbForGoods(Long id, Long userId) {
        this.id = id;
        this.userId = userId;
    }
}
