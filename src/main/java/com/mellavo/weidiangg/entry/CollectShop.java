/*
 * A holder with getters only. The record id and shopId are different ids and cannot stand in for
 * each other.
 */
package com.mellavo.weidiangg.entry;

/**
 * 店铺收藏（weidian/collectShopList）：收藏记录 id、店铺 id 和店铺信息。
 */
public class CollectShop {

    private long id;
    private long shopId;
    private ShopInfo shop;

    public long getId() {
        return id;
    }

    public long getShopId() {
        return shopId;
    }

    public ShopInfo getShop() {
        return shop;
    }
}
