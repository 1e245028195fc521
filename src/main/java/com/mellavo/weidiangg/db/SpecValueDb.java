/*
 * Stores spec values (SpecValue rows, grouped by specId) in Realm together with two flags, select
 * and canClick. The update methods set both flags at three scopes: every row, every row under one
 * specId, or one row by id. That lets a caller reset a wide group and then mark single values.
 * deleteAll clears the table. Each access sits between BaseDao's beginTransaction and
 * commitTransaction.
 */
package com.mellavo.weidiangg.db;

import com.mellavo.weidiangg.entry.SpecValue;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class SpecValueDb extends BaseDao {

    public SpecValueDb(Realm realm) {
        super(realm);
    }

    public void saveSpecValue(SpecValue specValue) {
        beginTransaction();
        // insertOrUpdate replaces a stored value with the same primary key.
        realm.insertOrUpdate(specValue);
        commitTransaction();
    }

    /**
     *
     * 获取所有规格值
     */
    public List<SpecValue> getSpecValue() {
        List<SpecValue> specValues = new ArrayList<>();
        beginTransaction();
        RealmResults<SpecValue> results = realm.where(SpecValue.class).findAll();
        for (SpecValue specValue : results) {
            specValues.add(specValue);
        }
        commitTransaction();
        return specValues;
    }

    /**
     *
     * 获取属性下的属性值
     * @param specId                属性id
     */
    public List<SpecValue> getSpecValueForSpecId(Long specId) {
        List<SpecValue> specValues = new ArrayList<>();
        beginTransaction();
        // Matches on exact specId. An unknown specId gives an empty list.
        RealmResults<SpecValue> results = realm.where(SpecValue.class).equalTo("specId", specId).findAll();
        for (SpecValue specValue : results) {
            specValues.add(specValue);
        }
        commitTransaction();
        return specValues;
    }

    /**
     *
     * 将所有的规格值更改为selet(是否选中)和canClick(是否可以点击)
     * @param isSelect                  是否选中
     * @param canClick                      是否可以点击
     */
    public void updateAllSpecValue(boolean isSelect, boolean canClick) {
        beginTransaction();
        // Both flags are written together on every row. To change only one of them, the caller
        // passes the other flag's current value.
        RealmResults<SpecValue> results = realm.where(SpecValue.class).findAll();
        for (SpecValue specValue : results) {
            specValue.setSelect(isSelect);
            specValue.setCanClick(canClick);
        }
        commitTransaction();
    }

    /**
     *
     * 将相应属性下的规格值更改为selet(是否选中)和canClick(是否可以点击)
     * @param specId                属性id
     * @param isSelect                  是否选中
     * @param canClick                      是否可以点击
     */
    public void updateAllSpecValueForSpecId(Long specId, boolean isSelect, boolean canClick) {
        beginTransaction();
        // Only rows under this specId change, so rows under other specs keep their select and
        // canClick state.
        RealmResults<SpecValue> results = realm.where(SpecValue.class).equalTo("specId", specId).findAll();
        for (SpecValue specValue : results) {
            specValue.setSelect(isSelect);
            specValue.setCanClick(canClick);
        }
        commitTransaction();
    }

    /**
     *
     * 将相应规格值更改为selet(是否选中)和canClick(是否可以点击)
     * @param id                        规格值ID
     * @param isSelect                  是否选中
     * @param canClick                      是否可以点击
     */
    public void updateSpecValue(Long id, boolean isSelect, boolean canClick) {
        beginTransaction();
        // An unknown id leaves all rows unchanged and raises no error.
        SpecValue specValue = realm.where(SpecValue.class).equalTo("id", id).findFirst();
        if (specValue != null) {
            specValue.setSelect(isSelect);
            specValue.setCanClick(canClick);
        }
        commitTransaction();
    }

    /**
     * 删除所有规格值
     */
    public void deleteAll() {
        beginTransaction();
        // Every SpecValue row is removed in one transaction.
        RealmResults<SpecValue> results = realm.where(SpecValue.class).findAll();
        results.deleteAllFromRealm();
        commitTransaction();
    }

}
