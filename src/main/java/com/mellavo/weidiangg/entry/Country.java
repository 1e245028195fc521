/*
 * A holder of two strings, read through getters only.
 */
package com.mellavo.weidiangg.entry;

/**
 * 商品/代购店铺的产地国家：名称和国旗图片。
 */
public class Country {

    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
