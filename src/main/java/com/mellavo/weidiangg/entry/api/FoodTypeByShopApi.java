/*
 * Builds a request for the kinds of goods one shop sells: setShopId stores the id and
 * getObservable passes it to HttpService.foodTypeByShop, typed as a list of FootType.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.FootType;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 获取商家所卖商品种类列表
 */
public class FoodTypeByShopApi extends BaseEntity<List<FootType>> {

    Long shopId;

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public FoodTypeByShopApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // Progress and cancel flags are both set to false and no dialog title is given.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.foodTypeByShop(shopId);
    }
}
