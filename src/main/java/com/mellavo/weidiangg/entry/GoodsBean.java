/*
 * Server-side form of a specification combination, read through getters only. Its spec value ids
 * come as a List<Long>, whereas the local Goods row keeps them as one comma-separated string.
 */
package com.mellavo.weidiangg.entry;

import java.util.List;

/**
 * 商品规格组合（service2/getGoodsList）：价格、库存和组成它的规格值 id。
 */
public class GoodsBean {

    private long id;
    private long goodsId;
    private double price;
    private int stockCount;
    private int enable;
    private List<Long> specValueList;

    public long getId() {
        return id;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public double getPrice() {
        return price;
    }

    public int getStockCount() {
        return stockCount;
    }

    public int getEnable() {
        return enable;
    }

    public List<Long> getSpecValueList() {
        return specValueList;
    }
}
