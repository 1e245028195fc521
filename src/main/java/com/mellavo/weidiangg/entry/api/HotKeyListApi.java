/*
 * Fetches one page of search hot keys as List<SearchKey>: pid, pageNo and pageSize are stored by
 * setters and passed in that order to HttpService.hotKeyList when getObservable runs.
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
 * 搜索热词
 */
public class HotKeyListApi extends BaseEntity<List<SearchKey>> {
    /**
     * pid is a boxed Long and may reach the request as null; pageNo and pageSize below are ints
     * that default to 0 when not set.
     */
    Long pid;
    public void setPid(Long pid) { this.pid = pid; }
    int pageNo;
    public void setPageNo(int pageNo) { this.pageNo = pageNo; }
    int pageSize;
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }

    public HotKeyListApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.hotKeyList(pid, pageNo, pageSize);
    }
}
