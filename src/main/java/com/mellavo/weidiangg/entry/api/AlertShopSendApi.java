/*
 * Request object that sends one order id to HttpService.alertShopSend; the constructor sets the
 * progress dialog title. orderId is a boxed Long, so it is sent as null if setOrderId was never
 * called.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 提醒商家发货
 */
public class AlertShopSendApi extends BaseEntity<BaseResultEntity> {

    Long orderId;
    public void setOrderId(Long orderId) { this.orderId = orderId; }

    public AlertShopSendApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("正在提醒商家发货...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.alertShopSend(orderId);
    }
}
