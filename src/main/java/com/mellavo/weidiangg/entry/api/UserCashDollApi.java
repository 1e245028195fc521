/*
 * Requests the coupons a shop accepts for an order of a given amount. The four setters fill the
 * fields, and getObservable passes them to HttpService.shopCashCard, with the reply typed as a
 * list of UserCashDoll.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.UserCashDoll;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 获取商铺可使用的优惠券
 */

public class UserCashDollApi extends BaseEntity<List<UserCashDoll>> {
    long userId;
    String sessionId;
    long shopId;
    /**
     * Order amount, passed on unchanged as a double; it stays 0.0 if setOrderMoney is never
     * called.
     */
    double orderMoney;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public UserCashDollApi(HttpOnNextListener onNext, RxAppCompatActivity appCompatActivity){
        super(onNext, appCompatActivity);
        this.setDialogTitle("获取可使用的优惠券...");
    }

    /**
     * Builds the call from the current field values, so every setter must run before the base
     * class asks for the observable. Unset ids stay 0 because they are primitive longs.
     */
    @Override
    public Observable getObservable(HttpService methods) {
        return methods.shopCashCard(userId,sessionId,shopId,orderMoney);
    }
}
