/*
 * Requests one page of featured shops for a category. It works the same way as the product list:
 * set the fields, then call doHttpDeal, which calls getObservable once and routes the result to
 * the listener.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.Shop;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 精选店铺列表
 */
public class BestShopApi extends BaseEntity<List<Shop>> {

    Long categoryId;
    public void setCategoryId(Long categoryId) { this.categoryId = categoryId; }

    int pageNo;
    public void setPageNo(int pageNo) { this.pageNo = pageNo; }

    int pageSize;
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }

    public BestShopApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The values are read when deal runs. A setter called after doHttpDeal does not change
        // this request.
        return methods.bestShop(categoryId, pageNo, pageSize);
    }
}
