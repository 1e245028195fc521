/*
 * Searches products page by page as List<ProductInfo>; getObservable passes orderType, keywords,
 * pageNo and row to HttpService.productList in that order, so the setters must be called first.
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
 * 获取商品列表
 */
public class ProductListApi extends BaseEntity<List<ProductInfo>> {
    /**
     * orderType and keywords are strings that stay null unless set.
     */
    String orderType;
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    String keywords;
    public void setKeywords(String keywords) { this.keywords = keywords; }

    int pageNo;
    public void setPageNo(int pageNo) { this.pageNo = pageNo; }

    /**
     * row is sent as the fourth argument next to pageNo; like pageNo it is 0 until set.
     */
    int row;
    public void setRow(int row) { this.row = row; }

    public ProductListApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.productList(orderType, keywords, pageNo, row);
    }
}
