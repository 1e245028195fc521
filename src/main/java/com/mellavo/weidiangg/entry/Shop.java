/*
 * Read-only shop listing that wraps a ShopInfo, a list of ProductInfo items and origin data.
 * shopId is a separate field from the nested shop's id. The product list is returned by reference
 * and is null if absent.
 */
package com.mellavo.weidiangg.entry;

import java.util.List;

/**
 * 推荐/代购店铺（bestShop、agentShop）：店铺信息、店里的几件商品和产地。
 */
public class Shop {

    private long shopId;
    private ShopInfo shop;
    private List<ProductInfo> productList;
    private String origin;
    private Country country;

    public long getShopId() {
        return shopId;
    }

    public ShopInfo getShop() {
        return shop;
    }

    public List<ProductInfo> getProductList() {
        return productList;
    }

    public String getOrigin() {
        return origin;
    }

    public Country getCountry() {
        return country;
    }
}
