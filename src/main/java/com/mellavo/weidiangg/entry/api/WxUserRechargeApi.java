/*
 * Requests payment parameters for topping up the user's balance. The four setters fill the fields,
 * and getObservable passes them to HttpService.wxUserRecharge, with the reply typed as WXPay.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.WXPay;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 用户微信充值
 */

public class WxUserRechargeApi extends BaseEntity<WXPay> {
    long userId;
    String sessionId;
    int appPhone;
    /**
     * The amount is kept as a String and forwarded without parsing or checking, so its format is
     * up to the caller.
     */
    String total_fee;

    public void setAppPhone(int appPhone) {
        this.appPhone = appPhone;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Sets the dialog title to "Fetching recharge info..." through the base class.
     */
    public WxUserRechargeApi(HttpOnNextListener onNext, RxAppCompatActivity appCompatActivity){
        super(onNext, appCompatActivity);
        this.setDialogTitle("正在获取微信充值信息...");
    }

    /**
     * The argument order differs from the field order: total_fee is sent before appPhone.
     */
    @Override
    public Observable getObservable(HttpService methods) {
        return methods.wxUserRecharge(userId,sessionId,total_fee,appPhone);
    }
}
