/*
 * Fetches one page of the user's points history. The caller sets userId, sessionId and pageNo, and
 * getObservable passes them to HttpService.userPointList, with the reply typed as a list of
 * ScoreHistory.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.ScoreHistory;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 用户积分历史
 */

public class UserPointListApi extends BaseEntity<List<ScoreHistory>> {
    long userId;
    String sessionId;
    /**
     * Page index, passed through unchanged; it is 0 if never set.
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
     * Sets no dialog title, so the base class receives only the listener and activity.
     */
    public UserPointListApi(HttpOnNextListener onNext, RxAppCompatActivity appCompatActivity){
        super(onNext, appCompatActivity);
    }

    /**
     * The fields are read here, so the page must be set before each request.
     */
    @Override
    public Observable getObservable(HttpService methods) {
        return methods.userPointList(userId,sessionId,pageNo);
    }
}
