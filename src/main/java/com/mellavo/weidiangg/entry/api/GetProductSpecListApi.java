/*
 * Builds a request for a product's spec list: setProductId stores the id and getObservable passes
 * it to HttpService.getProductSpecList, typed as a list of ProductSpec.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.ProductSpec;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 获取商品规格列表
 */
public class GetProductSpecListApi extends BaseEntity<List<ProductSpec>> {

    Long productId;

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public GetProductSpecListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // Unlike GetGoodsSpecValApi, this keys on a product id and leaves the progress setting
        // alone, only changing the dialog title.
        setDialogTitle("获取商品规格...");
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getProductSpecList(productId);
    }
}
