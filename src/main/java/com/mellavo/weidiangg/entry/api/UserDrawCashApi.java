/*
 * Queries the user's shake-reward result. The caller sets userId and sessionId, and getObservable
 * passes them to HttpService.userDrawCash, with the reply typed as WaggleCash.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.WaggleCash;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 查询摇一摇奖励
 */

public class UserDrawCashApi extends BaseEntity<WaggleCash> {
    Long userId;
    String sessionId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Sets the loading dialog title through the base class setter.
     */
    public UserDrawCashApi(HttpOnNextListener onNext, RxAppCompatActivity appCompatActivity){
        super(onNext, appCompatActivity);
        this.setDialogTitle("正在获取摇一摇中奖信息...");
    }

    /**
     * The fields are read when this runs, so a userId that was never set is passed as null.
     */
    @Override
    public Observable getObservable(HttpService methods) {
        return methods.userDrawCash(userId,sessionId);
    }
}
