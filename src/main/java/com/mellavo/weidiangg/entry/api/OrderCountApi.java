/*
 * Fetches per-user order counts as an OrderCount by calling HttpService.userOrderCountVo with the
 * stored userId and sessionId.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.OrderCount;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 获取订单的统计
 */
public class OrderCountApi extends BaseEntity<OrderCount> {

    /**
     * Both fields are references, so either one left unset is passed as null.
     */
    Long userId;
    public void setUserId(Long userId) { this.userId = userId; }

    String sessionId;
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    public OrderCountApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        // Progress and cancel settings are switched off; no dialog title is given.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.userOrderCountVo(userId, sessionId);
    }
}
