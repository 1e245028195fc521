package com.mellavo.weidiangg.model;

import java.io.Serializable;
import java.util.List;

/**
 * One shop's part of the old cart: the shop and the products picked from it. Saved in
 * preferences and passed to SubmitOrderActivity, so it is Serializable.
 */
public class CarBean implements Serializable {

    private static final long serialVersionUID = 6120317542094417315L;

    private ShopInfo shopInfo;
    /**
     * null until set; callers check for that before adding the first product.
     */
    private List<ProductInfo> productInfos;

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public List<ProductInfo> getProductInfos() {
        return productInfos;
    }

    public void setProductInfos(List<ProductInfo> productInfos) {
        this.productInfos = productInfos;
    }
}
