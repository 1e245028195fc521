/*
 * Fetches the user's delivery addresses as List<Address> by forwarding the stored userId and
 * sessionId to HttpService.myAddress from getObservable.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.Address;
import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 获取用户收货地址
 */
public class MyAddressApi extends BaseEntity<List<Address>> {

    /**
     * Boxed Long; without setUserId the request carries null.
     */
    Long userId;
    public void setUserId(Long userId) { this.userId = userId; }

    String sessionId;
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    public MyAddressApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        // Only the dialog text is set; the other inherited request settings stay at their
        // defaults.
        setDialogTitle("获取收货地址...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.myAddress(userId, sessionId);
    }
}
