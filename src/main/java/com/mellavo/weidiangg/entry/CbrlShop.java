/*
 * A holder with getters only: a shop id and three strings for the ad's title, picture and discount
 * text.
 */
package com.mellavo.weidiangg.entry;

/**
 * 厂家直销店铺广告（weidian/cbrlShop）：标题、图片和折扣说明。
 */
public class CbrlShop {

    private long shopId;
    private String title;
    private String image;
    private String discMsg;

    public long getShopId() {
        return shopId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDiscMsg() {
        return discMsg;
    }
}
