/*
 * Read-only keyword record. The empty constructor leaves every field at its default.
 */
package com.mellavo.weidiangg.entry;

/**
 * 热门搜索关键字（weidian/topKeys、weidian/hotKeyList）；id 0 是本地加的“为你精选”。
 */
public class SearchKey {

    private long id;
    private String name;
    private String image;

    public SearchKey() {
    }

    /**
     * Builds an entry locally; image is left null, so displays must handle a missing image.
     */
    public SearchKey(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
