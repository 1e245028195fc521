/*
 * Confirms receipt of the order id for the user given by userId and sessionId. The reply is a
 * BaseResultEntity.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 确认收货
 */
public class ReceiveOrderApi extends BaseEntity<BaseResultEntity> {

    Long userId;
    public void setUserId(Long userId) { this.userId = userId; }

    String sessionId;
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    Long id;
    public void setId(Long id) { this.id = id; }

    public ReceiveOrderApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        // ProgressSubscriber shows this message while the request runs, if isShowProgress is true.
        setDialogTitle("正在确认收货...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The order id is sent last here, even though UpdateAddressApi sends its id first. Keep
        // this order in step with HttpService.receiveOrder.
        return methods.receiveOrder(userId, sessionId, id);
    }
}
