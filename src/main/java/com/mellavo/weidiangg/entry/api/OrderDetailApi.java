/*
 * Loads one order's detail as a UserOrder: unlike the cancel request it identifies the order by
 * the orderNumber string, not a numeric id, and getObservable forwards userId, sessionId and
 * orderNumber to HttpService.orderDetail.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.UserOrder;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 获取订单的详情
 */
public class OrderDetailApi extends BaseEntity<UserOrder> {
    /**
     * Primitive long, so a missing setUserId call sends 0.
     */
    private long userId;
    public void setUserId(long userId) {
        this.userId = userId;
    }

    private String sessionId;
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Text order number; left unset it is null.
     */
    private String orderNumber;
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public OrderDetailApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("正在加载订单详情...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.orderDetail(userId, sessionId, orderNumber);
    }
}
