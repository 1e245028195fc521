/*
 * Removes a collected item by passing the stored id and sessionId to HttpService.lessCollect; the
 * reply is typed only as BaseResultEntity.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 删除收藏
 */
public class LessCollectApi extends BaseEntity<BaseResultEntity> {

    /**
     * Boxed Long, so an unset id goes out as null.
     */
    Long id;
    public void setId(Long id) { this.id = id; }

    String sessionId;
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    public LessCollectApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        // Only the dialog text is configured; progress and cancel keep BaseEntity's defaults.
        setDialogTitle("删除收藏的店铺...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.lessCollect(id, sessionId);
    }
}
