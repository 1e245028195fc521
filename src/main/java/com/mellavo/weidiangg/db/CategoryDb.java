/*
 * Stores and reads Category rows through the Realm given to the constructor. Each access sits
 * between BaseDao's beginTransaction and commitTransaction.
 */
package com.mellavo.weidiangg.db;

import com.mellavo.weidiangg.entry.Category;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class CategoryDb extends BaseDao {

    public CategoryDb(Realm realm) {
        super(realm);
    }

    /**
     * 最外层类
     */
    public void saveCategory(Category category) {
        // For a model with a primary key, insertOrUpdate replaces the row with the same key
        // instead of adding a second one.
        beginTransaction();
        realm.insertOrUpdate(category);
        commitTransaction();
    }

    /**
     * 判断有没有分类信息
     */
    public boolean noData() {
        // Returns true only when the Category table has no rows at all.
        int size;
        beginTransaction();
        RealmResults<Category> results = realm.where(Category.class).findAll();
        size = results.size();
        commitTransaction();
        if (size == 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 获取分类信息
     */
    public List<Category> getCategory() {
        // The rows are copied into an ArrayList, but the elements are still managed Realm objects
        // tied to this Realm instance.
        List<Category> categories = new ArrayList<>();
        beginTransaction();
        RealmResults<Category> results = realm.where(Category.class).findAll();
        for (Category category : results) {
            categories.add(category);
        }
        commitTransaction();
        return categories;
    }


}
