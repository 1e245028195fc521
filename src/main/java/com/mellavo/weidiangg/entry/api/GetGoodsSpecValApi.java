/*
 * Builds a request for a goods item's spec value: setGoodsId stores the id and getObservable
 * passes it to HttpService.getGoodsSpecVal; the result is typed as a plain String.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 获取商品规格
 */
public class GetGoodsSpecValApi extends BaseEntity<String> {

    Long goodsId;

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public GetGoodsSpecValApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // Progress and cancel flags are set to false; no dialog title is given.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getGoodsSpecVal(goodsId);
    }
}
