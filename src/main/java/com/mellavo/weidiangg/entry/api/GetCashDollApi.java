/*
 * Builds a parameterless cash card request: getObservable calls HttpService.getCashDoll, and the
 * result is typed as CashDoll.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.CashDoll;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 代金卷
 */
public class GetCashDollApi extends BaseEntity<CashDoll> {

    public GetCashDollApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // Progress and cancel flags are set to false; no dialog title is given.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getCashDoll();
    }
}
