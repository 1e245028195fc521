/*
 * Fetches one page of the user's balance history. The caller sets userId, sessionId and pageNo,
 * and getObservable passes them to HttpService.userMoneyList, with the reply typed as a list of
 * PurseRecord.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.PurseRecord;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 余额明细
 */

public class UserMoneyListApi extends BaseEntity<List<PurseRecord>> {
    long userId;
    String sessionId;
    /**
     * Page index, passed through unchanged; it is 0 if setPageNo is never called.
     */
    int pageNo;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Sets no dialog title, unlike the upload, sign-in and payment requests in this package.
     */
    public UserMoneyListApi(HttpOnNextListener onNext, RxAppCompatActivity appCompatActivity){
        super(onNext, appCompatActivity);
    }

    /**
     * Sends the current field values, so the caller must set the page again before each new page
     * request.
     */
    @Override
    public Observable getObservable(HttpService methods) {
        return methods.userMoneyList(userId,sessionId,pageNo);
    }
}
