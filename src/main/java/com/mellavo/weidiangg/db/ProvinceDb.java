/*
 * Stores and reads Province rows in Realm. It can list whole rows or just their names, and can
 * turn a province id into its name or a name into its id. Failed lookups return an empty string or
 * 0L instead of null. Each access sits between BaseDao's beginTransaction and commitTransaction.
 */
package com.mellavo.weidiangg.db;

import com.mellavo.weidiangg.entry.Province;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ProvinceDb extends BaseDao {

    public ProvinceDb(Realm realm) {
        super(realm);
    }

    /**
     * 保存省
     *
     * @param province 省
     */
    public void saveProvince(Province province) {
        beginTransaction();
        // insertOrUpdate overwrites the stored province with the same primary key instead of
        // adding another.
        realm.insertOrUpdate(province);
        commitTransaction();
    }

    /**
     * 获取所有省
     */
    public List<Province> getAllProvince() {
        List<Province> provinceList = new ArrayList<>();
        beginTransaction();
        RealmResults<Province> results = realm.where(Province.class).findAll();
        for (Province province : results) {
            provinceList.add(province);
        }
        commitTransaction();
        return provinceList;
    }

    /**
     * 获取所有省的名字
     */
    public List<String> getAllProvinceName() {
        List<String> nameList = new ArrayList<>();
        beginTransaction();
        // Names are returned in the order Realm yields the rows, with no sorting applied.
        RealmResults<Province> results = realm.where(Province.class).findAll();
        for (Province province : results) {
            nameList.add(province.getProvinceName());
        }
        commitTransaction();
        return nameList;
    }


    /**
     * 通过id查找省名字
     */
    public String getProvinceName(long id) {
        beginTransaction();
        // An unknown id gives an empty string.
        Province province = realm.where(Province.class).equalTo("id", id).findFirst();
        commitTransaction();
        if (province == null) {
            return "";
        } else {
            return province.getProvinceName();
        }
    }


    /**
     * 通过名字查找省ID
     */
    public Long getProvinceId(String provinceName) {
        beginTransaction();
        // This is exact matching on provinceName, and no match gives 0L.
        // CityDb.getCityNameByProvinceName takes the name, not this id.
        Province province = realm.where(Province.class).equalTo("provinceName", provinceName).findFirst();
        commitTransaction();
        if (province == null) {
            return 0L;
        } else {
            return province.getId();
        }

    }

}
