/*
 * Builds a request that adds a product to a user's favourites: user id, session id and product id
 * are stored by setters and passed by getObservable to HttpService.collectProduct.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 收藏商品
 */
public class CollectProductApi extends BaseEntity<BaseResultEntity> {

    /**
     * Boxed Long fields stay null until their setters run; getObservable reads them as they are
     * then.
     */
    Long userId;
    String sessionId;
    Long productId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public CollectProductApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setDialogTitle("收藏商品...");
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.collectProduct(userId, sessionId, productId);
    }
}
