/*
 * Cancels one order: the user, session and order ids are set first, and getObservable passes them
 * to HttpService.orderCancle in the order userId, sessionId, orderId, returning a BaseResultEntity
 * reply.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 订单取消
 */
public class OrderCancelApi extends BaseEntity<BaseResultEntity> {

    Long userId;
    public void setUserId(Long userId) { this.userId = userId; }

    String sessionId;
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    /**
     * Boxed like userId, so an order id never set reaches orderCancle as null.
     */
    Long orderId;
    public void setOrderId(Long orderId) { this.orderId = orderId; }

    public OrderCancelApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("正在取消订单...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.orderCancle(userId, sessionId, orderId);
    }
}
