/*
 * Fetches a shop's delivery types as List<DeliveryType> by passing the stored shopId to
 * HttpService.shopDeliveryList from getObservable.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.DeliveryType;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 获取店面快递信息的api
 */
public class ShopDeliveryListApi extends BaseEntity<List<DeliveryType>> {

    /**
     * Boxed Long, so without setShopId the call receives null.
     */
    Long shopId;
    public void setShopId(Long shopId) { this.shopId = shopId; }

    public ShopDeliveryListApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        // Sets only the dialog text; progress and cancel keep their inherited values.
        setDialogTitle("获取店铺快递信息...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.shopDeliveryList(shopId);
    }
}
