/*
 * Searches shops page by page as List<ShopInfo>, passing keywords and pageNo to
 * HttpService.shopList; unlike the product search, no row or page size is sent.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.ShopInfo;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 商家列表的api
 */
public class ShopListApi extends BaseEntity<List<ShopInfo>> {
    String keywords;
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
    /**
     * Defaults to 0; each page requires setPageNo before getObservable reads it.
     */
    int pageNo;
    public void setPageNo(int pageNo) { this.pageNo = pageNo; }

    public ShopListApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.shopList(keywords, pageNo);
    }
}
