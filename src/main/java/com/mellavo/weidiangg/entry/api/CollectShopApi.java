/*
 * Builds a request that adds a shop to a user's favourites, mirroring the product version: setters
 * store user id, session id and shop id, and getObservable passes them to HttpService.collectShop.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 收藏店铺
 */
public class CollectShopApi extends BaseEntity<BaseResultEntity> {

    Long userId;
    String sessionId;
    Long shopId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public CollectShopApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setDialogTitle("收藏店铺...");
    }

    @Override
    public Observable getObservable(HttpService service) {
        // Uses the field values present at call time, so set all three first.
        return service.collectShop(userId, sessionId, shopId);
    }
}
