/*
 * Request object for an Alipay top-up. The caller sets user id, session id and an amount, and
 * getObservable forwards them to HttpService.alipayUserRecharge, whose response is typed as
 * AlipayInfo. The constructor sets the progress dialog title.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.AlipayInfo;
import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 用户支付宝充值
 */
public class AlipayUserRechargeApi extends BaseEntity<AlipayInfo> {

    Long userId;
    public void setUserId(Long userId) { this.userId = userId; }

    String sessionId;
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    /**
     * A String passed through without parsing or validation, so its format, such as "10" or
     * "10.00", is whatever the caller supplies, and it is null if never set.
     */
    String total_fee;
    public void setTotal_fee(String total_fee) { this.total_fee = total_fee; }

    public AlipayUserRechargeApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("正在获取支付宝充值信息...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.alipayUserRecharge(userId, sessionId, total_fee);
    }
}
