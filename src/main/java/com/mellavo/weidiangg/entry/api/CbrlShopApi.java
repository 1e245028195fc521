/*
 * Builds a paged request for the CbrlShop list of one category: setters store category, page
 * number and page size, and getObservable passes them in that order to HttpService.cbrlShop.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.CbrlShop;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 吃喝玩乐商家
 */
public class CbrlShopApi extends BaseEntity<List<CbrlShop>> {

    /**
     * Boxed, so it is null until set; pageNo and pageSize start at 0, and each is read only when
     * getObservable runs.
     */
    Long categoryId;
    int pageNo;
    int pageSize;

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public CbrlShopApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.cbrlShop(categoryId, pageNo, pageSize);
    }
}
