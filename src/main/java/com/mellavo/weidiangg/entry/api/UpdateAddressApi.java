/*
 * Edits the saved delivery address id for the user given by userId and sessionId. It sends the
 * name, phone, address and the isDefault flag, and receives a BaseResultEntity.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 修改收货地址
 */
public class UpdateAddressApi extends BaseEntity<BaseResultEntity> {

    Long id;
    public void setId(Long id) { this.id = id; }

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

    /**
     * Sent as an int, with no check of its value. Left unset it is 0.
     */
    int isDefault;
    public void setIsDefault(int isDefault) { this.isDefault = isDefault; }

    public UpdateAddressApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        // ProgressSubscriber shows this text as the dialog message, but only when isShowProgress
        // is true.
        setDialogTitle("正在修改收货地址...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The seven values go out in this exact order: id, userId, sessionId, name, phone,
        // address, isDefault. Reordering HttpService.updateAddress's parameters needs the same
        // change here. Any string left unset is passed as null.
        return methods.updateAddress(id, userId, sessionId, name, phone, address, isDefault);
    }
}
