/*
 * Request object for the ad list. The caller sets type and num, and getObservable passes them to
 * HttpService.adList. The constructor calls setShowProgress(false) and setCancel(false) on the
 * base request.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.Ads;
import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 首页广告列表
 */
public class AdListApi extends BaseEntity<List<Ads>> {

    /**
     * type selects the ad slot and num the number of ads; both are 0 until set.
     */
    int type;
    public void setType(int type) { this.type = type; }

    int num;
    public void setNum(int num) { this.num = num; }

    public AdListApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        // With the progress display off, no dialog title is set in this constructor.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // type and num are read when the observable is built, so setters called afterwards do not
        // change a request that has already been built.
        return methods.adList(type, num);
    }
}
