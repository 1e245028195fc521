/*
 * Fetches one page of the user's orders, filtered by a status code. The four setters fill the
 * fields, and getObservable passes them to HttpService.weidianOrder, with the reply typed as a
 * list of UserOrder.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.UserOrder;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 用户订单列表
 */

public class UserOrderApi extends BaseEntity<List<UserOrder>> {
    long userId;
    String sessionId;
    int pageNo;
    /**
     * Status filter, sent as a raw int. It is 0 when unset, and this class does not define what
     * the values mean.
     */
    int orderStatus;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Sets no dialog title, so only the listener and activity reach the base class.
     */
    public UserOrderApi(HttpOnNextListener onNext, RxAppCompatActivity appCompatActivity) {
        super(onNext, appCompatActivity);
    }

    /**
     * The arguments go out in the order userId, sessionId, pageNo, orderStatus, and each is read
     * at call time.
     */
    @Override
    public Observable getObservable(HttpService methods) {
        return methods.weidianOrder(userId,sessionId, pageNo,orderStatus);
    }
}
