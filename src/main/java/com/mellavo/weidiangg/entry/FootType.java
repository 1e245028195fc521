/*
 * Read-only shop category record: an id and a display name, with getters only.
 */
package com.mellavo.weidiangg.entry;

/**
 * 店铺内的商品分类（weidian/foodTypeByShop）。
 */
public class FootType {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
