/*
 * Builds a paged request for a user's favourite shops: setters store user id, session id and page
 * number, and getObservable passes them to HttpService.collectShopList, typed as a list of
 * CollectShop.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.CollectShop;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 店铺收藏列表
 */
public class CollectShopListApi extends BaseEntity<List<CollectShop>> {

    Long userId;
    String sessionId;
    /**
     * Unset it is 0; there is no page size field, so only the page number varies per call.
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

    public CollectShopListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.collectShopList(userId, sessionId, pageNo);
    }
}
