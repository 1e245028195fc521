/*
 * Result holder with a product id and a per-share amount. productInfo starts null and changes only
 * through setProductInfo, so readers must check for null until it has been set.
 */
package com.mellavo.weidiangg.entry;

/**
 * 摇现金结果（weidian/userDrawCash）：单份金额和附带的商品，商品信息由界面另行查询后设入。
 */
public class WaggleCash {

    private long productId;
    private double onesMoney;
    private ProductInfo productInfo;

    public long getProductId() {
        return productId;
    }

    public double getOnesMoney() {
        return onesMoney;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }
}
