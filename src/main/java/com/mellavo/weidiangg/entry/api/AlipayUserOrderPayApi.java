/*
 * Request object for paying an order with Alipay. The caller sets user id, session id, order id
 * and the appPhone int, and getObservable forwards them to HttpService.alipayUserOrderPay, whose
 * response is typed as AlipayInfo. The constructor sets the progress dialog title.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.AlipayInfo;
import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 用户订单支付宝支付接口
 */
public class AlipayUserOrderPayApi extends BaseEntity<AlipayInfo> {

    Long userId;
    public void setUserId(Long userId) { this.userId = userId; }

    String sessionId;
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    Long orderId;
    public void setOrderId(Long orderId) { this.orderId = orderId; }

    /**
     * Primitive int, so it is sent as 0 if setAppPhone is never called.
     */
    int appPhone;
    public void setAppPhone(int appPhone) { this.appPhone = appPhone; }

    public AlipayUserOrderPayApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("正在调起支付宝支付...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Argument order must match the service's parameters; the two Longs, userId and orderId,
        // could be swapped without a compile error.
        return methods.alipayUserOrderPay(userId, sessionId, orderId, appPhone);
    }
}
