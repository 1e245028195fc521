/*
 * Builds a request for a rebate product's details: setProductId stores the id and getObservable
 * passes it to HttpService.getBackPromotion, with the result typed as Product.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.Product;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 获取返利商品信息
 */
public class GetBackPromotionApi extends BaseEntity<Product> {

    /**
     * Null until setProductId runs; getObservable reads whatever value is there then.
     */
    Long productId;

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public GetBackPromotionApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setDialogTitle("正在获取返利商品信息...");
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getBackPromotion(productId);
    }
}
