/*
 * A holder of two strings, read through getters only.
 */
package com.mellavo.weidiangg.entry;

/**
 * 首页广告（weidian/adList）：小图与点击后打开的网页链接。
 */
public class Ads {

    private String smallImage;
    private String outLink;

    public String getSmallImage() {
        return smallImage;
    }

    public String getOutLink() {
        return outLink;
    }
}
