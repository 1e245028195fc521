/*
 * Loads one system message's detail, typed as BaseResultEntity, by forwarding the stored message
 * id and sessionId to HttpService.getUserMsg from getObservable.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 获取系统信息详情
 */
public class GetUserMsgApi extends BaseEntity<BaseResultEntity> {
    /**
     * Private primitive long, so an id never set through setId reaches the request as 0.
     */
    private long id;
    public void setId(long id) {
        this.id = id;
    }

    private String sessionId;
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public GetUserMsgApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        // Turns off the inherited cancel and progress settings; no dialog title is set.
        setCancel(false);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getUserMsg(id, sessionId);
    }
}
