/*
 * User profile that is both the parsed user response and a Realm row keyed by id. It also carries
 * a sessionId string. Only realName, image and money can be changed through this class, and on a
 * managed row those setters must run inside a Realm write transaction.
 */
package com.mellavo.weidiangg.entry;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 用户信息：登录/getUser 返回的 JSON，同时存入 Realm（UserDb）。
 */
public class UserInfo extends RealmObject {

    @PrimaryKey
    private Long id;
    private String name;
    private String realName;
    private String weixin;
    private String birthDate;
    /**
     * Boxed Integers: sex, cityId and integral are null when absent, not 0.
     */
    private Integer sex;
    private Integer cityId;
    private String image;
    private Integer integral;
    private String email;
    private double money;
    private Long shopId;
    private String sessionId;
    private String pass;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the boxed value; assigning a null result to an int throws NullPointerException.
     */
    public Integer getIntegral() {
        return integral;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getSessionId() {
        return sessionId;
    }
}
