/*
 * Keeps search history in Realm, where searchType 1 is used for product searches and 2 for shop
 * searches. getLastId returns the largest stored id, or 0 when there are none. hasKey reports
 * whether a type and keyword pair is already stored. The two getters return the 20 highest-id
 * records of one type.
 */
package com.mellavo.weidiangg.db;

import com.mellavo.weidiangg.entry.Search;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class SearchDb extends BaseDao {

    public SearchDb(Realm realm) {
        super(realm);
    }

    /**
     * 保存搜索记录
     *
     * @param search 搜索记录
     */
    public void saveSearch(Search search) {
        beginTransaction();
        // insertOrUpdate overwrites any existing record with the same id.
        realm.insertOrUpdate(search);
        commitTransaction();
    }

    /**
     *
     * 获取最大id值
     */
    public long getLastId() {
        List<Search> searches = new ArrayList<>();
        long lastId;
        beginTransaction();
        // All rows are sorted by id descending and copied into a list only to read the first one.
        // An empty table gives 0.
        RealmResults<Search> results = realm.where(Search.class).findAllSorted("id", Sort.DESCENDING);
        searches.addAll(results);
        commitTransaction();
        if (searches.size() > 0) {
            lastId = searches.get(0).getId();
        } else {
            lastId = 0;
        }
        return lastId;

    }

    /**
     *
     * 判断是否有参数信息
     * @param searchType 搜索类型
     * @param searchKey 搜索关键字
     */
    public boolean hasKey(int searchType, String searchKey) {
        beginTransaction();
        // Both type and exact keyword must match, so the same word is counted separately for
        // product and shop searches.
        Search search = realm.where(Search.class).equalTo("searchType", searchType)
                .equalTo("searchKey", searchKey).findFirst();
        commitTransaction();
        if (search != null) {
            return true;
        }
        return false;
    }

    /**
     * 获取最近的商品搜索记录（最多20条）
     *
     */
    public List<Search> getProductSearch() {
        int maxSize = 20;
        List<Search> searches = new ArrayList<>();
        beginTransaction();
        // Only searchType 1 rows are taken, highest id first. The loop bound is the smaller of the
        // result size and maxSize, so 25 records give the 20 highest ids and 5 records give all 5.
        RealmResults<Search> results = realm.where(Search.class).equalTo("searchType", 1)
                .findAllSorted("id", Sort.DESCENDING);
        for (int i = 0; i < (results.size() < maxSize ? results.size() : maxSize); i++) {
            searches.add(results.get(i));
        }
        commitTransaction();
        return searches;
    }

    /**
     * 获取最近的店铺搜索记录（最多20条）
     */
    public List<Search> getShopSearch() {
        int maxSize = 20;
        List<Search> searches = new ArrayList<>();
        beginTransaction();
        // This works like getProductSearch, but only over searchType 2 rows.
        RealmResults<Search> results = realm.where(Search.class).equalTo("searchType", 2)
                .findAllSorted("id", Sort.DESCENDING);
        for (int i = 0; i < (results.size() < maxSize ? results.size() : maxSize); i++) {
            searches.add(results.get(i));
        }
        commitTransaction();
        return searches;
    }

}
