/*
 * Requests the unread-message count as an Integer for a user: userId and sessionId are stored
 * through setters and read only when getObservable hands them to HttpService.getUnReadMsg, so both
 * setters must run before that call.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 获取未读消息条数
 */
public class GetUnReadMsgApi extends BaseEntity<Integer> {

    /**
     * Both fields are reference types, so unset values travel as null.
     */
    Long userId;
    public void setUserId(Long userId) { this.userId = userId; }
    String sessionId;
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }


    public GetUnReadMsgApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getUnReadMsg(userId, sessionId);
    }
}
