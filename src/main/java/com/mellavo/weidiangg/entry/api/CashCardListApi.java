/*
 * Requests one page of the user's coupons. userId and sessionId identify the user, pageNo picks
 * the page and isUsed filters the list. No page size is sent.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.CashCard;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 用户优惠券列表
 */
public class CashCardListApi extends BaseEntity<List<CashCard>> {

    Long userId;
    public void setUserId(Long userId) { this.userId = userId; }

    String sessionId;
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    int pageNo;
    public void setPageNo(int pageNo) { this.pageNo = pageNo; }

    /**
     * Sent as a plain int, with no check of its value. Left unset it is 0.
     */
    int isUsed;
    public void setIsUsed(int isUsed) { this.isUsed = isUsed; }

    public CashCardListApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The argument order must match HttpService.cashCardList's parameters. All four fields are
        // read here, inside doHttpDeal.
        return methods.cashCardList(userId, sessionId, pageNo, isUsed);
    }
}
