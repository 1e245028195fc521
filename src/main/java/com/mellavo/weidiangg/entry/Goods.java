/*
 * Local Realm row for one specification combination of a product. It ties a goods id and its spec
 * values to a price, a stock count and an enable flag. All values are written through setters, and
 * id is the row's primary key. On a Realm-managed row, those setters must run inside a write
 * transaction.
 */
package com.mellavo.weidiangg.entry;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 商品的一个规格组合（本地 Realm），specValues 是逗号分隔的规格值 id，如 "3,7"。
 */
public class Goods extends RealmObject {

    /**
     * Realm primary key, so no two combination rows may share an id.
     */
    @PrimaryKey
    private Long id;
    private Long goodsId;
    /**
     * Stored as one string, so two combinations match only if their ids are in the same order:
     * "3,7" does not equal "7,3".
     */
    private String specValues;
    private double price;
    private int stockCount;
    private int enable;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public String getSpecValues() {
        return specValues;
    }

    public void setSpecValues(String specValues) {
        this.specValues = specValues;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getStockCount() {
        return stockCount;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
