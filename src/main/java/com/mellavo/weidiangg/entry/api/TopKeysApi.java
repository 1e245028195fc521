/*
 * Fetches one page of hot search keywords without any progress dialog.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.SearchKey;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 热门搜索关键词
 */
public class TopKeysApi extends BaseEntity<List<SearchKey>> {

    int pageNo;
    public void setPageNo(int pageNo) { this.pageNo = pageNo; }

    int pageSize;
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }

    public TopKeysApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        // With this false, ProgressSubscriber.onStart never creates a dialog. The request then
        // runs silently and cannot be cancelled from the screen.
        setShowProgress(false);
        // In ProgressSubscriber, isCancel is only read while a dialog is being built, so it plays
        // no part there once progress is off.
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.topKeys(pageNo, pageSize);
    }
}
