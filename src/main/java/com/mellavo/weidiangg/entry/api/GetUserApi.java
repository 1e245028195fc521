/*
 * Fetches a UserInfo for one user by passing the stored userId and sessionId to
 * HttpService.getUser when getObservable is called.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.UserInfo;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 获取用户信息
 */
public class GetUserApi extends BaseEntity<UserInfo> {

    /**
     * Primitive long, so an unset id is sent as 0, not null, unlike the Long ids in several
     * neighbouring request classes.
     */
    long userId;
    public void setUserId(long userId) { this.userId = userId; }

    String sessionId;
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    public GetUserApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        // Only the dialog text is supplied; setShowProgress and setCancel are not called, so
        // BaseEntity's defaults apply.
        setDialogTitle("正在获取用户信息...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getUser(userId, sessionId);
    }
}
