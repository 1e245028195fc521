/*
 * Marks one address as the default by passing addressId and sessionId to
 * HttpService.setDefaultAddress; the reply is typed as BaseResultEntity.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 设置默认收货地址
 */
public class SetDefaultAddressApi extends BaseEntity<BaseResultEntity> {

    /**
     * Primitive long, so an address id never set is sent as 0.
     */
    long addressId;
    public void setAddressId(long addressId) { this.addressId = addressId; }

    String sessionId;
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    public SetDefaultAddressApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        // Only the dialog text is set here; other inherited settings are left alone.
        setDialogTitle("设置默认收货地址...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.setDefaultAddress(addressId, sessionId);
    }
}
