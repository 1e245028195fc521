/*
 * Requests taking one cash doll for a user: userId, sessionId and dollId are set first, then
 * getObservable passes them to HttpService.takeCashDoll in that order, and the reply is a
 * BaseResultEntity.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 领取抵金券
 */
public class TakeCashDollApi extends BaseEntity<BaseResultEntity> {

    /**
     * Both ids are primitive longs, so an unset user or doll id is sent as 0, not null.
     */
    long userId;
    public void setUserId(long userId) { this.userId = userId; }

    String sessionId;
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    long dollId;
    public void setDollId(long dollId) { this.dollId = dollId; }


    public TakeCashDollApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        // Only the dialog text is set, so the other BaseEntity settings keep their defaults.
        setDialogTitle("正在领取抵金券...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.takeCashDoll(userId, sessionId, dollId);
    }
}
