/*
 * Requests the payment parameters for an existing order. The caller sets userId, orderId and
 * appPhone, and getObservable passes them to HttpService.wxUserOrderPay, with the reply typed as
 * WXPay. Unlike most requests here, this one carries no sessionId.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.WXPay;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 用户订单微信支付接口
 */

public class WxUserOrderPayApi extends BaseEntity<WXPay> {
    Long userId;
    Long orderId;
    /**
     * Passed as a raw int and 0 when unset; this class gives the value no meaning.
     */
    int appPhone;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setAppPhone(int appPhone) {
        this.appPhone = appPhone;
    }

    /**
     * Sets the dialog title to "Launching payment..." through the base class.
     */
    public WxUserOrderPayApi(HttpOnNextListener onNext, RxAppCompatActivity appCompatActivity){
        super(onNext, appCompatActivity);
        this.setDialogTitle("正在调起微信支付...");
    }

    /**
     * The boxed ids are passed as null if their setters were never called.
     */
    @Override
    public Observable getObservable(HttpService methods) {
        return methods.wxUserOrderPay(userId,orderId,appPhone);
    }
}
