/*
 * Lists a shop's products for one foodTypeId as List<ProductInfo>, handing shopId, foodTypeId and
 * pageNo to HttpService.foodInfoByFoodType when getObservable runs.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.ProductInfo;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 根据店铺ID和商品栏目ID获取商品列表
 */
public class ShopProductListApi extends BaseEntity<List<ProductInfo>> {
    /**
     * shopId and foodTypeId are boxed Longs that reach the request as null if unset, while pageNo
     * is an int that starts at 0.
     */
    Long shopId;
    public void setShopId(Long shopId) { this.shopId = shopId; }
    Long foodTypeId;
    public void setFoodTypeId(Long foodTypeId) { this.foodTypeId = foodTypeId; }
    int pageNo;
    public void setPageNo(int pageNo) { this.pageNo = pageNo; }

    public ShopProductListApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.foodInfoByFoodType(shopId, foodTypeId, pageNo);
    }
}
