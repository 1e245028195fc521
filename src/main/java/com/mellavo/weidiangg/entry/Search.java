/*
 * Realm row for one search history entry, keyed by id. The three-argument constructor sets every
 * field, and the no-argument constructor is the form Realm uses to create instances.
 */
package com.mellavo.weidiangg.entry;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 本地搜索记录；searchType 1 为商品搜索，2 为店铺搜索，id 越大越新。
 */
public class Search extends RealmObject {

    @PrimaryKey
    private Long id;
    private String searchKey;
    private Integer searchType;

    public Search() {
    }

    /**
     * The caller chooses the id; reusing an existing id collides with that row's primary key.
     */
    public Search(Long id, String searchKey, Integer searchType) {
        this.id = id;
        this.searchKey = searchKey;
        this.searchType = searchType;
    }

    public Long getId() {
        return id;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public Integer getSearchType() {
        return searchType;
    }
}
