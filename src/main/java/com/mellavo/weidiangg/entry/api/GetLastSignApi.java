/*
 * Builds a request for a user's latest sign-in record: setters store user id and session id, and
 * getObservable passes them to HttpService.getLastSign, typed as SignIn.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.SignIn;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 获取签到信息
 */
public class GetLastSignApi extends BaseEntity<SignIn> {

    /**
     * Both fields are null until set, and getObservable reads them only when it runs.
     */
    Long userId;
    String sessionId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public GetLastSignApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setDialogTitle("正在获取最新签到信息...");
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getLastSign(userId, sessionId);
    }
}
