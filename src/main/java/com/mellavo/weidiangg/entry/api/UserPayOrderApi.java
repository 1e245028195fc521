/*
 * Pays the order orderId from the user's balance. userId and sessionId identify the user, and the
 * reply is a BaseResultEntity.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 订单余额支付
 */
public class UserPayOrderApi extends BaseEntity<BaseResultEntity> {

    Long userId;
    public void setUserId(Long userId) { this.userId = userId; }

    String sessionId;
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    /**
     * userPayOrder takes a primitive long orderId, so a null orderId throws on unboxing here.
     */
    Long orderId;
    public void setOrderId(Long orderId) { this.orderId = orderId; }

    public UserPayOrderApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        // ProgressSubscriber uses this as the dialog message while payment runs, if isShowProgress
        // is true.
        setDialogTitle("正在使用余额支付...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // deal calls this before subscribing. An exception thrown while building the call
        // therefore escapes from doHttpDeal instead of reaching ProgressSubscriber.onError.
        return methods.userPayOrder(userId, sessionId, orderId);
    }
}
