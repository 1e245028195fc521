/*
 * Builds a request for one shop's detail: setId stores the shop id and getObservable passes it to
 * HttpService.getShop, typed as ShopInfo.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.ShopInfo;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class GetShopApi extends BaseEntity<ShopInfo> {

    /**
     * Holds the shop id; null until setId runs.
     */
    Long id;

    public void setId(Long id) {
        this.id = id;
    }

    public GetShopApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setDialogTitle("获取店铺详情信息...");
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getShop(id);
    }
}
