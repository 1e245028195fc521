/*
 * Builds the request that fetches List<CashDoll> data for one shop: the caller sets shopId, then
 * getObservable, given an HttpService, forwards that id to getShopCashDoll.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.CashDoll;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 获取商家抵金券
 */
public class GetShopCashDollApi extends BaseEntity<List<CashDoll>> {
    /**
     * Boxed Long, so if setShopId is never called the request passes null rather than 0.
     */
    Long shopId;
    public void setShopId(Long shopId) { this.shopId = shopId; }

    public GetShopCashDollApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        // Turns off the inherited progress and cancel settings; no dialog title is set.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getShopCashDoll(shopId);
    }
}
