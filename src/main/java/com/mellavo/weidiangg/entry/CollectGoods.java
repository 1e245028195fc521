/*
 * A holder with getters only. The record id and the product id are separate values and cannot
 * stand in for each other.
 */
package com.mellavo.weidiangg.entry;

/**
 * 商品收藏（weidian/collectProductList）：收藏记录 id、商品 id 和商品信息。
 */
public class CollectGoods {

    private long id;
    private long foodInfoId;
    private ProductInfo product;

    public long getId() {
        return id;
    }

    public long getFoodInfoId() {
        return foodInfoId;
    }

    public ProductInfo getProduct() {
        return product;
    }
}
