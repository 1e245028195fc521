/*
 * Builds a paged request for a user's favourite products: setters store user id, session id and
 * page number, and getObservable sends them to HttpService.collectProductList, typed as a list of
 * CollectGoods.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.CollectGoods;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 收藏商品列表
 */
public class CollectProductListApi extends BaseEntity<List<CollectGoods>> {

    Long userId;
    String sessionId;
    /**
     * No page size is sent; an unset page number is 0.
     */
    int pageNo;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * No dialog title is set here, unlike the single-item collect requests.
     */
    public CollectProductListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.collectProductList(userId, sessionId, pageNo);
    }
}
