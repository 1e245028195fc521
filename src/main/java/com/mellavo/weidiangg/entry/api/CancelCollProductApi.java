/*
 * Removes a product from the user's favourites, identified by id and the session. The result is a
 * BaseResultEntity rather than data.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 取消商品收藏
 */
public class CancelCollProductApi extends BaseEntity<BaseResultEntity> {

    Long id;
    public void setId(Long id) { this.id = id; }

    String sessionId;
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    public CancelCollProductApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        // ProgressSubscriber.onStart shows this as the dialog message, but only when
        // isShowProgress is true.
        setDialogTitle("取消收藏商品...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Unset, id is null and sessionId is null when deal reads them here.
        return methods.cancelCollProduct(id, sessionId);
    }
}
