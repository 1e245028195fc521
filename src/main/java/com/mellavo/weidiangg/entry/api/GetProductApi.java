/*
 * Builds a request for one product's detail: setId stores the product id and getObservable passes
 * it to HttpService.getProduct, typed as ProductInfo.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.ProductInfo;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 获取商品详情信息
 */
public class GetProductApi extends BaseEntity<ProductInfo> {

    /**
     * Named id, not productId; it is null until setId runs.
     */
    Long id;

    public void setId(Long id) {
        this.id = id;
    }

    public GetProductApi(HttpOnNextListener onNextListener,
                         RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setDialogTitle("获取商品详情信息...");
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getProduct(id);
    }
}
