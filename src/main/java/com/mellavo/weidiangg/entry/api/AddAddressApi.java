/*
 * Request object for adding a delivery address. The caller fills six values through setters, and
 * getObservable forwards them in a fixed order to HttpService.addAddress. The constructor sets the
 * progress dialog title.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 新增收货地址
 */
public class AddAddressApi extends BaseEntity<BaseResultEntity> {

    /**
     * Boxed Long, so a userId that was never set is sent as null rather than 0.
     */
    Long userId;
    public void setUserId(Long userId) { this.userId = userId; }

    String sessionId;
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    String name;
    public void setName(String name) { this.name = name; }

    String phone;
    public void setPhone(String phone) { this.phone = phone; }

    String address;
    public void setAddress(String address) { this.address = address; }

    int isDefault;
    /**
     * Primitive int, so it is sent as 0 if setIsDefault is never called.
     */
    public void setIsDefault(int isDefault) { this.isDefault = isDefault; }

    public AddAddressApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("正在添加收货地址...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The argument order must match addAddress's parameters; name, phone and address are all
        // Strings, so mixing them up still compiles.
        return methods.addAddress(userId, sessionId, name, phone, address, isDefault);
    }
}
