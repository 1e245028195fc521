/*
 * Builds a request for the package items of one product: setProductId stores the id and
 * getObservable passes it to HttpService.getGoodsList, typed as a list of GoodsBean.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.GoodsBean;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 获取套餐项列表
 */
public class GetGoodsListApi extends BaseEntity<List<GoodsBean>> {

    Long productId;

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public GetGoodsListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // Cancel and progress flags are set to false, in the reverse order from the sibling
        // requests; no dialog title is given.
        setCancel(false);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getGoodsList(productId);
    }
}
