/*
 * Sends a daily sign-in for the user. The caller sets userId and sessionId, and getObservable
 * passes them to HttpService.userSign, with the reply typed as BaseResultEntity.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 用户签到
 */

public class UserSignApi extends BaseEntity<BaseResultEntity> {
    Long userId;
    String sessionId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Sets the dialog title to "Signing in..." through the base class.
     */
    public UserSignApi(HttpOnNextListener onNext, RxAppCompatActivity appCompatActivity){
        super(onNext, appCompatActivity);
        this.setDialogTitle("正在签到...");
    }

    /**
     * An unset userId is passed as null, because the field is a boxed Long.
     */
    @Override
    public Observable getObservable(HttpService methods) {
        return methods.userSign(userId,sessionId);
    }
}
