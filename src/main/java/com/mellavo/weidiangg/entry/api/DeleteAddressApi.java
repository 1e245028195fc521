/*
 * Builds a request that deletes one delivery address: setters store the address id and session id,
 * and getObservable passes them to HttpService.deleteAddress.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class DeleteAddressApi extends BaseEntity<BaseResultEntity> {

    /**
     * Primitive long, so an unset id is 0.
     */
    long addressId;

    String sessionId;

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public DeleteAddressApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setDialogTitle("正在删除收货地址...");
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        // Unlike most requests here, no user id is sent; only the address and session ids.
        return retrofit.deleteAddress(addressId, sessionId);
    }
}
