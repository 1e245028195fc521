/*
 * Manages the shopping-cart rows (ProCar) in Realm. The isDelete field is the selected flag: true
 * means selected and false means not. updateProCar and updateAllProCar set it, and the selected
 * rows drive getSelectForShopId, getProCarForSelect, totalPrice and deleteProCar. For grouping by
 * shop, getProCarForShopId lists the distinct shop ids and getProCarByShopId returns one shop's
 * rows.
 */
package com.mellavo.weidiangg.db;

import com.mellavo.weidiangg.entry.ProCar;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class ProCarDb extends BaseDao {

    public ProCarDb(Realm realm) {
        super(realm);
    }

    /**
     * 保存购物车商品
     *
     * @param proCar 商品信息
     */
    public void saveProCar(ProCar proCar) {
        beginTransaction();
        realm.insertOrUpdate(proCar);
        commitTransaction();
    }

    /**
     * 获取商家信息，商家数量
     */

    public List<Long> getProCarForShopId() {
        List<Long> shopIds = new ArrayList<>();
        beginTransaction();
        // Rows are sorted by shopId descending and deduplicated with List.contains, which keeps
        // the first-seen order. The result is the distinct shop ids from largest to smallest: rows
        // for shops 5, 9 and 5 give [9, 5].
        RealmResults<ProCar> results = realm.where(ProCar.class)
                .findAllSorted("shopId", Sort.DESCENDING);
        for (ProCar proCar : results) {
            if (!shopIds.contains(proCar.getShopId())) {
                shopIds.add(proCar.getShopId());
            }
        }
        commitTransaction();
        return shopIds;
    }

    /**
     * 获取选择商品信息，商家数量
     */

    public int getSelectForShopId() {
        List<Long> shopIds = new ArrayList<>();
        beginTransaction();
        // This counts distinct shops the same way, but only over selected rows. It returns how
        // many shops have at least one selected item, or 0 when nothing is selected.
        RealmResults<ProCar> results = realm.where(ProCar.class).equalTo("isDelete", true)
                .findAllSorted("shopId", Sort.DESCENDING);
        for (ProCar proCar : results) {
            if (!shopIds.contains(proCar.getShopId())) {
                shopIds.add(proCar.getShopId());
            }
        }
        commitTransaction();
        return shopIds.size();
    }

    /**
     * 由商家id获取商品信息
     *
     * @param shopId 商户id
     */
    public List<ProCar> getProCarByShopId(Long shopId) {
        List<ProCar> proCars = new ArrayList<>();
        beginTransaction();
        // Sorting by createTime descending puts this shop's newest cart entries first.
        RealmResults<ProCar> results = realm.where(ProCar.class).equalTo("shopId", shopId)
                .findAllSorted("createTime", Sort.DESCENDING);
        for (ProCar proCar : results) {
            proCars.add(proCar);
        }
        commitTransaction();
        return proCars;
    }

    /**
     * 得到所有选中的购物车商品
     */
    public List<ProCar> getProCarForSelect() {
        List<ProCar> proCars = new ArrayList<>();
        beginTransaction();
        // Only selected rows are returned, newest createTime first, across all shops.
        RealmResults<ProCar> results = realm.where(ProCar.class).equalTo("isDelete", true)
                .findAllSorted("createTime", Sort.DESCENDING);
        for (ProCar proCar : results) {
            proCars.add(proCar);
        }
        commitTransaction();
        return proCars;
    }


    /**
     * 更新购物车商品数量
     *
     * @param id      购物车商品id
     * @param buyNum  购买数量
     */
    public void updateBuyNum(Long id,int buyNum) {
        beginTransaction();
        // buyNum is written as given, with no range check. An unknown id changes nothing.
        ProCar proCar = realm.where(ProCar.class).equalTo("id",id).findFirst();
        if (proCar != null) {
            proCar.setBuyNum(buyNum);
        }
        commitTransaction();
    }

    /**
     * 更新购物车商品属性
     *
     * @param id       购物车商品id
     * @param isDelete false 不选中 true 选中
     */
    public void updateProCar(Long id, boolean isDelete) {
        beginTransaction();
        ProCar proCar = realm.where(ProCar.class).equalTo("id", id).findFirst();
        if (proCar != null) {
            proCar.setDelete(isDelete);
        }
        commitTransaction();
    }

    /**
     * 更新所有购物车商品属性
     *
     * @param isDelete false 不选中 true 选中
     */
    public void updateAllProCar(boolean isDelete) {
        beginTransaction();
        // The flag is applied to every cart row, which selects or clears the whole cart at once.
        RealmResults<ProCar> results = realm.where(ProCar.class).findAll();
        for (ProCar proCar : results) {
            proCar.setDelete(isDelete);
        }
        commitTransaction();
    }

    /**
     * 删除购物车商品信息（删除被选中的商品）
     */
    public void deleteProCar() {
        beginTransaction();
        // Only rows with isDelete true, meaning the selected items, are removed.
        RealmResults<ProCar> results = realm.where(ProCar.class).equalTo("isDelete", true).findAll();
        results.deleteAllFromRealm();
        commitTransaction();
    }

    /**
     * 判断是否全部选中
     * @return true 全选 false 有没选中
     */
    public boolean selectAll() {
        boolean selectAll = true;
        beginTransaction();
        RealmResults<ProCar> results = realm.where(ProCar.class).findAll();
        // An empty cart counts as not all selected. Otherwise the loop stops at the first
        // unselected row.
        if (results.size() == 0) {
            selectAll = false;
        } else {
            for (ProCar car : results) {
                if (!car.isDelete()) {
                    selectAll = false;
                    break;
                }
            }
        }
        commitTransaction();
        return selectAll;
    }

    /**
     * 计算总价格
     * @return  总价格
     */
    public double totalPrice() {
        double price = 0.00;
        beginTransaction();
        // The total covers selected rows only. A goodsId of 0 uses price and any other goodsId
        // uses singlePrice, each multiplied by buyNum. For example, goodsId 0 with price 10.0 and
        // buyNum 2, plus goodsId 4 with singlePrice 3.5 and buyNum 2, gives 20.0 + 7.0 = 27.0.
        RealmResults<ProCar> results = realm.where(ProCar.class).equalTo("isDelete", true).findAll();
        for (ProCar proCar : results) {
            if (proCar.getGoodsId() == 0) {
                price = price + proCar.getPrice() * proCar.getBuyNum();
            } else {
                price = price + proCar.getSinglePrice() * proCar.getBuyNum();
            }

        }
        commitTransaction();
        return price;
    }
}
