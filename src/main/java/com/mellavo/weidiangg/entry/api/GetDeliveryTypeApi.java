/*
 * Builds a request for the courier company of one order: user id, session id and order number are
 * stored by setters, and getObservable sends them to HttpService.orderDeliveryCorp, typed as
 * OrderDelivery.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.OrderDelivery;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 查询订单的物流公司
 */
public class GetDeliveryTypeApi extends BaseEntity<OrderDelivery> {

    /**
     * Primitive long, so an unset id goes out as 0; orderNumber is a String, not a numeric id.
     */
    private long userId;

    private String sessionId;

    private String orderNumber;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public GetDeliveryTypeApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setDialogTitle("获取快递信息...");
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.orderDeliveryCorp(userId, sessionId, orderNumber);
    }
}
