/*
 * A Realm model; @PrimaryKey keeps id unique in the Category table. The setters let code fill an
 * object before it is stored.
 */
package com.mellavo.weidiangg.entry;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 商品分类（weidian/cateGoryList），首次启动时存入 Realm，id 0 是本地加的“全部”。
 */
public class Category extends RealmObject {

    @PrimaryKey
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
