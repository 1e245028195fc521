/*
 * Realm row for one province: an id primary key and a name. Both fields have setters for building
 * the row, and on a managed row those setters must run inside a write transaction.
 */
package com.mellavo.weidiangg.entry;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 省份（来自 assets/ycscity.xml，由 CityManager 存入 Realm）。
 */
public class Province extends RealmObject {

    /**
     * Primary key, so each province id can appear in only one row.
     */
    @PrimaryKey
    private Long id;
    private String provinceName;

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
}
