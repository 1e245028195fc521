/*
 * Requests one page of rebate products. Only the paging values are sent, with no category.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.Product;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 返利商品列表
 */
public class CashBackProductApi extends BaseEntity<List<Product>> {

    int pageNo;
    public void setPageNo(int pageNo) { this.pageNo = pageNo; }

    int pageSize;
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }

    public CashBackProductApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Both ints are read here when deal runs. Left unset they are 0, so the caller should set
        // them before doHttpDeal.
        return methods.cashBackProduct(pageNo, pageSize);
    }
}
