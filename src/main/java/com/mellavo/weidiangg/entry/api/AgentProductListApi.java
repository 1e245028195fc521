/*
 * Request object for a paged product list. The caller sets an attribute, a category and paging
 * values, and getObservable forwards them to HttpService.agentProductList. The ints default to 0
 * and categoryId to null when unset.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.ProductInfo;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 代购商品列表
 */
public class AgentProductListApi extends BaseEntity<List<ProductInfo>> {

    int attribute;
    public void setAttribute(int attribute) { this.attribute = attribute; }

    Long categoryId;
    public void setCategoryId(Long categoryId) { this.categoryId = categoryId; }

    int pageNo;
    public void setPageNo(int pageNo) { this.pageNo = pageNo; }

    int pageSize;
    /**
     * If setPageSize is never called, a page size of 0 is sent.
     */
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }

    public AgentProductListApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Fields are read at the moment the observable is built, so setPageNo must be called first
        // when moving to a new page.
        return methods.agentProductList(attribute, categoryId, pageNo, pageSize);
    }
}
