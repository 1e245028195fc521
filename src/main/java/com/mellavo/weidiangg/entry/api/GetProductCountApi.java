/*
 * Builds a request for the number of products a shop has: setShopId stores the id and
 * getObservable passes it to HttpService.getProductCount, typed as Integer.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 根据商家id获取商品数量信息
 */
public class GetProductCountApi extends BaseEntity<Integer> {

    Long shopId;

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public GetProductCountApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // Progress and cancel flags are set to false; no dialog title is given.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getProductCount(shopId);
    }
}
