/*
 * Read-only promotion entry: a product id, a cash-back amount, an end date kept as a raw string,
 * and the nested ProductInfo. productId and the nested product's id are separate fields, and
 * nothing here checks that they agree.
 */
package com.mellavo.weidiangg.entry;

/**
 * 促销/推荐商品（bestProduct、topProduct、cashBackProduct、getBackPromotion）：返现金额、截止时间和商品信息。
 */
public class Product {

    private long productId;
    private double backMoney;
    private String endDate;
    private ProductInfo product;

    public long getProductId() {
        return productId;
    }

    public double getBackMoney() {
        return backMoney;
    }

    public String getEndDate() {
        return endDate;
    }

    public ProductInfo getProduct() {
        return product;
    }
}
