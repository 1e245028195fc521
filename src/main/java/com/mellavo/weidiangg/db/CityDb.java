/*
 * Looks up City rows in Realm by province name, hot flag, full name, short name or id, and returns
 * names, ids or whole objects. When nothing matches, id lookups return 0L, name lookups return an
 * empty string, and getCity returns null. Each access sits between BaseDao's beginTransaction and
 * commitTransaction.
 */
package com.mellavo.weidiangg.db;

import com.mellavo.weidiangg.entry.City;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class CityDb extends BaseDao {

    public CityDb(Realm realm) {
        super(realm);
    }

    /**
     * 保存所有城市
     *
     * @param city 城市
     */
    public void saveCity(City city) {
        beginTransaction();
        realm.insertOrUpdate(city);
        commitTransaction();
    }

    /**
     * 获取所有城市
     */
    public List<City> getAllCity() {
        List<City> cityList = new ArrayList<>();
        beginTransaction();
        RealmResults<City> results = realm.where(City.class).findAll();
        for (City city : results) {
            cityList.add(city);
        }
        commitTransaction();
        return cityList;
    }

    /**
     * 由省获取城市
     *
     * @param provinceName 省名字
     */
    public List<String> getCityNameByProvinceName(String provinceName) {
        List<String> nameList = new ArrayList<>();
        beginTransaction();
        // This is exact equality on provinceName, so an unknown province gives an empty list
        // rather than null.
        RealmResults<City> results = realm.where(City.class).equalTo("provinceName",provinceName).findAll();
        for (City city : results) {
            nameList.add(city.getCityName());
        }
        commitTransaction();
        return nameList;
    }

    /**
     * 获取热门城市
     */
    public List<String> getHotCity() {
        List<String> shortNameList = new ArrayList<>();
        beginTransaction();
        // Hot cities are rows whose isHot equals 1. Their short names are returned, not their full
        // names.
        RealmResults<City> results = realm.where(City.class).equalTo("isHot",1).findAll();
        for (City city : results) {
            shortNameList.add(city.getShortCityName());
        }
        commitTransaction();
        return shortNameList;
    }

    /**
     * 由地区名字获取城市id
     * @param cityName 市名字
     */
    public Long getCityId(String cityName) {
        beginTransaction();
        // findFirst takes only the first match, so if two rows share a cityName only one id comes
        // back. No match gives 0L.
        City city = realm.where(City.class).equalTo("cityName", cityName).findFirst();
        commitTransaction();
        if (city == null) {
            return 0L;
        } else {
            return city.getId();
        }

    }

    /**
     * 由地区id查找地区名字
     *
     * @param id 地区id
     */
    public String getCityName(long id) {
        beginTransaction();
        // An unknown id gives an empty string rather than null.
        City city = realm.where(City.class).equalTo("id",id).findFirst();
        commitTransaction();
        if (city == null) {
            return "";
        } else {
            return city.getCityName();
        }
    }

    /**
     * 由短地区名字获取地区信息
     *
     * @param shortCityName 短地区名字
     */
    public City getCity(String shortCityName) {
        beginTransaction();
        // Returns null when no row has this short name, so callers must check the result.
        City city = realm.where(City.class).equalTo("shortCityName", shortCityName).findFirst();
        commitTransaction();
        return city;
    }

}
