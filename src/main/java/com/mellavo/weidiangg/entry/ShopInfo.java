/*
 * Read-only shop profile: identity, address, two image strings, description, three contact strings
 * and three int counters. There are getters and no setters, so every field keeps its parsed value,
 * or null or 0 where the response left it out.
 */
package com.mellavo.weidiangg.entry;

/**
 * 店铺信息（weidian/getShop、店铺搜索）。
 */
public class ShopInfo {

    private long id;
    private String name;
    private String addr;
    private String image;
    private String images;
    private String introduce;
    private String phone;
    private String qq;
    private String weixin;
    private int grade;
    private int isspread;
    private int collectCount;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }

    public String getImage() {
        return image;
    }

    public String getImages() {
        return images;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public int getGrade() {
        return grade;
    }

    public int getIsspread() {
        return isspread;
    }

    public int getCollectCount() {
        return collectCount;
    }
}
