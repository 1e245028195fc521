/*
 * Builds a request asking whether a user may claim a cash card yet; the answer is typed as
 * Integer, and only the user id is sent, through HttpService.dueCashCard.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 判断是否到了领取代金券的时间
 */
public class DueCashCardApi extends BaseEntity<Integer> {

    Long userId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public DueCashCardApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // Both the progress and cancel flags are set to false; no dialog title is given.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.dueCashCard(userId);
    }
}
