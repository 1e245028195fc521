/*
 * A Realm model keyed by id. Every field has a setter, but only id, provinceName, cityName and
 * shortCityName have getters. forshort and isHot can be written through this class but not read
 * back through it.
 */
package com.mellavo.weidiangg.entry;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 城市（来自 assets/ycscity.xml，由 CityManager 存入 Realm）；isHot 为 1 表示热门城市。
 */
public class City extends RealmObject {

    @PrimaryKey
    private Long id;
    private String provinceName;
    private String cityName;
    private String forshort;
    private String shortCityName;
    private int isHot;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setForshort(String forshort) {
        this.forshort = forshort;
    }

    public String getShortCityName() {
        return shortCityName;
    }

    public void setShortCityName(String shortCityName) {
        this.shortCityName = shortCityName;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }
}
