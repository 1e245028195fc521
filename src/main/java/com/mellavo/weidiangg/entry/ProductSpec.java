/*
 * Read-only spec attribute holding an id, a name and its SpecValue list. getSpecValueList returns
 * the stored list itself, which is null if the response omitted it.
 */
package com.mellavo.weidiangg.entry;

import java.util.List;

/**
 * 商品规格属性（service2/getProductSpecList），如“颜色”及其规格值。
 */
public class ProductSpec {

    private long id;
    private String name;
    private List<SpecValue> specValueList;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SpecValue> getSpecValueList() {
        return specValueList;
    }
}
